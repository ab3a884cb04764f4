/*
 * Stand-in for the UI widget library's FindViewUtil: searches a view tree depth-first for the
 * first view of a given class.
 */
package com.aries.ui.util;

import android.view.View;
import android.view.ViewGroup;

public class FindViewUtil {

    public static <T extends View> T getTargetView(View root, Class<T> clazz) {
        if (root == null) return null;
        if (clazz.isInstance(root)) return clazz.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T view = getTargetView(group.getChildAt(i), clazz);
                if (view != null) return view;
            }
        }
        return null;
    }
}
