/*
 * The file path of a picked image (UriUtils.getPath).
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class UriUtil {
    public static String getPath(Context context, Uri uri) {
        return UriUtils.getPath(context, uri);
    }
}
