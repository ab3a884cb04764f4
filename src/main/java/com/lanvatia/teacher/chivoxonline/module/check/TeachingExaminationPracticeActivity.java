/*
 * Runs a screen where the user binds an exam-practice account by entering an account and password.
 * The button, eye icon and clear icon all route through onViewClick. The eye icon toggles whether
 * the password is shown, tracked by isPasswordVisible. The clear icon removes the password and is shown only
 * while the field has focus and text. On a successful bind the server's ids and report URL are
 * merged into the user info kept in SPUtil, and the report opens in a web view.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.UserShowResponse;

/**
 * Views are injected by the generated TeachingExaminationPracticeActivity_ViewBinding, so they are
 * non-null only between binding and unbind.
 */
public class TeachingExaminationPracticeActivity extends FastTitleActivity {
    @BindView(R.id.et_phone_number)
    EditText phoneNumberText;
    @BindView(R.id.et_password)
    EditText passwordText;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.iv_input_clear)
    ImageView ivInputClear;
    /**
     * True while the password is shown as plain text and false while it is masked; it starts
     * masked.
     */
    private boolean isPasswordVisible = false;

    private String phoneNum;
    private String password;

    /**
     * One handler for all three clickable views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.iv_eye, R.id.iv_input_clear})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                submitBinding();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.iv_input_clear:
                passwordText.setText("");
                clearPassword();
                break;
        }
    }

    /**
     * The filter drops a source that is exactly one space by returning an empty replacement, and
     * returns null to accept any other input unchanged. A pasted string such as "a b" is not a
     * lone space, so it is kept whole. setFilters replaces the field's existing filter array
     * rather than adding to it.
     */
    public static void blockSpaceInput(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The clear icon follows focus, so leaving the field hides it even when text remains.
        passwordText.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearIconVisibility(hasFocus);
        });
        blockSpaceInput(passwordText);
        AppUtil.disableEditTextSelection(passwordText);
        // Applies the initial masked state, because isPasswordVisible starts false.
        refreshPasswordVisibility();
        // Starts hidden because the field is empty at launch.
        ivInputClear.setVisibility(View.GONE);
        // Keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes true because text changes come from typing in the focused field, so only
                // emptiness decides visibility here.
                updateClearIconVisibility(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    /**
     * The button is made unclickable for the whole request so repeated taps cannot send it twice.
     * It becomes clickable again only from the error path or when the reply has an empty
     * reportUrl. The JSON reply must carry kaofuId, reportUrl and tszxId, because getString and
     * getInt throw JSONException when a key is missing.
     */
    public final void submitBinding() {
        btnLogin.setClickable(false);
        phoneNum = phoneNumberText.getText().toString();
        password = passwordText.getText().toString();
        if (phoneNum.length() == 0) {
            ToastUtil.showWarning(getString(R.string.please_input_account));
            btnLogin.setClickable(true);
            return;
        } else if (password.length() == 0) {
            ToastUtil.showWarning(getString(R.string.please_input_password));
            btnLogin.setClickable(true);
            return;
        }
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks below cannot touch views afterwards.
        ApiRepository.getInstance().bindKaofu(phoneNum, password)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>() {

                    @Override
                    public void _onError(Throwable e) {
                        btnLogin.setClickable(true);
                        ToastUtil.show("绑定失败\n请检查账号密码后\n重新绑定");
                    }

                    @Override
                    public void _onNext(Object o) {
                        try {
                            // The response arrives as an untyped Object and is re-serialised to
                            // JSON so its fields can be read by key.
                            JSONObject object = new JSONObject(GsonUtils.toJsonObject(o));
                            String kaofuId = object.getString("kaofuId");
                            String reportUrl = object.getString("reportUrl");
                            int tszxId = object.getInt("tszxId");
                            // Read, patch, write back: the stored user_show_info JSON is parsed,
                            // its bound fields are set from the reply, and the whole object is
                            // saved again under the same key.
                            String json = (String) SPUtil.get("user", "user_show_info", "");
                            UserShowResponse userShowResponse = GsonUtils.fromJson(json, UserShowResponse.class);
                            userShowResponse.getShowInfo().setKaofuId(kaofuId);
                            userShowResponse.getShowInfo().setTszxId(tszxId);
                            userShowResponse.getShowInfo().setReportUrl(reportUrl);
                            userShowResponse.getShowInfo().setBound(true);
                            SPUtil.put("user", "user_show_info", GsonUtils.toJsonObject(userShowResponse));
                            // Success is judged by reportUrl, not by the request succeeding. A
                            // reply with an empty reportUrl is still saved as bound above, but the
                            // user is told it failed and may retry.
                            if (!TextUtils.isEmpty(reportUrl)) {
                                ToastUtil.show("绑定成功");
                                WebViewActivity.start(mContext, reportUrl);
                                // Closes this screen so that going back from the report skips the
                                // bind form.
                                finish();
                            } else {
                                ToastUtil.show("绑定失败\n请检查账号密码后\n重新绑定");
                                btnLogin.setClickable(true);
                            }
                        } catch (JSONException e) {
                            LogUtil.logException(e);
                        }
                    }
                });
    }

    /**
     * Flips isPasswordVisible and swaps both the eye image and the transformation method together, so the icon
     * always matches how the text is drawn.
     */
    public final void togglePasswordVisibility() {


        if (isPasswordVisible) {
            ivEye.setImageResource(R.mipmap.close_eye);
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordVisible = false;
        } else {
            ivEye.setImageResource(R.mipmap.eye);
            passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordVisible = true;
        }

        // Moves the cursor back to the end after the transformation change. This is skipped when
        // the field is unfocused or empty.
        if (passwordText.hasFocus() && passwordText.getText().length() > 0) {
            passwordText.setSelection(passwordText.getText().length());
        }
    }

    /**
     * Hidden when unfocused or empty and visible otherwise. For example, focused with "abc" shows
     * the icon, while unfocused with "abc" hides it.
     */
    public void updateClearIconVisibility(boolean hasFocus) {
        if (!hasFocus || passwordText.getText().toString().length() <= 0) {
            ivInputClear.setVisibility(View.GONE);
        } else {
            ivInputClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the current isPasswordVisible without flipping it, used to set the starting state.
     */
    public final void refreshPasswordVisibility() {
        if (!isPasswordVisible) {
            ivEye.setImageResource(R.mipmap.close_eye);
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.eye);
            passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public final void clearPassword() {
        // 清空

        passwordText.setText("");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_teaching_examination_practice;
    }
}
