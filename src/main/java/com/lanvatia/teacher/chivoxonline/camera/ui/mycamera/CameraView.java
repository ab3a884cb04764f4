/*
 * A camera preview surface that opens the shared CameraController only once its surface exists and
 * camera permission is granted, then sizes itself to cover its parent at the preview's aspect
 * ratio. The overflow beyond the parent is cropped, with the view kept centred. Surface callbacks
 * flip mSurfaceReady, which gates startPreview, and surfaceDestroyed closes the camera. Size and
 * surface changes post updateLayoutSize, which recomputes the layout size and hands the holder
 * back to the controller through showPreview. All camera state lives in the controller instance
 * fetched by context; this view holds only isFront and surface readiness.
 */
package com.lanvatia.teacher.chivoxonline.camera.ui.mycamera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.CameraController;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtil;
import unnamed.ScreenUtil;
import unnamed.TakePictureCallback;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Passed as the only argument to openCamera.
     */
    private boolean isFront;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed; startPreview does nothing while it
     * is false.
     */
    private boolean mSurfaceReady = false;

    SurfaceHolder mSurfaceHolder;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The holder is kept because startPreview and updateLayoutSize pass it to showPreview
        // outside the surface callbacks.
        mSurfaceHolder = getHolder(); // 获取管理surfaceView 的holder
        mSurfaceHolder.addCallback(this); // 设置holder回调的监听
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only closes the camera; release below calls the controller's release instead.
     */
    public void releaseCamera(){
        CameraController.getInstance(getContext()).closeCamera();
    }

    public void resumePreview() {
        startPreview();
    }

    /**
     * 实现一个surfaceView 需要实现以下三个回调方法
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 这里调用相机预览
        mSurfaceReady = true;
        // The surface is marked ready before startPreview because startPreview returns early
        // without it.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 这里可以处理变化
        post(this::updateLayoutSize);
        CameraController controller = CameraController.getInstance(getContext());
        // A new preview is started at the surface's new size only when the controller is not ready
        // and says a restart is needed; otherwise the posted layout update handles resizing.
        if (!controller.isReady() && controller.shouldRestartPreview()) {
            if (!controller.isReady()) {
                controller.showPreview(holder, width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // 这里可以做一些销毁的操作
        CameraController.getInstance(getContext()).closeCamera();
    }

    public void updateLayoutSize() {
        // The method resizes through RelativeLayout.LayoutParams and reads the parent's size, so
        // any other layout or parent makes it a no-op.
        if (!(getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        if (!(getParent() instanceof View)) {
            return;
        }
        CameraController cameraController = CameraController.getInstance(getContext());
        // 获取父视图的尺寸
        View parentView = (View) getParent();
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();

        // 获取相机配置的预览分辨率
        int previewWidth = cameraController.getPreviewWidth();
        int previewHeight = cameraController.getPreviewHeight();

        // 确保所有尺寸都有效，避免除以零或处理未准备好的情况
        if (parentWidth <= 0 || parentHeight <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            // Sizes are zero before the first layout pass or before the camera reports a preview
            // size, so the method waits for a later call.
            return;
        }

        // 1. 根据相机方向，确定最终预览屏幕的宽高比 (aspectRatio)
        float aspectRatio;
        int orientation = cameraController.getOrientation();
        // At 90 or 270 degrees the sensor frame is rotated relative to the screen. For example, a
        // 1920x1080 preview gives an aspectRatio of 1080/1920 = 0.5625.
        if (orientation == 90 || orientation == 270) {
            // 竖屏: 宽高比需要交换
            aspectRatio = (float) previewHeight / previewWidth;
        } else {
            // 横屏: 使用原始宽高比
            aspectRatio = (float) previewWidth / previewHeight;
        }

        int finalWidth;
        int finalHeight;

        // 2. 按宽高比计算SurfaceView铺满父容器所需的尺寸，超出部分被裁掉
        if ((float) parentWidth / parentHeight > aspectRatio) {
            // 父容器比预览屏幕更“宽”，以宽度为基准，计算高度，SurfaceView会超出上下边界
            finalWidth = parentWidth;
            // The parent is wider than the preview, so the view takes the full width and overflows
            // top and bottom. For example, a 1080x1800 parent with a ratio of 0.5625 gives
            // round(1080/0.5625) = 1920 for the height.
            finalHeight = Math.round(finalWidth / aspectRatio);
        } else {
            // 父容器比预览屏幕更“高”，以高度为基准，计算宽度，SurfaceView会超出左右边界
            finalHeight = parentHeight;
            // The parent is taller, so the view takes the full height and overflows left and
            // right. For example, a 1080x2000 parent with a ratio of 0.5625 gives
            // round(2000*0.5625) = 1125 for the width, 45 px wider than the parent.
            finalWidth = Math.round(finalHeight * aspectRatio);
        }

        // 3. 使用我们计算出的准确尺寸设置SurfaceView的LayoutParams
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Layout params are only reset when the size actually differs. This avoids a fresh layout
        // pass, and with it another onSizeChanged, on every call.
        if (params.width != finalWidth || params.height != finalHeight) {
            params.width = finalWidth;
            params.height = finalHeight;
            // 确保它在父容器中居中
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            setLayoutParams(params);
        }

        // 4. 将计算好的尺寸通知给 CameraController 进行重新配置
        if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            // The preview is reconfigured only when the surface is usable, since this can run from
            // a posted callback after the surface has gone.
            cameraController.showPreview(mSurfaceHolder, finalWidth, finalHeight);
        }
    }

    public void release() {
        CameraController.getInstance(getContext()).release();
    }

    public void takePicture(TakePictureCallback callback) {
        CameraController.getInstance(getContext()).capturePicture(callback);
    }

    /**
     * Returns early when the surface is not ready, permission is missing or the camera is already
     * ready. This makes repeated calls from onResume, surfaceCreated and a permission grant
     * harmless.
     */
    public final void startPreview() {
        if (!mSurfaceReady || !hasCameraPermission()) {
            return;
        }

        CameraController controller = CameraController.getInstance(getContext());

        // 检查相机是否已经就绪，已就绪则无需重新打开
        if (controller.isReady()) {
            return;
        }

        // 相机未就绪时，才执行完整的打开相机流程
        controller.closeCamera();
        if (!controller.openCamera(isFront)) {
            LogUtil.log("CameraView", "相机打开失败，无法启动预览");
            return;
        }

        // The preview width and height are swapped into width and height, which treats the sensor
        // frame as portrait.
        int width = controller.getPreviewHeight();
        int height = controller.getPreviewWidth();
        if (width <= 0 || height <= 0) {
            LogUtil.log("CameraView", "预览尺寸为 0，无法布局");
            return;
        }

        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int screenHeight = ScreenUtil.getScreenHeight(getContext());

        // The cross-multiplication compares screen and preview aspect ratios without floats. For
        // example, with width 1080, height 1920 and a 1080x2340 screen, parentW = 2073600 and
        // parentH = 2527200, so the else branch runs.
        int parentW = screenWidth * height;
        int parentH = screenHeight * width;

        int targetWidth;
        int targetHeight;

        if (parentW > parentH) {
            targetHeight = parentW / width;
            targetWidth = screenWidth;
        } else {
            targetHeight = screenHeight;
            // Continuing the example, 2527200 / 1920 = 1316 after integer division. The view
            // becomes 1316x2340 and is centred, so the sides are cropped.
            targetWidth = parentH / height;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        // 设置新的宽高
        params.width = targetWidth;
        params.height = targetHeight;

        // 保证居中显示
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);

        // The preview is shown at getMeasuredWidth and getMeasuredHeight, the size from the last
        // measure pass. The new params only take effect on the next layout, where onSizeChanged
        // triggers updateLayoutSize.
        if (!controller.showPreview(mSurfaceHolder, getMeasuredWidth(), getMeasuredHeight())) {
            LogUtil.log("CameraView", "预览启动失败");
        }
    }

    public void setFlashMode(int flashMode) {
        CameraController.getInstance(getContext()).setFlashMode(flashMode);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            // The update is posted, not run inline, so the layout-param change happens after the
            // current layout pass finishes.
            post(this::updateLayoutSize);
        }
    }

    public static class LogUtil {
        private LogUtil() {
        }

        public static void log(String src, String msg) {
            // Every message is logged at error level.
            Log.e(src, msg);
        }
    }


}
