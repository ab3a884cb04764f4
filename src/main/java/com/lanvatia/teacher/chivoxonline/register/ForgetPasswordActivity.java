/*
 * Runs the reset-password screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password, and submits. Requesting a code locks the code button and starts a
 * 60-second countdown, which is held in disposable. The countdown ends by re-enabling the button,
 * or it ends earlier if the request fails or the screen is destroyed. Three text watchers keep the
 * submit button's background in step with whether all fields have non-space content. The submit
 * click checks the fields again before it calls the reset request and closes the screen.
 */
package com.lanvatia.teacher.chivoxonline.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSafetyVerification;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.ResetPasswordResponse;
import unnamed.SendMessageResponse;

public class ForgetPasswordActivity extends FastTitleActivity{
    @BindView(R.id.titleBar_headFastLib)
    TitleBarView titleBarHeadFastLib;
    @BindView(R.id.cet_phone)
    EditText cetPhone;
    @BindView(R.id.tv_get_phone_code)
    TextView tvGetPhoneCode;
    @BindView(R.id.cet_code)
    ClearIconEditText cetCode;
    @BindView(R.id.cet_pwd)
    EditText cetPwd;
    @BindView(R.id.iv_look_pwd)
    ImageView ivLookPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * true means the password is shown as plain text; each eye-icon click flips it and switches
     * cetPwd's transformation method to match.
     */
    boolean isLook = true;

    private DialogSafetyVerification dialogSafetyVerification;
    private String phone;
    /**
     * The running countdown, or null when none is running. onCountdownTick and the error path both
     * read it, so it must be cleared whenever the countdown is cancelled.
     */
    private Disposable disposable;

    private void startCountdown() {//开始倒计时
        if (disposable != null) {//判断是否正在倒计时
            disposable.dispose();//取消订阅
            disposable = null;//切断内存引用
        }

        final ForgetPasswordActivity activity = this;
        // intervalRange(0, 61, ...) emits 0 through 60, once a second, starting at once. With the
        // tick formula below, the label counts from 60 down to 0, and then the completion handler
        // restores it.
        disposable = Flowable
                .intervalRange(  //在使用这个操作符之后,订阅者 会在指定的时间段内反复调用onNext()方法.
                        0,//开始值
                        61,//总次数 即执行61次
                        0,//延迟时间
                        1,//间隔时间 从doNext到下一个doNext的执行  间隔时间
                        TimeUnit.SECONDS) //时间单位
                .onBackpressureDrop()//指定Flowable背压(Backpressure)策略
                .subscribeOn(Schedulers.io())//指定IO线程
                .observeOn(AndroidSchedulers.mainThread())//指定回主线程
                .doOnNext(aLong -> activity.onCountdownTick(aLong))//每一秒 执行的时间
                .doOnComplete(() -> activity.onCountdownFinished())//完成
                .subscribe();//开始订阅——执行倒计时
    }

