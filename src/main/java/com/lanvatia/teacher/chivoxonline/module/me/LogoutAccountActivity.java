/*
 * Removes the signed-in account: the warning, a box to tick that the teacher agrees, and 确认注销,
 * which asks once more, has the server remove the account (api/teacher/logout) and then logs out
 * through AppUtil.logout (back to the sign-in screen).
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import androidx.databinding.DataBindingUtil;

import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.lanvatia.teacher.kami.databinding.ActivityLogoutAccountBinding;
import com.trello.rxlifecycle3.android.ActivityEvent;

import unnamed.BaseActivity;

public class LogoutAccountActivity extends BaseActivity {
    private ActivityLogoutAccountBinding binding;
    /**
     * Toggled by each tap on the agreement row. Account removal is refused until it is true.
     */
    private boolean agreed;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_logout_account);
        binding.layoutBaseToolbar.tvTitle.setText("注销账号");
        binding.layoutBaseToolbar.ivBack.setOnClickListener(v -> finish());
        binding.llAgree.setOnClickListener(v -> {
            agreed = !agreed;
            // The box icon always follows agreed, so two taps bring back the unticked icon.
            binding.ivCheckBox.setImageResource(agreed ? R.mipmap.icon_check_selected : R.mipmap.icon_check_unselect);
        });
        binding.tvLogoutConfirm.setOnClickListener(v -> {
            if (!agreed) {
                ToastUtil.show("请先阅读并同意注销协议");
                return;
            }
            // Even after agreeing, the teacher must confirm once more in this dialog. Cancel only
            // closes the dialog.
            new MyAlertDialog(this).new Builder()
                    .setTitle(getString(R.string.tip))
                    .setContent("注销后账号将无法登录且数据无法恢复，确定注销吗？")
                    .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> removeAccount())
                    .build().show();
        });
    }

    private void removeAccount() {
        // The request is bound to the activity's DESTROY event, so leaving the screen drops the
        // answer.
        ApiRepository.getInstance().logout().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        ToastUtil.show("账号已注销");
                        // The account is logged out locally only after the server has answered
                        // with success.
                        AppUtil.logout(LogoutAccountActivity.this);
                    }
                });
    }

    @Override
    public void initData() {
    }
}
