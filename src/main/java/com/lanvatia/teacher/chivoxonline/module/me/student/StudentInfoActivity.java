/*
 * Shows one student's details and lets the teacher rename the student, reset the password, remove
 * the student from the class, or open the purchase history. The ids come from the "stuId" and
 * "scId" extras in beforeInitView, and initView then loads the details, which applyStudentDetail
 * writes into the bound views. Every request is bound until DESTROY, so late responses are
 * dropped. Rename posts StudentNameChangedEvent and removal posts ClassRemovedEvent and later
 * RefreshEvent through EventBus.getDefault().post. Removal sets isDisposable, which blocks all clicks, and the page
 * closes about one second after the server confirms.
 */
package com.lanvatia.teacher.chivoxonline.module.me.student;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogEditName;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ClassRemovedEvent;
import unnamed.RefreshEvent;
import unnamed.ResetPasswordDialog;
import unnamed.ResetPasswordListResponse;
import unnamed.StudentDetail;
import unnamed.StudentNameChangedEvent;
import org.greenrobot.eventbus.EventBus;

public class StudentInfoActivity extends FastTitleHideKeyboardActivity {

    /**
     * stuId is sent with every request; scId is used only in the RefreshEvent posted after
     * removal.
     */
    private String scId, stuId;
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.tv_school) TextView tvSchool;
    @BindView(R.id.tv_class) TextView tvClass;
    @BindView(R.id.tv_group) TextView tvGroup;
    @BindView(R.id.tv_vip_data) TextView tvVipData;
    @BindView(R.id.iv_vip_arrow) ImageView ivVipArrow;
    @BindView(R.id.tv_vip_record) TextView tvVipRecord;
    @BindView(R.id.ret_mode) RadiusTextView retMode;
    @BindView(R.id.ret_exercise) RadiusTextView retExercise;
    @BindView(R.id.iv_isvip) ImageView ivIsvip;
    @BindView(R.id.stuid_text) TextView stuid_text;
    @BindView(R.id.iv_click_vip) ImageView iv_click_vip;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.vip_title) TextView vipTitle;
    private DialogEditName dialogEditName;
    /**
     * Set to true when removal is confirmed. While it is true, onClick ignores every tap, back
     * included, and only a failed removal sets it to false again.
     */
    boolean isDisposable = false;
    private ResetPasswordDialog dialogResetPassword;
    /**
     * Cached after the first non-empty fetch and given to later reset dialogs; an empty or null
     * list is never stored.
     */
    private List<Integer> resetPasswordList;
    /**
     * The one-second timer started after a successful removal; disposeCountdown disposes it and
     * sets it to null.
     */
    private Disposable disposable;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_student_info;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Read before initView so that loadStudentDetail already has the id; both values are null
        // if the extras are missing.
        stuId = getIntent().getStringExtra("stuId");
        scId = getIntent().getStringExtra("scId");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadStudentDetail(stuId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.ret_mode, R.id.tv_name, R.id.ret_exercise, R.id.iv_click_vip})
    public void onClick(View view) {
        // Blocks every action while a removal is in flight or finishing, so the page cannot start
        // a second request or close twice.
        if (!isDisposable) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ret_mode:
                    // Removal needs confirmation; only the positive button leads to
                    // onRemoveConfirmed, and cancel just dismisses.
                    new MyAlertDialog(mContext).new Builder()
                            .setTitle("提示").setContent("是否确认将该学生移除班级？")
                            .setGravity( Gravity.CENTER)
                            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                                onRemoveConfirmed(dialog, which);
                            })
                            .build().show();
                    break;
                case R.id.tv_name:
                    // An earlier edit dialog is dismissed and replaced, so only one instance is
                    // ever live.
                    if (dialogEditName != null) {
                        dialogEditName.dismiss();
                        dialogEditName = null;
                    }
                    // The dialog starts with the name currently shown, not with a fresh server
                    // value.
                    dialogEditName = DialogEditName.newInstance(tvName.getText().toString());
                    dialogEditName.setOnDialogButtonClick(new DialogEditName.OnNameConfirmListener() {
                        @Override
                        public void onConfirm(String name) {
                            new MyAlertDialog(mContext).new Builder()
                                    .setTitle("提示")
                                    .setContent("是否将学生姓名修改为" + name + "，修改姓名后，将会影响学生实名登录，是否修改？")
                                    .setGravity(Gravity.LEFT)
                                    .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), (dialog, which) -> dialog.dismiss())
                                    .setPositiveButton(getString(R.string.confirm2), (dialog, which) -> confirmNameChange(name, dialog, which))
                                    .build().show();
                        }

                        // The rename is sent only after this second confirmation. The alert closes
                        // at once, before the request finishes.
                        public final void confirmNameChange(String name, DialogInterface dialog, int which) {
                            updateStudentName(name);
                            dialog.dismiss();
                        }
                    });
                    dialogEditName.show(getSupportFragmentManager(), "dialogBindAccountNumber");
                    break;
                case R.id.ret_exercise:
                    showResetPasswordDialog();
                    break;
                case R.id.iv_click_vip:
                    // The history opens only when tvVipRecord is visible, which applyStudentDetail
                    // allows only when hasPurchaseRecord is 1 and App.isHasVipMode is true. The
                    // whole extras bundle is passed on, so PurchaseHistoryActivity reads the same
                    // "stuId".
                    if (tvVipRecord.getVisibility() == View.VISIBLE)
                        FastUtil.startActivity(mContext, PurchaseHistoryActivity.class, getIntent().getExtras());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending close timer if the activity is destroyed before it fires.
        disposeCountdown();
    }

    private void disposeCountdown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Any dialog already showing is dismissed and a new one is built. It gets the cached list when
     * one exists, and its refresh callback fetches a list only while nothing is cached; otherwise
     * it asks the dialog to refresh.
     */
    private void showResetPasswordDialog() {
        if (dialogResetPassword != null && dialogResetPassword.isShowing()) {
            dialogResetPassword.dismiss();
        }
        dialogResetPassword = new ResetPasswordDialog(mContext, 2);
        dialogResetPassword.setOnResetPasswordListener(new ResetPasswordDialog.OnResetPasswordListener() {
            @Override
            public void onPasswordSubmit(String password) {
                requestPasswordReset(password);
            }

            @Override
            public void onRefresh() {
                if (resetPasswordList == null || resetPasswordList.isEmpty()) {
                    fetchResetPasswordList();
                } else
                    dialogResetPassword.refreshPassword();
            }
        });
        if (resetPasswordList != null && !resetPasswordList.isEmpty())
            dialogResetPassword.setPasswordList(resetPasswordList);
        dialogResetPassword.show();
    }

    private void fetchResetPasswordList() {
        ApiRepository.getInstance()
                .getResetPasswordList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<ResetPasswordListResponse>() {
                    @Override
                    public void _onNext(ResetPasswordListResponse response) {
                        // Only a non-empty list replaces the cache. A null or empty response
                        // leaves the cache unchanged and shows the failure toast. The list goes to
                        // the dialog only if the dialog is still showing.
                        if (response != null && response.getPasswordList() != null && !response.getPasswordList().isEmpty()) {
                            resetPasswordList = response.getPasswordList();
                            if (null != dialogResetPassword && dialogResetPassword.isShowing())
                                dialogResetPassword.updatePasswordList(resetPasswordList);
                        } else ToastUtil.show("获取随机密码失败");
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show("获取随机密码失败：" + e.getMessage());
                    }
                });
    }

    public final void updateStudentName(String name) {
        ApiRepository.getInstance()
                .changeStudentName(stuId, name)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        ToastUtil.show("修改成功");
                        // The new name is shown locally once the server accepts it, without
                        // reloading the details.
                        tvName.setText(name);
                        EventBus.getDefault().post(new StudentNameChangedEvent(stuId, name));
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * Only _onNext is handled here; applyStudentDetail fills the views when the response arrives.
     */
    public final void loadStudentDetail(String stuId) {
        ApiRepository.getInstance()
                .getStudentDetailInfo(stuId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<StudentDetail>() {
                    @Override
                    public void _onNext(StudentDetail detail) {
                        applyStudentDetail(detail);
                    }
                });
    }

    /**
     * The icon depends on the global App.isHasVipMode, not on this student's data; whether it is
     * shown is decided in applyStudentDetail.
     */
    public final void updateVipIcon() {
        if (App.isHasVipMode) {
            ivIsvip.setBackgroundResource(R.drawable.icon_vip_simple);
        } else {
            ivIsvip.setBackgroundResource(R.mipmap.slices);
        }
    }

    /**
     * The flag is set before the request starts, so taps are already blocked while it runs.
     */
    public final void onRemoveConfirmed(DialogInterface dialog, int which) {
        isDisposable = true;
        removeFromClass();
    }

    public final void removeFromClass() {
        ApiRepository.getInstance()
                .removeStudentFromClass(stuId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Boolean>() {
                    @Override
                    public void _onNext(Boolean aBoolean) {
                        EventBus.getDefault().post(new ClassRemovedEvent());
                        ToastUtil.show("移除成功");
                        try {
                            // Any earlier timer is disposed first, so at most one close timer
                            // exists.
                            disposeCountdown();
                            // 一秒后通知刷新并关闭页面
                            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                                    .onBackpressureDrop()
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext((l) -> {
                                        disposeCountdown();
                                        EventBus.getDefault().post(new RefreshEvent(scId));
                                        finish();
                                    })
                                    .doOnComplete(() -> {
                                    })
                                    .subscribe();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A failed removal lets taps through again so the teacher can retry.
                        isDisposable = false;
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    public final void requestPasswordReset(String password) {
        ApiRepository.getInstance()
                .resetStudentPassword(stuId, password)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<String>() {
                    @Override
                    public void _onNext(String s) {
                        ToastUtil.show("密码重置成功");
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * A null detail leaves every view as it was.
     */
    public final void applyStudentDetail(StudentDetail detail) {
        if (detail != null) {
            // The avatar URL is AppConstant.RESOURCE_URL followed by the avatar path, with
            // default_head as the fallback image.
            GlideManager.loadCircleImg(AppConstant.RESOURCE_URL + detail.getAvatar(), ivAvatar, R.mipmap.default_head);
            tvName.setText(detail.getName());
            tvGender.setText(detail.getGender());
            tvPhone.setText(detail.getPhone());
            tvArea.setText(detail.getArea());
            tvSchool.setText(detail.getSchool());
            tvClass.setText(detail.getClassName());
            tvGroup.setText(detail.getGroupName());
            //获取开通模式
            boolean isSimple = App.isHasVipMode;
            if (isSimple) {
                vipTitle.setText(getString(R.string.vip_period_of_validity));
            } else {
                vipTitle.setText(getString(R.string.activation_status));
            }
            // The purchase-record arrow and label appear only when both conditions hold; for
            // example, hasPurchaseRecord 1 while App.isHasVipMode is false still hides them.
            if (detail.getHasPurchaseRecord() == 1 && isSimple) {
                ivVipArrow.setVisibility(View.VISIBLE);
                tvVipRecord.setVisibility(View.VISIBLE);
            } else {
                ivVipArrow.setVisibility(View.GONE);
                tvVipRecord.setVisibility(View.GONE);
            }
            // A null or empty student number is shown as "--".
            if (TextUtils.isEmpty(detail.getStudentNo())) {
                stuid_text.setText("--");
            } else {
                stuid_text.setText(detail.getStudentNo());
            }
            updateVipIcon();

            // A vipStatus of 1 shows the VIP icon and formats the validity into the activated
            // text; any other value hides the icon and shows the waiting text.
            if (detail.getVipStatus() == 1) {
                ivIsvip.setVisibility(View.VISIBLE);
                tvVipData.setText(getString(R.string.vip_activated_status, detail.getVipValidity()));
            } else {
                ivIsvip.setVisibility(View.GONE);
                tvVipData.setText(getString(R.string.vip_waiting_activated));
            }
            // A removable value of 1 enables the remove button with primary-colored text and
            // stroke on a white background; any other value disables it and applies the muted
            // colors.
            retMode.setEnabled(detail.getRemovable() == 1);
            if (detail.getRemovable() == 1) {
                retMode.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.color_primary_N1));
                retMode.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_primary_N1));
                retMode.getDelegate().setBackgroundColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
            } else {
                retMode.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_8ADDA4));
                retMode.getDelegate().setTextColor(mContext.getResources().getColor(R.color.transparent70_white));
            }
            retMode.getDelegate().init();
        }
    }

}
