/*
 * Shows a full-screen, title-less dialog from the dialog_qrcode_not_net layout that cannot be left
 * by Back, by other keys or by an outside touch; the only way out is the iv_back click handled in
 * onViewClicked. The style is set in onCreate, before the dialog is built, and the window size,
 * background and key handling are set in onCreateView before the views are bound.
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

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

public class DialogQrcodeNotNet extends DialogFragment {

    private Unbinder mUnBinder;

    private DismissListener onDismissListener;

    public interface DismissListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, since it only takes effect before the dialog is created.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Light_NoTitleBar;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // MATCH_PARENT in both directions makes the window cover the screen, and the transparent
        // background leaves the layout's own background visible.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returning true for every key consumes Back too, so pressing it does nothing.
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            return true;
        });
        View view = inflater.inflate(R.layout.dialog_qrcode_not_net, container, false);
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
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /**
     * Any id other than iv_back falls to the default branch and is ignored.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            default:
                break;
        }
    }
}
