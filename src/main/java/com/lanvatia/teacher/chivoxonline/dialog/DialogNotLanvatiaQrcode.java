/*
 * Shows a full-screen dialog that the user cannot cancel by touch or by any key; only the back
 * icon or the rtv_ret_qrcode view closes it, and both simply call dismiss. Whenever the dialog is
 * dismissed, onDismiss passes the event on to the optional OnDismissListener so the host can
 * react. The window style is set in onCreate, and the window size, background and key handling are
 * set in onCreateView.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

public class DialogNotLanvatiaQrcode extends DialogFragment {

    private Unbinder mUnBinder;

    private OnDismissListener onDismissListener;

    public static DialogNotLanvatiaQrcode newInstance() {
        DialogNotLanvatiaQrcode fragment = new DialogNotLanvatiaQrcode();
        return fragment;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment.setStyle only takes effect before the dialog is created, which is why it
        // is called in onCreate and not in onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // MATCH_PARENT in both directions, together with the no-title theme, makes the dialog
        // window fill the screen.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Consuming every key, back included, leaves the two click targets as the only way to
        // close the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> true);
        View rootView = inflater.inflate(R.layout.dialog_not_lanvatia_qrcode, container, false);
        mUnBinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on any dismissal of the dialog; the listener is optional.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @OnClick({R.id.rtv_ret_qrcode, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.rtv_ret_qrcode:
                dismiss();
                break;
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
