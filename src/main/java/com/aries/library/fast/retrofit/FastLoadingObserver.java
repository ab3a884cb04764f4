/*
 * A FastObserver that shows a loading dialog (with an optional message) over the current activity
 * from subscription until the result or the error arrives.
 */
package com.aries.library.fast.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;

import com.aries.library.fast.util.FastStackUtil;

public abstract class FastLoadingObserver<T> extends FastObserver<T> {

    private final String mMessage;
    private ProgressDialog mDialog;

    public FastLoadingObserver() {
        this(null);
    }

    public FastLoadingObserver(String message) {
        mMessage = message;
    }

    @Override
    protected void onStart() {
        // The dialog belongs to the most recently created open activity. If there is none, or it
        // is finishing, no dialog is shown and mDialog stays null.
        Activity activity = FastStackUtil.getInstance().getCurrent();
        if (activity != null && !activity.isFinishing()) {
            mDialog = new ProgressDialog(activity);
            mDialog.setMessage(mMessage);
            // The back key cannot close it, so it stays up until a result or an error arrives.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    private void dismiss() {
        // Guards the case where no dialog was made, and the case where it is already gone.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onNext(T entity) {
        // The dialog is closed before _onNext runs, so the handler no longer sees it on screen.
        dismiss();
        super.onNext(entity);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        // Also closes the dialog when the stream completes without emitting an item.
        dismiss();
    }
}
