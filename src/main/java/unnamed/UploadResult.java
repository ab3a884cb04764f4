/*
 * An uploaded file: its path relative to the resource host (url and path name the same value).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    @SerializedName(value = "url", alternate = {"path"})
    private String url;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return url;
    }
}
