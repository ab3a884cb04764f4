/*
 * Height of the display cutout (notch) at the top of the activity's window; 0 when there is none
 * or the window is not attached yet.
 */
package unnamed;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class CutoutUtil {
    public static int getCutoutHeight(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getTopInset(Activity activity) {
        return getCutoutHeight(activity);
    }
}
