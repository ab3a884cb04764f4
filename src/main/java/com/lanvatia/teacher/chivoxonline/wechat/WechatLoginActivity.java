/*
 * Runs the start screen for signing in through WeChat. Sign-in proceeds only after the user has
 * ticked the agreement box or accepted the privacy dialog. A single onViewClicked dispatches taps
 * to calling, registering, switching to password login and opening policy pages. protocolStatus
 * holds the agreement state that startLogin checks. onLoginConfirmed re-enters startLogin after
 * consent. onLoginSuccess then fetches whether the member mode is enabled and stores it in
 * App.isHasVipMode.
 */
package com.lanvatia.teacher.chivoxonline.wechat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.LoginActivity;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogLoginPrivacyPolicy;
import com.lanvatia.teacher.chivoxonline.dialog.DialogPrivacyPolicy;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.register.RegisterAccountActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import unnamed.ClickThrottle;
import unnamed.VipModeInfo;
import unnamed.WechatLoginManager;

/**
 * Listens to the privacy dialog; both callbacks below come through this interface.
 */
public class WechatLoginActivity extends WxBindActivity implements DialogLoginPrivacyPolicy.OnLoginListener {
    // 头像
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_default)
    TextView tv_name_default;
    @BindView(R.id.iv_protocol)
    ImageView ivProtocol;

    /**
     * Starts false every time the screen is created and is never stored, unlike the
     * "is_consent_policy" preference.
     */
    boolean protocolStatus = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LargeScreenInsetsUtil.applyTopInset(this, findViewById(R.id.tv_register));

        // Read as a boolean with default false, so the first-launch privacy dialog shows until the
        // preference holds true.
        boolean isConsentPolicy = (boolean) SPUtil.get("is_consent_policy", false);

        if (!isConsentPolicy) {
            DialogPrivacyPolicy.newInstance(false).show(getSupportFragmentManager(), "dialogPrivacyPolicy");
        }

        // Fixed logo and welcome text; nothing here depends on a prior sign-in.
        GlideManager.loadCircleImg(R.mipmap.circle_img_logo, ivAvatar, R.mipmap.default_head);
        tvName.setText(mContext.getResources().getString(R.string.welcome_lanvatia_teacher));
        tv_name_default.setVisibility(View.VISIBLE);

        // Syncs the checkbox with protocolStatus, which is false here.
        updateProtocolIcon();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_wechat_login;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Makes the status area fully transparent and hides the title bar.
        titleBar.setStatusAlpha(0)
                .setVisibility(View.GONE);
    }


    @OnClick({
            R.id.call_phone,
            R.id.rl_login,
            R.id.tv_register,
            R.id.ll_protocol,
            R.id.tv_protocol,
            R.id.iv_change,
            R.id.tv_privacy_policy,
            R.id.tv_mutual_cancellation
    })
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View v) {
        // Each case is reached through the listeners attached in WechatLoginActivity_ViewBinding.
        switch (v.getId()) {
            case R.id.call_phone:
                callService("4000000000");
                break;
            case R.id.rl_login:
                startLogin();
                break;
            case R.id.tv_register:
                // 注册账号
                FastUtil.startActivity(mContext, RegisterAccountActivity.class);
                break;
            case R.id.ll_protocol:
                // 切换协议同意状态
                protocolStatus = !protocolStatus;
                updateProtocolIcon();
                break;
            case R.id.iv_change:
                // 切换到账号密码登录
                FastUtil.startActivity(mContext, LoginActivity.class);
                // Finishing removes this screen, so going back from LoginActivity does not return
                // here.
                finish();
                break;
            case R.id.tv_privacy_policy:
                // 查看隐私政策
                WebViewActivity.start(mContext, AppConstant.POLICY_URL);
                break;
            case R.id.tv_mutual_cancellation:
                // 查看注销协议
                WebViewActivity.start(mContext, AppConstant.CANCELLATION_URL);
                break;
            case R.id.tv_protocol:
                // 查看服务协议
                WebViewActivity.start(mContext, AppConstant.AGREEMENT_URL);
                break;
        }
    }

    // 更新协议同意图标状态
    private void updateProtocolIcon() {
        // Only the background resource changes; the checkbox has no checked state of its own.
        if (protocolStatus) {
            ivProtocol.setBackgroundResource(R.mipmap.icon_check_selected);
        } else {
            ivProtocol.setBackgroundResource(R.mipmap.icon_check_unselect);
        }
    }

    // 开始登录流程
    private void startLogin() {
        // 防快速连续点击处理
        if (!ClickThrottle.canClick()) return;

        // 若未同意协议，显示隐私政策弹窗
        if (!protocolStatus) {
            // Without consent the dialog appears. Confirming calls onLoginConfirmed, which sets
            // the flag and calls this method again, so the login runs then.
            showPrivacyDialog();
            return;
        }

        // 执行微信登录
        WechatLoginManager.getInstance().login(mContext);
    }

    // 显示隐私政策弹窗
    private void showPrivacyDialog() {
        DialogLoginPrivacyPolicy dialogLoginPrivacyPolicy = DialogLoginPrivacyPolicy.newInstance(false);
        dialogLoginPrivacyPolicy.setOnLoginListener(this);
        dialogLoginPrivacyPolicy.show(getSupportFragmentManager(), "dialogLoginPrivacyPolicy");
    }

    // 弹窗确认登录回调
    @Override
    public void onLoginConfirmed() {
        // Sets the flag and the icon directly, with the same result as updateProtocolIcon.
        protocolStatus = true;
        ivProtocol.setBackgroundResource(R.mipmap.icon_check_selected);
        // 同意协议后执行微信登录
        startLogin();
    }

    // 查询是否开启会员模式
    @Override
    public void onLoginSuccess() {
        // Member mode turns on only for status "0". For example, "1" gives false, an empty or null
        // status gives false, and a failed request also gives false.
        ApiRepository.getInstance().isShowVip().subscribe(new FastObserver<VipModeInfo>() {
            @Override
            public void _onNext(VipModeInfo data) {
                if (!TextUtils.isEmpty(data.getStatus())) {
                    App.isHasVipMode = data.getStatus().equals("0");//"0"为开启状态
                } else {
                    App.isHasVipMode = false;
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                App.isHasVipMode = false;
            }

        });
    }

    // 拨打客服电话
    public void callService(String phoneNumber) {
        // A cancelable dialog whose confirm button has an empty handler, so tapping it only
        // dismisses the dialog.
        new MyAlertDialog(WechatLoginActivity.this)
                .new Builder()
                .setTitle(getString(R.string.call_service))
                .setContent(getString(R.string.affirm_call_service))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                })
                .build()
                .show();
    }
}
