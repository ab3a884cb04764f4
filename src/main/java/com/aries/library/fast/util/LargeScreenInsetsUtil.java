/*
 * On large screens (shorter side at least 600 dp) the windows draw under the system bars, so
 * views at the window's edges are moved clear of them: applyTopInset adds the status-bar inset to
 * each view's top margin, applyBottomInset the navigation-bar inset to the bottom margin. The
 * margin is always the layout's own margin plus the current inset, so updates never add up.
 */
package com.aries.library.fast.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

public class LargeScreenInsetsUtil {

    public static void applyTopInset(Activity activity, View... views) {
        apply(activity, true, views);
    }

    public static void applyBottomInset(Activity activity, View... views) {
        apply(activity, false, views);
    }

    private static void apply(Activity activity, boolean top, View... views) {
        Configuration config = activity.getResources().getConfiguration();
        if (config.smallestScreenWidthDp < 600) return;
        for (View view : views) {
            if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) continue;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            final int base = top ? lp.topMargin : lp.bottomMargin;
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                int margin = base + (top ? insets.getSystemWindowInsetTop() : insets.getSystemWindowInsetBottom());
                if ((top ? p.topMargin : p.bottomMargin) != margin) {
                    if (top) p.topMargin = margin; else p.bottomMargin = margin;
                    v.setLayoutParams(p);
                }
                return insets;
            });
            view.requestApplyInsets();
        }
    }
}
