/*
 * Stand-in for the UI widget library's UIProgressDialog: a small dialog showing a spinning
 * ProgressBar above a message. WeBoBuilder collects the message and spinner colour and creates it.
 */
package com.aries.ui.widget.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

/**
 * Lays out a ProgressBar over a message TextView; WeBoBuilder.create passes its message and colour
 * resource, where 0 keeps the default tint, then applies the base builder's cancel and dismiss
 * settings.
 */
public class UIProgressDialog extends BasisDialog<UIProgressDialog> {

    private final TextView mMessageView;

    UIProgressDialog(Context context, CharSequence message, int loadingColorRes) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        if (loadingColorRes != 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(loadingColorRes)));
        }
        layout.addView(progressBar);
        mMessageView = new TextView(context);
        layout.addView(mMessageView);
        setContentView(layout);
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }

    /**
     * Builds the progress dialog.
     */
    public static class WeBoBuilder extends BasisBuilder<WeBoBuilder> {
        private CharSequence mMessage;
        private int mLoadingColorRes;

        public WeBoBuilder(Context context) {
            super(context);
        }

        public WeBoBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public WeBoBuilder setLoadingColor(int colorRes) {
            mLoadingColorRes = colorRes;
            return this;
        }

        public UIProgressDialog create() {
            return apply(new UIProgressDialog(mContext, mMessage, mLoadingColorRes));
        }
    }
}
