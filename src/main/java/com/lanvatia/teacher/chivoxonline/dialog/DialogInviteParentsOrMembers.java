/*
 * Bottom-sheet dialog with two actions, join class and bind student, plus a cancel. A tap on
 * either action notifies OnMembersActionListener when one is set and then always dismisses, while
 * cancel only dismisses. onCreate binds the views, caps the content height and sets the peek
 * height. onStart stretches the window and makes the sheet background transparent, and onDismiss
 * releases the bindings.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.util.SizeUtil;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DialogInviteParentsOrMembers extends BottomSheetDialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.cl)
    ConstraintLayout cl;
    private BottomSheetBehavior<View> mDialogBehavior;
    /**
     * May stay null, in which case the action taps just close the sheet.
     */
    private OnMembersActionListener mOnTouchListener;
    private Context mContext;
    private Unbinder mUnBinder;

    public DialogInviteParentsOrMembers(Context context) {
        super(context);
        mContext = context;
    }

    private void applyMaxHeight() {
        // Caps the constraint layout at 70% of SizeUtil's screen height, so 2000 px gives 1400 px.
        // It needs cl bound, so it is called after ButterKnife.bind.
        cl.setMaxHeight((int) (0.7 * SizeUtil.getScreenHeight()));
    }

    public int getSheetHeight() {
        // Integer division comes first: 2005 px / 10 = 200, times 7 = 1400, which matches the 0.7
        // cap except for truncation.
        return (int) (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    @OnClick({R.id.join_class,
            R.id.bind_student,
            R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_class:
                if (mOnTouchListener != null) {
                    mOnTouchListener.onJoinClass();
                }
                dismiss();
                break;
            case R.id.bind_student:
                if (mOnTouchListener != null) {
                    mOnTouchListener.onBindStudent();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;
            }
        });
        setOnDismissListener(this);
        // Replaces the listener set above, as a dialog has a single key listener: back is consumed
        // and does not dismiss.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        View v = View.inflate(getContext(), R.layout.dialog_invite_parents_or_members, null);
        mUnBinder = ButterKnife.bind(this, v);
        setContentView(v);
        applyMaxHeight();
        // Needs setContentView first, since v has the sheet container as its parent only after
        // that call.
        mDialogBehavior = BottomSheetBehavior.from((View) v.getParent());
        mDialogBehavior.setPeekHeight(getSheetHeight());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Bindings are cleared on every dismissal, and onCreate does not run again, so reusing the
        // instance after dismiss leaves it with no bound views.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Looks up the material container through com.aries.library.fast.R; clearing its
        // background leaves only the layout's own background visible.
        FrameLayout bottomSheet = (FrameLayout) findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (bottomSheet != null) {

            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setOnTouchListener(OnMembersActionListener listener) {
        this.mOnTouchListener = listener;
    }

    public interface OnMembersActionListener {
        void onJoinClass();

        void onBindStudent();
    }
}
