/*
 * Builds and runs a two-button alert dialog: an inner Builder writes settings straight into the
 * dialog's fields, and onCreate reads them once to fill in title, content, buttons, divider, check
 * box and title margin. Views are bound through ButterKnife, and clicks on the bound views arrive
 * in onViewClick, which calls the matching DialogInterface.OnClickListener with a fixed "which"
 * code and dismisses when a button or the close icon is pressed. The check box state lives in
 * isChecked and is toggled on each click of the box or tip. dismiss() unbinds the views, so the
 * view fields are null after the dialog closes.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.aries.ui.widget.BasisDialog;
import com.lanvatia.teacher.kami.R;
import com.sobot.chat.utils.ScreenUtils;

import unnamed.ColorResolver;
import unnamed.DrawableUtil;

/**
 * Configuration fields are only read in onCreate, so the Builder calls must be made before the
 * dialog is first shown; later changes to these fields do not reach the views.
 */
public class MyAlertDialog extends BasisDialog<MyAlertDialog> {
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_content)
    TextView contentView;
    @BindView(R.id.iv_close)
    ImageView closeView;
    @BindView(R.id.btn_cancel)
    Button negativeButton;
    @BindView(R.id.btn_confirm)
    Button positiveButton;
    @BindView(R.id.iv_check_box)
    ImageView checkBoxView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cl_content)
    View clContentView;
    @BindView(R.id.iv_cut_off_line)
    View iv_cut_off_line;
    @BindView(R.id.tv_not_show)
    TextView tv_check_tip;
    /**
     * Set in onCreate and released in dismiss; null until the dialog has been created.
     */
    private Unbinder mUnBinder;

    private String mNegativeText;
    private boolean mPositiveButtonGone;
    private boolean mCancelButtonGone;
    private boolean mCheckBoxVisible;
    private String mCheckContent;
    private DialogInterface.OnClickListener mOnPositiveButtonClickListener;
    private DialogInterface.OnClickListener mOnNegativeButtonClickListener;
    private DialogInterface.OnClickListener mOnContentClickListener;
    private DialogInterface.OnClickListener mOnCloseListener;
    protected String mTitle;
    protected String mPositiveText;
    /**
     * Zero means "use the default two-button layout"; see getLayoutId.
     */
    protected int contentLayout;
    private float mAdd;
    private float mMult;
    /**
     * Becomes true only through Builder.setGravity, and is read only in the exception path of
     * onCreate.
     */
    private boolean isSetGravity = false;
    private boolean isSetContentLine = false;
    private boolean isMSetMovementMethod;
    private int nevBackgroundRes;
    private int nevTextColorRes;
    private int posBackgroundRes;
    private int posTextColorRes;
    private Context context;
    /**
     * Starts false and is flipped on every toggle click; it is a plain field, so it can still be
     * read after dismiss has unbound the views.
     */
    protected boolean isChecked;
    private CharSequence charSequence;
    private CharSequence tvTipChar;
    private String mContent;
    private int mGravity = Gravity.LEFT;
    private boolean mCloseVisible;
    private int mCharSequenceGravity = Gravity.LEFT;

    public MyAlertDialog(Context context) {
        super(context, com.aries.ui.widget.R.style.AlertViewDialogStyle);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnBinder != null) {
            try {
                mUnBinder.unbind();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any custom layout must still contain tv_title and tv_not_show, because the binding looks
     * both up as required views.
     */
    public int getLayoutId() {
        return contentLayout == 0 ? R.layout.dialog_two_btn : contentLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView, since the binding searches the view tree returned by
        // getContentView().
        mUnBinder = ButterKnife.bind(this, getContentView());
        tv_check_tip.setOnClickListener(this::onViewClick);
        if (titleView != null) {
            TextView titleView = this.titleView;
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (contentView != null) {
            // The scrolling method is set first and then replaced by the link method when
            // isMSetMovementMethod is true, so only one of them is ever active.
            this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (isMSetMovementMethod) {
                this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // A transparent highlight keeps tapped link spans from showing a colored selection
            // box.
            this.contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            TextView contentView = this.contentView;
            // With no title but some content, the content is moved up into the title and the
            // content view is hidden. For example, mTitle empty and mContent "Delete?" shows
            // "Delete?" as the title and nothing below it. A non-empty charSequence wins over
            // mContent here.
            if (this.titleView.getVisibility() == View.GONE && (!TextUtils.isEmpty(charSequence) || !TextUtils.isEmpty(mContent))) {
                mTitle = TextUtils.isEmpty(charSequence) ? mContent : charSequence + "";
                mContent = "";
                titleView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                titleView.setText(mTitle);
            } else {
                try {
                    // The styled charSequence takes priority over the plain mContent string, and
                    // each one has its own gravity.
                    if (TextUtils.isEmpty(charSequence)) {
                        contentView.setText(mContent);
                        this.contentView.setGravity(mGravity);
                    } else {
                        contentView.setText(charSequence);
                        this.contentView.setGravity(mCharSequenceGravity);
                    }
                } catch (Exception e) {
                    if (TextUtils.isEmpty(charSequence)) {
                        contentView.setText(mContent);
                    } else {
                        if (!isSetGravity) {
                            mGravity = Gravity.LEFT;
                        }
                        contentView.setText(charSequence);
                    }
                }
            }

            if (isSetContentLine) {
                this.contentView.setLineSpacing(mAdd, mMult);
            }
            // Runs after both branches above, so mGravity replaces any gravity set earlier,
            // including mCharSequenceGravity.
            this.contentView.setGravity(mGravity);
        }

        if (tvTip != null && !TextUtils.isEmpty(tvTipChar)) {
            this.tvTip.setText(tvTipChar);
        }

        if (mCancelButtonGone) {
            if (negativeButton != null) {
                negativeButton.setVisibility(View.GONE);
            }
        }
        if (mPositiveButtonGone) {
            if (positiveButton != null) {
                positiveButton.setVisibility(View.GONE);
            }
        }
        // Hiding either button also hides the divider line between them.
        if (mCancelButtonGone || mPositiveButtonGone) {
            if (iv_cut_off_line != null) {
                iv_cut_off_line.setVisibility(View.GONE);
            }
        }

        if (clContentView != null) {
            // The content container always gets a white rounded background here, which replaces
            // whatever background the layout declared.
            clContentView.setBackground(DrawableUtil.createRoundedBackground(context, Color.WHITE, 10));
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            if (negativeButton != null)
                negativeButton.setText(mNegativeText);
        }
        // Zero resource ids mean "not set", so the layout's own background and text color stay in
        // place.
        if (nevBackgroundRes != 0) {
            negativeButton.setBackgroundResource(nevBackgroundRes);
        }
        if (nevTextColorRes != 0){
            negativeButton.setTextColor(ColorResolver.INSTANCE.getColor(nevTextColorRes));
        }

        if (posBackgroundRes != 0) {
            positiveButton.setBackgroundResource(posBackgroundRes);
        }
        if (posTextColorRes != 0){
            positiveButton.setTextColor(ColorResolver.INSTANCE.getColor(posTextColorRes));
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            if (positiveButton != null)
                positiveButton.setText(mPositiveText);
        }
        // The box and its tip show only when the flag is set and the layout has the box; otherwise
        // the tip is hidden.
        if (mCheckBoxVisible && checkBoxView != null) {
            checkBoxView.setVisibility(View.VISIBLE);
            if (tv_check_tip != null) {
                tv_check_tip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mCheckContent)) {
                    tv_check_tip.setText(mCheckContent);
                }
            }
        } else {
            if (tv_check_tip != null) {
                tv_check_tip.setVisibility(View.GONE);
            }
        }
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            // A dialog with no check box and no content gets a 24dp top margin on the title, and
            // any other dialog gets 14dp.
            if (!mCheckBoxVisible && TextUtils.isEmpty(charSequence) && TextUtils.isEmpty(mContent)) {
                layoutParams.topMargin = (int) ScreenUtils.dpToPixel(context, 24);
            } else {
                layoutParams.topMargin = (int) ScreenUtils.dpToPixel(context, 14);
            }
            titleView.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }

    }

    @OnClick({R.id.iv_close, R.id.btn_confirm, R.id.btn_cancel, R.id.tv_content, R.id.iv_check_box, R.id.tv_tip, R.id.tv_not_show})
    @Optional
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The close icon dismisses first and then reports which = 4; by then the view
                // fields are already unbound.
                dismiss();
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClick(this, 4);
                }
                break;

            case R.id.btn_cancel:
                // The cancel and confirm listeners run before dismiss (which = 1 and 2), so the
                // views are still bound while they run.
                if (mOnNegativeButtonClickListener != null) {
                    mOnNegativeButtonClickListener.onClick(this, 1);
                }
                dismiss();
                break;

            // This case has no break. When the check box is shown, control falls through into the
            // toggle below.
            case R.id.tv_not_show:
                if (checkBoxView == null || checkBoxView.getVisibility() == View.GONE) {
                    return;
                }
            case R.id.tv_tip:
            case R.id.iv_check_box:
                // The image is chosen from the old state before the flag is flipped. A false state
                // shows the "do" icon and becomes true.
                if (isChecked) {
                    checkBoxView.setImageResource(R.mipmap.icon_check_undo_circle);
                } else {
                    checkBoxView.setImageResource(R.mipmap.icon_check_do_circle);
                }
                isChecked = !isChecked;
                break;

            case R.id.btn_confirm:
                if (mOnPositiveButtonClickListener != null) {
                    mOnPositiveButtonClickListener.onClick(this, 2);
                }
                dismiss();
                break;
            case R.id.tv_content:
                // Content clicks report which = 3 and, unlike the buttons, leave the dialog open.
                if (mOnContentClickListener != null) {
                    mOnContentClickListener.onClick(this, 3);
                }
                break;
        }
    }

    /**
     * 返回勾选框是否被勾选
     */
    public boolean isChecked() {
        return this.isChecked;
    }

    /**
     * An inner, non-static class: each setter writes the enclosing dialog's fields, so a Builder
     * is created from an existing dialog instance.
     */
    public class Builder extends BasisDialog.BasisBuilder<Builder> {

        public Builder() {
            // Passes the enclosing dialog's context field to BasisBuilder.
            super(context);
        }

        public Builder setContentLayout(int layout) {
            contentLayout = layout;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mOnPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mOnNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButtonGone(boolean cancelButtonGone) {
            mCancelButtonGone = cancelButtonGone;
            return this;
        }

        public Builder setCheckBoxVisible(boolean visible) {
            mCheckBoxVisible = visible;
            return this;
        }

        public Builder setCheckContent(String content) {
            mCheckContent = content;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            mCloseVisible = visible;
            return this;
        }

        public Builder setCharSequence(CharSequence charSequence) {
            MyAlertDialog.this.charSequence = charSequence;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setCharSequenceGravity(int charSequenceGravity){
            mCharSequenceGravity = charSequenceGravity;
            return this;
        }

        /**
         * Also records that gravity was chosen explicitly, which the exception path in onCreate
         * checks.
         */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            isSetGravity = true;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        @Override
        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            // A null listener is ignored rather than passed on, so this call cannot clear a
            // listener that is already set.
            if (dismissListener != null) {
                MyAlertDialog.this.setOnDismissListener(dismissListener);
            }
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            // Stored in the builder's field and also applied to the dialog at once.
            mCancelable = cancelable;
            MyAlertDialog.this.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            MyAlertDialog.this.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public Builder setOnCloseListener(DialogInterface.OnClickListener listener) {
            mOnCloseListener = listener;
            return this;
        }

        /**
         * Returns the same enclosing dialog rather than a new one, so calling build twice gives
         * the same instance.
         */
        public MyAlertDialog build() {
            return MyAlertDialog.this;
        }

    }
}
