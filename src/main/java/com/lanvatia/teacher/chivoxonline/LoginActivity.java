/*
 * Runs the password login screen: it restores remembered accounts from shared preferences, keeps
 * the avatar, greeting, clear icons, eye toggle and login button in step with the two input
 * fields, and drives the login request chain. Two text watchers and a focus listener share isFill,
 * lastAccount and focusView to decide when to refill a field or wipe a remembered password. A
 * login goes from attemptLogin to checkSafetyAuth, which may show a verification dialog, then to
 * requestPassportToken and then to the teacher profile request. Credentials and the account list
 * are saved and the main screen opened only after the profile arrives. Each failure path dismisses
 * the loading dialog and makes the inputs and button usable again.
 */
package com.lanvatia.teacher.chivoxonline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.AndroidWorkaround;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.widget.FastLoadDialog;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogLoginPrivacyPolicy;
import com.lanvatia.teacher.chivoxonline.dialog.DialogPrivacyPolicy;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSafetyVerification;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.dialog.RegistHelpLogin;
import com.lanvatia.teacher.chivoxonline.register.RegisterAccountActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.chivoxonline.wechat.WechatLoginActivity;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleClearEditText;
import com.lanvatia.teacher.kami.R;
import com.google.gson.internal.LinkedTreeMap;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AccountInfo;
import unnamed.ClickThrottle;
import unnamed.NeedAfsAuthResult;
import unnamed.PassportToken;
import unnamed.SafetyVerifyResult;
import unnamed.SelectClassUtils;
import unnamed.ShortcutHelper;
import unnamed.UserInfo;
import unnamed.VipModeInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 登录
 */
