/*
 * Shows a modal alert with an optional title, image, body text, tip line, close icon, check box
 * and up to two buttons, using the layout from resolveContentLayout. Configuration goes into
 * fields, either through the inner Builder or through the static setters, and onCreate reads those
 * fields once to fill the bound views and show or hide them. Clicks from the bound views arrive in
 * onViewClick, which calls the matching DialogInterface listener with a fixed code and, for the
 * buttons and close icon, dismisses. dismiss also releases the view bindings, after which every
 * view field is null until the dialog is shown again.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.aries.ui.widget.BasisDialog;
import com.lanvatia.teacher.kami.R;

import unnamed.DrawableUtil;

public class MyAlertImageDialog extends BasisDialog<MyAlertImageDialog> {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and cleared on unbind. The
     * close, cancel, confirm, check box and cl_content views may be absent from a layout, which is
     * why onCreate null-checks them.
     */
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
    @BindView(R.id.cl_content)
    View clContentView;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_cut_off_line)
    View iv_cut_off_line;


    /**
     * Each listener is optional. onViewClick passes it a fixed code: 1 for cancel, 2 for confirm,
     * 3 for content and 4 for close.
     */
    private DialogInterface.OnClickListener mOnNegativeButtonClickListener;
    private DialogInterface.OnClickListener mOnPositiveButtonClickListener;
    private DialogInterface.OnClickListener mOnContentClickListener;

    private DialogInterface.OnClickListener mOnCloseListener;
    private DialogInterface.OnClickListener mOnTipButtonClickListener;
    private String mNegativeText;
    protected String mPositiveText;
    protected String mTitle;
    private String mContent;
    /**
     * onCreate reads these flags only once, so they must be set before the dialog is first shown.
     */
    private boolean mCancelButtonGone;
    private boolean mPositiveButtonGone;
    private boolean mCheckBoxVisible;
    private Unbinder mUnBinder;
    private CharSequence charSequence;
    private boolean mCloseVisible;

    /**
     * A value of -1 means no color was chosen, and onCreate then leaves the tip's color unchanged.
     */
    private int mTipColor = -1;

    private String mTip;

    /**
     * When true, onCreate applies mAdd as the extra line spacing and mMult as the multiplier.
     */
    private boolean isSetContentLine = false;
    /**
     * This is the content text gravity. onCreate replaces it with LEFT whenever charSequence is
     * non-empty.
     */
    private int mGravity = Gravity.CENTER;

    /**
     * When true, the content view gets LinkMovementMethod instead of scrolling, so clickable spans
     * in the text respond to taps.
     */
    private boolean isMSetMovementMethod;
    private float mAdd;
    private float mMult;
    /**
     * A value of -1 means no image; any other value is the drawable resource id shown in iv.
     */
    private int imageResouce = -1;

    /**
     * The context is kept for resource lookups in onCreate and for the Builder's constructor.
     */
    private Context context;


    /**
     * The Builder constructor uses this accessor to reach the private context.
     */
    public static Context contextOf(MyAlertImageDialog myAlertImageDialog) {
        return myAlertImageDialog.context;
    }

    public static void setContent(MyAlertImageDialog myAlertImageDialog, String mContent) {
        myAlertImageDialog.mContent = mContent;
    }

    /**
     * Starts false and is flipped by every check box click; subclasses can read it.
     */
    protected boolean isChecked;
    /**
     * A value of 0 selects the default layout in resolveContentLayout.
     */
    protected int contentLayout;

    public MyAlertImageDialog(Context context) {
        super(context, com.aries.ui.widget.R.style.AlertViewDialogStyle);
        this.context = context;
    }

    /**
     * The dialog is dismissed first and the views are unbound afterwards. Any exception from
     * unbind is swallowed, so dismiss always completes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnBinder != null) {
            try {
                mUnBinder.unbind();
            } catch (Exception ignored) {
            }
            mUnBinder = null;
        }
    }

    /**
     * Binds the views again when a dismissed dialog is shown once more, since onCreate does not
     * run a second time.
     */
    @Override
    public void show() {
        if (mUnBinder == null && getContentView() != null) {
            mUnBinder = ButterKnife.bind(this, getContentView());
        }
        super.show();
    }

    /**
     * Returns contentLayout when a subclass has set a non-zero id, and dialog_image_btn otherwise.
     */
    public int resolveContentLayout() {
        if (contentLayout == 0) {
            return R.layout.dialog_image_btn;
        }
        return contentLayout;
    }

    /**
     * Runs when the dialog is first created. Field changes made after that are not pushed to the
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resolveContentLayout());
        // Binding must come after setContentView, because it looks up the views that have just
        // been inflated.
        mUnBinder = ButterKnife.bind(this, getContentView());

        // 标题
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Scrolling is the default, and the link movement method replaces it when it is requested.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isMSetMovementMethod) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A transparent highlight keeps tapped links from showing a colored background.
        contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        // 内容
        if (TextUtils.isEmpty(charSequence)) {
            // mContent is used only when charSequence is empty. Otherwise charSequence is shown
            // and mGravity is forced to LEFT before it is applied below.
            contentView.setText(mContent);
        } else {
            // 内容居左
            mGravity = Gravity.LEFT;
            contentView.setText(charSequence);
        }
        if (isSetContentLine) {
            contentView.setLineSpacing(mAdd, mMult);
        }
        // Gravity is applied after the text choice, so the LEFT override takes effect.
        contentView.setGravity(mGravity);

        // The close icon is only ever made visible here, so its hidden state comes from the
        // layout.
        if (closeView != null && mCloseVisible) {
            closeView.setVisibility(View.VISIBLE);
        }

        // 取消按钮
        if (mCancelButtonGone) {
            if (negativeButton != null) {
                negativeButton.setVisibility(View.GONE);
            }
        }
        // 确定按钮
        if (mPositiveButtonGone) {
            if (positiveButton != null) {
                positiveButton.setVisibility(View.GONE);
            }
        }

        if (clContentView != null) {
            // Replaces the layout's background of cl_content with a white DrawableUtil background,
            // but only when that view exists.
            clContentView.setBackground(DrawableUtil.createBackground(context, Color.WHITE, 5));
        }
        // 取消文字
        if (!TextUtils.isEmpty(mNegativeText)) {
            // An empty or null text keeps the label defined in the layout.
            if (negativeButton != null) {
                negativeButton.setText(mNegativeText);
            }
        }

        // 确定文字
        if (!TextUtils.isEmpty(mPositiveText)) {
            if (positiveButton != null) {
                positiveButton.setText(mPositiveText);
            }
        }
        // 勾选框
        if (mCheckBoxVisible) {
            if (checkBoxView != null) {
                checkBoxView.setVisibility(View.VISIBLE);
            }
        }

        // The image view is shown only when an image id was set.
        if (imageResouce != -1) {
            if (iv != null) {
                iv.setImageResource(imageResouce);
                iv.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(mTip)) {
            if (tvTip != null) {
                tvTip.setText(mTip);
                tvTip.setVisibility(View.VISIBLE);
            }
        }

        // The tip color is applied even when mTip is empty, in which case tvTip is never made
        // visible here.
        if (mTipColor != -1) {
            if (tvTip != null) {
                tvTip.setTextColor(mTipColor);
            }
        }

        // 确定文字
        if (!TextUtils.isEmpty(mPositiveText)) {
            if (positiveButton != null) {
                positiveButton.setText(mPositiveText);
            }
        }
        // The cut-off line is hidden when either button is gone, so it appears only when both
        // buttons show.
        if (mCancelButtonGone || mPositiveButtonGone) {
            if (iv_cut_off_line != null) {
                iv_cut_off_line.setVisibility(View.GONE);
            }
        }
    }

    @Optional
    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.tv_content, R.id.iv_check_box, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // 取消
                if (mOnNegativeButtonClickListener != null) {
                    // The listener runs before dismiss, so the views are still bound during the
                    // callback.
                    mOnNegativeButtonClickListener.onClick(this, 1);
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                // 确定
                if (mOnPositiveButtonClickListener != null) {
                    mOnPositiveButtonClickListener.onClick(this, 2);
                }
                dismiss();
                break;
            // A content click never dismisses the dialog.
            case R.id.tv_content:
                if (mOnContentClickListener != null) {
                    mOnContentClickListener.onClick(this, 3);
                }
                break;
            case R.id.iv_check_box:
                // Toggles the check box. From the start state of false, the first click sets
                // icon_check_do and makes isChecked true.
                if (isChecked) {
                    checkBoxView.setImageResource(R.mipmap.icon_check_undo);
                } else {
                    checkBoxView.setImageResource(R.mipmap.icon_check_do);
                }
                isChecked = !isChecked;
                break;
            case R.id.iv_close:
                // Dismiss runs first here, so the close listener is called after the view fields
                // have been cleared.
                dismiss();
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClick(this, 4);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The static setters write the given dialog's private fields, and the Builder routes through
     * them. They take effect only if called before onCreate.
     */
    public static void setImageResouce(MyAlertImageDialog myAlertImageDialog, int mImageResouce) {
        myAlertImageDialog.imageResouce = mImageResouce;
    }


    public static void setCancelButtonGone(MyAlertImageDialog myAlertImageDialog, boolean mCancelButtonGone) {
        myAlertImageDialog.mCancelButtonGone = mCancelButtonGone;
    }


    public static void setPositiveButtonClickListener(MyAlertImageDialog myAlertImageDialog, DialogInterface.OnClickListener mOnPositiveButtonClickListener) {
        myAlertImageDialog.mOnPositiveButtonClickListener = mOnPositiveButtonClickListener;
    }


    public static void setNegativeText(MyAlertImageDialog myAlertImageDialog, String mNegativeText) {
        myAlertImageDialog.mNegativeText = mNegativeText;
    }


    public static void setCloseVisible(MyAlertImageDialog myAlertImageDialog, boolean mCloseVisible) {
        myAlertImageDialog.mCloseVisible = mCloseVisible;
    }

    public static void setNegativeButtonClickListener(MyAlertImageDialog myAlertImageDialog, DialogInterface.OnClickListener mOnNegativeButtonClickListener) {
        myAlertImageDialog.mOnNegativeButtonClickListener = mOnNegativeButtonClickListener;
    }

    public static void setTip(MyAlertImageDialog myAlertImageDialog, String tip) {
        myAlertImageDialog.mTip = tip;
    }

    public static void setTipColor(MyAlertImageDialog myAlertImageDialog, int color) {
        myAlertImageDialog.mTipColor = color;
    }


    /**
     * Builder is a non-static inner class, so it is created from an existing dialog as dialog.new
     * Builder(). Every setter writes that dialog's fields, and getDialog returns the same
     * instance.
     */
    public class Builder extends BasisBuilder<Builder> {

        public Builder() {
            // The dialog's own context is passed to BasisBuilder.
            super(contextOf(MyAlertImageDialog.this));
        }

        /**
         * 设置标题
         *
         * @param title 标题文字
         * @return Builder
         */
        public Builder setTitle(String title) {
            MyAlertImageDialog.this.mTitle = title;
            return this;
        }

        /**
         * 设置内容文字
         *
         * @param content 内容
         * @return Builder
         */
        public Builder setContent(String content) {
            // The text is shown only while no charSequence is set, because onCreate prefers
            // charSequence.
            MyAlertImageDialog.setContent(MyAlertImageDialog.this, content);
            return this;
        }


        /**
         * 设置中间的图标
         *
         * @param imageResouce 图标资源
         * @return Builder
         */
        public Builder setImageResouce(int imageResouce) {
            MyAlertImageDialog.setImageResouce(MyAlertImageDialog.this, imageResouce);

            return this;
        }


        /**
         * 是否显示取消按钮
         *
         * @param gone true为不显示、false为显示，默认为false
         * @return Builder
         */
        public Builder setCancelButtonGone(boolean gone) {
            // Passing true hides the cancel button, and with it the cut-off line.
            MyAlertImageDialog.setCancelButtonGone(MyAlertImageDialog.this, gone);
            return this;
        }

        /**
         * 设置取消按钮文字
         *
         * @param text     文字
         * @param listener 事件
         * @return Builder
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            // Passing a null listener still lets a cancel click dismiss the dialog.
            MyAlertImageDialog.setNegativeText(MyAlertImageDialog.this, text);
            MyAlertImageDialog.setNegativeButtonClickListener(MyAlertImageDialog.this, listener);
            return this;
        }

        /**
         * 设置确定按钮文字
         *
         * @param text     文字
         * @param listener 事件
         * @return Builder
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            MyAlertImageDialog.this.mPositiveText = text;
            MyAlertImageDialog.setPositiveButtonClickListener(MyAlertImageDialog.this, listener);
            return this;
        }

        public Builder setTip(String text) {
            MyAlertImageDialog.setTip(MyAlertImageDialog.this, text);
            return this;
        }

        public Builder setTipColor(int texcolort) {
            MyAlertImageDialog.setTipColor(MyAlertImageDialog.this, texcolort);
            return this;
        }

        /**
         * 设置dialog消失监听
         */
        @Override
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // A null listener is ignored, which leaves any earlier dismiss listener in place.
            if (listener != null) {
                MyAlertImageDialog.this.setOnDismissListener(listener);
            }
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            MyAlertImageDialog.setCloseVisible(MyAlertImageDialog.this, visible);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            // Records the value in the inherited mCancelable and applies it to the dialog at once.
            // Unlike the field setters, this works even after the dialog is shown.
            mCancelable = cancelable;
            MyAlertImageDialog.this.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            MyAlertImageDialog.this.setCanceledOnTouchOutside(cancel);
            return this;
        }


        /**
         * Returns the enclosing dialog; no new dialog is built.
         */
        public MyAlertImageDialog getDialog() {
            return MyAlertImageDialog.this;
        }
    }
}
