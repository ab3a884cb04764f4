/*
 * A full-window capture screen. It reads intoType and answer from the launching intent, requests
 * camera permission, and ties the CameraView preview to the activity lifecycle: the camera is
 * released on pause and the preview resumes on resume or on a permission grant. A photo arrives
 * either from capture, through the onPhotoResult callback, or from a gallery pick, through
 * onActivityResult with a path resolved from MediaStore. Both routes end in returnPhotoResult,
 * which builds a follow-up intent carrying the extras and a fixed output path, starts it and
 * finishes this screen. Flash on/off is tracked locally, not read back from the camera.
 */
package com.lanvatia.teacher.chivoxonline.camera.ui.mycamera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.LargeScreenAdaptMode;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastFileUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.kami.R;

import unnamed.ClickThrottle;
import androidx.core.content.ContextCompat;
import unnamed.CutoutUtil;
import unnamed.CameraController;
import unnamed.GalleryOpener;
import unnamed.PermissionHelper;
import unnamed.ResultIntentBuilder;
import unnamed.TakePictureCallback;

public class MyCameraActivity extends FastTitleActivity implements TakePictureCallback {
    /**
     * The first tap on the flash button sends mode 1 and shows flash_on, because this starts
     * false.
     */
    private boolean isFlashOn = false;  // 变量 isFlashOn 用于记录闪光灯的状态
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;

