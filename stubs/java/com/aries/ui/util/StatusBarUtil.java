/*
 * Stand-in for the UI widget library's StatusBarUtil: switches the status-bar icons between dark
 * (light mode) and light, which windows support from Android M on.
 */
package com.aries.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    public static boolean isSupportStatusBarFontChange() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightFlag(activity, true);
    }

    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightFlag(activity, false);
    }

    private static boolean setLightFlag(Activity activity, boolean light) {
        if (!isSupportStatusBarFontChange()) return false;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
