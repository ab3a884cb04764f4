/*
 * Wraps the loading dialog shown while a request runs: show and dismiss only act while the owning
 * activity is alive, and setMessage changes the text of a UIProgressDialog.
 */
package com.aries.library.fast.widget;

import android.app.Activity;
import android.app.Dialog;

import com.aries.ui.widget.progress.UIProgressDialog;

public class FastLoadDialog {

    private final Activity mActivity;
    private final Dialog mDialog;

    public FastLoadDialog(Activity activity, Dialog dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public FastLoadDialog setMessage(CharSequence message) {
        if (mDialog instanceof UIProgressDialog) {
            ((UIProgressDialog) mDialog).setMessage(message);
        }
        return this;
    }

    public void show() {
        if (mDialog != null && !mActivity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }
}
