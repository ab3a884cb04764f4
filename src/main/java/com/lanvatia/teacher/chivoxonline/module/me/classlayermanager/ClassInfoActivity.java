/*
 * Shows one class's detail screen. It loads the class summary for the scId passed in the launching
 * intent and fills the header figures from it. It hosts two ClassInfoFragment lists, one for
 * students and one for parents, in a single container, with only one visible at a time. selectType
 * records the visible tab and decides which fragment receives search text, clear requests and the
 * member-count callback that rewrites the search hint. Searching is driven by keyboard events:
 * showing the keyboard hides the bottom invite bar, and hiding it runs or clears the query. The
 * invite actions open share dialogs that build a class-code link, and every click handler waits
 * until infoData has been loaded.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.R;
import com.aries.library.fast.events.KeyBoardShowEvent;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.AndroidWorkaround;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogClassInfo;
import com.lanvatia.teacher.chivoxonline.dialog.DialogInviteParentToJoin;
import com.lanvatia.teacher.chivoxonline.dialog.DialogInviteParentsOrMembers;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.me.MyClassmatesActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassInfoListAdapter;
import unnamed.ClassInfoResult;
import unnamed.ClassMenuAdapter;
import unnamed.ClassMenuItem;
import androidx.core.content.ContextCompat;
import unnamed.DingTalkShareHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.RefreshEvent;
import unnamed.SelectClassUtils;
import unnamed.TencentSingleton;
import unnamed.TextWatcherDelegate;
import unnamed.WeChatShareHelper;

/**
 * @description:班级层级管理
 */
public class ClassInfoActivity extends FastTitleHideKeyboardActivity implements ClearIconEditText.TextChangeListener {


