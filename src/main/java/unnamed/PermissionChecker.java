/*
 * Tells whether a runtime permission is granted (isGranted and hasPermission are the same check);
 * ResultCode1 is the request code the screens use for their permission requests.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {
    public static int ResultCode1 = 100;
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }
}
