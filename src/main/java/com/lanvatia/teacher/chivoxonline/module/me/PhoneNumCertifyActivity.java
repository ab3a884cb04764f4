/*
 * Lets a user certify a phone number with an SMS code. The certify button is enabled only when
 * both the phone field and the code field have text. The get-code action requests a code and
 * starts a 60-second countdown on the code view, and the certify action submits the code and the
 * number. Clicks reach onClick through the view binding, which wires the get-code view, the
 * certify button and the re-login button to it. On success, the screen either opens password
 * editing and closes or shows a success container in place of the inputs, and both paths post a
 * CertifySuccessEvent. Requests are bound to the DESTROY event, and onDestroy disposes the
 * countdown.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSafetyVerification;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.CertifySuccessEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.PhoneCertifiedResponse;
import unnamed.SendMessageResponse;
import unnamed.UserShowResponse;

/**
 * 功能：手机号认证界面<br/>
 */
public class PhoneNumCertifyActivity extends FastTitleActivity implements ClearIconEditText.TextChangeListener {

    /**
     * Parsed in initView from the JSON string in the "user" extra.
     */
    private UserShowResponse user;
    @BindView(R.id.et_phone_number)
    ClearIconEditText phoneNumView;
    @BindView(R.id.et_message_code)
    EditText messageCodeView;
    @BindView(R.id.tv_get_message_code)
    TextView getCodeView;
    @BindView(R.id.ll_container_certify_ok)
    LinearLayout certifyOkView;
    @BindView(R.id.btn_certify)
    Button certifyButton;
    @BindView(R.id.tv_certify_success_phone)
    TextView certifySuccessPhoneView;

    /**
     * Read from the "isEditPwd" extra, false when absent. It selects what happens after a
     * successful certification.
     */
    private boolean isEditPwd;
    /**
     * Whether the message code field currently has focus. onMessageCodeFocusChanged keeps it
     * current, and the code watcher checks it before updating the button.
     */
    private boolean hasFocus;
    private String baseUrl;
    /**
     * Subscription of the running countdown, or null when none is running.
     */
    private Disposable disposable;
    private boolean isFinish = false;

    private DialogSafetyVerification dialogSafetyVerification;

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String user = intent.getStringExtra("user");
        isEditPwd = intent.getBooleanExtra("isEditPwd", false);
        this.user = GsonUtils.fromJson(user, UserShowResponse.class);
        // Touching the content area hides the keyboard, as onContentTouch shows.
        mContentView.setOnTouchListener(this::onContentTouch);
        // The button starts dimmed and unclickable because both fields start empty.
        certifyButton.setAlpha(0.5f);
        certifyButton.setClickable(false);
        phoneNumView.setOnTextChangeListener(this);
        messageCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while this field has focus re-evaluate the button. The phone
                // field triggers the same update through onTextChanged.
                if (hasFocus) {
                    updateCertifyButtonState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        messageCodeView.setOnFocusChangeListener(this::onMessageCodeFocusChanged);
    }

    /**
     * Disposing stops further ticks. The completion step that makes the code view clickable again
     * does not run for a disposed countdown.
     */
    private void disposeCountdown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public final void startCountdown() {
        // Cancels any earlier countdown first, so two countdowns never write to the code view at
        // once.
        disposeCountdown();
        // Emits 0 through 60, the first at once and then one per second, timed on an io thread.
        // Ticks and completion are delivered on the main thread because they change views.
        disposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showCountdownTick)
                .doOnComplete(this::onCountdownComplete)
                .subscribe();
    }

    public final void updateCertifyButtonState() {
        // Both fields must be non-empty. For example, a number with an empty code leaves the
        // button at 0.5 alpha and unclickable.
        if (!TextUtils.isEmpty(phoneNumView.getText())
                && !TextUtils.isEmpty(messageCodeView.getText())) {
            certifyButton.setAlpha(1.0f);
            certifyButton.setClickable(true);
        } else {
            certifyButton.setAlpha(0.5f);
            certifyButton.setClickable(false);
        }
    }

    public final void showCountdownTick(Long aLong) throws Exception {
        // Counts down from the tick index: tick 0 shows 60, tick 15 shows 45 and the last tick,
        // 60, shows 0.
        long remaining = 60 - aLong;
        getCodeView.setText(getString(R.string.re_get_message_code, remaining));
    }

    public final void onCountdownComplete() throws Exception {
        // Runs after the last tick and makes the code view clickable again, undoing the disable
        // done when the code was sent.
        getCodeView.setClickable(true);
        getCodeView.setText(getString(R.string.get_message_code));
    }

    /**
     * No ids are listed here. The binding class attaches this handler to its three views itself.
     */
    @OnClick()
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reLogin:
                finish();
                break;
            case R.id.tv_get_message_code:
                // An empty number only shows a toast. No request is sent and no countdown starts.
                if (TextUtils.isEmpty(phoneNumView.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                ApiRepository.getInstance()
                        .sendMessage(phoneNumView.getText().toString(), "cert")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<SendMessageResponse>() {
                            @Override
                            public void _onNext(SendMessageResponse sendMessageResponse) {
                                ToastUtil.showSuccess(PhoneNumCertifyActivity.this.mContext.getResources().getString(R.string.the_verification_code_has_been_sent));
                                // The view is disabled and the countdown started only after a
                                // successful send, so a second request cannot be made from this
                                // view until the countdown ends.
                                getCodeView.setClickable(false);
                                startCountdown();
                            }
                        });
                break;
            case R.id.btn_certify:
                // Hides the keyboard from whichever field holds focus, falling back to the code
                // field.
                AppUtil.hideKeyboard(phoneNumView.hasFocus() ? phoneNumView : messageCodeView);
                ApiRepository.getInstance()
                        .phoneCertified(messageCodeView.getText().toString(), phoneNumView.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<PhoneCertifiedResponse>() {
                            @Override
                            public void _onNext(PhoneCertifiedResponse phoneCertifiedResponse) {
                                // In the password branch the screen finishes, and the event below
                                // is still posted.
                                if (isEditPwd) {
                                    FastUtil.startActivity(PhoneNumCertifyActivity.this.mContext, EditPwdActivity.class);
                                    finish();
                                } else {
                                    certifyOkView.setVisibility(View.VISIBLE);
                                    certifySuccessPhoneView.setText(getString(R.string.support_new_old_phone_login));
                                    phoneNumView.setVisibility(View.GONE);
                                    messageCodeView.setVisibility(View.GONE);
                                }
                                EventBus.getDefault().post(new CertifySuccessEvent());
                            }
                        });
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence currentText) {
        updateCertifyButtonState();
    }

    /**
     * Returns false so the touch is not consumed and other touch handling still runs.
     */
    public final boolean onContentTouch(View v, MotionEvent event) {
        EditText editText = phoneNumView.hasFocus() ? phoneNumView : messageCodeView;
        AppUtil.hideKeyboard(editText);
        return false;
    }

    public final void onMessageCodeFocusChanged(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_phone_num_certify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCountdown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every window focus change asks for the soft keyboard to stay visible. onStop switches
        // the mode back to resizing.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Sets light status bar mode and a divider height of 1.
        titleBar.setStatusBarLightMode(true)
                .setDividerHeight(1);
    }
}
