/*
 * Permission helpers: the result handler the screens keep (create and createResultHandler), the
 * listener of a check-and-request, and a plain request for several permissions.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.List;

public final class PermissionHelper {
    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    public static PermissionResultHandler create() {
        return (activity, permissions, grantResults) -> {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) return false;
            }
            return grantResults.length > 0;
        };
    }

    public static PermissionResultHandler createResultHandler() {
        return create();
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