public class LoginActivity extends FastTitleHideKeyboardActivity implements View.OnFocusChangeListener, View.OnLongClickListener, DialogLoginPrivacyPolicy.OnLoginListener {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_id)
    FocusVisibleClearEditText etId;
    @BindView(R.id.et_psw)
    FocusVisibleClearEditText etPsw;
    /**
     * Account text captured by attemptLogin at submit time; checkSafetyAuth and
     * requestPassportToken read this copy rather than the field, so edits made during the request
     * do not change what is sent.
     */
    private String phoneNum;
    /**
     * Password captured together with phoneNum at submit time; it is also the value saved to
     * preferences and to the account list after a successful login.
     */
    private String password;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.tv_name_default)
    TextView tv_name_default;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.iv_input_clear)
    ImageView ivInputClear;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_input_id_clear)
    ImageView ivInputIdClear;
    @BindView(R.id.tv_id_titel)
    TextView tvIdTitel;
    @BindView(R.id.tv_psw_titel)
    TextView tvPswTitel;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.iv_protocol)
    ImageView ivProtocol;
    @BindView(R.id.ll_protocol)
    LinearLayout ll_protocol;
    /**
     * Whether the agreement checkbox is ticked. It starts false on each creation, so the first
     * login attempt opens the policy dialog unless the box was tapped first.
     */
    boolean protocolStatus = false;
    /**
     * Remembered accounts keyed by account text, loaded from the account_list preference. Values
     * parsed back from that JSON are read as maps holding password and teacherUserBean keys.
     */
    Map<String, Object> accountMap;
    /**
     * Last account text the id watcher acted on. Because it is updated before any refill, the
     * watcher's own setText calls see an equal value and skip the lookup instead of looping.
     */
    String lastAccount = null;
    /**
     * The field whose focus last changed, whether it gained or lost focus; the text watchers
     * compare against it when updating the clear icons.
     */
    View focusView;
    /**
     * True when the password is shown as plain text; several paths reapply it so the eye icon and
     * the field's transformation stay in agreement.
     */
    private boolean isPasswordVisible = false;
    private String shortcutType;
    String tipString = "";
    List<String> keywords = new ArrayList<>();
    Map<String, Integer> colorMap = new HashMap<>();
    Map<String, View.OnClickListener> listenerMap = new HashMap<>();
    /**
     * True only while the password field holds a password restored from storage rather than one
     * the user typed; it decides whether emptying or revealing the field also erases the stored
     * copy.
     */
    boolean isFill = false;
    /**
     * The current verification dialog, kept so that a repeat check can dismiss the previous dialog
     * before showing a new one.
     */
    private DialogSafetyVerification dialogSafetyVerification;


    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setTitleBar(TitleBarView fastTitleBar) {
        fastTitleBar.setStatusAlpha(0).setVisibility(View.GONE);
    }


    @Override
    public void beforeSetContentView() {
        // Read before the layout is set so that showShortcutToast in initView can use it; it is
        // null when the activity was started without the extra.
        shortcutType = getIntent().getStringExtra("shortcutType");
    }


    /**
     * Shown when a login is tried with the box unticked; registering this activity as the listener
     * lets the dialog's confirm path call onLoginConfirmed.
     */
    public final void showPrivacyPolicyDialog() {
        DialogLoginPrivacyPolicy dialog = DialogLoginPrivacyPolicy.newInstance(false);
        dialog.setOnLoginListener(this);
        dialog.show(getSupportFragmentManager(), "dialogLoginPrivacyPolicy");
    }

    @Override
    public void onLoginConfirmed() {
        protocolStatus = true;
        ivProtocol.setBackgroundResource(R.mipmap.icon_check_selected);
        attemptLogin();
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Only these two fields register the focus listener, which onFocusChange relies on when it
        // treats any view other than the id field as the password field.
        etId.setOnFocusChangeListener(this);
        etPsw.setOnFocusChangeListener(this);
        etPsw.setOnLongClickListener(this);
        disableSpaceInput(etId);
        disableSpaceInput(etPsw);
        ivInputClear.setVisibility(View.GONE);
        ivInputIdClear.setVisibility(View.GONE);
        // The policy dialog appears on each launch until the is_consent_policy flag is stored as
        // true; a missing flag counts as false.
        boolean isConsentPolicy = (boolean) SPUtil.get("is_consent_policy", false);
        if (!isConsentPolicy) {
            DialogPrivacyPolicy.newInstance(false).show(getSupportFragmentManager(), "dialogPrivacyPolicy");
        }
        // An empty string means no remembered accounts, so an empty map is used and later lookups
        // return null instead of failing.
        String accountStr = (String) SPUtil.get("account_list", "");
        if (!TextUtils.isEmpty(accountStr)) {
            accountMap = GsonUtils.parseMap(accountStr);
        } else {
            accountMap = new HashMap<>();
        }

        // Runs before the text watchers are attached below, so filling the fields here does not
        // trigger their refill or wipe logic.
        initData();

        showShortcutToast();
        updateProtocolCheckbox();

        // Starts on the id field so the first watcher calls treat it as the active field.
        focusView = etId;

        etPsw.isCopy = false;
        AppUtil.disableEditTextSelection(etPsw);
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIdClearIcon(focusView == etId);

                // Acts only when the text really differs from the last value handled; an empty
                // lastAccount always passes, as on the first keystroke.
                if (TextUtils.isEmpty(lastAccount) || !lastAccount.equals(etId.getText().toString())) {
                    lastAccount = etId.getText().toString();
                    // Typing the account saved by the last successful login restores that login's
                    // profile and password through initData; any other text is looked up in the
                    // remembered list.
                    boolean greedSameWithSaved = etId.getText().toString().equals((String) SPUtil.get("account", ""));

                    if (greedSameWithSaved) {
                        // initData calls etId.setText with the same text, which re-enters this
                        // watcher, but the lastAccount check makes that inner call skip straight
                        // to the button update.
                        initData();

                        if (isPasswordVisible) {
                            ivEye.setImageResource(R.mipmap.eye);
                            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            ivEye.setImageResource(R.mipmap.close_eye);
                            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    } else {
                        boolean filled = fillAccountFromMap();
                        if (!filled) {
                            // No remembered entry for this text, so the screen falls back to the
                            // logo and the generic welcome.
                            GlideManager.loadCircleImg(R.mipmap.circle_img_logo, ivAvatar, R.mipmap.default_head);
                            tvName.setText(mContext.getResources().getString(R.string.welcome_lanvatia_teacher));
                            tv_name_default.setVisibility(View.VISIBLE);
                            // isFill is cleared before the field is emptied, so the password
                            // watcher's call to clearSavedPasswordState does nothing; the previous
                            // account's stored password stays saved and only the field is wiped.
                            if (isFill) {
                                isFill = false;
                                etPsw.setText("");
                            }
                        }
                    }
                }

                // Runs on every change, including the ones where the account lookup was skipped.
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The Done action or a hardware Enter closes the keyboard and drops focus without
                // starting a login; keyEvent can be null for editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    etPsw.clearFocus();
                    etId.clearFocus();
                    return true;
                }
                return false;
            }
        });
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePasswordClearIcon(focusView == etPsw);

                // Emptying the field while it holds a restored password also erases that password
                // from storage; emptying a typed password changes nothing because isFill is false.
                if (TextUtils.isEmpty(etPsw.getText().toString())) {
                    clearSavedPasswordState();
                }

                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Does nothing when no verification dialog is tracked; otherwise it dismisses the dialog and
     * drops the reference.
     */
    public final void dismissSafetyDialogAndReset() {
        if (dialogSafetyVerification != null) {
            dialogSafetyVerification.dismiss();
            dialogSafetyVerification = null;
        }
    }

    /**
     * Passing false stops touch from focusing either field while a request runs. Both fields lose
     * focus either way, and that loss reaches onFocusChange and the clear icons.
     */
    public final void setInputFocusable(boolean focusable) {
        etPsw.setFocusableInTouchMode(focusable);
        etId.setFocusableInTouchMode(focusable);
        etPsw.clearFocus();
        etId.clearFocus();
    }

    /**
     * Shows the password clear icon only when the flag is true and the field is not empty. It also
     * hides the id clear icon whenever the id is empty, so a stale icon does not linger after the
     * other field changes.
     */
    public void updatePasswordClearIcon(boolean focus) {
        if (focus && etPsw.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.GONE);
        }

        if (etId.getText().toString().length() == 0) {
            ivInputIdClear.setVisibility(View.GONE);
        }
    }


    /**
     * Mirror of updatePasswordClearIcon for the id field; it also hides the password clear icon
     * whenever the password is empty.
     */
    public void updateIdClearIcon(boolean focus) {
        if (focus && etId.getText().toString().length() > 0) {
            ivInputIdClear.setVisibility(View.VISIBLE);
        } else {
            ivInputIdClear.setVisibility(View.GONE);
        }

        if (etPsw.getText().toString().length() == 0) {
            ivInputClear.setVisibility(View.GONE);
        }
    }

    private void showShortcutToast() {
        // No toast appears without a shortcut extra. The value no_disturbing picks one message,
        // and any other non-empty value picks the second.
        if (TextUtils.isEmpty(shortcutType)) {
            return;
        }

        if (shortcutType.equals("no_disturbing")) {
            ToastUtil.show(mContext.getResources().getString(R.string.login_do_not_disturb));
        } else {
            ToastUtil.show(mContext.getResources().getString(R.string.login_do_qrcode));
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_protocol, R.id.tv_mutual_cancellation, R.id.tv_privacy_policy, R.id.tv_forget_password,
            R.id.tv_register, R.id.iv_change, R.id.call_phone, R.id.iv_input_clear, R.id.iv_eye, R.id.iv_input_id_clear, R.id.ll_protocol})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                attemptLogin();

                break;
            case R.id.call_phone:
                callService("4000000000");

                break;
            case R.id.tv_register:
                FastUtil.startActivity(mContext, RegisterAccountActivity.class);

                break;
            case R.id.iv_input_clear://密码清除文字

                // Emptying the field fires the password watcher, which already runs the
                // stored-password wipe; by the explicit call below isFill is false, so that call
                // does nothing further.
                etPsw.setText("");
                clearSavedPasswordState();

                break;
            case R.id.iv_input_id_clear://账户清除文字
                etId.setText("");
                break;
            case R.id.iv_eye:
                // Hiding never touches storage. Revealing first runs clearSavedPasswordState, so a
                // password filled from storage is erased from the field and from preferences
                // instead of being shown.
                if (isPasswordVisible) {
                    ivEye.setImageResource(R.mipmap.close_eye);
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPasswordVisible = false;
                } else {
                    clearSavedPasswordState();
                    ivEye.setImageResource(R.mipmap.eye);
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordVisible = true;
                }
                // Moves the caret after the last character so that typing continues at the end.
                if (etPsw.hasFocus() && etPsw.getText().length() > 0) {
                    etPsw.setSelection(etPsw.getText().length());
                }
                break;
            case R.id.iv_change: {
                // Opens the other login screen and finishes this one, so going back does not
                // return here.
                FastUtil.startActivity(mContext, WechatLoginActivity.class);
                finish();
                break;
            }
            case R.id.tv_forget_password://忘记密码
                // ClickThrottle.canClick gates repeated taps. A digits-only id is passed on as a
                // prefill: 12345 is passed, while ab12 or an empty field gives an empty string,
                // since matches needs the whole text to be digits.
                if (ClickThrottle.canClick()) {
                    RegistHelpLogin dialogFragment = RegistHelpLogin.newInstance(this, etId.getText().toString().matches("\\d+") ? etId.getText().toString() : "");
                    dialogFragment.show(mContext.getFragmentManager(), "dialogExitLogin");
                }

                break;
            case R.id.ll_protocol:
                // Each tap flips the agreement flag and redraws the checkbox to match.
                protocolStatus = !protocolStatus;
                updateProtocolCheckbox();
                break;
            case R.id.tv_protocol:
                WebViewActivity.start(mContext, AppConstant.AGREEMENT_URL);
                break;
            case R.id.tv_mutual_cancellation:
                WebViewActivity.start(mContext, AppConstant.CANCELLATION_URL);
                break;
            case R.id.tv_privacy_policy:
                WebViewActivity.start(mContext, AppConstant.POLICY_URL);
                break;
        }
    }

    /**
     * 判断VIP模式。
     */
    private void loadVipMode() {
        // Fire-and-forget request with no lifecycle binding. App.isHasVipMode becomes true only
        // when status is exactly the string 0; a null or empty status, or any error, sets it
        // false.
        ApiRepository.getInstance().isShowVip().subscribe(new FastObserver<VipModeInfo>() {
            @Override
            public void _onNext(VipModeInfo isVipInfo) {
                if (!TextUtils.isEmpty(isVipInfo.getStatus())) {
                    App.isHasVipMode = isVipInfo.getStatus().equals("0");
                } else {
                    App.isHasVipMode = false;
                }
            }

            @Override
            public void _onError(Throwable t) {
                App.isHasVipMode = false;
            }
        });
    }

    /**
     * Acts only when the field holds a restored password. For a remembered account it blanks that
     * entry's password, rewrites the whole account_list JSON, and blanks the single password
     * preference if this is the last logged-in account. For an id not in the map, it blanks that
     * preference unconditionally.
     */
    private void clearSavedPasswordState() {
        if (isFill) {
            // isFill is cleared before setText, so the watcher that fires on the empty text
            // re-enters this method and returns at once instead of recursing.
            isFill = false;
            etPsw.setText("");
            ivInputIdClear.setVisibility(View.GONE);
            if (accountMap.get(etId.getText().toString()) != null) {
                LinkedTreeMap<String, Object> accountDataMap = (LinkedTreeMap<String, Object>) accountMap.get(etId.getText().toString());
                accountDataMap.put("password", "");
                accountMap.remove(etId.getText().toString());
                accountMap.put(etId.getText().toString(), accountDataMap);
                SPUtil.put("account_list", GsonUtils.toJsonObject(accountMap));
                String lastAccount = (String) SPUtil.get("account", "");

                if (etId.getText().toString().equals(lastAccount)) {
                    SPUtil.put("password", "");
                }
            } else {
                SPUtil.put("password", "");
            }
        }
    }

    private void updateLoginButtonState() {
        // Spaces are stripped before the emptiness test, so a field holding only pasted blanks
        // still leaves the button disabled.
        String account = etId.getText().toString().replaceAll(" ", "");
        String password = etPsw.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            btnLogin.setBackgroundResource(R.drawable.btn_bg_noselect);
            // Unclickable stops taps from reaching onViewClicked; attemptLogin and the request
            // callbacks also toggle clickability directly.
            btnLogin.setClickable(false);
        } else {
            btnLogin.setBackgroundResource(R.drawable.btn_bg);
            btnLogin.setClickable(true);
        }
    }

    private void initData() {
        // Any exception from reading stored data is swallowed, leaving the views as they were. The
        // profile is shown first, and then the fields are filled.
        try {
            showSavedUserInfo();
            restoreSavedAccount();
        } catch (Exception ignored) {
        }
    }

    public final void showSavedUserInfo() {
        // Reads the profile JSON saved by the last successful login. The avatar URL is
        // RESOURCE_URL followed by the stored avatar path, and an empty value shows the logo and
        // the generic welcome.
        String userInfo = (String) SPUtil.get("user", "user_info", "");
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfo userInfo1 = GsonUtils.fromJson(userInfo, UserInfo.class);
            GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + userInfo1.getAvatarUrl(), ivAvatar, R.mipmap.default_head);
            tvName.setText(mContext.getResources().getString(R.string.hello_name2, SelectClassUtils.formatName(userInfo1.getName())));
            tv_name_default.setVisibility(View.GONE);
        } else {
            GlideManager.loadCircleImg(R.mipmap.circle_img_logo, ivAvatar, R.mipmap.default_head);
            tvName.setText(mContext.getResources().getString(R.string.welcome_lanvatia_teacher));
            tv_name_default.setVisibility(View.VISIBLE);
        }
    }

    public final void restoreSavedAccount() {
        // Reads the account and password preferences written on the last successful login; an
        // empty account leaves both fields untouched.
        String id = (String) SPUtil.get("account", "");
        String password = (String) SPUtil.get("password", "");

        if (!TextUtils.isEmpty(id)) {
            etId.setText(id);//回显登录
            etId.setSelection(etId.getText().length());
            if (!TextUtils.isEmpty(password)) {
                // isFill is set before setText, so the password watcher sees a restored value and
                // does not wipe it. An empty stored password leaves the password field as it was.
                isFill = true;
                etPsw.setText(password);
                syncPasswordVisibility();
            }
        }
    }

    public void callService(String number) {
        new MyAlertDialog(this).new Builder()
                .setTitle(getString(R.string.call_service))
                .setContent(getString(R.string.affirm_call_service))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                })
                .build().show();
    }

    /**
     * Applies the masked or plain transformation and the eye icon that match isPasswordVisible; it
     * is called after each programmatic password fill.
     */
    private void syncPasswordVisibility() {
        if (isPasswordVisible) {
            ivEye.setImageResource(R.mipmap.eye);
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.close_eye);
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidWorkaround = new AndroidWorkaround(findViewById(android.R.id.content), true);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focusView = v;
        // Only etId and etPsw register this listener, so any view other than the id field here is
        // the password field.
        if (v == etId) {
            updateIdClearIcon(hasFocus);
        } else {
            updatePasswordClearIcon(hasFocus);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shortcutType = intent.getStringExtra("shortcutType");
        showShortcutToast();
    }

    public final void checkSafetyAuth(FastLoadDialog loadingDialog) {
        // Asks whether the account needs a verification step before the token request. The call
        // times out after 12 seconds, delivers on the main thread and is dropped once the activity
        // is destroyed.
        ApiRepository.getInstance().getNeedAfsAuth(phoneNum)
                .timeout(12, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<NeedAfsAuthResult>() {
                    @Override
                    public void _onNext(NeedAfsAuthResult userAfsToken) {
                        if (userAfsToken.isNeedAuth()) {
                            // A new dialog replaces any earlier one, so only one verification
                            // dialog is ever tracked.
                            dismissSafetyDialogAndReset();
                            dialogSafetyVerification = DialogSafetyVerification.newInstance(false, userAfsToken.getVerifyData());
                            dialogSafetyVerification.setOnCodeListenerListener(new DialogSafetyVerification.OnCodeListener() {
                                @Override
                                public void onVerified(String resultCode) {
                                    // The two result codes compared here are reported as failure
                                    // while the dialog stays open for a retry. Any other result is
                                    // parsed as JSON into a SafetyVerifyResult and sent with the
                                    // token request.
                                    if (resultCode.equals("300") || resultCode.equals("400")) {
                                        ToastUtil.show("安全验证失败,请重试。");
                                    } else {
                                        requestPassportToken(loadingDialog, GsonUtils.fromJson(resultCode, SafetyVerifyResult.class));
                                    }
                                }

                                @Override
                                public void onClose() {
                                    // Closing the dialog undoes the pre-request state: the fields
                                    // become focusable, the button clickable, and the loading
                                    // dialog is dismissed.
                                    setInputFocusable(true);
                                    try {
                                        btnLogin.setClickable(true);
                                    } catch (Exception ignored) {
                                    }
                                    loadingDialog.getDialog().dismiss();
                                }
                            });
                            dialogSafetyVerification.show(getSupportFragmentManager(), "dialogSafetyVerification");
                        } else {
                            // No verification is needed, so the token request goes ahead with a
                            // null code.
                            requestPassportToken(loadingDialog, null);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // Errors restore the inputs and the button so the user can try again.
                        setInputFocusable(true);
                        loadingDialog.getDialog().dismiss();
                        btnLogin.setClickable(true);
                    }
                });
    }

    /**
     * Looks up the current id text in accountMap. It returns true whenever an entry exists, even
     * one with an empty password, and false leaves every view untouched. With an entry, it fills
     * any stored password and shows the stored avatar and name, or the default welcome when the
     * entry has no profile.
     */
    public final boolean fillAccountFromMap() {
        boolean filled = false;
        if (accountMap.get(etId.getText().toString()) != null) {
            LinkedTreeMap<String, Object> accountDataMap = (LinkedTreeMap<String, Object>) accountMap.get(etId.getText().toString());
            String password = (String) accountDataMap.get("password");
            LinkedTreeMap<String, String> userInfo1 = (LinkedTreeMap<String, String>) accountDataMap.get("teacherUserBean");
            filled = true;
            // Setting the same text re-enters the id watcher, which returns early because
            // lastAccount already matches; the caret is then moved to the end.
            etId.setText(etId.getText().toString());
            etId.setSelection(etId.getText().length());
            if (!TextUtils.isEmpty(password)) {
                // isFill is set before setText so the password watcher keeps the restored value
                // instead of wiping it.
                isFill = true;
                etPsw.setText(password);
                syncPasswordVisibility();
            }
            if (userInfo1 != null) {
                GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + userInfo1.get("avatarUrl"), ivAvatar, R.mipmap.default_head);
                tvName.setText(mContext.getResources().getString(R.string.hello_name2, SelectClassUtils.formatName(userInfo1.get("name"))));
                tv_name_default.setVisibility(View.GONE);
            } else {
                GlideManager.loadCircleImg(R.mipmap.circle_img_logo, ivAvatar, R.mipmap.default_head);
                tvName.setText(mContext.getResources().getString(R.string.welcome_lanvatia_teacher));
                tv_name_default.setVisibility(View.VISIBLE);
            }
        }
        return filled;
    }

    public final void updateProtocolCheckbox() {
        // Redraws the checkbox image from protocolStatus; it is called after every change to the
        // flag.
        if (protocolStatus) {
            ivProtocol.setBackgroundResource(R.mipmap.icon_check_selected);
        } else {
            ivProtocol.setBackgroundResource(R.mipmap.icon_check_unselect);
        }
    }

    /**
     * If the throttle passes and the box is ticked, it freezes the inputs, captures both fields,
     * rejects empty values with a warning, and disables the button. It then shows the loading
     * dialog and starts checkSafetyAuth, which passes that dialog down the chain.
     */
    public final void attemptLogin() {
        try {
            if (ClickThrottle.canClick()) {
                // An unticked agreement opens the policy dialog, whose confirm path calls back
                // into this method through onLoginConfirmed.
                if (!protocolStatus) {
                    showPrivacyPolicyDialog();
                    return;
                } else {
                    setInputFocusable(false);
                    phoneNum = etId.getText().toString();
                    password = etPsw.getText().toString();

                    // 验证账号是否为空
                    if (phoneNum.length() == 0) {
                        ToastUtil.showWarning(getString(R.string.please_input_account));
                        return;
                    }

                    // 验证密码是否为空
                    if (password.length() == 0) {
                        ToastUtil.showWarning(getString(R.string.please_input_password));
                        return;
                    }
                    btnLogin.setClickable(false);
                }
            } else {
                // A throttled tap returns without any effect.
                return;
            }
        } catch (Exception e) {
            ToastUtil.show("登录失败，请重新登录");
            setInputFocusable(true);
            btnLogin.setClickable(true);
        }

        // The loading dialog is handed down the request chain, and each success or failure end
        // point dismisses it.
        FastLoadDialog loadingDialog = FastManager.getInstance().getLoadingDialog().createLoadingDialog(this);
        loadingDialog.setMessage("登录中...");
        loadingDialog.show();
        checkSafetyAuth(loadingDialog);
    }

    public final void requestPassportToken(FastLoadDialog loadingDialog, SafetyVerifyResult code) {
        try {
            // Posts the captured account and password together with the verification result, or
            // null when none was needed. It uses the same 12-second timeout, main-thread delivery
            // and destroy binding as the check.
            ApiRepository.getInstance().passportToken(phoneNum, password, code)
                    .timeout(12, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<PassportToken>() {
                        @Override
                        public void _onNext(PassportToken passportToken) {
                            // The header value is the token type, a space, then the access token,
                            // so type Bearer and token abc give Bearer abc. It is set on the
                            // shared Retrofit client before the profile call and also stored under
                            // authorization.
                            FastRetrofit.getInstance().addHeader("Authorization", passportToken.getTokenType() + " " + passportToken.getAccessToken());
                            SPUtil.put("authorization", passportToken.getTokenType() + " " + passportToken.getAccessToken());

                            // The VIP lookup runs alongside the profile request and is not
                            // awaited.
                            loadVipMode();
                            ApiRepository.getInstance().teacherUser()
                                    .compose(LoginActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new FastObserver<UserInfo>() {
                                        @Override
                                        public void _onNext(UserInfo userInfo) {
                                            setInputFocusable(true);
                                            loadingDialog.getDialog().dismiss();
                                            btnLogin.setClickable(true);
                                            ToastUtil.show(getString(R.string.login_success));
                                            // Credentials and profile are saved only after the
                                            // profile arrives, so a failed profile call leaves the
                                            // previously saved login untouched.
                                            SPUtil.put("isLogin", true);
                                            SPUtil.put("account", phoneNum);
                                            SPUtil.put("password", password);
                                            SPUtil.put("user", "user_info", GsonUtils.toJsonObject(userInfo));

                                            // Any existing entry for this account is removed and
                                            // replaced by a fresh AccountInfo, and then the whole
                                            // map is written back as JSON.
                                            if (accountMap.get(phoneNum) != null) {
                                                accountMap.remove(phoneNum);
                                            }
                                            accountMap.put(phoneNum, new AccountInfo(password, userInfo));
                                            SPUtil.put("account_list", GsonUtils.toJsonObject(accountMap));
                                            // Launcher shortcuts exist only from API 25 (N_MR1),
                                            // so older devices skip the refresh.
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                                ShortcutHelper.from(LoginActivity.this).update();
                                            }
                                            // A shortcut extra is forwarded to the main screen in
                                            // a bundle; without one, the main screen is started
                                            // without that bundle.
                                            if (TextUtils.isEmpty(shortcutType)) {
                                                FastUtil.startActivity(mContext, MainActivity.class);
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("shortcutType", shortcutType);
                                                FastUtil.startActivity(mContext, MainActivity.class, bundle);
                                            }
                                            // Finishing removes the login screen, so back from the
                                            // main screen does not return here.
                                            finish();
                                        }

                                        @Override
                                        public void _onError(Throwable t) {
                                            super._onError(t);
                                            setInputFocusable(true);
                                            loadingDialog.getDialog().dismiss();
                                            btnLogin.setClickable(true);
                                        }
                                    });
                        }

                        @Override
                        public void _onError(Throwable t) {
                            super._onError(t);
                            setInputFocusable(true);
                            loadingDialog.getDialog().dismiss();
                            btnLogin.setClickable(true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception thrown while building the request lands here. When the loading
            // dialog or its inner dialog is missing, it returns before the toast and without
            // restoring the inputs.
            if (loadingDialog == null || loadingDialog.getDialog() == null) {
                return;
            }
            ToastUtil.show("登录失败，请重新登录");
            setInputFocusable(true);
            loadingDialog.getDialog().dismiss();
            btnLogin.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        // Reapplies the eye state on each resume so the icon and transformation agree, moves the
        // caret to the end of a focused non-empty password, and refreshes the button in case the
        // fields changed while paused.
        super.onResume();
        if (isPasswordVisible) {
            ivEye.setImageResource(R.mipmap.eye);
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.close_eye);
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (etPsw.hasFocus() && etPsw.getText().length() > 0) {
            etPsw.setSelection(etPsw.getText().length());
        }
        updateLoginButtonState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Installs a filter that drops input whose inserted text is exactly one space. Typing a space
     * gives a source of one blank, so the filter returns an empty string, while pasting a b keeps
     * the whole text. Returning null keeps the input unchanged, and setFilters replaces any
     * filters the field already had.
     */
    public static void disableSpaceInput(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
