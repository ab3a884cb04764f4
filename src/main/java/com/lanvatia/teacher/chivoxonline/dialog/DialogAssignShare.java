/*
 * Shows a full-screen sheet with a loading panel first. Once showShareImage supplies a bitmap and
 * its network URL, it shows that image over a blurred copy. The user can then send it through
 * WeChatShareHelper, QQ or DingTalkShareHelper, or save it to the gallery. The host must be
 * AssignSuccessActivity, whose isShow flag is cleared whenever the dialog is dismissed. View
 * fields are filled by ButterKnife in onCreateView and cleared in onDestroyView, so showShareImage
 * works only between those two calls; WeChat and QQ send the held bitmap, while DingTalk and
 * saving use the URL.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignSuccessActivity;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;

import unnamed.BlurUtil;
import unnamed.ClickThrottle;
import unnamed.DingTalkShareHelper;
import unnamed.ImageSaveHelper;
import unnamed.TencentSingleton;
import unnamed.TimeUtil2;
import unnamed.WeChatShareHelper;

public class DialogAssignShare extends DialogFragment {
    @BindView(R.id.cl_pic_load)
    ConstraintLayout clPicLoad;
    @BindView(R.id.cl_share)
    ConstraintLayout clShare;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.have_pic)
    ConstraintLayout havePic;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.ll_dingding_area)
    LinearLayout llDingdingArea;
    @BindView(R.id.ll_poster_area)
    LinearLayout llPosterArea;
    @BindView(R.id.ll_qq_area)
    LinearLayout llQqArea;
    @BindView(R.id.ll_wechat_area)
    LinearLayout llWechatArea;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_gray_line)
    View viewGrayLine;
    @BindView(R.id.view_share_bg)
    View viewShareBg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Unbinder mUnBinder;

    /**
     * Network address of the image; DingTalk sharing and saving to the gallery do nothing while it
     * is null or empty.
     */
    private String url;
    /**
     * Bitmap set by showShareImage; WeChat and QQ taps do nothing while it is null.
     */
    private Bitmap mBitmap;
    /**
     * Host context captured in onAttach; it is cast to AssignSuccessActivity on dismiss and to
     * Activity elsewhere.
     */
    private Context mContext;


    /**
     * QQ SDK instance fetched lazily on the first QQ tap; the installed check runs only on that
     * first fetch, so later taps reuse it without checking again.
     */
    private com.tencent.tauth.Tencent tencent;

    public static DialogAssignShare newInstance() {
        DialogAssignShare dialog = new DialogAssignShare();
        return dialog;
    }

    /**
     * Back dismisses and consumes the key; every other key returns false so the dialog handles it
     * as usual. This is the only way back closes the dialog, since it is not cancelable.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Clears the host's isShow flag on every dismissal, however it was triggered; throws
     * ClassCastException if the host context is not an AssignSuccessActivity.
     */
    public final void onDialogDismiss(DialogInterface dialog) {
        ((AssignSuccessActivity) mContext).isShow = false;
    }

    /**
     * Switches from the loading panel to the image panel. Must be called after onCreateView and
     * before onDestroyView, since it touches bound views that are null outside that span.
     */
    public void showShareImage(Bitmap bitmap, String urlNet) {
        url = urlNet;
        mBitmap = bitmap;
        havePic.setVisibility(View.VISIBLE);
        clPicLoad.setVisibility(View.GONE);
        GlideManager.loadXYImg(bitmap,iv);

        // The background shows a blurred copy of the same bitmap, replacing the gray colour set in
        // onCreateView.
        Bitmap bitBlur = BlurUtil.blur(mContext, bitmap, 3.0F);
        iv_bg.setImageBitmap(bitBlur);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the theme to take effect.
        setStyle(STYLE_NORMAL, com.luck.picture.lib.R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(false); //false 点击Dialog外屏幕和按钮返回键，Dialog不会dismiss True 反之dismiss
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        getDialog().setOnKeyListener(this::onDialogKey);
        getDialog().setOnDismissListener(this::onDialogDismiss);

        View view = inflater.inflate(R.layout.dialog_share_poster, container, false);

        mUnBinder = ButterKnife.bind(this, view);

        // Initial state: loading panel shown, image panel hidden and a gray background until
        // showShareImage supplies the image.
        clPicLoad.setVisibility(View.VISIBLE);
        havePic.setVisibility(View.GONE);
        iv_bg.setBackgroundColor(mContext.getResources().getColor(com.aries.library.fast.R.color.colorTextGray));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }


    @OnClick({R.id.tv_cancel, R.id.ll_wechat_area, R.id.ll_qq_area, R.id.ll_dingding_area, R.id.ll_poster_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                return;
            case R.id.ll_wechat_area:
                if (mBitmap != null) {
                    // Taps rejected by ClickThrottle are dropped before a share starts.
                    if (!ClickThrottle.isAllowed()) {
                        return;
                    }
                    WeChatShareHelper weChatShareHelper=WeChatShareHelper.getInstance(getActivity());
                    WeChatShareHelper.ImageObject imageObject=weChatShareHelper.new ImageObject(mBitmap);
                    weChatShareHelper.sendToFriend(imageObject, 0);

                }
                return;
            case R.id.ll_qq_area:
                if (mBitmap != null) {
                    if (tencent == null) {
                        tencent = TencentSingleton.INSTANCE.getTencent();
                        boolean isInstalled = tencent.isQQInstalled(getContext());
                        // A missing QQ app shows a toast and stops, but tencent stays set, so the
                        // next tap skips this check.
                        if (!isInstalled) {
                            ToastUtil.show(getContext().getResources().getString(R.string.is_qq_app_installed));
                            return;
                        }
                    }
                    // Each tap writes the bitmap to a new file named by the current timestamp; an
                    // empty path is passed to QQ as an empty string.
                    String filePath = ImageSaveHelper.INSTANCE.saveBitmap(mContext, mBitmap, TimeUtil2.timestamp() + ".jpg", true);
                    final Bundle qqParams = new Bundle();
                    qqParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, getString(com.umeng.umzid.R.string.app_name));
                    qqParams.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                    qqParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, TextUtils.isEmpty(filePath) ? "" : filePath);
                    // All callbacks are empty, so the share's result, error, cancellation or
                    // warning is ignored.
                    com.tencent.tauth.IUiListener shareListener = new com.tencent.tauth.IUiListener() {
                        @Override
                        public void onComplete(Object o) {

                        }

                        @Override
                        public void onError(com.tencent.tauth.UiError uiError) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    };
                    // The context is cast to Activity because shareToQQ takes one.
                    tencent.shareToQQ((Activity) getContext(), qqParams, shareListener);
                }
                return;
            case R.id.ll_dingding_area:
                // Shares the URL only when DingTalk is installed; otherwise the tap does nothing
                // and shows no message.
                if (!TextUtils.isEmpty(url)) {
                    DingTalkShareHelper helper = new DingTalkShareHelper(getContext());
                    boolean have = helper.isDingTalkInstalled();
                    if (have) {
                        helper.share(false, url);
                    }
                }
                return;
            case R.id.ll_poster_area:
                // Downloads the image at url into the gallery; the held bitmap is not used here.
                if (!TextUtils.isEmpty(url)) {
                  AppUtil.downloadImageToGallery(url,getContext());

                }
                return;
            default:

        }

    }
}
