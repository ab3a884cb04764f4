/*
 * Shows the about screen: a website line, a version label, an update button that appears only when
 * the launching intent carries a newer version, and a list of rows that each open a page, dialog
 * or link. initView reads the 'version' and 'androidUrl' extras once. androidUrl is kept in a
 * field so the update click can use it later. Every row click arrives at onViewClick, which
 * AboutActivity_ViewBinding wires up and which branches on the clicked view's id.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;

import unnamed.DrawableUtil;
import unnamed.ResponsibilityDeclareDialog;
import unnamed.UserInfo;

/**
 * 关于app
 */
public class AboutActivity extends FastTitleActivity {

    @BindView(R.id.tv_version)
    TextView versionView;
    @BindView(R.id.tv_go_update)
    TextView updateView;
    @BindView(R.id.tv_web_address)
    TextView webAddressView;

    /**
     * Download link taken from the launching intent. It may be null or empty, and then the update
     * click only shows a toast.
     */
    private String androidUrl;

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_about;
    }

    /**
     * Builds and shows a cancelable confirmation dialog whose title, message and button text all
     * come from string resources.
     */
    public void callService(String phoneNumber) {
        new MyAlertDialog(this).new Builder()
                .setTitle(getString(R.string.call_service))
                .setContent(getString(R.string.affirm_call_service))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.confirm), (v, which) -> {

                }).build().show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webAddressView.setText("官方网站：www.vendor.example\n" + getResources().getString(R.string.aq));

        // The label is filled from the installed version name passed into the current_version_no
        // format string, the same value the update check below compares against.
        versionView.setText(getString(R.string.current_version_no, AppUtil.getAppVersionName(mContext)));

        String version = getIntent().getStringExtra("version");
        androidUrl = getIntent().getStringExtra("androidUrl");

        // With no 'version' extra, isEmpty is true and the button stays GONE without
        // isVersionGreater being called. Otherwise the button is shown only when isVersionGreater
        // says the extra exceeds the installed version name.
        if (TextUtils.isEmpty(version) || !AppUtil.isVersionGreater(version, AppUtil.getAppVersionName(mContext))) {
            updateView.setVisibility(View.GONE);
        } else {
            updateView.setVisibility(View.VISIBLE);
            // Only the visible button gets the rounded background, built with a size of 2dp
            // converted to pixels.
            updateView.setBackground(DrawableUtil.getRoundDrawable(this, 0xfff7575f, SizeUtil.dp2px(2.0F)));
        }
    }

    @OnClick
    public void onViewClick(View view) {
        // Shared by the two official-account branches. Each builds a fresh Bundle that differs
        // only in its 'type' value, 1 or 2, before starting the same activity.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_product_intro:
                FastUtil.startActivity(this, ProductIntroActivity.class);
                break;
            case R.id.tv_responsibility_declare:
                new ResponsibilityDeclareDialog(this).show();
                break;
            case R.id.tv_lanvatia_wechat_official_accounts:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                FastUtil.startActivity(this, WechatOfficialAccountActivity.class, bundle);
                break;
            case R.id.tv_parents_wechat_official_accounts:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                FastUtil.startActivity(this, WechatOfficialAccountActivity.class, bundle);
                break;
            case R.id.tv_go_update:
                // Opens androidUrl through an ACTION_VIEW intent, so the system picks the handler.
                // A null or empty link shows the no_jump_link toast instead.
                if (!TextUtils.isEmpty(androidUrl)) {
                    Uri uri = Uri.parse(androidUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getResources().getString(R.string.no_jump_link));
                }
                break;
            case R.id.tv_private_policy:
                WebViewActivity.start(mContext, AppConstant.POLICY_URL);
                break;
            case R.id.tv_contact_number:
                callService("4000000000");
                break;
            case R.id.tv_user_agreement:
                WebViewActivity.start(mContext, AppConstant.AGREEMENT_URL);
                break;
            case R.id.tv_report:
                // Reads the saved user JSON through SPUtil with an empty-string default. When
                // nothing is saved the click does nothing.
                String userJson = (String) SPUtil.get("user", "user_info", "");
                if (!TextUtils.isEmpty(userJson)) {
                    // The feedback page URL carries the user id parsed from that JSON as its
                    // roleId query parameter.
                    String url = AppConstant.WEB_URL_FRONT_ZY + "/static/app/feedBack/index.html?roleType=2&roleId="
                            + GsonUtils.fromJson(userJson, UserInfo.class).getUserId() +
                            "&zyUrl=" + AppConstant.WEB_URL_BACK_ZY;
                    WebViewActivity.start(mContext, url);
                }
                break;
            default:
        }
    }
}
