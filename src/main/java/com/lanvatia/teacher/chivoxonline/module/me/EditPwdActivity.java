/*
 * Lets the user change their password through three fields: original, new, and new repeated. Each
 * field's text watcher recomputes whether the submit container rrl is enabled, and onResume does
 * the same. Clicking rrl validates the inputs and calls ApiRepository.passwordReset. On success it
 * posts PasswordChangedEvent, shows a toast and closes the screen.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleClearEnglishSymbolsEditText;
import com.lanvatia.teacher.kami.R;

import unnamed.EnglishSymbolsFilter;
import org.greenrobot.eventbus.EventBus;
import unnamed.PasswordChangedEvent;

public class EditPwdActivity extends FastTitleHideKeyboardActivity implements TextWatcher, View.OnLongClickListener {

    @BindView(R.id.et_original)
    FocusVisibleClearEnglishSymbolsEditText etOriginal;
    @BindView(R.id.et_new)
    FocusVisibleClearEnglishSymbolsEditText etNew;
    @BindView(R.id.et_repetition)
    FocusVisibleClearEnglishSymbolsEditText etRepetition;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.rrl)
    RadiusRelativeLayout rrl;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true).setDividerHeight(1);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Populates the annotated fields through EditPwdActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etOriginal.addTextChangedListener(this);
        etNew.addTextChangedListener(this);
        etRepetition.addTextChangedListener(this);
        // Each field gets its own EnglishSymbolsFilter built with false. setFilters replaces any
        // filters the view already had.
        etOriginal.setFilters(new InputFilter[]{new EnglishSymbolsFilter(false)});
        etNew.setFilters(new InputFilter[]{new EnglishSymbolsFilter(false)});
        etRepetition.setFilters(new InputFilter[]{new EnglishSymbolsFilter(false)});

        // The activity consumes long presses on all three fields, because onLongClick returns
        // true.
        etOriginal.setOnLongClickListener(this);
        etNew.setOnLongClickListener(this);
        etRepetition.setOnLongClickListener(this);
    }

    /**
     * Spaces are removed before the emptiness check, so a field holding only spaces counts as
     * empty. For example, "  " in etNew keeps rrl unclickable. Returns true when submit is
     * enabled, and resets the label to the save text every time.
     */
    public final boolean updateSubmitState() {
        tvBind.setText(getString(R.string.save));
        if (TextUtils.isEmpty(etOriginal.getText().toString().replaceAll(" ", ""))
                || TextUtils.isEmpty(etNew.getText().toString().replaceAll(" ", ""))
                || TextUtils.isEmpty(etRepetition.getText().toString().replaceAll(" ", ""))) {
            rrl.getDelegate().setBackgroundColor(Color.parseColor("#8adda4"));
            rrl.setClickable(false);
            return false;
        } else {
            rrl.getDelegate().setBackgroundColor(Color.parseColor("#3cc668"));
            rrl.setClickable(true);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated here because the watchers fire only on edits, not when the screen comes to
        // the front.
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher instance serves all three fields, and the check always looks at all of them,
        // so it does not matter which field changed.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @OnClick(R.id.rrl)
    public void onViewClicked() {
        // These checks use the raw text, so only truly empty fields are caught here. Space-only
        // input is kept out earlier, because updateSubmitState disables rrl.
        if (TextUtils.isEmpty(etOriginal.getText().toString())) {
            ToastUtil.show("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(etNew.getText().toString())) {
            ToastUtil.show("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(etRepetition.getText().toString())) {
            ToastUtil.show("请再次输入新密码");
            return;
        }
        // The exact strings are compared, so "abc1" and "abc1 " differ and no request is sent.
        if (!etNew.getText().toString().equals(etRepetition.getText().toString())) {
            ToastUtil.show("两次密码输入不一致");
            return;
        }
        // All three values go to the server unchanged, including the repetition already checked
        // equal to the new password.
        ApiRepository.getInstance().passwordReset(etOriginal.getText().toString(),
                etNew.getText().toString(), etRepetition.getText().toString()).subscribe(new FastObserver<Object>() {
            @Override
            public void _onNext(Object o) {
                // The event is posted before finish, so listeners elsewhere learn of the change
                // while this screen closes.
                EventBus.getDefault().post(new PasswordChangedEvent());
                ToastUtil.show(getString(R.string.edit_password_success));
                finish();
            }
        });
    }
}
