/*
 * Shows a bottom dialog with four picture actions: take a photo, pick from the gallery, cancel, or
 * preview the current image. Camera and gallery first check runtime permissions against mActivity.
 * When a permission is missing, its name goes to the PermissionListener set by the host, which
 * performs the request. The storage permission set depends on the API level, so
 * getStoragePermissions and hasStoragePermissions must change together for what is requested to
 * match what is checked. The URL given at construction decides whether the preview shows that URL
 * or a default image.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import unnamed.GalleryOpener;
import unnamed.ImagePreviewDialog;
import unnamed.PermissionChecker;
import unnamed.ResourceUtils2;

public class DialogUpImg extends DialogFragment {

    private Unbinder mUnBinder;
    private String url;
    /**
     * Set only by the two-argument constructor, which newInstance uses. The permission checks pass
     * it to PermissionChecker.
     */
    private Activity mActivity;

    /**
     * Optional. When it is null, a missing permission leads to no request, and the dialog simply
     * closes.
     */
    private DialogUpImg.PermissionListener mOnPermissionListener;

    public void setOnPermissionListener(DialogUpImg.PermissionListener onPermissionListener) {
        mOnPermissionListener = onPermissionListener;
    }

    /**
     * Returns the permissions to request on the running API level. Each branch pairs with the same
     * branch in hasStoragePermissions.
     */
    private String[] getStoragePermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34) or above
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33)
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) or above
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            // Android 10 (API 29) or below
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * On API 34 and up either media permission is enough, so a user-selected partial grant counts.
     * On API 29 and below, read and write must both be granted.
     */
    private boolean hasStoragePermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34) or above
            return PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.READ_MEDIA_IMAGES) || PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33)
            return PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.READ_MEDIA_IMAGES);
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) or above
            return PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Android 10 (API 29) or below
            return PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static DialogUpImg newInstance(String url, Activity activity) {
        DialogUpImg dialog = new DialogUpImg(url, activity);
        return dialog;
    }

    /**
     * Leaves mActivity unset, so with this constructor the permission checks use the host activity.
     */
    public DialogUpImg(String url) {
        this.url = url;
    }

    public DialogUpImg() {
    }

    public DialogUpImg(String url, Activity activity) {
        this.url = url;
        this.mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mActivity == null) {
            mActivity = getActivity();
        }
        getDialog().setCancelable(true);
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
        //点击键盘监听事件
        getDialog().setOnKeyListener(( dialog,  keyCode,  event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        View v = inflater.inflate(R.layout.dialog_select_photo, container, false);
        mUnBinder = ButterKnife.bind(this, v);
        return v;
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
        // Same bottom, full-width, transparent-background window setup as the other dialogs.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({R.id.tv_camera, R.id.tv_select_pic, R.id.tv_cancel, R.id.tv_look_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog closes after this case whether the camera opened or the request was
            // handed to the listener.
            case R.id.tv_camera:
                if (PermissionChecker.getInstance().isGranted(mActivity, Manifest.permission.CAMERA)) {
                    //若已获取相机权限，才能打开相机
                    GalleryOpener.openCamera(getActivity());
                } else {
                    //动态申请相机权限
                    String permissions[] = {Manifest.permission.CAMERA};
                    //接口动态回调
                    if (mOnPermissionListener != null) {
                        mOnPermissionListener.requestPermissions(permissions);
                    }
                }
                dismiss();
                break;
            case R.id.tv_select_pic:
                // With permission, dismiss runs here and again after the branch. Without
                // permission, the dialog still closes once the request is passed on.
                if (hasStoragePermissions()) {
                    //若已获取读写权限，才能打开相册
                    GalleryOpener.openGallery(getActivity());
                    dismiss();
                } else {
                    //动态申请读写权限
                    String permissions[] = getStoragePermissions();
                    //接口动态回调
                    if (mOnPermissionListener != null) {
                        mOnPermissionListener.requestPermissions(permissions);
                    }
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_look_pic:
                // A null or empty URL previews a bundled default picture through its resource URI;
                // otherwise the given URL is previewed. This case does not dismiss the dialog.
                if (TextUtils.isEmpty(url)) {
                    new ImagePreviewDialog(getActivity(), getChildFragmentManager()).show(ResourceUtils2.getResourceUri(getActivity()
                            , R.mipmap.look_default_pic_rectangle)
                            , true);
                } else {
                    new ImagePreviewDialog(getActivity(), getChildFragmentManager()).show(url, true);

                }
                break;
        }
    }

    // 动态获取权限回调接口
    public interface PermissionListener {
        /**
         * Receives the permission names to request; the implementer performs the request.
         */
        void requestPermissions(String permission[]);
    }
}
