/*
 * Converts dp to pixels and reports the screen size, using the system display metrics.
 */
package com.aries.library.fast.util;

import android.content.res.Resources;

public class SizeUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
