/*
 * Bottom-sheet dialog that shows a class code and an invitation tip, both built from string
 * resources, and offers share targets. Tapping a share row passes a fixed index to
 * OnShareTargetListener and closes the sheet. onCreate binds the views, fills in the text and sets
 * the peek height. onStart makes the window and the sheet container full-size and transparent, and
 * dismissal releases the bindings through onDismiss.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DialogInviteParentToJoin extends BottomSheetDialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.tv_class_code)
    TextView tvClassCode;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private BottomSheetBehavior<View> mDialogBehavior;
    /**
     * Receives share choices. It stays null until setOnRemoveListener runs, and while it is null
     * no click has any effect.
     */
    private OnShareTargetListener mOnRemoveListener;
    private Unbinder mUnBinder;
    private Context mContext;
    private String classCode;
    private String className;

    public DialogInviteParentToJoin(Context context, String classCode, String className) {
        super(context);
        mContext = context;
        this.classCode = classCode;
        this.className = className;
    }

    private void setInviteText() {
        // Each resource is formatted with the class code or the class name as its argument.
        tvClassCode.setText(mContext.getResources().getString(R.string.invite_class_code, classCode));
        tvTip.setText(mContext.getResources().getString(R.string.invite_link_student, className));
    }

    public int getSheetHeight() {
        // The height is divided by 10 in integer arithmetic before multiplying, so 1925 px gives
        // 192 * 7 = 1344; the outer cast does not change this.
        return (int) (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    @OnClick({R.id.tv_cancel,
            R.id.ll_wechat_area,
            R.id.ll_qq_area,
            R.id.ll_dingding_area,
            R.id.ll_copy_link})
    public void onClick(View view) {
        // With no listener set, even cancel returns here without dismissing.
        if (mOnRemoveListener == null) {
            return;
        }
        // Indexes are 1 for ll_wechat_area, 2 for ll_qq_area, 3 for ll_dingding_area and 4 for
        // ll_copy_link. tv_cancel matches no case and only dismisses.
        switch (view.getId()) {
            case R.id.ll_wechat_area:
                mOnRemoveListener.onShareTarget(1);
                break;
            case R.id.ll_qq_area:
                mOnRemoveListener.onShareTarget(2);
                break;
            case R.id.ll_dingding_area:
                mOnRemoveListener.onShareTarget(3);
                break;
            case R.id.ll_copy_link:
                mOnRemoveListener.onShareTarget(4);
                break;
        }
        dismiss();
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
        View v = View.inflate(getContext(), R.layout.dialog_invite_parents_to_join, null);
        // Binding must come before setInviteText, which writes to the bound text fields.
        mUnBinder = ButterKnife.bind(this, v);
        setContentView(v);
        setInviteText();
        // Valid only after setContentView, which places v inside the sheet container that this
        // reads as its parent.
        mDialogBehavior = BottomSheetBehavior.from((View) v.getParent());
        mDialogBehavior.setPeekHeight(getSheetHeight());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, and onCreate does not run again on a later show, so a dismissed
        // instance keeps no bound views; create a new instance to show it again.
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
        // Finds the material bottom-sheet container through com.aries.library.fast.R and clears
        // its background, so only the layout's own background remains visible.
        FrameLayout bottomSheet = (FrameLayout) findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (bottomSheet != null) {

            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setOnRemoveListener(OnShareTargetListener listener) {
        this.mOnRemoveListener = listener;
    }

    public interface OnShareTargetListener {
        public void onShareTarget(int index);
    }
}
