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

import java.util.Map;
import java.util.WeakHashMap;

public class LargeScreenInsetsUtil {

    // Per view: layout's own top and bottom margin, then whether top / bottom inset is applied.
    private static final Map<View, int[]> BASES = new WeakHashMap<>();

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
            int[] state = BASES.get(view);
            if (state == null) BASES.put(view, state = new int[]{lp.topMargin, lp.bottomMargin, 0, 0});
            state[top ? 2 : 3] = 1;
            final int[] s = state;
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                int topMargin = s[2] == 1 ? s[0] + insets.getSystemWindowInsetTop() : p.topMargin;
                int bottomMargin = s[3] == 1 ? s[1] + insets.getSystemWindowInsetBottom() : p.bottomMargin;
                if (p.topMargin != topMargin || p.bottomMargin != bottomMargin) {
                    p.topMargin = topMargin;
                    p.bottomMargin = bottomMargin;
                    v.setLayoutParams(p);
                }
                return insets;
            });
            view.requestApplyInsets();
        }
    }
}
