/*
 * Reads the outcome of a permission request: true when every permission was granted. The three
 * names are the spellings the screens use.
 */
package unnamed;

import android.app.Activity;

public interface PermissionResultHandler {
    boolean handle(Activity activity, String[] permissions, int[] grantResults);

    default boolean isAllGranted(Activity activity, String[] permissions, int[] grantResults) {
        return handle(activity, permissions, grantResults);
    }

    default boolean handleResult(Activity activity, String[] permissions, int[] grantResults) {
        return handle(activity, permissions, grantResults);
    }
}
