/*
 * Runs a screen where the user takes photos with a camera view or picks them from an album; each
 * photo is added to photoList and queued on PhotoUploadManager. A capture flows onPictureTaken →
 * enterCropMode → startCrop, which maps the on-screen crop frame back to bitmap pixels on a single
 * background executor, saves a JPEG and then adds it the same way as an album file. Album results
 * are split by URI scheme: content URIs are first copied into app storage on that executor, while
 * file paths are queued at once. Upload callbacks are moved to the main thread, where they update
 * each item's status and the thumbnail badge. submitPhotos sends the remote URLs of uploaded items
 * in one batch request and finishes with the returned batch ID as the activity result.
 */
package com.lanvatia.teacher.chivoxonline.camera.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.lanvatia.teacher.chivoxonline.camera.CropOverlayView;
import com.lanvatia.teacher.chivoxonline.camera.entity.PhotoItem;
import com.lanvatia.teacher.chivoxonline.camera.ui.mycamera.CameraView;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BatchSubmitResult;
import androidx.core.content.ContextCompat;
import unnamed.ImagePreviewDialog;
import unnamed.PermissionRequester;
import unnamed.PhotoActions;
import unnamed.PhotoTipsDialog;
import unnamed.PhotoUploadManager;
import unnamed.TakePictureCallback;
import unnamed.ResourceUtils2;
import unnamed.TakenPhotosFragment;
import unnamed.UploadFailedDialog;
import unnamed.UploadToken;
import unnamed.WindowUtils;

/**
 * 在线批改 —— 拍照/选图上传 Activity
 *
 * - 拍照后进入裁切模式，确认后按裁切框裁出图片并保存
 * - 上传：PhotoUploadManager + PhotoActions.Listener
 * - 作业 ID：通过 Intent getIntExtra("worksetId") 获取
 */
