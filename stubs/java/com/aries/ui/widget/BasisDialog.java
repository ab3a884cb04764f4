/*
 * Stand-in for the UI widget library's BasisDialog: a Dialog that remembers the view it was given
 * as content, with a BasisBuilder base for dialog builders holding the common cancel settings.
 */
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class BasisDialog<T extends BasisDialog> extends Dialog {

    private View mContentView;

    public BasisDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Keeps the settings a builder applies to the dialog it creates.
     */
    public static class BasisBuilder<T extends BasisBuilder> {
        protected Context mContext;
        protected boolean mCancelable = true;
        protected boolean mCanceledOnTouchOutside = true;
        protected DialogInterface.OnDismissListener mOnDismissListener;

        public BasisBuilder(Context context) {
            mContext = context;
        }

        public T setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (T) this;
        }

        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return (T) this;
        }

        /**
         * Hands the collected settings to a dialog the subclass has built.
         */
        protected <D extends Dialog> D apply(D dialog) {
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setOnDismissListener(mOnDismissListener);
            return dialog;
        }
    }
}
