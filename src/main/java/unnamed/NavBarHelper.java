/*
 * Styles the system navigation bar of a full-screen page: a white bar with dark buttons.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Made for one activity through from. apply then paints that activity's navigation bar white and,
 * on Android 8.0 and up, asks for dark bar buttons.
 */
public final class NavBarHelper {
    private final Activity activity;

    private NavBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static NavBarHelper from(Activity activity) {
        return new NavBarHelper(activity);
    }

    public void apply() {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = activity.getWindow().getDecorView();
            // The OR keeps the flags already set on the decor view and adds only the
            // light-navigation-bar flag.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
