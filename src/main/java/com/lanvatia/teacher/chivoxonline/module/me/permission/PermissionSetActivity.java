/*
 * Shows whether the storage and camera permissions are granted, and lets the user request a
 * missing one or open the system screen for this app. Each onResume reads the grant state again
 * and updates the two labels, so they are current after the user returns from the settings screen
 * or a permission dialog. A tap checks the same state again. If the permission is granted,
 * openAppSettings runs; if not, a runtime request is made and onRequestPermissionsResult reports
 * the outcome in a toast. The storage permission set depends on the API level, so
 * hasStoragePermission and getStoragePermissions must change together.
 */
package com.lanvatia.teacher.chivoxonline.module.me.permission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

import unnamed.PermissionChecker;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionRequesterFactory;
import unnamed.PermissionResultHandler;

public class PermissionSetActivity extends FastTitleActivity {

    /**
     * Used only in onRequestPermissionsResult to choose which toast to show.
     */
    PermissionResultHandler requestPermissionsResult = PermissionHelper.create();
    /**
     * Both click branches pass the same PermissionChecker.ResultCode1 request code, so storage and
     * camera results cannot be told apart by code.
     */
    PermissionRequester requestPermissions = PermissionRequesterFactory.create();

    /**
     * Set by PermissionSetActivity_ViewBinding when ButterKnife.bind runs in onCreate, and cleared
     * again on unbind.
     */
    @BindView(R.id.tv_storage_permissions_switch) TextView tvStoragePermissionsSwitch;
    @BindView(R.id.tv_camera_permissions_switch) TextView tvCameraPermissionsSwitch;

    /**
     * 返回 title 相关样式
     */
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setStatusBarLightMode(true).setDividerHeight(1);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_permission_manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Picks the permissions by API level. API 33 and up needs all three media read permissions,
     * API 30 to 32 needs only READ_EXTERNAL_STORAGE, and lower levels need both read and write.
     * Any missing one gives false; for example, on API 34 a granted image permission with a denied
     * audio permission still returns false.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.READ_MEDIA_IMAGES)
                    && PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.READ_MEDIA_VIDEO)
                    && PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.READ_MEDIA_AUDIO);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            return PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Runs on every onResume. Each label shows "已开启" when its permission is held and "去设置"
     * otherwise, and the storage label follows the API-level rule in hasStoragePermission.
     */
    public final void refreshPermissionStatus() {
        boolean storageGranted = hasStoragePermission();
        if (storageGranted) {
            tvStoragePermissionsSwitch.setText("已开启");
        } else {
            tvStoragePermissionsSwitch.setText("去设置");
        }

        boolean cameraGranted = PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.CAMERA);
        if (cameraGranted) {
            tvCameraPermissionsSwitch.setText("已开启");
        } else {
            tvCameraPermissionsSwitch.setText("去设置");
        }
    }

    /**
     * Returns a new array on each call, split by API level in the same way as
     * hasStoragePermission. For example, API 31 yields only READ_EXTERNAL_STORAGE, and API 28
     * yields both read and write.
     */
    public final String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Builds a "package" URI from this app's package name so the system details screen opens for
     * this app. Any exception from startActivity is printed and swallowed, so a tap can leave the
     * screen unchanged.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so one toast rule covers both labels; isAllGranted alone
        // decides which message appears.
        if (requestPermissionsResult.isAllGranted(this, permissions, grantResults)) {
            ToastUtil.show("授权成功");
        } else {
            ToastUtil.show("请给APP授权，否则功能无法正常使用！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate keeps the labels right after a permission dialog
        // or the settings screen closes.
        refreshPermissionStatus();
    }

    @OnClick({ R.id.tv_storage_permissions_switch, R.id.tv_camera_permissions_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_storage_permissions_switch:
                // A runtime request cannot take back a granted permission, so the granted case
                // sends the user to the settings screen instead.
                if (hasStoragePermission()) {
                    openAppSettings();
                } else {
                    String[] permissions = getStoragePermissions();
                    requestPermissions.request(this, permissions, PermissionChecker.ResultCode1);
                }
                break;
            case R.id.tv_camera_permissions_switch:
                if (PermissionChecker.getInstance().hasPermission(mContext, Manifest.permission.CAMERA)) {
                    openAppSettings();
                } else {
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    requestPermissions.request(this, permissions, PermissionChecker.ResultCode1);
                }
                break;
        }
    }
}
