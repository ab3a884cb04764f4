/*
 * Lets the user crop a picture and then hands the result to one of three destinations chosen by
 * the "intoType" extra. The picture comes from the launching intent's Uri, or from the system
 * picker when no Uri is given. It is decoded into mBitmap, shown in mFrozenPreview, and can be
 * rotated in steps of 90 degrees. The crop step maps mCropOverlay's rectangle from view
 * coordinates back into mBitmap pixels. The cropped image is then posted as an event, returned as
 * a cached JPEG file, or uploaded for OCR. The showUpdata flag blocks rotating and cropping while
 * a crop is being processed.
 */
package com.lanvatia.teacher.chivoxonline.camera.imagecropper;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aries.library.fast.basis.LargeScreenAdaptMode;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.camera.CropOverlayView;
import com.lanvatia.teacher.chivoxonline.camera.ui.mycamera.MyCameraActivity;
import com.lanvatia.teacher.chivoxonline.camera.ui.mycamera.PhotoPrecautionsActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.BitmapUtils;
import unnamed.CropBitmapEvent;
import unnamed.WindowUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.OcrResult;
import unnamed.OcrTextEvent;

public class CropImageActivity extends FastTitleActivity {

    @BindView(R.id.example)
    TextView example;
    /**
     * Shows mBitmap; getCroppedBitmap assumes this view and mCropOverlay share one coordinate
     * space.
     */
    @BindView(R.id.clipViewLayout)
    protected ImageView mFrozenPreview;
    @BindView(R.id.crop_overlay)
    protected CropOverlayView mCropOverlay;
    /**
     * Spins the loading image while a crop is processed and switches back to the idle image when
     * it ends.
     */
    @BindView(R.id.iv_ai_status)
    protected ImageView iv_ai_status;
    @BindView(R.id.tv_tip)
    protected TextView tv_tip;
    @BindView(R.id.tv_reload)
    protected TextView tv_reload;

    /**
     * Current working picture; replaced on rotate and on picker result, and recycled in onDestroy.
     */
    private Bitmap mBitmap;
    private int mRotationDegree = 0;
    private String intoType, answer;
    /**
     * Busy flag: set at the start of onClickCrop and cleared on every exit path, including the OCR
     * callbacks, so repeated taps cannot start a second upload.
     */
    private boolean showUpdata = false;

