/*
 * Stand-in for the Sobot customer-service SDK: dp to pixels on this screen.
 */
package com.sobot.chat.utils;

import android.content.Context;

public class ScreenUtils {

    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