    @BindView(R.id.cameraView)
    CameraView cameraView;
    @BindView(R.id.close)
    RelativeLayout close;
    @BindView(R.id.example)
    TextView example;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.btn_take_photo)
    ImageView btn_take_photo;
    @BindView(R.id.select_photo)
    RelativeLayout select_photo;
    @BindView(R.id.cutout_view)
    protected TextView cutout_view;

    private String intoType;
    private boolean isCutout;
    private String answer;

    public final void requestCameraPermission() {
        // Nothing is requested when permission is already granted. In that case no permission
        // callback comes, and the preview starts through surfaceCreated or onResume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as with a cancelled dialog, counts as a denial and closes the
            // screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授予权限后恢复预览
                if (cameraView != null) {
                    cameraView.resumePreview();
                }
            } else {
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        // The camera is released before super.onPause. It is reopened by resumePreview in
        // onResume, which waits for the surface to be ready.
        if (cameraView != null) {
            cameraView.releaseCamera();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在 onResume 时，直接尝试恢复预览。
        // cameraView.resumePreview() 内部包含权限检查。
        if (cameraView != null) {
            cameraView.resumePreview();
        }
    }


    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        Intent intent = getIntent();
        // The extras are read before the content view is built so initView can already use
        // intoType. A missing extra leaves the field null.
        intoType = intent.getStringExtra("intoType");
        answer = intent.getStringExtra("answer");
    }

    @Override
    public void setTitleBar(TitleBarView mTitleBarView) {

    }

    /**
     * On large-screen configuration changes the parent's size may change without a new surface, so
     * the view recomputes its size here.
     */
    @Override
    public void onLargeScreenConfigurationChanged(Configuration newConfig) {
        // 监听大屏配置变化
        if (cameraView != null) {
            // 通知 CameraView 更新它的布局，CameraView 会再去获取最新的尺寸信息
            cameraView.updateLayoutSize();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // The window is made to draw behind transparent status and navigation bars. API 30 and
        // above use setDecorFitsSystemWindows; older releases use the equivalent layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    public LargeScreenAdaptMode getLargeScreenAdaptMode() {
        return LargeScreenAdaptMode.FULL_WINDOW;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Because the window draws behind the status bar, the top inset is applied to close and
        // example so they stay tappable.
        LargeScreenInsetsUtil.applyTopInset(this, close, example);
        // With a cutout, cutout_view becomes a spacer of the cutout's height. If the height lookup
        // throws, the spacer silently keeps its layout height.
        if (App.hasCutout()) {
            try {
                isCutout = true;
                cutout_view.setHeight(CutoutUtil.getCutoutHeight(this));
            } catch (Exception ignored) {

            }
        } else {
            cutout_view.setVisibility(View.GONE);
        }
        // The example link is hidden only for that exact intoType. The isEmpty check covers a null
        // extra.
        if (!TextUtils.isEmpty(intoType) && intoType.equals("RechargeCardLoginActivity")) {
            example.setVisibility(View.GONE);
        } else {
            example.setVisibility(View.VISIBLE);
        }

        // Requested last, after the views are set up. A grant then resumes the preview through
        // onRequestPermissionsResult.
        requestCameraPermission();
    }



    @Override
    public void onPictureTaken(boolean success, String photoPath) {
        // 成功拍照
        if (success) {
            // returnPhotoResult finishes the activity, but the toast below is still shown.
            returnPhotoResult(photoPath);

            // 处理拍摄的照片
            Toast.makeText(this, "拍照成功", Toast.LENGTH_SHORT).show();
        } else {
            // 拍照失败
            Toast.makeText(this, "拍照异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_camera;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选择图片返回（请求码 2）且结果为RESULT_OK
        if (resultCode == RESULT_OK && requestCode == 2 && data != null && data.getData() != null) {
            // 获取选中图片的URI
            Uri imageUri = data.getData();

            returnPhotoResult(getPathFromUri(mContext, imageUri));
        }
    }


    @OnClick({R.id.close, R.id.example, R.id.flash, R.id.btn_take_photo, R.id.select_photo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.example:
                FastUtil.startActivity(mContext, PhotoPrecautionsActivity.class);
                break;
            case R.id.flash:
                if (isFlashOn) {
                    // 如果闪光灯已开启，则关闭闪光灯
                    flash.setImageResource(R.mipmap.flash_off);  // 关灯图标
                    // Modes 2 and 1 are passed to the controller unchanged, and the icon and
                    // isFlashOn are updated together so the next tap toggles back.
                    cameraView.setFlashMode(2);
                    isFlashOn = false;  // 更新状态
                } else {
                    // 如果闪光灯关闭，则开启闪光灯
                    flash.setImageResource(R.mipmap.flash_on);  // 开灯图标
                    cameraView.setFlashMode(1);
                    isFlashOn = true;  // 更新状态
                }
                break;
            case R.id.btn_take_photo:
                // 检查屏幕是否允许继续点击
                if (!ClickThrottle.allowClick()) {
                    return; // 如果不允许继续点击，则直接返回
                }
                // 首先，检查 cameraView 是否已经被实例化（即是否有预览）
                if (cameraView == null) {
                    Toast.makeText(this, "相机未就绪", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 检查CameraController是否就绪
                if (!CameraController.getInstance(this).isReady()) {
                    Toast.makeText(this, "相机未就绪", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 如果有预览，正常拍照
                try {
                    // 传递this作为回调
                    cameraView.takePicture(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_photo:
                GalleryOpener.openGallery(this);
                break;
        }
    }

    /**
     * Empty intoType and answer values are left out of the result intent. The output path is
     * always the same file name in the app's files directory, so each call targets the same output
     * file.
     */
    public final void returnPhotoResult(String photoPath) {
        ResultIntentBuilder resultIntentBuilder = new ResultIntentBuilder();
        if (!TextUtils.isEmpty(intoType)) {
            resultIntentBuilder.setIntoType(intoType);
        }
        if (!TextUtils.isEmpty(answer)) {
            resultIntentBuilder.setAnswer(answer);
        }
        resultIntentBuilder.setImagePath(photoPath);
        resultIntentBuilder.setOutputPath(FastFileUtil.getFilesDir() + "/tupian_out.jpg");
        Intent result = resultIntentBuilder.build(MyCameraActivity.this);
        // The built intent is started and this screen finishes right away, so it leaves the back
        // stack.
        startActivityForResult(result, 0);
        finish();
    }


    // 获取图片的真实路径
    public final String getPathFromUri(Context context, Uri uri) {
        // Asks the content resolver for the DATA column of the picked image.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // When no cursor comes back, the URI's own path is returned as is.
            return uri.getPath();  // 使用 URI 的路径直接返回
        } else {
            // Only the first row is read, and the cursor is closed before returning.
            try {
                if (!cursor.moveToFirst()) {  // 移动到查询结果的第一行
                    return uri.getPath();
                }
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex < 0) {
                    return uri.getPath();
                }
                return cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        }
    }

}
