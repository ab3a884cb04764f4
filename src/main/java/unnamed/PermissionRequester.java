/*
 * Requests runtime permissions: request asks only for the ones not yet granted and answers true
 * when nothing was missing; requestPermissions asks for all of them.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public interface PermissionRequester {
    boolean request(Activity activity, String[] permissions, int requestCode);

    static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