    /**
     * Each call makes a new watcher. Only onTextChanged acts, re-evaluating the submit button
     * after every edit in any of the three fields.
     */
    public TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setStatusBarLightMode(true);
    }

    @Override
    public int getContentLayout() {
        return  R.layout.activity_forget_password;
    }

    @Override
    public void beforeSetContentView() {
        // The phone number passed by the caller, or null if the extra is missing; it pre-fills
        // cetPhone in initView.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivLookPwd.setImageResource(R.mipmap.btn_pwd_look);
        cetPhone.setText(phone);
        // Called directly because the watchers are added after setText, so they never see the
        // pre-filled phone number.
        updateSubmitButton();
        cetPhone.addTextChangedListener(createTextWatcher());
        cetCode.addTextChangedListener(createTextWatcher());
        cetPwd.addTextChangedListener(createTextWatcher());

    }

    public final void updateSubmitButton() {//更新提交按钮的背景
        // Spaces are removed before measuring, so a field of only spaces counts as empty here.
        // Only the background changes and the button stays clickable. For example, a phone field
        // holding " " shows the unselected background, yet it passes the isEmpty check in the
        // submit handler.
        if (cetPhone.getText().toString().replaceAll(" ","").length()>0 && cetCode.getText().toString().replaceAll(" ","").length()>0
                && cetPwd.getText().toString().replaceAll(" ","").length() > 0) {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_noselect);
        }
    }
    /*
          每执行一次 执行的次数
        */
    public final void onCountdownTick(Long aLong) throws Exception {
        if (disposable != null) {//判断是否正在倒计时
            // aLong runs 0..60, so the label shows 60 - aLong: 60 on the first tick, 59 a second
            // later, and 0 on the last. The null check skips the update once the countdown has
            // been cancelled and the field cleared.
            tvGetPhoneCode.setText(getString(R.string.re_get_message_code, 60 - aLong));
        }
    }
    /*
          每执行完毕
        */
    public final void onCountdownFinished() throws Exception {
        // Reached only after all 61 ticks have been emitted. A disposed countdown never completes,
        // so the error path and onDestroy deal with the label and the countdown themselves.
        tvGetPhoneCode.setClickable(true);
        tvGetPhoneCode.setText(getString(R.string.get_message_code));
    }

    /**
     * 发送验证码
     */
    public final void sendVerificationCode(String verifyCode) {
        // The button is locked and the countdown starts before the server answers; a failure in
        // _onError cancels both.
        tvGetPhoneCode.setClickable(false);
        startCountdown();
        //发送请求
        ApiRepository.getInstance().sendMessage(cetPhone.getText().toString().trim(), "password")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<SendMessageResponse>() {
                    @Override
                    public void _onNext(SendMessageResponse sendCodeResponse) {
                        ToastUtil.showSuccess(mContext.getResources().getString(R.string.the_verification_code_has_been_sent));
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // Cancels the countdown and restores the label and clickability, the same
                        // end state as onCountdownFinished, so the user can request a code again.
                        if (disposable != null) {//取消倒计时
                            disposable.dispose();
                            disposable = null;
                        }
                        tvGetPhoneCode.setClickable(true);
                        tvGetPhoneCode.setText(getString(R.string.get_message_code));
                    }
        });
    }

    @Override
    public void onDestroy() {//销毁倒计时
        super.onDestroy();
        // Unlike the requests, the countdown is not bound to the lifecycle, so it is disposed here
        // by hand to stop ticks reaching the destroyed views.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
    @OnClick({R.id.tv_get_phone_code, R.id.iv_look_pwd, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_phone_code://获取验证码
                // Only checks for empty text; the number itself is not validated before the
                // request.
                if (TextUtils.isEmpty(cetPhone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                } else {
                    sendVerificationCode(null);
                }
                break;
            case R.id.iv_look_pwd:
                if (isLook) { //不可见
                    isLook = false;
                    ivLookPwd.setImageResource(R.mipmap.btn_pwd_no_look);
                    //设置EditText的显示方式为隐藏的密码形式。
                    cetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //把光标设置到末尾
                    cetPwd.setSelection((cetPwd.getText().toString()).length());
                } else {  //  可见
                    isLook = true;
                    //设置EditText的显示方式为可见的明文形式。
                    cetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLookPwd.setImageResource(R.mipmap.btn_pwd_look);
                    //把光标设置到末尾
                    cetPwd.setSelection((cetPwd.getText().toString()).length());
                }
                break;
            case R.id.btn_submit:
                // Checks run in field order and stop at the first empty field, so one click shows
                // at most one toast.
                if (TextUtils.isEmpty(cetPhone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                } else if (TextUtils.isEmpty(cetCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                } else if (TextUtils.isEmpty(cetPwd.getText().toString())) {
                    ToastUtil.show("请输入密码");
                } else {
                    // The phone number is trimmed as when requesting the code; the code and password
                    // are sent as typed. On success the code shows a toast and finishes the activity.
                    ApiRepository.getInstance().getBackPassword(cetPhone.getText().toString().trim(),
                            cetCode.getText().toString(), cetPwd.getText().toString())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<ResetPasswordResponse>() {
                                @Override
                                public void _onNext(ResetPasswordResponse resetPasswordResponse) {
                                    ToastUtil.show("修改密码成功");
                                    finish();
                                }
                            });
                }
                break;
        }
    }
}
