/*
 * Lets the user attach the identity passed in the launching Intent (openId, name, tokens and an
 * avatar url) to an existing account by entering an account id and a password, then passes
 * everything to the inherited bindWx. The extras are read in beforeInitView and the two inputs are
 * set up in initView. Both text watchers and the focus listener share focusView, which decides
 * whether each clear icon may show. Every text change re-runs updateLoginButton. isPasswordVisible holds
 * whether the password is shown, and onResume applies it again.
 */
package com.lanvatia.teacher.chivoxonline.wechat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleClearEnglishSymbolsEditText;
import com.lanvatia.teacher.kami.R;

import unnamed.InputCharFilter;

/**
 * Acts as the focus listener for both input fields and as the long-click listener for the password
 * field, so one onFocusChange serves both inputs.
 */
public class BindWechatActivity extends WxBindActivity
        implements View.OnFocusChangeListener, View.OnLongClickListener {
    //微信头像
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    // 输入账号
    @BindView(R.id.et_id)
    FocusVisibleClearEnglishSymbolsEditText etId;

    // 密码输入框清空按钮
    @BindView(R.id.iv_input_clear)
    ImageView ivInputClear;

    // 账号输入框清空按钮
    @BindView(R.id.iv_input_id_clear)
    ImageView ivInputIdClear;

    // 登录按钮
    @BindView(R.id.btn_bind)
    Button btnLogin;

    // 密码输入框
    @BindView(R.id.et_psw)
    FocusVisibleClearEnglishSymbolsEditText etPsw;

    // 显示/隐藏密码按钮
    @BindView(R.id.iv_eye)
    ImageView ivEye;

    /**
     * Copied from the Intent extras without checks; a missing extra leaves the field null. Only
     * url is used on this screen; the other four go unchanged to bindWx.
     */
    private String openId;
    private String name;
    private String url;
    private String accessToken;
    private String refreshToken;

    // 当前焦点视图
    View focusView;
    /**
     * true means the password is shown as plain text; togglePasswordVisibility flips it and
     * onResume reapplies it.
     */
    private boolean isPasswordVisible = false;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        // The superclass step runs first so the base setup is complete before the extras are read.
        super.beforeInitView(savedInstanceState);
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        name = intent.getStringExtra("name");
        accessToken = intent.getStringExtra("accessToken");
        refreshToken = intent.getStringExtra("refreshToken");
        url = intent.getStringExtra("url");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // initIdInput sets the default focusView; initPswInput runs after it and also loads the
        // avatar.
        initIdInput();
        initPswInput();

        // Both clear icons start hidden whatever the layout says; they reappear only through the
        // update methods once a focused field has text.
        ivInputClear.setVisibility(View.GONE);
        ivInputIdClear.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setDividerHeight(0);
    }

    // 初始化账号输入
    public final void initIdInput() {
        etId.setOnFocusChangeListener(this);
        // setFilters replaces the whole filter array, so InputCharFilter becomes the only filter
        // on this field.
        InputFilter filter = new InputCharFilter(false);
        etId.setFilters(new InputFilter[]{filter});
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Passes whether the id field was the last to gain focus. Clearing the field
                // empties it, so its icon then hides.
                updateIdClearIcon(focusView == etId);
                // Called on every keystroke, so the bind button follows the text at once.
                refreshLoginState(BindWechatActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Without this default, typing in the id field before any focus callback would compare
        // against null and keep its clear icon hidden.
        focusView = etId;
    }

    /**
     * Static forwarder used by the anonymous watchers; it only calls the private updateLoginButton
     * on the given instance.
     */
    public static void refreshLoginState(BindWechatActivity self) {
        self.updateLoginButton();
    }

    // 初始化密码输入
    public final void initPswInput() {
        GlideManager.loadCircleImg(url, iv_avatar, R.mipmap.default_head);

        //设置粘贴和编辑
        etPsw.setOnFocusChangeListener(this);
        // onLongClick always returns true, which consumes the long press and stops the selection
        // and paste menu.
        etPsw.setOnLongClickListener(this);
        InputFilter filter = new InputCharFilter(false);
        etPsw.setFilters(new InputFilter[]{filter});
        etPsw.isCopy = false;
        //禁止密码框所有原生文本选择行为
        AppUtil.disableEditTextSelection(etPsw);

        // 设置密码输入框确认事件
        etPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts either the IME Done action or an Enter key event. keyEvent is null for
                // plain IME actions, hence the null check.
                if (i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 隐藏软键盘
                    hideKeyboard();
                    // 清除密码框焦点
                    etPsw.clearFocus();
                    // 清除账号框焦点
                    etId.clearFocus();
                    // Returning true consumes the action. Other actions return false so the
                    // field's default handling still runs.
                    return true;
                }
                return false;
            }
        });

        // 添加密码输入框文本变化监听
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same pattern as the id watcher: icon visibility follows the last focused field,
                // then the button state is refreshed.
                updatePswClearIcon(focusView == etPsw);
                refreshLoginState(BindWechatActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({
            R.id.iv_input_id_clear,
            R.id.iv_input_clear,
            R.id.btn_bind,
            R.id.iv_eye,
            R.id.btn_cancel})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Tapping the bind button reaches bindAccount only while updateLoginButton has left it
        // clickable, but bindAccount still checks for empty input.
        switch (view.getId()) {
            case R.id.iv_input_id_clear:
                etId.setText("");
                break;
            case R.id.iv_input_clear:
                etPsw.setText("");
                break;
            case R.id.btn_bind:
                bindAccount();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.btn_cancel:
                // Closes the screen without binding anything.
                finish();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        //消费长按事件，禁止原生文本选择行为
        return true;
    }

    // 焦点变化监听
    @Override
    public void onFocusChange(View view, boolean b) {
        // 保存当前焦点视图
        focusView = view;
        // Only etId and etPsw register this listener, so any view other than etId is the password
        // field.
        if (view == etId) {
            // 处理账号框清空图标显示
            updateIdClearIcon(b);
        } else {
            // 处理密码框清空图标显示
            updatePswClearIcon(b);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 根据当前状态显示对应的眼睛图标
        if (isPasswordVisible) {
            // Reapplying isPasswordVisible here keeps the chosen password visibility when the screen returns.
            // For example, isPasswordVisible true shows the open eye and plain text.
            ivEye.setImageResource(R.mipmap.eye);
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.close_eye);
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 若密码框有焦点且有内容，确保光标处于合适位置
        if (etPsw.hasFocus() && etPsw.getText().length() > 0) {
            // Puts the cursor after the last character. For example, with "abc1" the selection
            // becomes 4.
            etPsw.setSelection(etPsw.getText().length());
        }
        // Refreshes the button before any text change happens. On first show both fields are
        // empty, so it starts unclickable.
        updateLoginButton();
    }

    // 处理密码可见性切换
    private void togglePasswordVisibility() {
        // Each tap swaps both the eye icon and the transformation method, so the icon always
        // matches how the text is drawn.
        if (isPasswordVisible) {
            // 当前为显示状态，切换为隐藏
            ivEye.setImageResource(R.mipmap.close_eye);
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordVisible = false;
        } else {
            // 当前为隐藏状态，切换为显示
            ivEye.setImageResource(R.mipmap.eye);
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordVisible = true;
        }
        // 保持光标位置
        if (etPsw.hasFocus() && etPsw.getText().length() > 0) {
            etPsw.setSelection(etPsw.getText().length());
        }
    }

    // 绑定账号
    private void bindAccount() {
        // The text is read raw. The button check strips spaces but this check does not, so it only
        // rejects a length of zero.
        String username = etId.getText().toString();
        String password = etPsw.getText().toString();

        // 处理账号为空的情况
        if (username.length() == 0) {
            ToastUtil.showWarning(getString(R.string.please_input_account));
            return;
        }
        // 处理密码为空的情况
        if (password.length() == 0) {
            ToastUtil.showWarning(getString(R.string.please_input_password));
            return;
        }

        // All five Intent values and both typed strings are passed in one call; the network work
        // and result handling belong to bindWx.
        bindWx(openId, accessToken, refreshToken, name, username, password,true);
    }

    // 处理密码输入框清空图标显示
    public void updatePswClearIcon(boolean b) {
        // 当密码框获取焦点且有内容时显示清空图标
        if (b && etPsw.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            // 否则隐藏清空图标
            ivInputClear.setVisibility(View.GONE);
        }
        // 当账号框为空时，隐藏账号清空图标
        if (etId.getText().toString().length() == 0) {
            ivInputIdClear.setVisibility(View.GONE);
        }
    }

    // 处理账号输入框清空图标显示
    public void updateIdClearIcon(boolean b) {
        // 当账号框获取焦点且有内容时显示清空图标
        if (b && etId.getText().toString().length() > 0) {
            ivInputIdClear.setVisibility(View.VISIBLE);
        } else {
            // 否则隐藏清空图标
            ivInputIdClear.setVisibility(View.GONE);
        }
        // 当密码框为空时，隐藏密码清空图标
        if (etPsw.getText().toString().length() == 0) {
            ivInputClear.setVisibility(View.GONE);
        }
    }

    // 更新登录按钮状态
    private void updateLoginButton() {
        // 检查账号和密码是否都有内容（去除空格后）
        boolean isAccountFilled = !TextUtils.isEmpty(etId.getText().toString().replaceAll(" ", ""));
        boolean isPasswordFilled = !TextUtils.isEmpty(etPsw.getText().toString().replaceAll(" ", ""));

        // Both fields must be filled. Background and clickability change together, so the look
        // always matches whether taps get through.
        if (isAccountFilled && isPasswordFilled) {
            // 账号和密码都已填写，按钮可点击
            btnLogin.setBackgroundResource(R.drawable.btn_bg);
            btnLogin.setClickable(true);
        } else {
            // 账号或密码为空，按钮不可点击
            btnLogin.setBackgroundResource(R.drawable.btn_bg_noselect);
            btnLogin.setClickable(false);
        }
    }
}
