/*
 * Status-bar helper: decides whether the activity's content view keeps clear of the system bars.
 */
package com.aries.library.fast.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * Sets fitsSystemWindows on the first child of the activity's content frame and asks for the
     * insets to be applied again.
     */
    public static void setFitSystemWindow(Activity activity, boolean fit) {
        if (activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fit);
            child.requestApplyInsets();
        }
    }
}
