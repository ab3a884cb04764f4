/*
 * Full-screen dialog fragment that confirms a holiday assignment was saved and offers close and
 * share actions. type selects the title wording and whether closing opens MainActivity; closing
 * always finishes the host activity. Every click except close is forwarded to an
 * OnAssignHolidayClickListener, which the caller sets. The dialog cannot be cancelled and the back
 * key is consumed, so the close button is the dialog's own way out.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.kami.R;

import unnamed.DrawableUtil;

public class DialogAssignHolidaySuccess extends DialogFragment {
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    /**
     * Context supplied by the caller and used to build the Intent for MainActivity.
     */
    private Context mContext;
    /**
     * Receives every click except close. It must be set before the dialog can be clicked, because
     * onViewClicked calls it without a null check.
     */
    private OnAssignHolidayClickListener mOnAssignHolidayClickListener;
    private Unbinder mUnBinder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private boolean isBack;
    /**
     * A value of 1 selects the "assigned" title and opening MainActivity on close. Any other value
     * selects the "edited" title and only finishes the host activity.
     */
    private int type;

    public interface OnAssignHolidayClickListener {
        void onClick(View view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(1, R.style.DialogFullScreen);
        // A dialog restored after rotation takes its flags from the arguments, and its context and
        // listener from the host activity.
        isBack = getArguments().getBoolean("isBack");
        type = getArguments().getInt("type");
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mOnAssignHolidayClickListener == null && getActivity() instanceof OnAssignHolidayClickListener) {
            mOnAssignHolidayClickListener = (OnAssignHolidayClickListener) getActivity();
        }
    }

    public DialogAssignHolidaySuccess() {
    }

    public DialogAssignHolidaySuccess(boolean isBack, Context context, int type) {
        this.isBack = isBack;
        this.mContext = context;
        this.type = type;
        Bundle args = new Bundle();
        args.putBoolean("isBack", isBack);
        args.putInt("type", type);
        setArguments(args);
    }

    public static DialogAssignHolidaySuccess newInstance(boolean isBack, Context context, int type) {
        return new DialogAssignHolidaySuccess(isBack, context, type);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Neither a cancel nor a touch outside can close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == 4 && DialogAssignHolidaySuccess.this.isBack) {
                    DialogAssignHolidaySuccess.this.dismiss();
                    if (DialogAssignHolidaySuccess.this.type == 1) {
                        try {
                            Intent intent = new Intent(DialogAssignHolidaySuccess.this.mContext, MainActivity.class);
                            intent.putExtra("isJumpCheck", false);
                            DialogAssignHolidaySuccess.this.startActivity(intent);
                        } catch (Exception unused) {
                        }
                    }
                    DialogAssignHolidaySuccess.this.getActivity().finish();
                    return false;
                }
                return false;
            }
        });
        // Replaces the listener above: the back key is only consumed
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> i == 4);
        View inflate = layoutInflater.inflate(R.layout.dialog_assign_holiday_success, viewGroup, false);
        this.mUnBinder = ButterKnife.bind(this, inflate);
        // The background is built in code and can be applied only after ButterKnife.bind has
        // filled clContent.
        this.clContent.setBackground(DrawableUtil.createBackground(getContext(), -1, 5));
        if (this.type == 1) {
            this.tv_title.setText("假期作业布置成功，赶快分享给班级学生吧！");
        } else {
            this.tv_title.setText("假期作业编辑成功，赶快分享给班级学生吧！");
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never bound anything.
        Unbinder unbinder = this.mUnBinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width becomes the display width in pixels. Height is read back from the window's current
        // attributes, so it stays as the style set it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
        // Colour 0 has zero alpha, so only the laid-out content shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnAssignHolidayClickListener(OnAssignHolidayClickListener onAssignHolidayClickListener) {
        this.mOnAssignHolidayClickListener = onAssignHolidayClickListener;
    }

    /**
     * Any id other than iv_close goes to the caller's listener. For close, the dialog dismisses;
     * if type is 1 it also starts MainActivity with isJumpCheck set to false, ignoring any
     * exception from starting it.
     */
    @OnClick({R.id.go_open, R.id.iv_close, R.id.ll_wechat_area, R.id.ll_qq_area, R.id.ll_dingding_area})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.iv_close) {
            this.mOnAssignHolidayClickListener.onClick(view);
            return;
        }
        dismiss();
        if (this.type == 1) {
            try {
                Intent intent = new Intent(this.mContext, MainActivity.class);
                intent.putExtra("isJumpCheck", false);
                startActivity(intent);
            } catch (Exception unused) {
            }
        }
        // The host activity is finished on every close, even if starting MainActivity failed.
        // getActivity() must still return the host at this point.
        getActivity().finish();
    }
}
