/*
 * Upload credentials handed to the upload managers: the token that authorises uploads and the
 * address files are posted to.
 */
package unnamed;

public class UploadToken {
    private String token;
    private String uploadUrl;

    public String getToken() {
        return token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
