/*
 * Bottom sheet that asks the user to confirm unbinding. Callers register BindListener,
 * BindPhoneListener or both through the setters before showing it. Confirming calls every
 * registered listener and then dismisses, while cancel only dismisses. The window is
 * bottom-anchored and full width, set up in onStart.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.components.RxDialogFragment;

public class DialogCancelBind extends RxDialogFragment {
    private Unbinder mUnBinder;

    /**
     * Either listener may be null; a null listener is skipped on confirm.
     */
    private BindListener bindListener;
    private BindPhoneListener bindPhoneListener;

    public static DialogCancelBind newInstance() {
        DialogCancelBind dialog = new DialogCancelBind();
        return dialog;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setBindPhoneListener(BindPhoneListener bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(true); //false 点击Dialog外屏幕和按钮返回键，Dialog不会dismiss True 反之dismiss
        // Touching outside cancels the dialog; back is handled by the key listener below.
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;
            }
        });
      // This listener consumes back by returning true, so back neither cancels nor dismisses;
      // other keys return false and pass on.
      getDialog().setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        View view = inflater.inflate(R.layout.dialog_cancel_bind, container, false);

        mUnBinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, when the dialog's window exists, and are reapplied
        // each time the fragment starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // A transparent window background keeps the default dialog background from framing the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @OnClick({R.id.tv_disbind, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_disbind:
                // Both listeners are notified when set, in this order, before the dialog is
                // dismissed.
                if (bindListener != null) {
                    bindListener.onCancelBind();
                }
                if (bindPhoneListener != null) {
                    bindPhoneListener.onCancelBindPhone();
                }
                dismiss();
                return;
            case R.id.tv_cancel:
                dismiss();
                return;
            default:

        }

    }

    /**
     * Callback for confirming an unbind; the dialog dismisses itself after calling it.
     */
    public interface BindListener {

        void onCancelBind();
    }

    /**
     * Callback for confirming a phone unbind, called after BindListener when both are set.
     */
    public interface BindPhoneListener {
        void onCancelBindPhone();
    }
}
