/*
 * Gives the PermissionRequester the screens use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the PermissionRequester whose request checks each permission through PermissionChecker,
 * asks the system only for the missing ones, and returns whether none were missing.
 */
public final class PermissionRequesterFactory {
    public static PermissionRequester create() {
        return (activity, permissions, requestCode) -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionChecker.getInstance().hasPermission(activity, permission)) missing.add(permission);
            }
            // An empty permissions array also lands here and returns true without any request.
            if (missing.isEmpty()) return true;
            PermissionRequester.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
            return false;
        };
    }
}