    @Override
    public int getContentLayout() {
        return R.layout.activity_clip_composition;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    //大屏模式配置
    @Override
    public LargeScreenAdaptMode getLargeScreenAdaptMode() {
        return LargeScreenAdaptMode.FULL_WINDOW;
    }

    //大屏模式下横竖屏切换处理
    @Override
    public void onLargeScreenConfigurationChanged(Configuration newConfig) {
        // Null checks cover a configuration change arriving before or after views are bound.
        if (mFrozenPreview != null) {
            mFrozenPreview.requestLayout();
        }
        if (mCropOverlay != null) {
            // Posted rather than called directly, so the crop rectangle is recomputed after the
            // overlay has been laid out at its new size.
            mCropOverlay.post(mCropOverlay::resetCropRect);
        }
    }

    //窗口焦点变化时重新设置全屏
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The full-screen window settings are applied again each time the window regains focus,
        // not only in onCreate.
        if (hasFocus) {
            setFullScreenWindow();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 为Window设置全面屏属性
        setFullScreenWindow();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras there is no intoType, so the screen cancels instead of guessing a
        // destination.
        if (bundle == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        intoType = bundle.getString("intoType");
        answer = bundle.getString("answer");

        Uri uri = intent.getData();
        // The picker path returns here, so the example/tip visibility block below is skipped and
        // those views keep their layout defaults.
        if (uri == null) {
            //如果没有传URI，则弹出系统相册选择
            pickImage();
            return;
        }

        //从URI加载图片
        mBitmap = loadBitmap(uri);
        // A Uri that cannot be decoded ends the screen with RESULT_CANCELED; loadBitmap has
        // already shown a toast.
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        //设置图片到预览层
        mFrozenPreview.setImageBitmap(mBitmap);

        // Essay upload hides the example and both tip texts, the recharge-card flow hides only the
        // example, and every other caller shows it.
        if (!TextUtils.isEmpty(intoType) && intoType.equals("AssignEnglishEssayUpload")){
            example.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            tv_reload.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(intoType) && intoType.equals("RechargeCardLoginActivity")) {
            //充卡激活没有示例
            example.setVisibility(View.GONE);
        } else {
            example.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Static accessors used from the anonymous OCR observer in onClickCrop.
     */
    public static String getIntoType(CropImageActivity cropImageActivity) {
        return cropImageActivity.intoType;
    }

    public static void setShowUpdata(CropImageActivity cropImageActivity, boolean showUpdata) {
        cropImageActivity.showUpdata = showUpdata;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 0 is the only one onActivityResult accepts.
        startActivityForResult(intent, 0);
    }

    //处理从相册选择图片的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the screen open with no bitmap; rotate and crop then do
        // nothing because mBitmap is null.
        if (resultCode != RESULT_OK || requestCode != 0 || data == null) {
            return;
        }
        if (data.getData() == null)
            return;

        //从URI加载Bitmap
        mBitmap = loadBitmap(data.getData());
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        //设置到预览层
        mFrozenPreview.setImageBitmap(mBitmap);
    }

    public void onClickBack(View view) {
        //返回按钮，设置结果为取消，并结束页面
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickFinish(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Goes back to the camera screen with the same extras, so intoType and answer carry over. If
     * that start throws, the camera is opened without extras; this screen finishes either way.
     */
    public void onClickReset(View view) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            try {
                FastUtil.startActivity(this, MyCameraActivity.class, mIntent.getExtras());
            } catch (Exception e) {
                FastUtil.startActivity(this, MyCameraActivity.class);
            }
        } else {
            FastUtil.startActivity(this, MyCameraActivity.class);
        }
        finish();
    }

    public void onClickExample(View view) {
        FastUtil.startActivity(mContext, PhotoPrecautionsActivity.class);
    }

    //旋转按钮点击处理，将图片顺时针旋转90度并重置裁剪框
    public void onClickRotate(View view) {
        // Ignored while a crop is being processed.
        if (showUpdata) return;
        if (null == mBitmap) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(90f);
        // The matrix rotates the full bitmap into a new one with width and height swapped; the old
        // one is recycled only after the copy exists.
        Bitmap rotatedBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        mBitmap.recycle();
        mBitmap = rotatedBitmap;
        mRotationDegree = (mRotationDegree + 90) % 360;
        mFrozenPreview.setImageBitmap(rotatedBitmap);
        // The overlay rectangle is reset because the preview's image bounds change shape after a
        // 90 degree turn.
        mCropOverlay.resetCropRect();
    }

    //裁剪按钮点击处理
    public void onClickCrop(View view) {
        if(showUpdata) return;
        if (null == mBitmap) return;
        showUpdata = true;
        iv_ai_status.setImageResource(R.mipmap.ai_loading);
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        iv_ai_status.startAnimation(animation);

        //根据画面上裁剪框的位置，从原始Bitmap中裁剪出对应区域
        Bitmap croppedBitmap = getCroppedBitmap();
        if (croppedBitmap == null) {
            showUpdata = false;
            iv_ai_status.clearAnimation();
            iv_ai_status.setImageResource(R.mipmap.ai_yes);
            Toast.makeText(this, "裁剪区域无效", Toast.LENGTH_SHORT).show();
            return;
        }

        //将Bitmap压缩成JPEG格式的字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The crop is encoded as a quality-100 JPEG and decoded again, so the bitmap and Base64
        // string sent on are built from the JPEG data rather than the raw crop.
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();

        //从字节数组创建新的Bitmap并编码成Base64
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        String base64 = BitmapUtils.toBase64(bitmap);

        // For BottomSheetUploadPicWrite, the bitmap and its Base64 string go out on the event bus;
        // finish() only schedules closing, so the post below still runs.
        if (!TextUtils.isEmpty(intoType) && intoType.equals("BottomSheetUploadPicWrite")) {
            showUpdata = false;
            iv_ai_status.clearAnimation();
            iv_ai_status.setImageResource(R.mipmap.ai_yes);
            finish();
            EventBus.getDefault().post(new CropBitmapEvent(bitmap, base64));
            return;
        }

        if (!TextUtils.isEmpty(intoType) && intoType.equals("AssignEnglishEssayUpload")) {
            try {
                // The timestamped name keeps each crop in its own file in the external cache
                // directory; the caller receives its file Uri as the result data.
                String filename = "essay_crop_" + System.currentTimeMillis() + ".jpg";
                java.io.File outputFile = new java.io.File(getExternalCacheDir(), filename);
                java.io.FileOutputStream out = new java.io.FileOutputStream(outputFile);
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                android.content.Intent resultIntent = new android.content.Intent();
                resultIntent.setData(android.net.Uri.fromFile(outputFile));
                setResult(RESULT_OK, resultIntent);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
            showUpdata = false;
            iv_ai_status.clearAnimation();
            iv_ai_status.setImageResource(R.mipmap.ai_yes);
            finish();
            return;
        }

        //调用后端OCR接口，上传裁剪后的图片数据
        ApiRepository.getInstance().setAiOCRBase64(base64).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<OcrResult>() {
            @Override
            public void _onNext(OcrResult message) {
                CropImageActivity.setShowUpdata(CropImageActivity.this, false);
                iv_ai_status.clearAnimation();
                iv_ai_status.setImageResource(R.mipmap.ai_yes);

                finish();
                //识别结果通过事件总线发送出去
                EventBus.getDefault().post(new OcrTextEvent(message.getContent(), TextUtils.isEmpty(getIntoType(CropImageActivity.this)) ? "" : getIntoType(CropImageActivity.this)));
            }

            @Override
            public void _onError(Throwable e) {
                CropImageActivity.setShowUpdata(CropImageActivity.this, false);
                iv_ai_status.clearAnimation();
                iv_ai_status.setImageResource(R.mipmap.ai_yes);
            }
        });
    }

    //根据裁剪框在预览View中的位置，计算出在原始Bitmap中的裁剪区域
    public final Bitmap getCroppedBitmap() {
        int viewWidth = mFrozenPreview.getWidth();
        int viewHeight = mFrozenPreview.getHeight();
        if (viewWidth == 0 || viewHeight == 0 || mBitmap == null) return null;

        int bWidth = mBitmap.getWidth();
        int bHeight = mBitmap.getHeight();

        //计算Bitmap在View中的缩放比例和偏移量
        float scale;
        float dx = 0, dy = 0;
        // The image is assumed to be scaled to fit inside the view and centered. The smaller of
        // the two ratios is the scale, and the spare space on the other axis is split evenly as dx
        // or dy. Example: view 1080x1920 and bitmap 3000x4000 give 0.36 against 0.48, so scale is
        // 0.36 and dy is (1920-1440)/2 = 240.
        if ((float) viewWidth / bWidth < (float) viewHeight / bHeight) {
            scale = (float) viewWidth / bWidth;
            dy = (viewHeight - bHeight * scale) / 2f;
        } else {
            scale = (float) viewHeight / bHeight;
            dx = (viewWidth - bWidth * scale) / 2f;
        }

        //将裁剪框的坐标从View坐标系转换为Bitmap坐标系
        RectF cropRect = mCropOverlay.getCropRect();
        // Continuing the example, a rectangle at (108, 340) of size 540x720 maps to left 300, top
        // 277 (100/0.36 truncated), width 1500 and height 2000.
        int left = (int) ((cropRect.left - dx) / scale);
        int top = (int) ((cropRect.top - dy) / scale);
        int width = (int) (cropRect.width() / scale);
        int height = (int) (cropRect.height() / scale);

        //确保裁剪区域在Bitmap范围内
        left = Math.max(0, left);
        top = Math.max(0, top);
        width = Math.min(width, bWidth - left);
        height = Math.min(height, bHeight - top);
        if (width <= 0 || height <= 0) return null;

        //创建裁剪后的Bitmap
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    //从文件路径加载Bitmap，并读取EXIF信息进行旋转矫正
    public final Bitmap loadRotatedBitmap(String filePath) {
        // Returns null for an empty path, a missing file or an undecodable file.
        if (TextUtils.isEmpty(filePath)) return null;
        File f = new File(filePath);
        if (!f.exists()) return null;

        //解码Bitmap
        Bitmap pictureBitmap = BitmapFactory.decodeFile(filePath);
        if (pictureBitmap == null) return null;

        try {
            //读取EXIF信息中的方向标签
            ExifInterface ei = new ExifInterface(filePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            //根据方向标签计算需要的旋转角度
            int degree = 0;
            // Only the three pure rotation tags are handled; mirrored, transposed or unknown
            // orientations keep degree 0 and the bitmap is returned as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            //如果需要旋转，则创建旋转矩阵并生成新的Bitmap
            if (degree != 0) {
                Matrix m = new Matrix();
                m.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(pictureBitmap, 0, 0,
                        pictureBitmap.getWidth(), pictureBitmap.getHeight(), m, true);
                pictureBitmap.recycle();
                return rotated;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pictureBitmap;
    }

    //从Uri加载Bitmap，支持文件路径和content URI两种方式
    public Bitmap loadBitmap(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        try {
            // A Uri without a scheme is treated like a file Uri and goes through the
            // EXIF-correcting path.
            if (scheme == null || "file".equals(scheme)) {
                //文件协议，直接通过路径加载并旋转矫正
                String path = uri.getPath();
                if (TextUtils.isEmpty(path)) return null;
                return loadRotatedBitmap(path);
            } else if ("content".equals(scheme)) {
                //content协议，通过ContentResolver读取输入流并解码
                InputStream is = getContentResolver().openInputStream(uri);
                if (is == null) return null;
                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();
                return bmp;
            } else {
                //其他协议，尝试作为路径处理
                return loadRotatedBitmap(uri.toString());
            }
        } catch (FileNotFoundException e) {
            Log.e("CropImageActivity", "loadBitmap FileNotFound: " + uri, e);
            Toast.makeText(this, "找不到图片: " + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("CropImageActivity", "loadBitmap error: " + uri, e);
            Toast.makeText(this, "加载图片失败", Toast.LENGTH_LONG).show();
        }
        return null;
    }

    //设置窗口全屏，内容延伸到系统栏下方
    public final void setFullScreenWindow() {
        Window window = getWindow();
        //透明状态栏和导航栏
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // From API 30 the decor simply stops fitting system windows; older versions reach the same
        // edge-to-edge layout with the stable/hide-navigation/fullscreen layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android 11+ 使用新的API设置全屏
            window.setDecorFitsSystemWindows(false);
        } else {
            //旧版本使用systemUiVisibility设置全屏
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
        // Android 9.0+ 允许内容延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Short-edges cutout mode lets the layout extend into a display cutout on the short
            // edges.
            WindowUtils.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        //回收Bitmap，释放资源
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
        super.onDestroy();
    }

}
