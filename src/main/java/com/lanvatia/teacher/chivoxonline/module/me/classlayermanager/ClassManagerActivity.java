/*
 * Runs a teacher's class management screen. It shows the class name, its join code and a student
 * count, and lets the teacher allow or block joining by code, invite students or parents through
 * share dialogs, reset student passwords and remove students. Class data comes either from intent
 * extras or from a classInfo request in onResume. Both paths end in refreshClassInfoViews, and
 * every later handler reads the shared fields they fill. Server calls go through ApiRepository and
 * are bound to the DESTROY event. On pause, a ClassChangedEvent is handed on when students were
 * removed or the join state changed.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogInviteParentToJoin;
import com.lanvatia.teacher.chivoxonline.dialog.DialogInviteParentsOrMembers;
import com.lanvatia.teacher.chivoxonline.dialog.DialogRemoveStudents;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassChangedEvent;
import unnamed.ClassInfoResult;
import unnamed.ClassRemovedEvent;
import unnamed.DingTalkShareHelper;
import unnamed.ResetPasswordDialog;
import unnamed.ResetPasswordListResponse;
import unnamed.SelectClassUtils;
import unnamed.StudentItem;
import unnamed.TencentSingleton;
import unnamed.WeChatShareHelper;
import org.greenrobot.eventbus.EventBus;

public class ClassManagerActivity extends FastTitleHideKeyboardActivity {

    /**
     * All five strings are null until onResume fills them from extras or from loadClassInfo.
     * hasVirtualAccount is compared with "1" directly, so the invite and toggle paths rely on that
     * load having run.
     */
    private String className, classCode, scId, teacherId, hasVirtualAccount;

    private MyAlertDialog myInviteStudentsDialog;
    private DialogInviteParentToJoin dialogInviteParentToJoin;
    private DialogInviteParentsOrMembers dialogInviteParentsOrMembers;
    private ResetPasswordDialog dialogResetPassword;
    /**
     * A cache of reset passwords. Once a non-empty list has loaded, later reset dialogs are seeded
     * from it instead of requesting it again.
     */
    private List<Integer> resetPasswordList;
    private SpannableStringBuilder resetPasswordContent;
    private DialogRemoveStudents dialogRemoveStudents;
    /**
     * Created on the first remove-student click and then reused. Each loadStudents call clears and
     * refills it, and removeStudentFromClass2 shrinks it, so the dialog and the removal code share
     * one list object.
     */
    private List<StudentItem> searchStudents;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_class_code)
    TextView tvClassCode;
    @BindView(R.id.tv_class_code_tip)
    TextView tvClassCodeTip;
    @BindView(R.id.reset_pwd)
    View resetPwd;
    @BindView(R.id.tv_reset_pwd)
    TextView tv_reset_pwd;
    @BindView(R.id.make_over)
    View makeOver;
    @BindView(R.id.remove_student)
    View removeStudent;
    @BindView(R.id.toggle_joint)
    ToggleButton toggleJoint;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.cl_tip)
    ConstraintLayout clTip;
    @BindView(R.id.iv_tip_close)
    ImageView ivTipClose;

    /**
     * isRemoveStudent becomes true after the first successful removal and is never set back here.
     * isLockedInitial holds the loaded locked flag, where true means students cannot join by code.
     */
    private boolean isRemoveStudent, isLockedInitial = false;

    /**
     * Seeded from extras or classInfo, replaced by the size of each loaded student list and
     * lowered by one per removal. It gates the reset dialog and fills the reset-password label.
     */
    private int studentCount;

    private boolean isExtraInfoApplied;

    /**
     * Any invite dialog still showing is dismissed before a fresh one is built, so only one
     * instance is ever visible.
     */
    private void showInviteParentsOrMembersDialog() {
        if (dialogInviteParentsOrMembers != null && dialogInviteParentsOrMembers.isShowing()) {
            dialogInviteParentsOrMembers.dismiss();
        }
        dialogInviteParentsOrMembers = new DialogInviteParentsOrMembers(mContext);
        dialogInviteParentsOrMembers.setOnTouchListener(new DialogInviteParentsOrMembers.OnMembersActionListener() {
            @Override
            public void onJoinClass() {
                // The "ask again" flag is stored per account: the stored account value is appended
                // to a fixed key prefix. It defaults to true, so the choice dialog keeps appearing
                // until its checkbox is ticked.
                boolean showChoiceDialog = (boolean) SPUtil.get("user", "is_invite_students_to_join_the_class" + SPUtil.get("account", "1999"), true);
                // Example: hasVirtualAccount "1" with the flag true leads to
                // showInviteStudentsDialog. "1" with the flag false, or any other value, goes
                // straight to showInviteParentToJoinDialog.
                if ("1".equals(hasVirtualAccount)) {
                    if (showChoiceDialog) {
                        showInviteStudentsDialog();
                    } else {
                        showInviteParentToJoinDialog();
                    }
                } else {
                    showInviteParentToJoinDialog();
                }
            }

            @Override
            public void onBindStudent() {
                WeChatShareHelper shareHelper = new WeChatShareHelper(mContext);
                // The same text built from the display name serves as both title and description
                // of the mini-program share, which opens the parent index page.
                String target = "家长您好，我是" + SelectClassUtils.getDisplayName(className) + "，希望您能绑定学生账号，关注学生成长。";
                shareHelper.shareMiniProgram(target, target, "pages/parent/pages/index/index", R.mipmap.share_parents_classcode);
            }
        });
        dialogInviteParentsOrMembers.show();
    }

    private void showInviteStudentsDialog() {
        // Kept in a field because the dismiss listener must read this dialog's checkbox after it
        // closes.
        myInviteStudentsDialog = new MyAlertDialog(mContext).new Builder()
                .setContentLayout(R.layout.dialog_checkbox_two_btn)
                .setTitle("提示")
                .setContent("该班级已有后台导入的学生账号，是否还需要手动邀请学生加入班级")
                .setGravity(Gravity.CENTER)
                .setCheckContent("不再提示")
                .setCheckBoxVisible(true)
                .setOnDismissListener(new Dialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The checkbox is read on dismiss rather than in a button handler, so
                        // ticking it is saved whether the teacher cancels or confirms. Saving
                        // false makes onJoinClass skip this prompt from then on.
                        if (myInviteStudentsDialog.isChecked()) {
                            SPUtil.put("user", "is_invite_students_to_join_the_class" + SPUtil.get("account", "1999"), false);
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确认邀请", this::onConfirmInviteStudents)
                .build();
        myInviteStudentsDialog.show();
    }

    /**
     * Both parameters are ignored; confirming simply moves on to the share-channel dialog.
     */
    private void onConfirmInviteStudents(DialogInterface dialog, int which) {
        showInviteParentToJoinDialog();
    }

    private void showInviteParentToJoinDialog() {
        if (dialogInviteParentToJoin != null && dialogInviteParentToJoin.isShowing()) {
            dialogInviteParentToJoin.dismiss();
        }
        // The code and name are passed at construction, so the dialog shows the values current
        // when it opens.
        dialogInviteParentToJoin = new DialogInviteParentToJoin(mContext, classCode, className);
        dialogInviteParentToJoin.setOnRemoveListener(new DialogInviteParentToJoin.OnShareTargetListener() {
            @Override
            public void onShareTarget(int type) {
                // type picks the channel: 1 WeChat link, 2 QQ, 3 DingTalk, 4 copy link, and any
                // other value does nothing. All channels use the same page URL, with classCode as
                // c and teacherId as t. For example, code "AB12" and teacher "7" give
                // ".../static/app/classCode/index.html?c=AB12&t=7".
                switch (type) {
                    case 1:
                        WeChatShareHelper shareHelper = new WeChatShareHelper(mContext);
                        shareHelper.shareWebLink(0, mContext, AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + classCode + "&t=" + teacherId, getString(R.string.share_class_code_student, className, classCode), getString(R.string.share_class_code_student_tip), R.mipmap.share_student_classcode);
                        break;
                    case 2:
                        // The installed check comes before the parameter bundle is built; when QQ
                        // is missing, only a toast is shown.
                        Tencent mTencent = TencentSingleton.INSTANCE.getTencent();
                        boolean isQQInstalled = mTencent.isQQInstalled(mContext);
                        if (isQQInstalled) {
                            // The bundle carries the title, summary, target link, image URL and
                            // app name under the keys the share call reads. The title and summary
                            // text match the other channels.
                            Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", getString(R.string.share_class_code_student, className, classCode));
                            params.putString("summary", getString(R.string.share_class_code_student_tip));
                            params.putString("targetUrl", AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + classCode + "&t=" + teacherId);
                            params.putString("imageUrl", AppConstant.RESOURCE_URL + "share/share_class_code_student_tip.png");
                            params.putString("appName", mContext.getString(com.umeng.umzid.R.string.app_name));
                            params.putInt("cflag", 0);
                            // Every callback is empty, so success, error, cancel and warning all
                            // end silently with no feedback.
                            mTencent.shareToQQ(mContext, params, new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                }

                                @Override
                                public void onError(UiError uiError) {

                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onWarning(int i) {
                                }
                            });
                        } else {
                            ToastUtil.show(mContext.getResources().getString(R.string.is_qq_app_installed));
                        }
                        break;
                    case 3:
                        DingTalkShareHelper dingTalkShareHelper = new DingTalkShareHelper(mContext);
                        if (!dingTalkShareHelper.isInstalled()) {
                            ToastUtil.show(mContext.getResources().getString(R.string.is_dd_app_installed));
                        } else {
                            dingTalkShareHelper.shareWeb(mContext, getString(R.string.share_class_code_student, className, classCode), getString(R.string.share_class_code_student_tip), AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + classCode + "&t=" + teacherId, R.mipmap.share_student_classcode);
                        }
                        break;
                    case 4:
                        // Only the bare link is copied, without the title text the other channels
                        // send.
                        FastUtil.copyToClipboard(mContext, AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + classCode + "&t=" + teacherId);
                        ToastUtil.show("复制成功");
                        break;
                }
            }
        });
        dialogInviteParentToJoin.show();
    }

    /**
     * Returns early with a "no students to act on" toast when the count is zero or negative. This
     * count may come from extras, or from the last loadStudents if the remove flow ran first.
     */
    public final void showResetPasswordDialog() {
        if (studentCount <= 0) {
            ToastUtil.show("班级暂无可操作学生");

            return;
        }
        if (dialogResetPassword != null && dialogResetPassword.isShowing()) {
            dialogResetPassword.dismiss();
        }
        dialogResetPassword = new ResetPasswordDialog(mContext, 1);
        dialogResetPassword.setOnResetPasswordListener(new ResetPasswordDialog.OnResetPasswordListener() {
            @Override
            public void onPasswordSubmit(String password) {
                resetStudentsPasswordWithCustom2(password);
            }

            @Override
            public void onRefresh() {
                // The list is fetched only when the cache is empty. loadResetPasswordList pushes
                // the result into this dialog if it is still showing.
                if (resetPasswordList != null && !resetPasswordList.isEmpty()) {
                    dialogResetPassword.refreshPassword();
                } else {
                    loadResetPasswordList();
                }
            }
        });

        // Seeding a cached list before show lets the dialog display passwords without another
        // request.
        if (resetPasswordList != null && !resetPasswordList.isEmpty()) {
            dialogResetPassword.setPasswordList(resetPasswordList);
        }
        dialogResetPassword.show();
    }

    public final void showRemoveStudentsDialog() {
        if (dialogRemoveStudents != null && dialogRemoveStudents.isShowing()) {
            dialogRemoveStudents.dismiss();
        }
        // The dialog is given the shared searchStudents list, the same object that
        // removeStudentFromClass2 later edits before calling setStudents.
        dialogRemoveStudents = new DialogRemoveStudents(mContext, searchStudents);
        dialogRemoveStudents.setOnRemoveListener(new DialogRemoveStudents.OnRemoveListener() {
            @Override
            public void onRemove(StudentItem data) {
                // Each removal needs a second confirmation. Only the positive button reaches the
                // server, through confirmRemove.
                new MyAlertDialog(mContext).new Builder()
                        .setTitle(getString(R.string.confirm_delete))
                        .setContent(getString(R.string.are_u_sure_del_stu))
                        .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(getString(R.string.confirm_delete), (dialog, which) -> confirmRemove(data, dialog, which))
                        .build()
                        .show();
            }

            @Override
            public void onDismissed() {
                // Refreshes the label on close with the count that removals have lowered. For
                // example, 5 students with two removed are shown as 3.
                tv_reset_pwd.setText(String.format(getString(R.string.reset_students_password), studentCount));
            }

            public final void confirmRemove(StudentItem data, DialogInterface dialog, int which) {
                removeStudentFromClass2(data);
            }
        });
        dialogRemoveStudents.show();
    }

    /**
     * For a class with virtual accounts, turning joining on is refused locally. The view is forced
     * back to the locked state and an explanation is shown, with no server call. Turning joining
     * off, or any class without virtual accounts, goes to updateClassJoin2.
     */
    public final void handleJointToggle(boolean checked) {
        if ("1".equals(hasVirtualAccount) && checked) {
            tvClassCode.setText("- -");
            toggleJoint.setChecked(false);
            tvClassCodeTip.setText(getString(R.string.disallow_student_join));
            new MyAlertDialog(mContext).new Builder()
                    .setTitle(getString(R.string.tip))
                    .setCloseVisible(true)
                    .setContent(getString(R.string.joint_tip))
                    .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
                    })
                    .build()
                    .show();
        } else {
            updateClassJoin2(checked);
        }
    }

    /**
     * The request sends 0 when checked and 1 when unchecked. This matches the polarity of the
     * locked flag that loadClassInfo reads, where "1" means locked.
     */
    public final void updateClassJoin2(boolean checked) {
        ApiRepository.getInstance()
                .updateClassJoin(scId, checked ? 0 : 1)
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Boolean>() {
                    @Override
                    public void _onNext(Boolean data) {
                        // The toggle already shows the new state, so success only updates the
                        // label and tip. The code is visible while joining is allowed, and "- -"
                        // is shown otherwise.
                        if (checked) {
                            tvClassCode.setText(classCode);
                            tvClassCodeTip.setText(getString(R.string.allow_student_join));
                        } else {
                            tvClassCode.setText("- -");
                            tvClassCodeTip.setText(getString(R.string.disallow_student_join));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        // the request failed, so restore the toggle to its previous state
                        if (checked) {
                            tvClassCode.setText("- -");
                            toggleJoint.setChecked(false);
                            tvClassCodeTip.setText(getString(R.string.disallow_student_join));
                        } else {
                            tvClassCode.setText(classCode);
                            toggleJoint.setChecked(true);
                            tvClassCodeTip.setText(getString(R.string.allow_student_join));
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The tip's visibility is stored per account under a fixed prefix. It defaults to true, so
        // the tip shows until it is closed.
        boolean showTip = (boolean) SPUtil.get("user", "is_show_class_manager_tip" + SPUtil.get("account", ""), true);
        if (showTip) {
            clTip.setVisibility(View.VISIBLE);
        } else {
            clTip.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so nothing on the title bar is configured here.
     */
    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_class_manager;
    }

    @OnClick({R.id.iv_tip_close, R.id.ll_bottom, R.id.reset_pwd, R.id.make_over, R.id.remove_student, R.id.toggle_joint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tip_close:
                clTip.setVisibility(View.GONE);
                // Writing false under the same key initView reads keeps the tip hidden on later
                // visits for this account.
                SPUtil.put("user", "is_show_class_manager_tip" + SPUtil.get("account", ""), false);
                break;
            case R.id.ll_bottom:
                showInviteParentsOrMembersDialog();
                break;
            case R.id.reset_pwd:
                showResetPasswordDialog();
                break;
            case R.id.make_over:
                // Transferring the class does nothing yet beyond showing a toast.
                ToastUtil.show("跳转转让班级");
                break;
            case R.id.remove_student:
                // The list must exist before the request, because loadStudents adds into it
                // without creating it.
                if (searchStudents == null) {
                    searchStudents = new ArrayList<>();
                }
                loadStudents();
                break;
            case R.id.toggle_joint:
                // ToggleButton flips its checked state before the click handler runs, so
                // isChecked() is the state the teacher is asking for.
                handleJointToggle(toggleJoint.isChecked());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isLockedInitial is the inverse of the toggle, so equality means the join state changed
        if (isRemoveStudent || isLockedInitial == toggleJoint.isChecked()) {
            // Example: loaded unlocked (false) and the toggle now unchecked (false) are equal, so
            // the event goes out. A successful removal also triggers it. The check runs on every
            // pause, so the event repeats while the condition holds.
            EventBus.getDefault().post(new ClassChangedEvent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation. Class fields from extras are applied only
        // once, while a classInfo load repeats on each return to the screen.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // Defaults to true, so callers that pass the class fields need not set it. False means
            // only scId is taken from extras and the rest is fetched.
            boolean isHaveInfo = extras.getBoolean("isHaveInfo", true);
            scId = extras.getString("scId");
            if (isHaveInfo) {
                if (isExtraInfoApplied) {
                    return;
                }
                isExtraInfoApplied = true;
                teacherId = extras.getString("teacherId");
                className = extras.getString("className");
                classCode = extras.getString("classCode");
                // A missing count reads as 0, which blocks the reset dialog. A missing isLocked
                // reads as false, meaning joining is allowed.
                studentCount = extras.getInt("studentCount");
                hasVirtualAccount = extras.getString("hasVirtualAccount");
                isLockedInitial = extras.getBoolean("isLocked", false);
                refreshClassInfoViews();
            } else {
                loadClassInfo();
            }
        }
    }

    /**
     * Fills the same fields as the extras path, then refreshes the views. No _onError is
     * overridden here, so failures fall to FastObserver's own handling and leave the fields
     * unchanged.
     */
    public final void loadClassInfo() {
        ApiRepository.getInstance()
                .classInfo(scId)
                .compose(ClassManagerActivity.this.<ClassInfoResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<ClassInfoResult>() {
                    @Override
                    public void _onNext(ClassInfoResult root) {
                        className = root.getData().getClassName();
                        classCode = root.getData().getClassCode();
                        studentCount = root.getData().getStudentCount();
                        teacherId = root.getData().getTeacherId();
                        hasVirtualAccount = root.getData().getHasVirtualAccount();
                        // Only the exact string "1" counts as locked; any other value shows the
                        // class as open to joining.
                        isLockedInitial = root.getData().getLocked().equals("1");
                        refreshClassInfoViews();
                    }
                });
    }

    /**
     * A null or empty response is reported as a failure and leaves any earlier cache in place, so
     * the next request tries again.
     */
    public final void loadResetPasswordList() {
        ApiRepository.getInstance()
                .getResetPasswordList()
                .compose(this.<ResetPasswordListResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<ResetPasswordListResponse>() {
                    @Override
                    public void _onNext(ResetPasswordListResponse data) {
                        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                            resetPasswordList = data.getList();
                            // If the dialog closed during loading, the list is only cached, and
                            // showResetPasswordDialog seeds it into the next dialog.
                            if (dialogResetPassword != null && dialogResetPassword.isShowing()) {
                                dialogResetPassword.updatePasswordList(resetPasswordList);
                            }
                        } else {
                            ToastUtil.show("获取随机密码失败");
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show("获取随机密码失败：" + e.getMessage());
                    }
                });
    }

    public final void loadStudents() {
        //本班
        ApiRepository.getInstance()
                .getStudents(scId, "")
                .compose(ClassManagerActivity.this.<List<StudentItem>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<StudentItem>>() {
                    @Override
                    public void _onNext(List<StudentItem> root) {
                        // Entries are copied one by one into the existing list instead of
                        // replacing it, so the open dialog and the removal code keep sharing the
                        // same object.
                        if (searchStudents != null) {
                            searchStudents.clear();
                        }
                        if (root != null) {
                            for (int i = 0; i < root.size(); i++) {
                                searchStudents.add(root.get(i));
                            }
                            // The count is replaced by the fresh list size, so the reset guard and
                            // label now follow the server rather than the value from extras.
                            studentCount = root.size();
                            if (studentCount > 0) {
                                // showRemoveStudentsDialog already passes searchStudents at
                                // construction. setStudents then hands the same list over again
                                // after show.
                                showRemoveStudentsDialog();
                                dialogRemoveStudents.setStudents(searchStudents);
                            } else {
                                ToastUtil.show("班级暂无可操作学生");
                            }
                        } else {
                            studentCount = 0;
                            ToastUtil.show("班级暂无可操作学生");
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // Any failure ends with the same "no students" toast as an empty list,
                        // after the base error handling has run.
                        ToastUtil.show("班级暂无可操作学生");
                    }
                });
    }

    /**
     * Only reads fields, so it must run after className, classCode, studentCount and
     * isLockedInitial are set. Locked hides the code as "- -" and unchecks the toggle; unlocked
     * shows the code and checks it.
     */
    public final void refreshClassInfoViews() {
        tvClass.setText(className);
        if (isLockedInitial) {
            tvClassCode.setText("- -");
            toggleJoint.setChecked(false);
            tvClassCodeTip.setText(getString(R.string.disallow_student_join));
        } else {
            tvClassCode.setText(classCode);
            toggleJoint.setChecked(true);
            tvClassCodeTip.setText(getString(R.string.allow_student_join));
        }
        // studentCount fills the label's format placeholder; for example, 12 becomes part of the
        // "reset 12 students" text.
        tv_reset_pwd.setText(String.format(getString(R.string.reset_students_password), studentCount));
    }

    public final void removeStudentFromClass2(StudentItem data) {
        ApiRepository.getInstance()
                .removeStudentFromClass(data.getId())
                .compose(ClassManagerActivity.this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Boolean>() {
                    @Override
                    public void _onNext(Boolean result) {
                        // On success the change is announced, the student is dropped from the
                        // shared list and the dialog is refreshed. The count is lowered only while
                        // positive, so it never goes below zero. isRemoveStudent tells onPause to
                        // report the change.
                        EventBus.getDefault().post(new ClassRemovedEvent());
                        ToastUtil.show("移除成功");
                        searchStudents.remove(data);
                        dialogRemoveStudents.setStudents(searchStudents);
                        if (studentCount > 0) {
                            studentCount = studentCount - 1;
                            isRemoveStudent = true;
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * data is the password chosen in the reset dialog. It applies to the whole class identified by
     * scId, and the outcome is reported only as a toast.
     */
    public final void resetStudentsPasswordWithCustom2(String data) {
        ApiRepository.getInstance()
                .resetStudentsPasswordWithCustom(scId, data)
                .compose(ClassManagerActivity.this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Boolean>() {
                    @Override
                    public void _onNext(Boolean data) {
                        ToastUtil.show("密码重置成功");
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }
}
