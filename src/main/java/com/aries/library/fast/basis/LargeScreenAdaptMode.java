/*
 * How an activity adapts to large screens. FULL_WINDOW pages fill the whole window and are told
 * of size changes through onLargeScreenConfigurationChanged.
 */
package com.aries.library.fast.basis;

public enum LargeScreenAdaptMode {
    FULL_WINDOW
}
