/*
 * Runs a camera QR-code scan screen that turns a scanned or gallery-picked code into a paper key,
 * asks the server for the matching paper and opens its preview. Live scan results come in through
 * barcodeCallback, and gallery images go through onActivityResult and a background decode. Both
 * paths apply the same key rule and end in requestPaperByKey, the not-recognised dialog, or a row
 * of tappable markers when one image holds several codes. The isNet flag acts as a busy gate
 * shared by all these paths, and a light sensor listener shows or hides the flashlight button. The
 * barcode view is stopped and restarted around every dialog and overlay through its pause() and resume()
 * calls.
 */
package com.lanvatia.teacher.chivoxonline.module.qrcode;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.LargeScreenAdaptMode;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.widget.FastLoadDialog;
import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.progress.UIProgressDialog;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.DialogNotLanvatiaQrcode;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.chivoxonline.widget.CustomZxingView;
import com.lanvatia.teacher.kami.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.Size;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapScreenUtil;
import unnamed.ClickThrottle;
import unnamed.CutoutUtil;
import unnamed.DensityUtil2;
import unnamed.GalleryOpener;
import unnamed.MainThreadEvent;
import unnamed.PermissionChecker;
import unnamed.PermissionHelper;
import unnamed.PermissionResultHandler;
import unnamed.QrImageUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DecoratedBarcodeView.TorchListener so that initView can register this activity with
 * setTorchListener.
 */
public class QrCodeActivity extends FastTitleActivity implements DecoratedBarcodeView.TorchListener {

    @BindView(R.id.cutout_view)
    protected TextView cutout_view;

