/*
 * Shows short toasts from anywhere through the application context. A new toast replaces the one
 * still showing, and closeToast hides the current one.
 */
package com.aries.library.fast.util;

import android.widget.Toast;

import com.aries.library.fast.FastManager;

public class ToastUtil {

    private static Toast sToast;

    public static void show(CharSequence text) {
        closeToast();
        sToast = Toast.makeText(FastManager.getInstance().getApplication(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    public static void showWarning(CharSequence text) {
        show(text);
    }

    public static void closeToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