public class PhotoGradingActivity extends AppCompatActivity
        implements PhotoUploadManager.UploadListener,
        PhotoActions.Listener, TakePictureCallback {

    // ==================== 常量 ====================

    private static final int FLASH_OFF = 0;
    /**
     * Flash state toggled by toggleFlash; setFlash maps it to both the button icon and the camera
     * view's own flash mode value.
     */
    private static final int FLASH_ON = 1;

    /**
     * Cap on the total of captured and album photos in photoList; takePhoto refuses at this size
     * and the album picker is given only the remaining slots.
     */
    private static final int MAX_PHOTO_COUNT = 99;

    // 权限请求码（统一管理）
    private static final int REQUEST_CODE_ALBUM_PERMISSION = 1003;
    /**
     * Camera and album permission requests use separate codes so onRequestPermissionsResult can
     * tell which follow-up to run.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1002;
    // Activity Result 请求码
    private static final int REQUEST_CODE_ALBUM = 1001;

    // ==================== 权限 ====================

    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
    };

    /**
     * Screen modes: in crop mode the frozen preview and crop overlay are shown, capture and album
     * entry are blocked, and back discards the raw photo instead of leaving.
     */
    private static final int MODE_CAMERA = 0;
    private static final int MODE_CROP = 1;

    // ==================== 成员变量 ====================

    // --- 相机 ---
    private CameraView cameraView;

    // --- 底部按钮区 ---
    private ObjectAnimator loadingAnimator;
    private ImageView ivCaptureBg;
    private ImageView ivCaptureLoading;
    private ImageView ivCaptureConfirm;
    private ImageView btnAlbum;
    private ImageView btnFlash;
    private FrameLayout layoutTaken;
    private ImageView ivTakenPreview;
    private TextView tvTakenCount;

    // --- 顶部栏 ---
    private ImageView ivBack;
    private ImageView ivHelp;

    // --- 裁切模式 UI ---
    private ImageView ivFrozenPreview;   // 冻结的预览图（裁切前）
    private CropOverlayView cropOverlay; // 裁切框覆盖层

    // --- 状态 ---
    private int currentFlashMode = FLASH_OFF;
    /**
     * Set by onPictureTaken and cleared by onCropSaved or discardRawPhoto; startCrop does nothing
     * while it is null.
     */
    private String rawPhotoPath;         // 拍照原始文件路径
    /**
     * Read once from the intent with a default of 0; submitBatch refuses to submit when it is not
     * positive.
     */
    private int worksetId;

    /**
     * Switched only by enterCropMode and exitCropMode.
     */
    private int currentMode = MODE_CAMERA;

    // --- 数据 ---
    private List<PhotoItem> photoList = new ArrayList<>();
    /**
     * Created in initUploadManager; it receives its upload token asynchronously once the token
     * request succeeds.
     */
    private PhotoUploadManager uploadManager;


    private LinearLayout layoutGuideText;
    // ==================== 生命周期 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.FullScreenCameraTheme2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_grading2);

        setupFullscreenWindow();

        // A missing extra leaves 0 here, which later blocks submission rather than failing now.
        worksetId = getIntent().getIntExtra("worksetId", 0);

        initViews();
        initUploadManager();

        // Only requests the permission; the camera view is made visible in
        // onRequestPermissionsResult once it is granted.
        if (!hasCameraPermission()) {
            PermissionRequester.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * 设置沉浸式全屏窗口
     * 步骤：① 状态栏/导航栏透明 ② 内容延伸到系统栏下方 ③ 挖孔区适配
     */
    private void setupFullscreenWindow() {
        // ① 状态栏/导航栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // ② 内容延伸到系统栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
        } else {
            //noinspection deprecation
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }

        // ③ 挖孔区适配：声明可使用挖孔区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            WindowUtils.setLayoutInDisplayCutoutMode(params,
                    android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(params);
        }
    }

    public final void initViews() {
        cameraView = findViewById(R.id.camera_view);
        ivFrozenPreview = findViewById(R.id.iv_frozen_preview);
        cropOverlay = findViewById(R.id.crop_overlay);
        layoutGuideText = findViewById(R.id.layout_guide_text);
        ivCaptureBg = findViewById(R.id.iv_capture_bg);
        ivCaptureLoading = findViewById(R.id.iv_capture_loading);
        ivCaptureConfirm = findViewById(R.id.iv_capture_confirm);
        btnAlbum = findViewById(R.id.btn_album);
        btnFlash = findViewById(R.id.btn_flash);
        layoutTaken = findViewById(R.id.layout_taken);
        ivTakenPreview = findViewById(R.id.iv_taken_preview);
        tvTakenCount = findViewById(R.id.tv_taken_count);
        ivBack = findViewById(R.id.iv_back);
        ivHelp = findViewById(R.id.iv_help);

        // 顶部按钮让出状态栏/刘海区域
        LargeScreenInsetsUtil.applyTopInset(this, ivBack, ivHelp);

        // Clicks are routed through small handler methods so the mode checks live in one place per
        // action.
        btnAlbum.setOnClickListener(this::onAlbumButtonClick);
        layoutTaken.setOnClickListener(this::onTakenPhotosClick);
        btnFlash.setOnClickListener(this::onFlashButtonClick);
        ivBack.setOnClickListener(this::onBackButtonClick);
        ivHelp.setOnClickListener(this::onHelpButtonClick);
        ivCaptureBg.setOnClickListener(this::onCaptureButtonClick);
        ivCaptureConfirm.setOnClickListener(this::onConfirmButtonClick);

        // With an empty list this hides the thumbnail and count on first show.
        refreshTakenPreview();
    }

    /**
     * 创建上传管理器并获取上传凭证
     */
    public final void initUploadManager() {
        // The activity is passed as the upload listener, so progress, success and failure come
        // back through onProgress, onSucceeded and onFailed.
        uploadManager = new PhotoUploadManager(this, this);
        // The token is fetched on the IO scheduler and delivered on the main thread; the
        // subscription is kept in disposables so onDestroy can cancel it.
        disposables.add(ApiRepository.getInstance().uploadToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onUploadTokenReceived,
                        this::onUploadTokenError
                ));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the upload manager, stops the spinner, interrupts pending crop or copy jobs and
        // drops network subscriptions so no callback runs against a destroyed activity.
        if (uploadManager != null) {
            uploadManager.release();
        }
        if (loadingAnimator!=null){
            loadingAnimator.cancel();
        }
        copyExecutor.shutdownNow();
        disposables.clear();
    }

    @Override
    public void onBackPressed() {
        // In crop mode the system back only deletes the raw capture and returns to camera mode;
        // the activity stays open.
        if (currentMode == MODE_CROP) {
            // 裁切模式下，返回回到拍照模式（丢弃当前图）
            discardRawPhoto();
        } else {
            super.onBackPressed();
        }
    }

    // ==================== PictureCallback 回调 ====================
    /**
     * 拍照完成回调
     * 收到 success=true + rawPhotoPath → 进入裁切模式
     */
    @Override
    public void onPictureTaken(boolean success, String rawPhotoPath) {
        // The path is stored before entering crop mode because startCrop reads it from the field
        // later; on failure the capture button is re-enabled so the user can try again.
        if (success && rawPhotoPath != null) {
            this.rawPhotoPath = rawPhotoPath;
            enterCropMode(rawPhotoPath);
        } else {
            resetCaptureButton();
            Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    // ==================== 拍照 =====================================================

    /**
     * 拍照入口，结果回调到 onPictureTaken
     */
    public final void takePhoto() {
        // Example: with 99 items the toast is shown and no capture starts.
        if (photoList.size() >= MAX_PHOTO_COUNT) {
            Toast.makeText(this, "最多只能拍摄" + MAX_PHOTO_COUNT + "张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading state also makes the capture button unclickable until onPictureTaken resets
        // or replaces it, preventing overlapping captures.
        showCaptureLoading();
        cameraView.takePicture(this);
        // 实际拍照由 PictureCallback 回调触发，onPictureTaken 中处理结果
    }

    /**
     * 确认裁切：在后台按裁切框裁出图片并保存
     */
    public final void startCrop() {
        // Runs on the main thread: it freezes the view size and crop rectangle before handing the
        // work to the background executor, which must not touch views.
        if (rawPhotoPath == null) return;
        showCaptureLoading();

        // These sizes are the coordinate space of cropRect, used to map the frame back to bitmap
        // pixels.
        final int vw = ivFrozenPreview.getWidth();
        final int vh = ivFrozenPreview.getHeight();
        final RectF cropRect = cropOverlay.getCropRect();

        // copyExecutor has a single thread, so this job is serialised with any pending album
        // copies.
        copyExecutor.execute(() -> cropAndSaveBitmap(vw, vh, cropRect));
    }

    /**
     * Runs on copyExecutor; reloads the raw file with EXIF rotation so pixel coordinates match
     * what the frozen preview showed, then reports back on the main thread through exactly one of
     * onImageLoadFailed, onCropInvalid, onCropSaved or onCropFailed.
     */
    public final void cropAndSaveBitmap(int vw, int vh, RectF cropRect) {
        try {
            Bitmap bitmap = loadBitmapWithExifRotation(rawPhotoPath);
            if (bitmap == null) {
                runOnUiThread(this::onImageLoadFailed);
                return;
            }

            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();

            // The mapping assumes the preview draws the bitmap scaled to fit and centred: the
            // smaller scale wins and the leftover space is split equally on both sides.
            float scaleX = (float) vw / bw;
            float scaleY = (float) vh / bh;
            float scale = Math.min(scaleX, scaleY);

            float renderedW = bw * scale;
            float renderedH = bh * scale;
            // Example: view 1080×1920, bitmap 3000×4000 gives scale 0.36, rendered 1080×1440,
            // offsets 0 and 240.
            float offsetX = (vw - renderedW) / 2f;
            float offsetY = (vh - renderedH) / 2f;

            // Continuing the example, crop frame left 100, top 400, size 720×900 maps to x 277, y
            // 444, size 2000×2500 in bitmap pixels.
            int cropL = (int) ((cropRect.left - offsetX) / scale);
            int cropTop = (int) ((cropRect.top - offsetY) / scale);
            int cropW = (int) (cropRect.width() / scale);
            int cropH = (int) (cropRect.height() / scale);

            // Clamping keeps the region inside the bitmap when the frame reaches into the
            // letterbox bars; for example, a frame starting in the top bar gets y 0, and width and
            // height are cut so x+width and y+height never exceed the bitmap size.
            cropL = Math.max(0, cropL);
            cropTop = Math.max(0, cropTop);
            cropW = Math.min(cropW, bw - cropL);
            cropH = Math.min(cropH, bh - cropTop);

            // A frame lying wholly in the bars, or collapsing to zero after clamping, ends here
            // without writing a file.
            if (cropW <= 0 || cropH <= 0) {
                bitmap.recycle();
                runOnUiThread(this::onCropInvalid);
                return;
            }

            // The full bitmap is recycled as soon as the cropped copy exists, so the two large
            // bitmaps are held together only briefly.
            Bitmap cropped = Bitmap.createBitmap(bitmap, cropL, cropTop, cropW, cropH);
            bitmap.recycle();

            // Saved as JPEG at quality 90 in the app's external Pictures directory, named by the
            // current time.
            String croppedName = "crop_" + System.currentTimeMillis() + ".jpg";
            File croppedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), croppedName);

            try (FileOutputStream fos = new FileOutputStream(croppedFile)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                cropped.recycle();
            }

            // The raw capture is deleted only after the cropped file is written; on any exception
            // it stays in place and rawPhotoPath is not cleared.
            new File(rawPhotoPath).delete();

            String finalPath = croppedFile.getAbsolutePath();
            Uri contentUri = Uri.fromFile(croppedFile);
            runOnUiThread(() -> onCropSaved(finalPath, contentUri));

        } catch (Exception e) {
            // Any failure, including I/O while writing, is shown as a toast and ends crop mode.
            e.printStackTrace();
            runOnUiThread(() -> onCropFailed(e));
        }
    }

    /**
     * Decodes the whole file at full size, then applies only the 90, 180 and 270 degree EXIF
     * rotations; other orientation values, or an EXIF read error, return the decoded bitmap
     * unchanged, and an undecodable file returns null.
     */
    public final Bitmap loadBitmapWithExifRotation(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotation = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: rotation = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: rotation = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: rotation = 270; break;
            }
            if (rotation != 0) {
                Matrix m = new Matrix();
                m.postRotate(rotation);
                // The unrotated bitmap is recycled once the rotated copy is made, so callers
                // receive a single bitmap they own.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                bitmap.recycle();
                return rotated;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // ------------------- 图片裁切处理Start-------------

    public final void onCropInvalid() {
        // Each crop outcome ends with exitCropMode, which restores the capture button that
        // startCrop had put into loading state.
        Toast.makeText(this, "裁剪区域无效", Toast.LENGTH_SHORT).show();
        exitCropMode();
    }

    /**
     * Clearing rawPhotoPath here matches the deletion of the raw file in cropAndSaveBitmap.
     */
    public final void onCropSaved(String finalPath, Uri contentUri) {
        rawPhotoPath = null;
        addAlbumPhoto(finalPath, contentUri);
        exitCropMode();
    }

    /**
     * The exception message is shown directly and may be null.
     */
    public final void onCropFailed(Exception e) {
        Toast.makeText(this, "裁剪失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        exitCropMode();
    }

    /**
     * Reached when the raw file cannot be decoded on the background thread.
     */
    public final void onImageLoadFailed() {
        Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        exitCropMode();
    }
    // ==================== 裁切交互 ====================

    /**
     * 丢弃当前拍摄的照片，回到拍照模式
     */
    public final void discardRawPhoto() {
        // Deletes the raw capture only if one exists, so calling it twice is harmless.
        if (rawPhotoPath != null) {
            new File(rawPhotoPath).delete();
            rawPhotoPath = null;
        }
        exitCropMode();
    }

    /**
     * Icon and camera flash setting are always changed together from currentFlashMode.
     */
    private void setFlash() {
        if (currentFlashMode == FLASH_ON) {
            btnFlash.setImageResource(R.mipmap.ic_flash_on);
            cameraView.setFlashMode(1);
        } else {
            btnFlash.setImageResource(R.mipmap.ic_flash_off);
            cameraView.setFlashMode(2);
        }
    }

    // ==================== 相册选图 ====================

    /**
     * 打开相册选图页，最多可选剩余张数
     */
    public final void openAlbumPicker() {
        // Example: with 90 photos the picker is limited to 9 more.
        int remaining = MAX_PHOTO_COUNT - photoList.size();
        Intent intent = new Intent(this, AlbumPickerActivity.class);
        intent.putExtra("max_count", remaining);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 相册选取回调 —— A类（相册文件路径）直接入队上传；B类（content:// URI）转复制再上传。
     *
     * A类处理逻辑：
     * 1. 将相册返回的图片按list顺序添加到列表当中
     * 2. 直接使用相册返回的文件路径入队上传（不复制）
     * B类（content:// URI）处理逻辑：
     * 1. 立即添加到列表
     * 2. 异步复制到私有目录
     * 3. 复制完成后入队上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful album result with data is handled; a cancel or any other request code
        // changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("selected_paths");
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("selected_uris");
            // paths and uris are read as parallel lists by index; if either extra is missing
            // nothing is added.
            if (paths != null && uris != null) {
                for (int i = 0; i < paths.size(); i++) {
                    // When uris is shorter than paths, the remaining paths get a null URI and are
                    // treated as plain file paths.
                    Uri uri = i < uris.size() ? uris.get(i) : null;
                    // Only the content scheme needs copying; a file URI or null takes the direct
                    // path.
                    if (uri != null && "content".equals(uri.getScheme())) {
                        // B类：content:// URI，需复制
                        addContentPhoto(paths.get(i), uri);
                    } else {
                        // A类：文件路径，直接使用
                        addAlbumPhoto(paths.get(i), uri);
                    }
                }
            }
        }
    }

    /**
     * A类相册路径：直接使用相册返回的文件路径入队上传，不复制。
     * 路径已在 onActivityResult 中解析，此方法负责入队 + 刷新 UI。
     */
    public final void addAlbumPhoto(String localPath, Uri contentUri) {
        // New items start at status 0, are appended so the thumbnail shows the newest, and are
        // enqueued immediately.
        PhotoItem item = new PhotoItem(localPath);
        item.setContentUri(contentUri);
        item.setUploadStatus(0);
        photoList.add(item);
        refreshTakenPreview();
        refreshTakenPhotosSheet();
        startUpload(item);
    }

    /**
     * B类：从 content:// URI 复制图片到私有目录
     */
    public final void addContentPhoto(String placeholderPath, Uri contentUri) {
        // 立即添加到列表（带占位路径）
        PhotoItem item = new PhotoItem(placeholderPath);
        // The item is listed at once with the path from the picker; copyAlbumImage later replaces
        // its local path with the private copy.
        item.setContentUri(contentUri);
        item.setUploadStatus(0);
        photoList.add(item);
        refreshTakenPreview();
        refreshTakenPhotosSheet();

        // 异步复制到私有目录
        copyExecutor.execute(() -> copyAlbumImage(contentUri, item));
    }

    /**
     * Runs on copyExecutor and streams the content URI into a new file in 8 KB chunks; the item is
     * enqueued only after its local path points at the finished copy, and failures mark it status
     * 3 on the main thread.
     */
    public final void copyAlbumImage(Uri contentUri, PhotoItem item) {
        try {
            String targetName = "album_" + System.currentTimeMillis() + ".jpg";
            File targetFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), targetName);

            // A null stream from the resolver means the image cannot be read, reported separately
            // from copy errors.
            InputStream is = getContentResolver().openInputStream(contentUri);
            if (is == null) {
                runOnUiThread(() -> markReadFailed(item));
                return;
            }

            try (InputStream in = is; FileOutputStream fos = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
            }

            // The path is updated before enqueuing so the upload reads the private copy, not the
            // placeholder.
            item.setLocalPath(targetFile.getAbsolutePath());

            runOnUiThread(() -> startUpload(item));

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> onCopyFailed(item));
        }
    }

    /**
     * Status 3 is the same value onUploadFailed sets, so unreadable images are counted as failed
     * in the badge and in submitPhotos.
     */
    public final void markReadFailed(PhotoItem item) {
        item.setUploadStatus(3);
        item.setErrorMessage("无法读取图片");
        refreshTakenPreview();
        refreshTakenPhotosSheet();
    }

    /**
     * Same marking as a read failure, with a different message.
     */
    public final void onCopyFailed(PhotoItem item) {
        item.setUploadStatus(3);
        item.setErrorMessage("复制图片失败");
        refreshTakenPreview();
        refreshTakenPhotosSheet();
    }

    /**
     * Shared entry for album files, cropped captures and finished copies.
     */
    public final void startUpload(PhotoItem item) {
        uploadManager.enqueue(item);
    }

    // ==================== 模式切换（冻结/解冻）====================

    /**
     * 进入裁切模式：
     * 1. 冻结预览画面（将 Bitmap 显示在 ivFrozenPreview 中）
     * 2. 显示裁切框
     * 3. 切换按钮区为对号
     */
    public final void enterCropMode(String path) {
        currentMode = MODE_CROP;

        // 加载原始图片并显示
        Bitmap bitmap = loadBitmapWithExifRotation(path);
        // If decoding fails the frozen preview stays hidden but the crop overlay still appears.
        if (bitmap != null) {
            ivFrozenPreview.setImageBitmap(bitmap);
            ivFrozenPreview.setVisibility(View.VISIBLE);
        }

        // 显示裁切框
        cropOverlay.setVisibility(View.VISIBLE);
        cropOverlay.resetCropRect();

        // 切换按钮区
        layoutGuideText.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the flash button's space, so neighbouring views do not
        // shift.
        btnFlash.setVisibility(View.INVISIBLE);
        showCaptureConfirm();
    }

    /**
     * 退出裁切模式，回到拍照模式
     */
    public final void exitCropMode() {
        // Resets every view enterCropMode changed and restores the capture button from either its
        // confirm or its loading state.
        currentMode = MODE_CAMERA;

        ivFrozenPreview.setVisibility(View.GONE);
        cropOverlay.setVisibility(View.GONE);

        layoutGuideText.setVisibility(View.VISIBLE);
        ivHelp.setVisibility(View.VISIBLE);
        resetCaptureButton();
        btnFlash.setVisibility(View.VISIBLE);

        cameraView.release();
    }

    // ==================== 底部 UI 更新 ====================
    /**
     * 显示对号（无加载动画），用于裁切确认
     */
    public final void showCaptureConfirm() {
        // The capture background is made unclickable so only the confirm icon's listener, which
        // calls startCrop, responds.
        ivCaptureLoading.setVisibility(View.GONE);
        ivCaptureConfirm.setVisibility(View.VISIBLE);
        ivCaptureBg.setClickable(false);
        stopLoadingAnimation();
    }

    /**
     * 显示加载动画（没有对号），拍照/裁切中
     */
    public final void showCaptureLoading() {
        // Used both during capture and during the background crop; all taps on the capture area
        // are blocked meanwhile.
        ivCaptureLoading.setVisibility(View.VISIBLE);
        ivCaptureConfirm.setVisibility(View.GONE);
        ivCaptureBg.setClickable(false);
        startLoadingAnimation();
    }

    /**
     * 重置"拍照按钮"为初始状态（无动画、无对号）
     */
    public final void resetCaptureButton() {
        // The only state in which the capture background accepts taps again.
        ivCaptureLoading.setVisibility(View.GONE);
        ivCaptureConfirm.setVisibility(View.GONE);
        ivCaptureBg.setClickable(true);
        stopLoadingAnimation();
    }

    /**
     * 启动加载动画（旋转）
     */
    public final void startLoadingAnimation() {
        // The animator is created once and reused: one full turn every 1200 ms, repeating forever,
        // until cancelled.
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(ivCaptureLoading, "rotation", 0f, 360f);
            loadingAnimator.setDuration(1200);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setInterpolator(new LinearInterpolator());
        }
        loadingAnimator.start();
    }

    /**
     * 停止加载动画
     */
    public final void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    // ========================= 已拍照片预览 =========================

    /**
     * 刷新右下角已拍照片缩略图和计数
     */
    public final void refreshTakenPreview() {
        // Called after every change to the list or to an item's failed state.
        int size = photoList.size();
        if (size > 0) {
            layoutTaken.setVisibility(View.VISIBLE);
            // 显示最新一张的缩略图
            PhotoItem last = photoList.get(size - 1);
            // A stored URI is preferred for the thumbnail; otherwise the local file is loaded.
            if (last.getContentUri() != null) {
                GlideManager.loadCircleImg(last.getContentUri(), ivTakenPreview);
            } else {
                GlideManager.loadCircleImg(new File(last.getLocalPath()), ivTakenPreview);
            }
            // 计数：总数 + 失败角标
            boolean hasFailed = false;
            // Any item at status 3 replaces the count with "!", for example 3 photos with one
            // failed show "!" instead of 3.
            for (PhotoItem item : photoList) {
                if (item.getUploadStatus() == 3) {
                    hasFailed = true;
                    break;
                }
            }
            tvTakenCount.setVisibility(View.VISIBLE);
            if (hasFailed) {
                tvTakenCount.setText("!");
            } else {
                tvTakenCount.setText(String.valueOf(size));
            }
        } else {
            layoutTaken.setVisibility(View.GONE);
            tvTakenCount.setVisibility(View.GONE);
        }
    }
    // ==================== 辅助方法 ====================

    public final boolean hasCameraPermission() {
        // Every entry of REQUIRED_PERMISSIONS must be granted for this to return true.
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void checkAlbumPermissionAndOpen() {
        // Album picking is ignored while a capture is being cropped.
        if (currentMode == MODE_CROP) return;
        int remaining = MAX_PHOTO_COUNT - photoList.size();
        if (remaining <= 0) {
            Toast.makeText(this, "已达到最大数量" + MAX_PHOTO_COUNT + "张", Toast.LENGTH_SHORT).show();
            return;
        }

        // Android 13+ 使用 READ_MEDIA_IMAGES，低版本使用 READ_EXTERNAL_STORAGE
        String permission;
        // Which storage permission applies depends on the running API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // When the permission is missing, opening is deferred to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.requestPermissions(this,
                    new String[]{permission}, REQUEST_CODE_ALBUM_PERMISSION);
            return;
        }
        openAlbumPicker();
    }

    /**
     * 权限请求结果回调。
     *
     * 处理逻辑：
     * 1. REQUEST_CODE_PERMISSIONS（1002）：相机权限，授予后显示相机预览
     * 2. REQUEST_CODE_ALBUM_PERMISSION（1003）：相册权限，授予后打开相册选图
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Camera permission is rechecked directly instead of reading grantResults; on success
            // only the camera view's visibility changes.
            if (hasCameraPermission()) {
                cameraView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_ALBUM_PERMISSION) {
            // Exactly one permission was requested for the album, so only the first result is
            // checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbumPicker();
            } else {
                Toast.makeText(this, "需要相册权限才能选择照片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ==================== PhotoActions.Listener ====================
    @Override
    public void onPreview(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= photoList.size()) return;
        // Preview source order: local path if set, otherwise the content URI as a string,
        // otherwise a default image.
        if (TextUtils.isEmpty(photoList.get(position).getLocalPath())) {
            if (photoList.get(position).getContentUri() == null) {
                new ImagePreviewDialog(this, getSupportFragmentManager()).show(ResourceUtils2.getResourceImage(this, R.mipmap.look_default_pic_rectangle),true);
            } else {
                new ImagePreviewDialog(this, getSupportFragmentManager()).show(photoList.get(position).getContentUri().toString(), true);
            }
        }else{
            new ImagePreviewDialog(this, getSupportFragmentManager()).show(photoList.get(position).getLocalPath(),true);
        }
    }

    @Override
    public void onRemove(int position) {
        if (position >= 0 && position < photoList.size()) {
            // The upload is cancelled before the item leaves the list, so the manager still gets
            // the same item object.
            uploadManager.cancel(photoList.get(position));
            photoList.remove(position);
            refreshTakenPreview();
            refreshTakenPhotosSheet();
        }
    }

    @Override
    public void onRetry(int position) {
        if (position >= 0 && position < photoList.size()) {
            PhotoItem item = photoList.get(position);
            // The item goes back to status 0 and is enqueued again; the sheet is refreshed, the
            // thumbnail badge is not.
            item.setUploadStatus(0);
            uploadManager.enqueue(item);
            refreshTakenPhotosSheet();
        }
    }

    public final void refreshTakenPhotosSheet() {
        // Only a sheet that has been shown and is still visible is refreshed.
        if (takenPhotosSheet != null && takenPhotosSheet.isVisible()) {
            takenPhotosSheet.refresh();
        }
    }

    // ==================== 按钮点击事件 ====================

    public final void onCaptureButtonClick(View view) {
        // Taps in crop mode are ignored; the confirm icon handles that mode.
        if (currentMode == MODE_CAMERA) {
            takePhoto();
        }
    }

    public final void onConfirmButtonClick(View view) {
            // Starts the background crop of the current raw capture.
            startCrop();
    }

    public final void onAlbumButtonClick(View view) {
        checkAlbumPermissionAndOpen();
    }

    public final void onTakenPhotosClick(View view) {
        showTakenPhotosSheet();
    }

    /**
     * 上传进度回调
     */
    @Override
    public void onProgress(PhotoItem item, int progress) {
        // Upload callbacks are posted to the main thread, so item fields and views change only
        // there whatever thread the manager uses.
        runOnUiThread(() -> onUploadProgress(item, progress));
    }

    public final void onFlashButtonClick(View view) {
        toggleFlash();
    }

    public final void onBackButtonClick(View view) {
        if (currentMode == MODE_CROP) {
            discardRawPhoto();
        } else {
            finish();
        }
    }

    public final void onHelpButtonClick(View view) {
        showPhotoTips();
    }

    // ==================== 弹窗展示 ====================

    public final void showPhotoTips() {
        PhotoTipsDialog dialog = new PhotoTipsDialog();
        dialog.show(getSupportFragmentManager(), "photo_tips");
    }

    /**
     * 图片上传成功回调
     */
    @Override
    public void onSucceeded(PhotoItem item, String remoteUrl) {
        // Posted to the main thread like onProgress.
        runOnUiThread(() -> onUploadSucceeded(item, remoteUrl));
    }

    public final void showTakenPhotosSheet() {
        // Nothing opens with an empty list; otherwise a new sheet is created each time and the
        // field points at the latest one, which refreshTakenPhotosSheet then targets.
        if (photoList.isEmpty()) return;
        takenPhotosSheet = TakenPhotosFragment.newInstance();
        takenPhotosSheet.show(getSupportFragmentManager(), "taken_photos");
    }

    /**
     * 图片上传失败回调
     */
    @Override
    public void onFailed(PhotoItem item, String error) {
        // Posted to the main thread like onProgress.
        runOnUiThread(() -> onUploadFailed(item, error));
    }

    // ==================== 提交批改 ====================

    public void submitPhotos() {
        // Checks run in order: any failed item leads to the dialog first, then all uploaded leads
        // to submission, otherwise a waiting toast is shown.
        List<PhotoItem> failedPhotos = collectFailedPhotos();
        if (!failedPhotos.isEmpty()) {
            showUploadFailedDialog(failedPhotos);
            return;
        }
        // With an empty list this is true, so submitBatch is reached with no URLs and stops at its
        // empty check.
        if (allPhotosUploaded()) {
            List<String> remoteUrls = collectUploadedUrls();
            submitBatch(remoteUrls);
        } else {
            Toast.makeText(this, "图片正在上传中，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showUploadFailedDialog(List<PhotoItem> failedPhotos) {
        // Choosing submit in the dialog sends only the successfully uploaded photos and skips the
        // failed ones.
        UploadFailedDialog dialog = UploadFailedDialog.newInstance(failedPhotos.size());
        dialog.setCallback(new UploadFailedDialog.Callback() {
            @Override
            public void onCancel() { }

            @Override
            public void onSubmit() {
                List<String> remoteUrls = collectUploadedUrls();
                // If every photo failed there is nothing to send and only a toast is shown.
                if (!remoteUrls.isEmpty()) {
                    submitBatch(remoteUrls);
                } else {
                    Toast.makeText(PhotoGradingActivity.this, "没有上传成功的图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "upload_failed");
    }

    // ==================== 批量提交 ====================

    public final void submitBatch(List<String> imageUrls) {
        // The workset ID is validated first, so an empty URL list with a bad ID shows the ID
        // message.
        if (worksetId <= 0) {
            Toast.makeText(this, "作业ID异常，无法提交", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUrls.isEmpty()) {
            Toast.makeText(this, "没有可批改的图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "正在提交批改...", Toast.LENGTH_SHORT).show();
        // Runs on the IO scheduler with results on the main thread; the subscription is tracked so
        // onDestroy can cancel it.
        disposables.add(ApiRepository.getInstance().batchPhotoSubmit(worksetId, imageUrls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBatchSubmitSuccess,
                        this::onBatchSubmitError
                ));
    }

    // ==================== 回调处理 ====================

    public final void onBatchSubmitSuccess(BatchSubmitResult result) throws Exception {
        // The count shown comes from the server result, not from the local list.
        Toast.makeText(this, "已提交批改，共" + result.getCount() + "张图片", Toast.LENGTH_SHORT).show();
        Intent returnIntent = new Intent();
        // The caller receives the batch ID and the workset ID in the result intent, then the
        // screen closes.
        returnIntent.putExtra("batchId", result.getBatchId());
        returnIntent.putExtra("worksetId", worksetId);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public final void onBatchSubmitError(Throwable throwable) throws Exception {
        // Falls back to a fixed text when the error carries no message; the screen stays open so
        // the user can submit again.
        String msg = throwable.getMessage() != null ? throwable.getMessage() : "提交失败";
        Toast.makeText(this, "提交失败: " + msg, Toast.LENGTH_SHORT).show();
    }

    public final void onUploadTokenReceived(UploadToken token) throws Exception {
        // Hands the token to the upload manager.
        uploadManager.setUploadToken(token);
    }

    public final void onUploadTokenError(Throwable throwable) throws Exception {
        // Only a toast is shown; the token request is not retried.
        Toast.makeText(this, "获取上传凭证失败", Toast.LENGTH_SHORT).show();
    }

    public final void onUploadProgress(PhotoItem item, int progress) {
        // Any progress report also moves the item to status 1.
        item.setUploadProgress(progress);
        item.setUploadStatus(1);
        refreshTakenPhotosSheet();
    }

    public final void onUploadFailed(PhotoItem item, String error) {
        // After a failure the manager is told to continue with its next queued item.
        item.setUploadStatus(3);
        item.setErrorMessage(error);
        refreshTakenPreview();
        refreshTakenPhotosSheet();
        uploadManager.processNext();
    }

    public final void onUploadSucceeded(PhotoItem item, String remoteUrl) {
        // Status 2 together with a remote URL is what collectUploadedUrls and allPhotosUploaded
        // look for.
        item.setUploadStatus(2);
        item.setRemoteUrl(remoteUrl);
        refreshTakenPreview();
        refreshTakenPhotosSheet();
    }

    public final List<PhotoItem> collectFailedPhotos() {
        // Keeps list order.
        List<PhotoItem> failed = new ArrayList<>();
        for (PhotoItem p : photoList) {
            if (p.getUploadStatus() == 3) {
                failed.add(p);
            }
        }
        return failed;
    }

    public final List<String> collectUploadedUrls() {
        // URLs come out in the order photos were added; status-2 items with no URL are skipped.
        List<String> urls = new ArrayList<>();
        for (PhotoItem p : photoList) {
            if (p.getUploadStatus() == 2 && p.getRemoteUrl() != null) {
                urls.add(p.getRemoteUrl());
            }
        }
        return urls;
    }

    public List<PhotoItem> getPhotoList() {
        // Returns the live list itself, not a copy, so callers see and can change the same items.
        return photoList;
    }

    public final boolean allPhotosUploaded() {
        // Returns true for an empty list.
        for (PhotoItem p : photoList) {
            if (p.getUploadStatus() != 2) return false;
        }
        return true;
    }

    // ==================== 闪光灯 ====================

    public final void toggleFlash() {
        // Flips between the two flash states and applies the new one at once.
        currentFlashMode = (currentFlashMode == FLASH_OFF) ? FLASH_ON : FLASH_OFF;
        setFlash();
    }

    /**
     * A single thread, so crop and album copy jobs run one at a time in submission order;
     * shutdownNow in onDestroy interrupts them.
     */
    private final ExecutorService copyExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds the token and batch-submit subscriptions; cleared in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until showTakenPhotosSheet first runs.
     */
    private TakenPhotosFragment takenPhotosSheet;

}
