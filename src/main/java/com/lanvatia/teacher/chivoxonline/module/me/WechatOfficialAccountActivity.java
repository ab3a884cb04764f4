/*
 * Shows the steps for following one of two official accounts in the messaging app. The int extra
 * "type" picks which set of texts, step images and QR code is shown: 1 picks the first account and
 * any other value picks the parents' account. Tapping tv_download asks for write-storage
 * permission and then saves the QR drawable for the same type, so the saved image matches the one
 * on screen. checkAndRequestPermissions stores the listener and calls onGranted at once when
 * nothing is missing; otherwise it requests only the missing permissions with request code 1.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageSaveUtil;
import unnamed.PermissionHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 用途：关注微信公众号
 */
public class WechatOfficialAccountActivity extends FastTitleActivity {
    @BindView(R.id.tv_attention_tip)
    TextView tv_attention_tip;
    @BindView(R.id.tv_step_1)
    TextView tv_step_1;
    @BindView(R.id.iv_step_1)
    ImageView iv_step_1;
    @BindView(R.id.tv_step_2)
    TextView tv_step_2;
    @BindView(R.id.iv_step_2)
    ImageView iv_step_2;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_download)
    TextView tv_download;
    /**
     * Read once from the "type" extra before the layout is set; initView and the download handler
     * both branch on it, with 1 meaning the first account and anything else the parents' account.
     */
    private int type;

    /**
     * Only assigned in the code shown, by checkAndRequestPermissions, before any permission
     * request is made.
     */
    private PermissionHelper.PermissionListener mPermissionListener;

    @Override
    public int getContentLayout() {
        return R.layout.activity_wechat_official_account;
    }

    /**
     * Left empty, so the title bar keeps whatever the base class sets up.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void beforeSetContentView() {
        // A missing extra gives 1, so the default screen is the first account.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // For example, type 0 or 2 both take the else branch and show the parents' texts, step
        // images and QR code.
        if (type==1){
            tv_attention_tip.setText("打开微信搜索，在微信内搜索“晨曦EXAMPLE”， \n关注“晨曦EXAMPLE”公众号");
            tv_step_1.setText("1.点击“晨曦EXAMPLE”");
            iv_step_1.setBackgroundResource(R.mipmap.attention_step_1);
            tv_step_2.setText("2.点击【关注公众号】");
            iv_step_2.setBackgroundResource(R.mipmap.attention_step_2);
            iv_qrcode.setImageResource(R.mipmap.lanvatia_qrcode);
        }else {
            tv_attention_tip.setText("打开微信搜索，在微信内搜索“晨曦家校助手”， \n关注“晨曦家校助手”公众号");
            tv_step_1.setText("1.点击“晨曦家校助手”");
            iv_step_1.setBackgroundResource(R.mipmap.parents_attention_step_1);
            tv_step_2.setText("2.点击【关注公众号】");
            iv_step_2.setBackgroundResource(R.mipmap.parents_attention_step_2);
            iv_qrcode.setImageResource(R.mipmap.parents_lanvatia_qrcode);
        }

    }

    @OnClick(R.id.tv_download)
    public void onViewClicked(View view) {
        // Only WRITE_EXTERNAL_STORAGE is checked, and the image is saved only from onGranted,
        // never without the permission.
        checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                if (type==1){
                    ImageSaveUtil.saveImage(mContext,R.mipmap.lanvatia_qrcode);
                }else {
                    ImageSaveUtil.saveImage(mContext,R.mipmap.parents_lanvatia_qrcode);
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissionList) {
                // On denial the user sees a toast and nothing is saved.
                ToastUtil
                        .show(mContext.getString(R.string.write_storage_permission_deny));
            }
        });
    }

    /**
     * Collects every permission in perms whose check result is not PERMISSION_GRANTED. For
     * example, with one permission that is already granted, the list stays empty and
     * listener.onGranted runs synchronously. If anything is missing, only those permissions are
     * requested with code 1, and this method does not call the listener at all.
     */
    public void checkAndRequestPermissions(String[] perms, PermissionHelper.PermissionListener listener)
    {
        // Saved before the branch, so the field always holds the listener of the most recent call,
        // whichever path is taken.
        this.mPermissionListener = listener;
        List<String> denied = new ArrayList<>();
        for (String permission : perms)
        {
            int ret = ContextCompat.checkSelfPermission(this, permission);
            if (ret != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        if (!denied.isEmpty())
        {
            // The request is sized to the denied list, so permissions that are already granted are
            // not asked for again.
            ActivityCompat.requestPermissions(this,
                    (String[]) denied.toArray(new String[denied.size()]), 1);
        }
        else
        {
            listener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1 || mPermissionListener == null || grantResults.length == 0)
            return;
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++)
        {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                deniedList.add(permissions[i]);
        }
        if (deniedList.isEmpty())
            mPermissionListener.onGranted();
        else
            mPermissionListener.onDenied(deniedList);
    }
}
