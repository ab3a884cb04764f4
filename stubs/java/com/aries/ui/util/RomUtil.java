/*
 * Stand-in for the UI widget library's RomUtil: tells whether the device runs Meizu's Flyme, from
 * the build's display string.
 */
package com.aries.ui.util;

import android.os.Build;

public class RomUtil {

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