    @BindView(R.id.zxing_viewfinder_view)
    CustomZxingView zxing_viewfinder_view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.cl_qrcode_qrcode)
    DecoratedBarcodeView decoratedBarcodeView;
    @BindView(R.id.tv_scan_qrcode_describe)
    TextView tv_scan_qrcode_describe;
    @BindView(R.id.iv_flashlight)
    ImageView iv_flashlight;
    @BindView(R.id.cl_tip)
    ConstraintLayout cl_tip;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.cl_qrcode_show)
    ConstraintLayout cl_qrcode_show;
    @BindView(R.id.cl_more_qrcode)
    ConstraintLayout cl_more_qrcode;
    @BindView(R.id.cutout_view_more_qrcode)
    TextView cutout_view_more_qrcode;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_more_qroode_bg)
    ImageView iv_more_qroode_bg;

    /**
     * Built in initView from the intent and saved state, then driven from onResume, onPause,
     * onDestroy and onSaveInstanceState.
     */
    private CaptureManager captureManager;
    /**
     * Tracks whether the flashlight is on; only the flashlight button flips it, and the sensor
     * listener reads it to choose the icon and prompt.
     */
    private boolean isOpen = false;
    /**
     * True while the not-recognised dialog is up; the light sensor listener ignores all readings
     * during that time.
     */
    private boolean isShowDialogNotLanvatiaQrcode = false;
    /**
     * True while the flashlight breathe animation runs; it is set and cleared only by that
     * animation's listener.
     */
    private boolean isDoPointViewAnimation = false;
    /**
     * Busy gate: set once a result is taken, and cleared by resetScanView, by the success path,
     * and when either dialog is dismissed, so no other code is processed until then.
     */
    private boolean isNet = false;
    /**
     * Alternation flag for barcodeCallback; starts true, so the very first result delivered is the
     * one that gets skipped.
     */
    private boolean isOneResult = true;
    private boolean isCutout;

    private FastLoadDialog loadingDialog;
    private SensorManager sensorManager;
    private Sensor ligthSensor;
    private LightSensorListener mySensorListener;
    private DialogNotLanvatiaQrcode dialogNotLanvatiaQrcode;

    /**
     * Receives live scan results and sends each accepted one to requestPaperByKey, the
     * not-recognised dialog or the multi-code overlay.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            // only every second callback is handled
            if (isOneResult) {
                isOneResult = false;
                return;
            } else {
                isOneResult = true;
            }

            // The alternation toggle runs before this null check, so a null result still uses up
            // its turn.
            if (result == null) return;

            // While a request or dialog is pending, results are dropped without restarting
            // anything.
            if (!isNet) {

                isNet = true;
                // result.getBitmap() is the captured frame as a Bitmap; it is searched for code regions
                // and fully decoded so the multi-code overlay has both positions and texts.
                Rect[] rects = QrImageUtil.findQrCodeRects(result.getBitmap());
                Result[] qrCodeResult = QrImageUtil.decodeAll(result.getBitmap());
                if (rects != null && rects.length > 0) {
                    // With exactly one region found, the text of the live result is used instead
                    // of the decodeAll output.
                    if (rects.length == 1) {
                        String value = result.getText();
                        // A value is accepted if it holds "key=" or the short-link prefix, but a
                        // value with the prefix must have exactly 8 characters after it; e.g.
                        // ".../s/AB12CD34" passes and ".../s/AB12" is rejected even if it also
                        // holds "key=".
                        if ((value.indexOf("key=") != -1
                                || value.indexOf("https://qrcodes.example/s/") != -1)
                                && (!(value.indexOf("https://qrcodes.example/s/") != -1 && value.substring(value.indexOf("https://qrcodes.example/s/") + 26).length() != 8))) {
                            if (value.indexOf("https://qrcodes.example/s/") != -1) {
                                // 26 is the length of the prefix string, so this keeps only what
                                // follows it; ".../s/AB12CD34" gives "AB12CD34".
                                requestPaperByKey(value.substring(value.indexOf("https://qrcodes.example/s/") + 26));
                            } else {
                                // Adds 4 for the length of "key=", so everything after that marker
                                // is passed as the key.
                                requestPaperByKey(value.substring(value.indexOf("key=") + 4));
                            }
                        } else {
                            // Any value failing the rule opens the not-recognised dialog, which
                            // holds isNet true until it is dismissed.
                            showNotLanvatiaQrcodeDialog("");
                        }
                    } else {
                        //展示多个二维码
                        showMultipleQrCodeOverlays(rects, result.getBitmap(), qrCodeResult);
                    }
                } else {
                    // When no region is found the live result text is still trusted and checked
                    // with the same rule.
                    String value = result.getText();
                    if ((value.indexOf("key=") != -1
                            || value.indexOf("https://qrcodes.example/s/") != -1)
                            && (!(value.indexOf("https://qrcodes.example/s/") != -1 && value.substring(value.indexOf("https://qrcodes.example/s/") + 26).length() != 8))) {
                        if (value.indexOf("https://qrcodes.example/s/") != -1) {
                            requestPaperByKey(value.substring(value.indexOf("https://qrcodes.example/s/") + 26));
                        } else {
                            requestPaperByKey(value.substring(value.indexOf("key=") + 4));
                        }
                    } else {
                        showNotLanvatiaQrcodeDialog("");
                    }
                }

            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };


    /**
     * Returns the file path stored in the media DATA column for the picked image, or the raw URI
     * path when the provider returns no cursor.
     */
    private String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        boolean hasRow = cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String imagePath = (hasRow && idx >= 0) ? cursor.getString(idx) : uri.getPath();
        cursor.close();
        return imagePath;
    }
    /**
     * Checked in onRequestPermissionsResult to decide whether to show the granted toast.
     */
    PermissionResultHandler requestPermissionsResult = PermissionHelper.createResultHandler();

    /**
     * 检查是否具有相册存储权限
     *
     * @return true 已经获取权限，false 未获取权限
     */
    private boolean hasStoragePermission() {
        // API 34 and up also accepts partial media access, 33 needs image media access, 30 to 32
        // need read access, and older releases need both read and write storage.
        if (Build.VERSION.SDK_INT >= 34) {
            return PermissionChecker.getInstance().hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    || PermissionChecker.getInstance().hasPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (Build.VERSION.SDK_INT >= 33) {
            return PermissionChecker.getInstance().hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= 30) {
            return PermissionChecker.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            //先判断有没有权限
            return PermissionChecker.getInstance().hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    PermissionChecker.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void dismissLoadingDialog() {

        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Leaves the multi-code overlay: removes the markers, clears the busy flag and calls resume() so
     * live scanning can take results again.
     */
    private void resetScanView() {
        isNet = false;
        try {
            // Each marker's breathe animation is cancelled and its listener removed before the
            // views are dropped; any exception in this cleanup is ignored.
            for (int i = 0; i < cl_qrcode_show.getChildCount(); i++) {
                if (cl_qrcode_show.getChildAt(i).getAnimation() != null) {
                    cl_qrcode_show.getChildAt(i).getAnimation().cancel();
                }
                cl_qrcode_show.getChildAt(i).clearAnimation();
                cl_qrcode_show.getChildAt(i).setOnClickListener(null);
            }
            cl_qrcode_show.removeAllViews();
        } catch (Exception e) {
        }

        if (decoratedBarcodeView != null) {
            decoratedBarcodeView.resume();
        }
        cl_more_qrcode.setVisibility(View.GONE);
        rl_title.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the flashlight button when ambient light reaches 10 lux or less, and hides it again in
     * brighter light while the torch is off.
     */
    public class LightSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {

            // Readings are ignored while the not-recognised dialog is showing or the breathe
            // animation is running, so the flashlight views are not changed under them.
            if (isShowDialogNotLanvatiaQrcode) return;
            if (isDoPointViewAnimation) return;
            // Float.compare makes a reading of exactly 10.0 count as dark.
            if (Float.compare(event.values[0], 10.00f) <= 0) {//说明光线不足,显示手电筒
                if (isOpen) {
                    iv_flashlight.setImageResource(R.mipmap.flashlight_open);
                    tv_scan_qrcode_describe.setText(mContext.getResources().getString(R.string.touch_your_light_close));
                    decoratedBarcodeView.setTorchOn();
                } else {
                    iv_flashlight.setImageResource(R.mipmap.flashlight);
                    tv_scan_qrcode_describe.setText(mContext.getResources().getString(R.string.touch_your_light));
                    decoratedBarcodeView.setTorchOff();
                }
                // The breathe animation is only started when none is attached, so repeated dark
                // readings do not restart it.
                if (!isDoPointViewAnimation && iv_flashlight.getAnimation() == null) {
                    startFlashBreatheAnimation(iv_flashlight);
                }
                iv_flashlight.setVisibility(View.VISIBLE);

            } else {
                // With the torch on, bright readings change nothing, so the button stays visible
                // and the user can still switch it off.
                if (!isOpen) {
                    if (iv_flashlight.getAnimation() != null) {
                        iv_flashlight.clearAnimation();
                    }
                    tv_scan_qrcode_describe.setText(mContext.getResources().getString(R.string.scan_qrcode_describe));
                    iv_flashlight.setVisibility(View.GONE);
                    iv_flashlight.setImageResource(R.mipmap.flashlight);
                    decoratedBarcodeView.setTorchOff();
                    isOpen = false;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Plays the flash_breathe_scale animation once on the view, setting isDoPointViewAnimation for
     * as long as it runs.
     */
    private void startFlashBreatheAnimation(final View view) {

        final ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.flash_breathe_scale);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isDoPointViewAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDoPointViewAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Plays the breathe_scale animation on a multi-code marker; no listener is attached, so it has
     * no effect on the sensor gate.
     */
    private void startBreatheAnimation(final View view) {

        final ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.breathe_scale);

        view.startAnimation(animation);
    }

    /**
     * 请求数据
     *
     * @param key 参数
     */
    private void requestPaperByKey(String key) {
        // Shows the loading dialog, sends the key to the qrcode API and, on a non-null reply,
        // opens CompetitionPreviewActivity for the returned paper and closes this screen.
        showLoadingDialog();
        // Bound to DESTROY so the reply is not delivered once the activity is gone.
        ApiRepository.getInstance().qrcode(key).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>() {
                    @Override
                    public void _onNext(Object o) {

                        // Only a non-null reply dismisses the loading dialog and clears isNet on
                        // this path.
                        if (o != null) {
                            dismissLoadingDialog();
                            try {
                                App.arrangeRoute = 3;
                                // The reply object is serialised with Gson and read back as JSON
                                // so paperId can be taken by name whatever its runtime type.
                                JSONObject jsonObject = new JSONObject(GsonUtils.toJsonObject(o));
                                String paperId = jsonObject.optString("paperId");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("arrangeAllPaper", true);
                                // paperId arrives as a string and is parsed to an int for the
                                // preview screen; a value with no digits would throw here.
                                bundle.putInt("paperId", Integer.parseInt(paperId));
                                FastUtil.startActivity(mContext,
                                        CompetitionPreviewActivity.class,
                                        bundle);
                                // The activity finishes right after starting the preview, so back
                                // navigation skips the scanner.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reset after the navigation call so the gate is open if this activity
                            // is still receiving results.
                            isNet = false;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // On failure the loading dialog closes; the error dialog shows only for a
                        // non-empty message, and its dismissal is what clears isNet.
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            showErrorDialog(throwable.getMessage());
                        } else {
                            isNet = false;
                        }

                    }
                });

    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // On cutout screens the two spacer views are sized to the cutout height so the title row
        // and multi-code panel sit below it; otherwise both spacers are hidden.
        if (App.hasCutout()) {
            isCutout = true;
            cutout_view.setHeight(CutoutUtil.getCutoutHeight(this));
            cutout_view_more_qrcode.setHeight(CutoutUtil.getCutoutHeight(this));
        } else {
            cutout_view.setVisibility(View.GONE);
            cutout_view_more_qrcode.setVisibility(View.GONE);
        }

        // pause() is called before the framing rect is scheduled and resume() after it, matching the order
        // used by applyFramingRect.
        decoratedBarcodeView.pause();
        applyFramingRectIfNeeded();
        decoratedBarcodeView.getViewFinder().setVisibility(View.VISIBLE);
        decoratedBarcodeView.resume();
        // The capture manager receives the launching intent and saved state before decode() is called
        // on it.
        captureManager = new CaptureManager(this, decoratedBarcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        // Registers barcodeCallback, which is where every live result arrives.
        decoratedBarcodeView.decodeContinuous(barcodeCallback);
        decoratedBarcodeView.setTorchListener(this);

        // Registered here and unregistered in onDestroy; getDefaultSensor can return null on
        // devices without a light sensor.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        ligthSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);//光线传感器
        mySensorListener = new LightSensorListener();
        sensorManager.registerListener(mySensorListener, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);

        //设置提示
        if ((Boolean) SPUtil.get("isShowQrCodeTip" + SPUtil.get("account", "1999"), true)) {
            // The tip flag is stored per account, e.g. "isShowQrCodeTip" plus the saved account,
            // with "1999" when none is saved; it defaults to true, so the tip shows until closed.
            cl_tip.setVisibility(View.VISIBLE);
        } else cl_tip.setVisibility(View.GONE);
    }

    //<editor-fold desc="RadOnly">

    @Override
    public LargeScreenAdaptMode getLargeScreenAdaptMode() {
        // Full-window mode makes onLargeScreenConfigurationChanged the hook that resizes the scan
        // frame.
        return LargeScreenAdaptMode.FULL_WINDOW;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The right close icon is drawn but its click handler does nothing; the on-screen back
        // button is handled in onViewClicked.
        titleBar.setTitleMainText("")//标题内容
                .setDividerVisible(false)//底部分割线
                .setLeftTextDrawable(R.mipmap.btn_back_w)
                .setRightTextDrawable(R.mipmap.sgd_close)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void onTorchOn() {

    }


    @Override
    public void onTorchOff() {

    }
    // </editor-fold>

    // <editor-fold desc="Override">

    @Override
    public void onResume() {
        // Calls resume() on the barcode view and onResume() on the capture manager, the same pair the
        // not-recognised dialog uses when it restarts scanning.
        super.onResume();
        decoratedBarcodeView.resume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses onResume: onPause() on the capture manager, then pause() on the barcode view.
        captureManager.onPause();
        decoratedBarcodeView.pause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Runs after super.onDestroy; the sensor listener is removed here because initView
        // registered it.
        captureManager.onDestroy();
        sensorManager.unregisterListener(mySensorListener);
    }

    @Subscribe
    public void onEventMainThread(MainThreadEvent event) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the capture manager add its own state, which initView passes back through initializeFromIntent() on
        // recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onLargeScreenConfigurationChanged(Configuration newConfig) {
        // Recomputes the frame after a large-screen size change so it tracks the new view size.
        applyFramingRectIfNeeded();
    }

    /**
     * Calls pause() now and defers the frame update with post so it runs after layout, when the view
     * has its measured size.
     */
    private void applyFramingRectIfNeeded() {
        if (decoratedBarcodeView == null) {
            return;
        }

        decoratedBarcodeView.pause();
        decoratedBarcodeView.post(this::applyFramingRect);
    }

    private void applyFramingRect() {
        int width = decoratedBarcodeView.getWidth();
        int height = decoratedBarcodeView.getHeight();
        // Before the first layout the size is zero; the frame is then left unchanged, but resume()
        // still runs.
        if (width > 0 && height > 0) {
            decoratedBarcodeView.getBarcodeView().setFramingRectSize(new Size(width, height));
        }
        decoratedBarcodeView.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; the activity only handles it if the view does not.
        return decoratedBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The handler decides whether the result counts as granted; only then is the toast shown.
        if (requestPermissionsResult.handleResult(this, permissions, grantResults)) {
            ToastUtil.show("授权成功");
        }
    }

    // </editor-fold>

    // <editor-fold desc="ButterKnife OnClick">

    @OnClick({R.id.iv_back, R.id.tv_photo, R.id.iv_flashlight, R.id.iv_tip_close, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flashlight:
                try {
                    // Torch state flips only if the barcode view call does not throw, and a
                    // failure is reported by toast.
                    if (isOpen) {
                        iv_flashlight.setImageResource(R.mipmap.flashlight);
                        decoratedBarcodeView.setTorchOff();
                        isOpen = false;
                    } else {
                        iv_flashlight.setImageResource(R.mipmap.flashlight_open);
                        decoratedBarcodeView.setTorchOn();
                        isOpen = true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ToastUtil.show("无法开启闪光灯");
                }
                break;
            case R.id.tv_cancel:
                resetScanView();
                break;
            case R.id.tv_photo:
                // Opens the gallery directly when already allowed, otherwise requests access with
                // request code 5 and an explanation string.
                if (hasStoragePermission()) {
                    GalleryOpener.openGallery(this);
                } else {
                    AppUtil.showPermissionDialog(this, false, false, getResources().getString(R.string.open_qr_rw_desc), 5);
                }
                break;
            case R.id.iv_tip_close:
                cl_tip.setVisibility(View.GONE);
                // Saves false under the same per-account key that initView and the not-recognised
                // dialog read, so the tip stays hidden for this account.
                SPUtil.put("isShowQrCodeTip" + SPUtil.get("account", "1999"), false);
                break;
        }
    }

    // </editor-fold>

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 2 and a data URI are handled; everything else
        // is ignored.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            if (requestCode == 2) {
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    // The path is needed because the background step first loads from the path and
                    // uses the MediaStore bitmap only as a fallback.
                    final String picturePath = getPathFromUri(mContext, uri);

                    ContentResolver contentResolver = getContentResolver();
                    Bitmap bitmap = null;
                    try {
                        // A failed read leaves bitmap null and only prints the error.
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // pause() is called before decoding; only the failure path below calls resume() again.
                    decoratedBarcodeView.pause();
                    final Bitmap finalBitmap = bitmap;
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {

                                          @Override
                                          public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {

                                              // Runs on the io scheduler: prefers a bitmap loaded
                                              // from the path, falling back to the one already
                                              // read from the content resolver.
                                              Bitmap bmp = BitmapScreenUtil.loadBitmap(picturePath);
                                              if (bmp == null) {
                                                  bmp = finalBitmap;
                                              }

                                              Rect[] rects = QrImageUtil.findQrCodeRects(bmp);
                                              // With no regions located, a path-based decode is
                                              // tried; when that is empty too, onError(null) is
                                              // called, which RxJava2 delivers to the observer as
                                              // a NullPointerException.
                                              if (rects == null || rects.length == 0) {
                                                  String content = QrImageUtil.decodeFromPath(picturePath);
                                                  if (TextUtils.isEmpty(content)) {
                                                      emitter.onError(null);
                                                  } else {
                                                      emitter.onNext(bmp);
                                                  }
                                              } else {
                                                  emitter.onNext(bmp);
                                              }
                                          }
                                      }
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                            .subscribe(new Observer<Bitmap>() {


                                // Nothing is stored; bindToLifecycle ends the subscription with
                                // the activity.
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Bitmap b) {

                                    try {
                                        // onComplete is empty, so this call has no effect.
                                        onComplete();
                                        Bitmap bitmap = b;
                                        Result result = QrImageUtil.decode(bitmap);
                                        Rect[] r = QrImageUtil.findQrCodeRects(bitmap);
                                        Result[] qrCodeResults = QrImageUtil.decodeAll(bitmap);
                                        // Decoding is repeated on the main thread; regions decide
                                        // between the single path, the multi-code overlay and a
                                        // path-based decode.
                                        if (r == null || r.length <= 0) {
                                            String content = QrImageUtil.decodeFromPath(picturePath);
                                            if (TextUtils.isEmpty(content)) {
                                                ToastUtil.show("照片中未识别到二维码");
                                            } else {
                                                handleDecodedResult(QrImageUtil.decodeFromPath(picturePath), new Bundle());
                                            }
                                        } else {
                                            // One region uses the full decode of the bitmap;
                                            // several regions show markers built from decodeAll.
                                            // Exceptions in this block are swallowed.
                                            if (r.length == 1 && result == null) {
                                                decoratedBarcodeView.resume();
                                                ToastUtil.show("二维码识别失败");
                                            } else if (r.length == 1) {
                                                handleDecodedResult(result.getText(), new Bundle());
                                            } else {
                                                //展示多个二维码
                                                showMultipleQrCodeOverlays(r, bitmap, qrCodeResults);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Restores scanning paused by pause() above, and tells the user
                                    // recognition failed.
                                    decoratedBarcodeView.resume();
                                    onComplete();
                                    ToastUtil.show("二维码识别失败");
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }
    }

    private void handleDecodedResult(String resultStr, Bundle bundle) {
        // Empty or null text only shows a toast; scanning state is not touched.
        if (TextUtils.isEmpty(resultStr)) {
            ToastUtil.show("二维码识别失败");
            return;
        }

        // Same key rule as barcodeCallback: "key=" or the prefix, with exactly 8 characters after
        // the prefix when it is present.
        if ((resultStr.indexOf("key=") != -1
                || resultStr.indexOf("https://qrcodes.example/s/") != -1)
                && (!(resultStr.indexOf("https://qrcodes.example/s/") != -1 && resultStr.substring(resultStr.indexOf("https://qrcodes.example/s/") + 26).length() != 8))) {
            if (resultStr.indexOf("https://qrcodes.example/s/") != -1) {
                requestPaperByKey(resultStr.substring(resultStr.indexOf("https://qrcodes.example/s/") + 26));
            } else {
                requestPaperByKey(resultStr.substring(resultStr.indexOf("key=") + 4));
            }
        } else {
            //非考密使二维码 请联系老师获取
            showNotLanvatiaQrcodeDialog("");
        }
    }

    private void showErrorDialog(String msg) {
        // An empty message falls back to the text telling the user to scan the correct code.
        MyAlertDialog.Builder builder = new MyAlertDialog(mContext).new Builder();
        builder.setTitle(getString(R.string.tip))
                .setContent(TextUtils.isEmpty(msg) ? getString(R.string.this_qrcode_is_not_exclusive_please_scan_the_correct_qrcode) : msg)
                .setCancelable(true)
                .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {

                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal, not the button, clears the busy gate, so back or cancel also
                        // lets scanning resume.
                        isNet = false;
                    }
                });
        builder.build().show();
    }

    private void showLoadingDialog() {
        // Any showing instance is dismissed first; the dialog is built once and reused afterwards.
        dismissLoadingDialog();
        if (loadingDialog == null) {
            BasisDialog dialog = new UIProgressDialog.WeBoBuilder(this)
                    .setMessage("扫描完成\n正在准备完成")
                    .setLoadingColor(R.color.progress_color)
                    .setCanceledOnTouchOutside(false)
                    .create();
            // Relies on the dialog content being a LinearLayout whose first child is the
            // ProgressBar, whose spinner is replaced with a linearly animated image.
            LinearLayout linearLayout = (LinearLayout) dialog.getContentView();
            ProgressBar pgb = (ProgressBar) linearLayout.getChildAt(0);
            pgb.setIndeterminateDrawable(mContext.getResources().
                    getDrawable(R.mipmap.qrcode_loading));
            Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_upload_progress);
            mAnimation.setInterpolator(new LinearInterpolator());
            pgb.setAnimation(mAnimation);
            loadingDialog = new FastLoadDialog(this, dialog);

            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }


    private void showNotLanvatiaQrcodeDialog(String content) {

        // Calls pause() on the scan view and drops any earlier instance of the dialog, ignoring
        // errors, so only one copy is ever open.
        if (decoratedBarcodeView != null)
            decoratedBarcodeView.pause();
        try {
            if (dialogNotLanvatiaQrcode != null) {
                dialogNotLanvatiaQrcode.dismiss();
                dialogNotLanvatiaQrcode = null;
            }
        } catch (Exception exception) {
        }
        tv_scan_qrcode_describe.setVisibility(View.GONE);
        iv_flashlight.setVisibility(View.GONE);
        cl_tip.setVisibility(View.GONE);
        rl_title.setVisibility(View.GONE);
        zxing_viewfinder_view.setVisibility(View.GONE);
        // Setting this flag silences the light sensor listener, so the flashlight button stays
        // hidden while the dialog shows.
        isShowDialogNotLanvatiaQrcode = true;

        dialogNotLanvatiaQrcode = DialogNotLanvatiaQrcode.newInstance();
        // Dismissal undoes everything above, reapplies the per-account tip setting, clears isNet
        // and restarts scanning with the same calls as onResume.
        dialogNotLanvatiaQrcode.setOnDismissListener(new DialogNotLanvatiaQrcode.OnDismissListener() {

            @Override
            public void onDismiss() {

                isShowDialogNotLanvatiaQrcode = false;
                isNet = false;
                if ((Boolean) SPUtil.get("isShowQrCodeTip" + SPUtil.get("account", "1999"), true)) {
                    cl_tip.setVisibility(View.VISIBLE);
                } else cl_tip.setVisibility(View.GONE);
                tv_scan_qrcode_describe.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
                zxing_viewfinder_view.setVisibility(View.VISIBLE);
                if (decoratedBarcodeView != null) {
                    decoratedBarcodeView.resume();
                }
                if (captureManager != null) {
                    captureManager.onResume();
                }
            }
        });
        dialogNotLanvatiaQrcode.show(getSupportFragmentManager(), "dialogNotLanvatiaQrcode");
    }

    /**
     * Shows the frame as a background and places a 34dp marker over each code; tapping a marker
     * runs the key rule on that code's text.
     */
    private void showMultipleQrCodeOverlays(Rect[] arr, Bitmap srcBmp, Result[] closedByNativeStrings) {

        // Bitmap sizes are kept as floats so the scale ratios below are not cut down by integer
        // division.
        float bmpWidth = srcBmp.getWidth();
        float bmpheight = srcBmp.getHeight();

        iv_more_qroode_bg.setImageBitmap(srcBmp);

        if (decoratedBarcodeView != null)
            decoratedBarcodeView.pause();
        cl_more_qrcode.setVisibility(View.VISIBLE);
        rl_title.setVisibility(View.GONE);

        for (int i = 0; i < arr.length; i++) {

            // Scale s is screen width over bitmap width; e.g. a 1000x1500 frame on a 1080x2340
            // screen gives s = 1.08, so a centre x of 500 maps to 540.
            float centerPointX = (float) arr[i].exactCenterX() * ((float) BitmapScreenUtil.getScreenWidth(QrCodeActivity.this) / bmpWidth);
            float centerPointY = 0;
            // If the scaled height is shorter than the screen, the image is centred with equal
            // gaps: 1500 x 1.08 = 1620, gap (2340 - 1620) / 2 = 360, so centre y 750 maps to 810 +
            // 360 = 1170; otherwise both axes scale by screen height over bitmap height and x is
            // centred with equal gaps.
            if (bmpheight * ((float) BitmapScreenUtil.getScreenWidth(QrCodeActivity.this) / bmpWidth) < BitmapScreenUtil.getScreenHeight(QrCodeActivity.this)) {
                //垂直有空白
                centerPointY = (float) arr[i].exactCenterY() * ((float) bmpheight * ((float) BitmapScreenUtil.getScreenWidth(QrCodeActivity.this) / bmpWidth) / srcBmp.getHeight()) + ((float) BitmapScreenUtil.getScreenHeight(QrCodeActivity.this) - (float) bmpheight * ((float) BitmapScreenUtil.getScreenWidth(QrCodeActivity.this) / bmpWidth)) / 2;
            } else {
                //水平有空白
                centerPointY = (float) arr[i].exactCenterY() * ((float) BitmapScreenUtil.getScreenHeight(QrCodeActivity.this) / bmpheight);
                centerPointX = (float) arr[i].exactCenterX() * ((float) BitmapScreenUtil.getScreenHeight(QrCodeActivity.this) / bmpheight) + ((float) BitmapScreenUtil.getScreenWidth(QrCodeActivity.this) - bmpWidth * ((float) BitmapScreenUtil.getScreenHeight(QrCodeActivity.this) / bmpheight)) / 2;
            }

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    DensityUtil2.dp2px(mContext, 34), DensityUtil2.dp2px(mContext, 34));
            layoutParams.leftToLeft = R.id.cl_qrcode_show;
            layoutParams.topToTop = R.id.cl_qrcode_show;
            // Half the marker size is subtracted from both margins so the marker is centred on the
            // mapped point, not anchored at its corner.
            layoutParams.topMargin = Math.round(centerPointY) - DensityUtil2.dp2px(mContext, 34) / 2;
            layoutParams.leftMargin = Math.round(centerPointX) - DensityUtil2.dp2px(mContext, 34) / 2;

            ImageView iv = new ImageView(mContext);
            iv.setBackgroundResource(R.mipmap.qrcode_img);
            // Assumes decodeAll returned texts in the same order as the regions and at least as
            // many; the text travels with the marker as its tag.
            iv.setTag(closedByNativeStrings[i].getText());
            iv.setLayoutParams(layoutParams);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throttled to drop rapid repeat taps; isNet is set to block live results
                    // while this choice is handled.
                    if (!ClickThrottle.canClick()) return;
                    isNet = true;
                    String content = (String) v.getTag();
                    // Same acceptance rule; a valid code calls resume() before the request, while a
                    // rejected one first clears the overlay through resetScanView.
                    if ((content.indexOf("key=") != -1
                            || content.indexOf("https://qrcodes.example/s/") != -1)
                            && (!(content.indexOf("https://qrcodes.example/s/") != -1 && content.substring(content.indexOf("https://qrcodes.example/s/") + 26).length() != 8))) {
                        //请求接口
                        if (decoratedBarcodeView != null)
                            decoratedBarcodeView.resume();
                        if (content.indexOf("https://qrcodes.example/s/") != -1) {
                            requestPaperByKey(content.substring(content.indexOf("https://qrcodes.example/s/") + 26));
                        } else {
                            requestPaperByKey(content.substring(content.indexOf("key=") + 4));
                        }
                    } else {
                        //非考密使二维码 请联系老师获取
                        resetScanView();
                        showNotLanvatiaQrcodeDialog("");
                    }
                }
            });
            startBreatheAnimation(iv);
            cl_qrcode_show.addView(iv, layoutParams);
        }
    }
}