    @BindView(com.lanvatia.teacher.kami.R.id.tv_class_code_title)
    TextView tv_class_code_title;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_is_join)
    TextView tvIsJoin;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_class_code)
    TextView tvClassCode;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_copy)
    TextView tvCopy;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_decorate_the_number)
    TextView tvDecorateTheNumber;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_average_completion_rate)
    TextView tvAverageCompletionRate;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_average_score)
    TextView tvAverageScore;
    @BindView(com.lanvatia.teacher.kami.R.id.arrange_recyclerView)
    RecyclerView arrangeRecyclerView;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_student_switch)
    TextView tvStudentSwitch;
    @BindView(com.lanvatia.teacher.kami.R.id.iv_switch_student_bg)
    ImageView ivSwitchStudentBg;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_parents_switch)
    TextView tvParentsSwitch;
    @BindView(com.lanvatia.teacher.kami.R.id.iv_switch_parents_bg)
    ImageView ivSwitchParentsBg;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_vip_percentage)
    TextView tvVipPercentage;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_info_list_title)
    TextView tvInfoListTitle;
    @BindView(com.lanvatia.teacher.kami.R.id.et_search)
    FocusVisibleCliearChineseEnglishEditText etSearch;
    @BindView(com.lanvatia.teacher.kami.R.id.iv_line4)
    ImageView iv_line4;
    @BindView(com.lanvatia.teacher.kami.R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_student_nums)
    TextView tvStudentNums;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_parents_nums)
    TextView tvParentsNums;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_vip_nums)
    TextView tvVipNums;
    /**
     * Last text typed while the student tab is active. It is reset to empty whenever the student
     * tab is selected, so typed text is not carried between tab switches.
     */
    private String studentSearch = "";
    /**
     * Parents-tab counterpart of studentSearch, reset to empty by switchToParentsTab.
     */
    private String parentsSearch = "";
    /**
     * 学生
     */
    public static final int STUDENT = 1;
    /**
     * 家长
     */
    public static final int PARENTS = 2;
    /*当前切换类型*/
    int selectType = STUDENT;
    /*学生，家长fragment*/
    private ClassInfoFragment studentFragment;
    /**
     * Both fragments are created lazily by showFragment and then reused, only hidden or shown.
     * Either may still be null before its tab has been opened once.
     */
    private ClassInfoFragment parentsFragment;
    /*标题*/
    private String titleName;
    private ClassInfoListAdapter mAdapter;
    /**
     * Class id read from the intent extras. It is used for the summary request, to create both
     * fragments, and to filter RefreshEvent so that only events for this class trigger a reload.
     */
    private String scId;
    /*弹框*/
    private DialogClassInfo dialogClassInfo;
    /**
     * Kept so a dialog that is still showing can be dismissed before a new one replaces it. The
     * field after this one is handled the same way.
     */
    private DialogInviteParentsOrMembers dialogInviteParentsOrMembers;
    private DialogInviteParentToJoin dialogInviteParentToJoin;
    /* 基本信息*/
    private ClassInfoResult infoData;
    /*学生数量*/
    private int studentsNums = 0;
    /*家长数量*/
    private int parentsNums = 0;
    /* 邀请学生弹窗*/
    private MyAlertDialog myInviteStudentsDialog;

    private void initSearchListener() {
        // The IME search key does not query anything itself; it only closes the keyboard. The
        // query runs in onEvent when the keyboard-hidden event arrives. Returning true consumes
        // the search action, and every other action falls through to default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Overridden only to delegate to the base class; the search action listener calls it to close
     * the keyboard.
     */
    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void beforeSetContentView() {
        // titleName and scId must be read before the views are set up, because initView,
        // setTitleBar and initData all use them.
        titleName = getIntent().getStringExtra("titleName");
        scId = getIntent().getStringExtra("scId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so the @BindView fields point at the inflated layout.
        // The workaround object is stored in a field inherited from the base activity.
        ButterKnife.bind(this);
        androidWorkaround = new AndroidWorkaround(findViewById(android.R.id.content), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The summary is requested again on every resume, so counts and join status edited on
        // other screens, such as ClassManagerActivity, appear when the user returns. Any leftover
        // search in either fragment is then cleared, and errors from a fragment that is not ready
        // are deliberately ignored.
        initData();
        if (studentFragment != null) {
            try {
                studentFragment.clearSearch();
            } catch (Exception e) {
            }
        }
        if (parentsFragment != null) {
            try {
                parentsFragment.clearSearch();
            } catch (Exception e) {
            }
        }
    }


    private void initData() {
        // bindUntilEvent(DESTROY) ties the request to this activity, so a response that arrives
        // after the activity is destroyed is not delivered to it.
        ApiRepository.getInstance().classInfo(scId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<ClassInfoResult>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // A toast appears only when the error carries a message, so errors with a
                        // null or empty message fail silently.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        }
                    }

                    @Override
                    public void _onNext(ClassInfoResult result) {
                        // After a successful load the screen always returns to the student tab.
                        // Any exception while binding the data, for example a missing field in the
                        // response, makes the class count as unviewable, shows a toast and closes
                        // the activity.
                        try {
                            infoData = result;
                            bindInfo(result);
                            selectType = STUDENT;
                            showFragment(selectType);
                            switchToStudentTab();
                        } catch (Exception e) {
                            ToastUtil.show("该班级无法查看");
                            finish();
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Other screens post RefreshEvent, and only an event whose scId equals this class's id
        // triggers a reload.
        if (scId.equals(refreshEvent.getScId())) {
            initData();
        }
    }

    @Override
    public int getContentLayout() {
        return com.lanvatia.teacher.kami.R.layout.activity_class_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // isExercise is a base-class flag set before super.initView so that the base setup already
        // sees it.
        isExercise = true;
        super.initView(savedInstanceState);
        // A two-column grid holds the two fixed menu cards. Their position in the list (0 and 1)
        // is the index that onMenuItemClick switches on.
        arrangeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        List<ClassMenuItem> list = new ArrayList<>();
        list.add(new ClassMenuItem(0xffeef8fd, com.lanvatia.teacher.kami.R.mipmap.class_learning_icon, "班级学情", "展示学生学情"));
        list.add(new ClassMenuItem(0xfff4f2fe, com.lanvatia.teacher.kami.R.mipmap.class_dynamic_icon, "班级动态", "记录班级点滴"));
        BaseQuickAdapter adapter = new ClassMenuAdapter(mContext, list);
        arrangeRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onMenuItemClick(baseQuickAdapter, view, position));
        etSearch.setOnTextChangeListener(this);
        // The code label falls back to a default caption when no titleName extra was passed.
        // Otherwise it uses the title followed by a full-width colon, for example "一年级" becomes
        // "一年级：".
        tv_class_code_title.setText(TextUtils.isEmpty(titleName) ? "班级码：" : titleName + "：");
        // The student fragment is created here so the list container is filled before the first
        // network result arrives.
        showFragment(1);
        initSearchListener();
    }

    private void onMenuItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        // Index 0 only shows a placeholder toast. Index 1 opens the classmates screen for this
        // class. Any other index does nothing.
        switch (index) {
            case 0:
                ToastUtil.show("功能即将上线~");
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("scId", scId);
                bundle.putString("className", titleName);
                FastUtil.startActivity(this, MyClassmatesActivity.class, bundle);
                break;
        }
    }

    /**
     * Switches which fragment is visible and makes it the only one holding a count listener. The
     * hidden fragment's listener is set to null, so a late count from it cannot overwrite the hint
     * of the visible tab. A missing fragment is created with type 1 or 2 (matching STUDENT and
     * PARENTS) and added to the library's fl_container. An existing fragment is only shown again,
     * so its loaded list is kept.
     */
    private void showFragment(int type) {
        switch (type) {
            case STUDENT:
                if (parentsFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(parentsFragment).commit();
                    parentsFragment.setOnStudentNumsListener(null);
                }
                if (studentFragment != null) {
                    getSupportFragmentManager().beginTransaction().show(studentFragment).commit();
                } else {
                    studentFragment = ClassInfoFragment.newInstance(1, scId);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_container, studentFragment).commit();
                }
                // Each count report updates the stored number and the hint, for example 35 gives
                // the search_student_num hint formatted with 35.
                studentFragment.setOnStudentNumsListener(new ClassInfoFragment.StudentNumsListener() {
                    @Override
                    public void onStudentNumsChanged(int nums) {
                        studentsNums = nums;
                        etSearch.setHint(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.search_student_num, studentsNums));
                    }
                });
                break;
            case PARENTS:
                if (studentFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(studentFragment).commit();
                    studentFragment.setOnStudentNumsListener(null);
                }
                if (parentsFragment != null) {
                    getSupportFragmentManager().beginTransaction().show(parentsFragment).commit();
                } else {
                    parentsFragment = ClassInfoFragment.newInstance(2, scId);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_container, parentsFragment).commitNow();
                }
                parentsFragment.setOnStudentNumsListener(new ClassInfoFragment.StudentNumsListener() {
                    @Override
                    public void onStudentNumsChanged(int nums) {
                        parentsNums = nums;
                        etSearch.setHint(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.search_parents_num, parentsNums));
                    }
                });
                break;
        }
    }

    /**
     * 键盘弹起或收回
     */
    @Subscribe
    public void onEvent(KeyBoardShowEvent keyBoardShowEvent) {
        //弹起
        if (keyBoardShowEvent.getKeyBoardHeight() < 0) {
            // While the keyboard is up, the search field keeps focus and the bottom invite bar and
            // its divider are hidden. The hidden bar is the marker the hide branch checks, so a
            // query runs only when the keyboard was opened for this search.
            etSearch.requestFocus();
            llBottom.setVisibility(View.GONE);
            iv_line4.setVisibility(View.GONE);
        } else {
            //收回搜索框相应点击事件,执行一次查询
            if (etSearch.hasFocus && llBottom.getVisibility() == View.GONE) {
                // Blank input (only spaces counts as blank after trim) clears the active tab's
                // search. Any other input is trimmed and sent to the active fragment's search.
                etSearch.clearFocus();
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    if (selectType == STUDENT) {
                        studentFragment.clearSearch();
                    } else {
                        parentsFragment.clearSearch();
                    }
                } else {
                    if (selectType == STUDENT) {
                        if (studentFragment != null) {
                            studentFragment.search(etSearch.getText().toString().trim());
                        }
                    } else if (selectType == PARENTS) {
                        if (parentsFragment != null) {
                            parentsFragment.search(etSearch.getText().toString().trim());
                        }
                    }
                }
            }
            // The bar is restored on every keyboard-hidden event, and any exception raised while
            // doing so is ignored.
            try {
                llBottom.setVisibility(View.VISIBLE);
                iv_line4.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }


    public final void bindInfo(ClassInfoResult data) {
        // Join status "0" shows the real class code and the copy button. Any other status shows a
        // dash placeholder and hides the copy button, so the code cannot be copied while joining
        // is not allowed.
        if (data.getClassInfo().getJoinStatus().equals("0")) {
            tvClassCode.setText(data.getClassInfo().getClassCode());
            tvCopy.setVisibility(View.VISIBLE);
            tvIsJoin.setText("允许加入");
        } else {
            tvClassCode.setText("- -");
            tvCopy.setVisibility(View.GONE);
            tvIsJoin.setText("不允许加入");
        }

        // The counts are seeded here so the hint set by switchToStudentTab is right before the
        // fragments report their own counts.
        studentsNums = data.getClassInfo().getStudentCount();
        parentsNums = data.getClassInfo().getParentCount();

        tvStudentNums.setText(String.valueOf(data.getClassInfo().getStudentCount()));
        tvParentsNums.setText(String.valueOf(data.getClassInfo().getParentCount()));
        tvVipNums.setText(String.valueOf(data.getClassInfo().getVipCount()));

        // Only the last character, the unit, is set to 14dp (the true flag means the size is in
        // dip). A count of 12 shows "12" at the layout's size followed by a smaller "次". The same
        // pattern is used for the percent sign and the score unit.
        SpannableString sp_zdcs = new SpannableString(data.getClassInfo().getPracticeCount() + "次");
        sp_zdcs.setSpan(new AbsoluteSizeSpan(14, true), sp_zdcs.length() - 1, sp_zdcs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDecorateTheNumber.setText(sp_zdcs);

        SpannableString sp_pjwcl = new SpannableString(data.getClassInfo().getCompletionRate() + "%");
        sp_pjwcl.setSpan(new AbsoluteSizeSpan(14, true), sp_pjwcl.length() - 1, sp_pjwcl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAverageCompletionRate.setText(sp_pjwcl);

        String score = data.getClassInfo().getAverageScore();
        // A whole-number score loses its decimal, so "85.0" is shown as "85分", while "85.5" is
        // kept as it is.
        if (score.endsWith(".0")) {
            score = score.replace(".0", "");
        }
        SpannableString sp_pjf = new SpannableString(score + "分");
        sp_pjf.setSpan(new AbsoluteSizeSpan(14, true), sp_pjf.length() - 1, sp_pjf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAverageScore.setText(sp_pjf);

    }

    //切换学生
    public final void switchToStudentTab() {
        ivSwitchStudentBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_white));
        tvStudentSwitch.setTextColor(Color.parseColor("#696969"));

        ivSwitchParentsBg.setBackgroundColor(ContextCompat.getColor(mContext, com.lanvatia.teacher.kami.R.color.transparent));
        tvParentsSwitch.setTextColor(Color.parseColor("#9a9a9a"));

        tvVipPercentage.setVisibility(View.VISIBLE);
        // With zero or fewer students the rate is fixed at "0%", which avoids dividing by zero.
        if (infoData.getClassInfo().getStudentCount() <= 0) {
            //设置VIP占比
            tvVipPercentage.setText(App.isHasVipMode ? mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.vip_take_rate, "0%") : mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.account_take_rate, "0%"));
        } else {
            // Percentages are truncated to one decimal place, not rounded. With 2 VIPs of 4
            // students, 50.0 equals its int 50 and shows "50%". With 2 of 3, 66.666 becomes 666
            // after ×10 and the int cast, then 66.6, so it shows "66.6%". App.isHasVipMode chooses
            // between the VIP and account wording.
            float numPercent = infoData.getClassInfo().getVipCount() * 100.0F / infoData.getClassInfo().getStudentCount();
            int bx = (int) numPercent;
            if (numPercent == bx) {
                tvVipPercentage.setText(App.isHasVipMode ? mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.vip_take_rate, bx + "%") :
                        mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.account_take_rate, bx + "%"));
            } else {
                int multiply = (int) (numPercent * 10);
                double value = multiply / (double) 10;
                tvVipPercentage.setText(App.isHasVipMode ? mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.vip_take_rate, value + "%") :
                        mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.account_take_rate, value + "%"));
            }
        }

        // Selecting the tab always empties the search box. The hint shows the latest student
        // count.
        studentSearch = "";
        tvInfoListTitle.setText(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.student_address_book));
        etSearch.setHint(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.search_student_num, studentsNums));
        etSearch.setText(studentSearch);
        if (etSearch.length() > 0) {
            etSearch.setSelection(etSearch.length());
        }
    }

    //切换家长
    public final void switchToParentsTab() {
        ivSwitchParentsBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_white));
        tvParentsSwitch.setTextColor(Color.parseColor("#696969"));

        ivSwitchStudentBg.setBackgroundColor(ContextCompat.getColor(mContext, com.lanvatia.teacher.kami.R.color.transparent));
        tvStudentSwitch.setTextColor(Color.parseColor("#9a9a9a"));

        parentsSearch = "";
        // The VIP rate applies only to students, so it is hidden on the parents tab.
        tvVipPercentage.setVisibility(View.GONE);
        tvInfoListTitle.setText(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.parent_address_book));
        etSearch.setHint(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.search_parents_num, parentsNums));
        etSearch.setText(parentsSearch);
        if (etSearch.length() > 0) {
            etSearch.setSelection(etSearch.length());
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(titleName)
                .setTitleMainTextFakeBold(true);
    }


    @OnClick({com.lanvatia.teacher.kami.R.id.tv_student_switch, com.lanvatia.teacher.kami.R.id.tv_parents_switch, com.lanvatia.teacher.kami.R.id.ll_show_nums_info, com.lanvatia.teacher.kami.R.id.tv_copy, com.lanvatia.teacher.kami.R.id.ll_bottom, com.lanvatia.teacher.kami.R.id.rtv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.lanvatia.teacher.kami.R.id.tv_student_switch://切换学生
                // Every branch returns early until the first summary has loaded, because
                // switchToStudentTab, the dialogs and the copy text all read infoData.
                if (infoData == null) {
                    return;
                }
                selectType = STUDENT;
                showFragment(selectType);
                // The order matters: showFragment makes sure the fragment exists before
                // clearSearch is called on it.
                switchToStudentTab();
                studentFragment.clearSearch();
                break;
            case com.lanvatia.teacher.kami.R.id.tv_parents_switch://切换家长
                if (infoData == null) {
                    return;
                }
                selectType = PARENTS;
                showFragment(selectType);
                switchToParentsTab();
                parentsFragment.clearSearch();
                break;
            case com.lanvatia.teacher.kami.R.id.ll_show_nums_info://显示班级人数
                if (infoData == null) {
                    return;
                }
                try {
                    // Any earlier count dialog is dismissed and dropped first, and errors from
                    // dismissing it are ignored. Each tap then shows a new dialog built from the
                    // current counts.
                    if (dialogClassInfo != null) {
                        dialogClassInfo.dismiss();
                        dialogClassInfo = null;
                    }
                } catch (Exception e) {
                }
                dialogClassInfo = DialogClassInfo.newInstance(infoData.getClassInfo().getStudentCount(), infoData.getClassInfo().getParentCount(), infoData.getClassInfo().getVipCount(),
                        true);
                dialogClassInfo.show(getSupportFragmentManager(), "dialogClassInfo");
                break;

            case com.lanvatia.teacher.kami.R.id.tv_copy://复制班级名称和班级码
                if (infoData == null) {
                    return;
                }
                // The copied text is a formatted string built from the class name and the class
                // code.
                FastUtil.copyToClipboard(mContext, getString(com.lanvatia.teacher.kami.R.string.class_layer_copy, infoData.getClassInfo().getClassName(), infoData.getClassInfo().getClassCode()));
                ToastUtil.show(mContext.getResources().getString(R.string.fast_copy_success_class));
                break;
            case com.lanvatia.teacher.kami.R.id.ll_bottom:
                if (infoData == null) {
                    return;
                }
                showInviteParentsOrMembersDialog();
                break;
            case com.lanvatia.teacher.kami.R.id.rtv_setting:
                if (infoData == null || infoData.getClassInfo() == null) {
                    return;
                }
                ClassInfoResult.ClassInfo classInfo = infoData.getClassInfo();
                Bundle mBundle = new Bundle();
                mBundle.putString("scId", classInfo.getScId());
                mBundle.putString("className", classInfo.getClassName());
                mBundle.putString("classCode", classInfo.getClassCode());
                mBundle.putString("hasVirtualAccount", infoData.getClassInfo().getHasVirtualAccount());
                // The settings screen receives the join state as a boolean: join status "1" means
                // locked, and every other value means unlocked.
                mBundle.putBoolean("isLocked", "1".equals(classInfo.getJoinStatus()));
                mBundle.putInt("studentCount", classInfo.getStudentCount());
                mBundle.putString("teacherId", infoData.getClassInfo().getTeacherId());
                FastUtil.startActivity(mContext, ClassManagerActivity.class, mBundle);
                break;
        }
    }

    /**
     * 展示邀请弹框
     */
    public final void showInviteParentsOrMembersDialog() {
        // A dialog that is still open is dismissed before being replaced, so only one invite
        // dialog is on screen at a time.
        if (dialogInviteParentsOrMembers != null && dialogInviteParentsOrMembers.isShowing()) {
            dialogInviteParentsOrMembers.dismiss();
        }
        dialogInviteParentsOrMembers = new DialogInviteParentsOrMembers(mContext);
        dialogInviteParentsOrMembers.setOnTouchListener(new DialogInviteParentsOrMembers.OnMembersActionListener() {
            @Override
            public void onJoinClass() {
                // The don't-show-again flag is stored per account by joining the key prefix with
                // the stored account value ("1999" if none is stored). It defaults to true, so the
                // reminder appears until the user ticks the checkbox.
                boolean isFirst = (boolean) SPUtil.get("user", "is_invite_students_to_join_the_class" + SPUtil.get("account", "1999"), true);
                // Classes with imported accounts (hasVirtualAccount "1") show a confirmation
                // first, unless the reminder was turned off. Otherwise the share dialog opens
                // directly.
                if (infoData.getClassInfo().getHasVirtualAccount().equals("1") && isFirst) {
                    showInviteStudentsDialog();
                } else {
                    showInviteParentToJoinDialog();
                }
            }

            @Override
            public void onBindStudent() {//绑定学生账号
                WeChatShareHelper weChatShareHelper = new WeChatShareHelper(mContext);
                // The mini-program share uses the same text as both title and description. It
                // names the class through SelectClassUtils.formatClassName and opens the parent
                // page path.
                String title = "家长您好，我是" + SelectClassUtils.formatClassName(infoData.getClassInfo().getClassName()) + "，希望您能绑定学生账号，关注学生成长。";
                weChatShareHelper.shareMiniProgram(title, title, "pages/parent/pages/index/index", com.lanvatia.teacher.kami.R.mipmap.share_parents_classcode);
            }
        });
        dialogInviteParentsOrMembers.show();
    }

    public final void showInviteParentToJoinDialog() {
        if (dialogInviteParentToJoin != null && dialogInviteParentToJoin.isShowing()) {
            dialogInviteParentToJoin.dismiss();
        }
        //去加群
        dialogInviteParentToJoin = new DialogInviteParentToJoin(mContext, infoData.getClassInfo().getClassCode(), infoData.getClassInfo().getClassName());
        // type picks the share target: 1 a WeChat web page, 2 QQ, 3 DingTalk, 4 copying the link.
        // All four use the same link, made from the class code (c) and teacher id (t) query
        // parameters. Any other type is ignored.
        dialogInviteParentToJoin.setOnRemoveListener(new DialogInviteParentToJoin.OnShareTargetListener() {
            @Override
            public void onShareTarget(int type) {
                switch (type) {
                    case 1:
                        if (infoData != null && infoData.getClassInfo() != null) {
                            WeChatShareHelper weChatShareHelper = new WeChatShareHelper(mContext);
                            String webUrl = AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + infoData.getClassInfo().getClassCode() + "&t=" + infoData.getClassInfo().getTeacherId();
                            weChatShareHelper.shareWebPage(0, mContext, webUrl, getString(com.lanvatia.teacher.kami.R.string.share_class_code_student
                                            , infoData.getClassInfo().getClassName(), infoData.getClassInfo().getClassCode()),
                                    getString(com.lanvatia.teacher.kami.R.string.share_class_code_student_tip),
                                    com.lanvatia.teacher.kami.R.mipmap.share_student_classcode);
                        }
                        break;
                    case 2:
                        if (infoData != null && infoData.getClassInfo() != null) {
                            Tencent mTencent = TencentSingleton.INSTANCE.getTencent();
                            // Targets whose app is not installed show a toast and return without
                            // sharing. The same check is made for DingTalk below.
                            if (!mTencent.isQQInstalled(mContext)) {
                                ToastUtil.show(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.is_qq_app_installed));
                                return;
                            }
                            Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", getString(com.lanvatia.teacher.kami.R.string.share_class_code_student, infoData.getClassInfo().getClassName(), infoData.getClassInfo().getClassCode()));
                            params.putString("summary", getString(com.lanvatia.teacher.kami.R.string.share_class_code_student_tip));
                            String webUrl = AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + infoData.getClassInfo().getClassCode() + "&t=" + infoData.getClassInfo().getTeacherId();
                            params.putString("targetUrl", webUrl);
                            params.putString("appName", mContext.getString(com.umeng.umzid.R.string.app_name));
                            params.putString("imageUrl", AppConstant.RESOURCE_URL + "share/share_class_code_student_tip.png");
                            params.putInt("cflag", 0);
                            // The result of the QQ share is ignored: the listener leaves complete,
                            // error, cancel and warning all empty.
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
                        }
                        break;
                    case 3:
                        if (infoData != null && infoData.getClassInfo() != null) {
                            DingTalkShareHelper dingTalkShareHelper = new DingTalkShareHelper(mContext);
                            if (!dingTalkShareHelper.isInstalled()) {
                                ToastUtil.show(mContext.getResources().getString(com.lanvatia.teacher.kami.R.string.is_dd_app_installed));
                                return;
                            }
                            String webUrl = AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + infoData.getClassInfo().getClassCode() + "&t=" + infoData.getClassInfo().getTeacherId();
                            dingTalkShareHelper.shareLink(mContext, getString(com.lanvatia.teacher.kami.R.string.share_class_code_student, infoData.getClassInfo().getClassName(), infoData.getClassInfo().getClassCode()),
                                    getString(com.lanvatia.teacher.kami.R.string.share_class_code_student_tip),
                                    webUrl, com.lanvatia.teacher.kami.R.mipmap.share_student_classcode);
                        }
                        break;
                    case 4:
                        if (infoData != null && infoData.getClassInfo() != null) {
                            String webUrl = AppConstant.WEB_URL_BACK_ZY + "/static/app/classCode/index.html?c=" + infoData.getClassInfo().getClassCode() + "&t=" + infoData.getClassInfo().getTeacherId();
                            FastUtil.copyToClipboard(mContext, webUrl);
                            ToastUtil.show("复制成功");
                        }
                        break;
                }
            }
        });
        dialogInviteParentToJoin.show();
    }

    /**
     * 展示邀请学生
     */
    public final void showInviteStudentsDialog() {
        // Reminder shown before inviting students to a class that already has imported accounts.
        // The "不再提示" checkbox is read when the dialog is dismissed, so the preference is saved
        // whichever button the user picks.
        myInviteStudentsDialog = new MyAlertDialog(mContext)
                .new Builder().setContentLayout(com.lanvatia.teacher.kami.R.layout.dialog_checkbox_two_btn)
                .setTitle("提示")
                .setContent("该班级已有后台导入的学生账号，是否还需要手动邀请学生加入班级")
                .setGravity(Gravity.CENTER)
                .setCheckContent("不再提示").setCheckBoxVisible(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Ticking the checkbox stores false under the same per-account key read in
                        // onJoinClass, so later invites open the share dialog directly.
                        if (myInviteStudentsDialog.isChecked()) {
                            SPUtil.put("user", "is_invite_students_to_join_the_class" + SPUtil.get("account", "1999"), false);
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确认邀请", this::onConfirmInvite).build();
        myInviteStudentsDialog.show();
    }

    /**
     * The confirm button continues to the same share dialog that classes without imported accounts
     * reach directly.
     */
    public final void onConfirmInvite(DialogInterface dialog, int which) {
        showInviteParentToJoinDialog();
    }


    @Override
    public void onTextChanged(CharSequence s) {
        // Typing only records the text for the active tab. Emptying the field clears that
        // fragment's search at once, while a non-empty query runs only when the keyboard closes.
        if (selectType == STUDENT) {
            studentSearch = "" + s;
            if (TextUtils.isEmpty(studentSearch)) {
                studentFragment.clearSearch();
            }
        } else {
            parentsSearch = "" + s;
            if (TextUtils.isEmpty(parentsSearch)) {
                parentsFragment.clearSearch();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Forwarded to TextWatcherDelegate, passing this activity along with the change arguments.
        TextWatcherDelegate.beforeTextChanged(this, s, start, count, after);
    }

}
