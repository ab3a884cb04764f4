/*
 * Status-bar text helper: dark icons for light backgrounds, or light icons for dark ones.
 */
package com.aries.library.fast.util.statusbar;

import android.app.Activity;

import com.aries.ui.util.StatusBarUtil;

public class StatusBarTextColorUtils {

    public static boolean StatusBarLightMode(Activity activity) {
        return StatusBarUtil.setStatusBarLightMode(activity);
    }

    public static boolean StatusBarWhiteLightMode(Activity activity) {
        return StatusBarUtil.setStatusBarDarkMode(activity);
    }
}
