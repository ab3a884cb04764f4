/*
 * Collects an assignment's settings from a teacher and submits them as a new or edited assignment.
 * beforeSetContentView fixes practiceType and, when editing, starts onTaskIntent, whose response
 * fills the form and becomes the baseline; initView builds pickers, default times and saved
 * preferences. Handlers and picker callbacks write shared fields such as releaseType, changeMode
 * and redoReachScore, refresh views and call onFieldChanged, which enables confirm only when an
 * edit differs from the baseline. Confirm runs the release tip and dictation prompt, then
 * validateAndSubmit and submitAssignRequest, which picks one of four endpoints.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogPracticeShowingLocationInstructions;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.chivoxonline.widget.SouGouChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;
import com.lljjcoder.citywheel.CustomConfig;
import com.sherlockshi.widget.AspectRatioImageView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtil2;
import unnamed.UserShowResponse;
import unnamed.AssignInfoEntity;
import unnamed.ClickThrottle;
import unnamed.StudentGroupData;
import unnamed.AssignSubmitRequest;
import unnamed.UploadResult;
import unnamed.SelectClassEvent;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import unnamed.DateFormatter;
import unnamed.DrawableUtil;
import unnamed.OptionPicker;
import unnamed.InputTextFilter;
import unnamed.TimeUtil2;
import unnamed.ColorResolver;
import unnamed.DensityUtil2;
import unnamed.DebugLogger;
import com.lljjcoder.bean.CustomCityData;
import unnamed.AssignResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.WorkAssignResponse;
import unnamed.PickerConfigBuilder;
import unnamed.GalleryOpener;
import unnamed.BusEvent;
import unnamed.ClassInfo;

/**
 * Implements TextWatcher itself so one afterTextChanged serves the name, remark and
 * competition-introduction fields; which field changed is worked out from focus, not from the
 * Editable passed in.
 */
public class AssignActivity extends AssignBaseActivity implements TextWatcher {

    @BindView(R.id.iv_banner)
    AspectRatioImageView ivBanner;

    /**
     * 输入的时候显示练习名称
     */
    @BindView(R.id.tv_default_name)
    TextView tvDefaultName;

    @BindView(R.id.tv_cover_title)
    TextView tvCoverTitle;
    @BindView(R.id.tv_change_banner)
    TextView tvChangeBanner;
    @BindView(R.id.iv_pic_icon)
    ImageView ivPicIcon;
    @BindView(R.id.iv_practice_list_icon)
    ImageView ivPracticeListIcon;
    @BindView(R.id.iv_location_icon)
    ImageView ivLocationIcon;

    @BindView(R.id.et_exercise_name)
    FocusVisibleCliearChineseEnglishEditText etExerciseName;

    @BindView(R.id.et_remark)
    SouGouChineseEnglishEditText etRemark;

    /**
     * Hidden by the userShow response when the account has redo hidden; getRedoFlag then always
     * reports "0" whatever the toggle says.
     */
    @BindView(R.id.redo_layout)
    View redoLayout;

//    竞赛模式start

    @BindView(R.id.rl_score_limit)
    RelativeLayout rl_score_limit;

    @BindView(R.id.iv_competiton_line2)
    View ivCompetitonLine2;
    @BindView(R.id.iv_competiton_line3)
    View ivCompetitonLine3;

    @BindView(R.id.iv_competiton_line4)
    View ivCompetitonLine4;

    @BindView(R.id.cl_competition_ordinary_setting)
    ConstraintLayout clCompetitionOrdinarySetting;

    @BindView(R.id.cl_competition_hight_setting)
    ConstraintLayout clCompetitionHighSetting;

    @BindView(R.id.tv_practice_mode)
    TextView tvPracticeMode;
    @BindView(R.id.tv_select_mode)
    TextView tvSelectMode;
    @BindView(R.id.tv_practice_test_mode)
    TextView tvPracticeTestMode;
    @BindView(R.id.tv_practice_setting)
    TextView tvPracticeSetting;
    @BindView(R.id.tv_high_setting)
    TextView tvHighSetting;


    @BindView(R.id.ll_mode_describe)
    LinearLayout llModeDescribe;

    @BindView(R.id.tv_mode_describe_title)
    TextView tvModeDescribeTitle;

    @BindView(R.id.tv_mode_describe)
    TextView tvModeDescribe;
    //普通练习没有击答方式和最低分要求
    @BindView(R.id.rl_item_text_marking_means)
    RelativeLayout rl_item_text_marking_means;
    @BindView(R.id.tv_item_text_marking_means)
    TextView tItemTextMarkingMeans;

    //最低分要求判定
    @BindView(R.id.tv_score_limit)
    TextView tvScoreLimit;

    //重做提示
    @BindView(R.id.tv_redo_hint)
    TextView tv_redo_hint;

    //竞赛场景模式
    @BindView(R.id.cl_practice_scenario)
    ConstraintLayout cl_practice_scenario;
    @BindView(R.id.tv_scenario_mode)
    TextView tv_scenario_mode;
    @BindView(R.id.tv_individual_mode)
    TextView tv_individual_mode;
    @BindView(R.id.ll_scenario_mode_describe)
    LinearLayout ll_scenario_mode_describe;


    //竞赛简介
    @BindView(R.id.et_competition_info)
    SouGouChineseEnglishEditText etCompetitionInfo;

//    竞赛模式end
    /**
     * 是否开启默写设置
     */
    @BindView(R.id.rl_item_write_by_dictation)
    RelativeLayout rl_item_write_by_dictation;
    @BindView(R.id.tv_item_write_by_dictation)
    TextView tv_item_write_by_dictation;

    //听写次数
    @BindView(R.id.tv_one_play)
    TextView tv_one_play;
    @BindView(R.id.tv_two_play)
    TextView tv_two_play;
    @BindView(R.id.tv_three_play)
    TextView tv_three_play;

    //作答倒计时
    @BindView(R.id.tv_three_time)
    TextView tv_three_time;
    @BindView(R.id.tv_five_time)
    TextView tv_five_time;
    @BindView(R.id.tv_ten_time)
    TextView tv_ten_time;
    @BindView(R.id.tv_fifteen_time)
    TextView tv_fifteen_time;

    @BindView(R.id.iv_competiton_line5)
    View iv_competiton_line5;

    //听写自动朗读可不可见
    @BindView(R.id.cl_play_auto)
    ConstraintLayout cl_play_auto;

    @BindView(R.id.iv_competiton_line6)
    View iv_competiton_line6;

    //VIP作答次数可不可见
    @BindView(R.id.rl_vip_count)
    RelativeLayout rl_vip_count;

    @BindView(R.id.tv_vip_count_means)
    TextView tv_vip_count_means;

    /**
     * Display of isCanRedo; every place that changes isCanRedo also calls setChecked so the two
     * stay equal.
     */
    @BindView(R.id.toggle_redo)
    ToggleButton toggleRedo;

    @BindView(R.id.tv_whether_to_initiate_a_redo)
    TextView tv_whether_to_initiate_a_redo;

    /**
     * Created once in initVipCountPicker; its config and listener are rebuilt each time
     * showVipCountPicker opens it.
     */
    private OptionPicker vipCountPicker;

    /**
     * Created in initWriteDictationPicker and configured afresh on every showWriteDictationPicker
     * call.
     */
    private OptionPicker writeDictationPicker;

    /**
     * These static getters give anonymous observers and listeners the activity's context; all of
     * them return the same mContext, so any one could replace another.
     */
    public static Activity getResourcesContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getMainIntentContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getEditToastContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getAssignSuccessContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getTeacherSuccessContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getCompetitionTbcpContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getWorksContext(AssignActivity activity) {
        return activity.mContext;
    }

    /**
     * The edit baseline loaded by onTaskIntent; it stays null for new assignments, and
     * onFieldChanged returns early while it is null.
     */
    public static AssignInfoEntity getEditInfoEntity(AssignActivity activity) {
        return activity.editInfoEntity;
    }

    public static boolean isHiddenRedo(AssignActivity activity) {
        return activity.hiddenRedo;
    }

    public static MyAlertDialog getScheduleReleaseTipDialog(AssignActivity activity) {
        return activity.scheduleReleaseTipDialog;
    }

    /**
     * Static setters and the apply wrappers below let inner callbacks reach private state and the
     * update methods without naming AssignActivity.this fields directly.
     */
    public static void setEditInfoEntity(AssignActivity activity, AssignInfoEntity assignInfoEntity) {
        activity.editInfoEntity = assignInfoEntity;
    }

    public static void setHiddenRedo(AssignActivity activity, boolean hiddenRedo) {
        activity.hiddenRedo = hiddenRedo;
    }

    /**
     * Each wrapper only forwards to the matching instance method, so behaviour and ordering rules
     * are those of the target method.
     */
    public static void applyClickableStatus(AssignActivity activity, boolean z) {
        activity.applyClickable(z);
    }

    public static void applyPracticePosition(AssignActivity activity, int i) {
        activity.updatePracticePosition(i);
    }

    public static void applyPracticeMode(AssignActivity activity, int i) {
        activity.updatePracticeMode(i);
    }

    public static void applyScenarioMode(AssignActivity activity, int i) {
        activity.updateScenarioMode(i);
    }

    public static void applyVisibilityByPracticeType(AssignActivity activity) {
        activity.updateVisibilityByPracticeType();
    }

    public static void applyWriteDictationSettings(AssignActivity activity, String type, String count, String time) {
        activity.applyWriteDictation(type, count, time);
    }

    public static void applyRankingOptions(AssignActivity activity, String str) {
        activity.updateRankingOptions(str);
    }

    public static void applyRedoHint(AssignActivity activity) {
        activity.updateRedoHint();
    }

    public static void applyVipCountText(AssignActivity activity) {
        activity.updateVipCountText();
    }

    public static void applyWriteDictationVisibility(AssignActivity activity) {
        activity.updateWriteDictationVisibility();
    }

    public static Activity getStoreContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getScoreContext(AssignActivity activity) {
        return activity.mContext;
    }

    public static Activity getErrorToastContext(AssignActivity activity) {
        return activity.mContext;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_assign;
    }

    /**
     * The left title text closes the screen without saving; nothing on this screen asks before
     * discarding edits.
     */
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText(mContext.getResources().getString(R.string.assign_title))
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Focus goes to the name field after the base onCreate has run, so the keyboard can open on
     * the first field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etExerciseName.requestFocus();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base initView runs first because the bound views and inherited fields used below
        // must exist before any of them is touched.
        super.initView(savedInstanceState);
        //加载封面
        GlideManager.loadRoundImg(R.mipmap.ic_holiday_comp_without_words, ivBanner, 5);
        //设置白色
        ((ViewGroup) findViewById(android.R.id.content)).setBackgroundColor(Color.WHITE);
        // InputTextFilter replaces any filters set in the layout, so a length limit would have to
        // be added to this array too.
        etExerciseName.setFilters(new InputFilter[]{new InputTextFilter(true)});
        if (!TextUtils.isEmpty(titleName)) {
            etExerciseName.setText(titleName);
            tvDefaultName.setText(titleName);
        }
        etRemark.setFilters(new InputFilter[]{new InputTextFilter(true)});
        // All three fields share this watcher; etRemark text written by updateRedoHint also passes
        // through it, but only counts as a change while etRemark has focus.
        etExerciseName.addTextChangedListener(this);
        etRemark.addTextChangedListener(this);
        etCompetitionInfo.addTextChangedListener(this);
//        去掉清除图标
        etRemark.setVisibilityClearIcon(false);

        // IME_FLAG_NO_EXTRACT_UI keeps the remark inside the layout in landscape instead of a
        // full-screen editor, and DONE makes the enter key trigger the listener below.
        etRemark.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etExerciseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the IME carry on with its own handling after the focus is
                // cleared.
                if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    etRemark.clearFocus();
                    etExerciseName.clearFocus();
                }
                return false;
            }
        });
        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME action (event null) and the physical enter key land here; a key
                // press sends DOWN and UP, and both are consumed so the newline is not inserted.
                if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //软键盘的完成动作不带按键事件
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    hideKeyboard();
                    etRemark.clearFocus();
                    etExerciseName.clearFocus();

                    return true;
                }
                return false;
            }
        });

        etRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While a finger is on the remark the parent may not intercept, so a scrolling
                // parent does not steal the gesture from the multi-line field; ACTION_UP hands
                // control back. Returning false leaves normal EditText handling intact.
                if (v.getId() == R.id.et_remark) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // Student list setup and loading come from the base class; the true flags are passed
        // unchanged to both calls.
        refreshAdapter(true);
        reloadStudents(true);

        // updateRedoHint runs here with the initial redoReachScore and isCanRedo, before stored
        // preferences arrive, so it is run again once loadStoreSettings or onTaskIntent updates
        // them.
        updateTimeTip();
        updateRedoHint();
        //时间范围
        initStartTime();

        //击答方式
        initRankingPicker();

        // Must come after initRankingPicker: for practiceType 3 it calls updateRankingOptions,
        // which returns at once while rankingPicker is still null.
        updateVisibilityByPracticeType();

        //最低分要求的初始化
        initScoreLimitPicker();
        //竞赛封面显示
        updatePracticePosition(2);

        initWriteDictationPicker();

        //VIP作答次数
        initVipCountPicker();
        //作答方式
        updateWriteDictationVisibility();

        // isCanRedo is inherited and may already hold a launch value; the toggle is synced to it
        // here rather than read from the layout.
        toggleRedo.setChecked(isCanRedo);

        //默认截止时间,次日22点
        mEndType = 2;
        // Both release time and release end time start from the deadline TimeUtil2.nextDayDeadline
        // derives from a moment one minute ahead of now, so a scheduled release never defaults to
        // the past; mEndType 2 makes validateAndSubmit recompute the end from mPublishTime.
        mReleaseTime = mReleaseEndTime = TimeUtil2.nextDayDeadline((TimeUtil2.currentSeconds() + 60L) * 1000L);
        tvEndTime.setText(TimeUtil2.formatDeadlineText(TimeUtil2.nextDayDeadline(Long.valueOf((TimeUtil2.currentSeconds() + 60L) * 1000L))));
        updateAffirmButton();

        SpannableString redoHint = new SpannableString(getString(R.string.text_redo_hint));
        // Colours a fixed character range of the text_redo_hint resource; the offsets must be kept
        // in step with that string.
        redoHint.setSpan(new ForegroundColorSpan(0xFF3CC668), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_redo_hint.setText(redoHint);

        // Stored teacher preferences only fill new assignments; edits (intoType 4) take every
        // value from the loaded entity instead.
        if (intoType < 4) {
            loadStoreSettings();
        }

        // Runs in parallel with the other requests; outside edit mode its result can overwrite
        // etRemark after updateRedoHint has filled it, because the hidden-redo text wins.
        ApiRepository.getInstance().userShow()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<UserShowResponse>() {
                    @Override
                    public void _onNext(UserShowResponse response) {
                        // Redo is hidden only when the server sends redoHidden exactly 1; any
                        // other value shows the redo row.
                        setHiddenRedo(AssignActivity.this, response.getRedoHidden() == 1);
                        redoLayout.setVisibility(isHiddenRedo(AssignActivity.this) ? View.GONE : View.VISIBLE);
                        if (isHiddenRedo(AssignActivity.this) && intoType != 4) {
                            etRemark.setText("请大家认真做练习，按时提交~");
                        }
                    }
                });
    }

    @Override
    public void onBeforeScopeShow() {
        // Clearing focus before any dialog or picker stops afterTextChanged from treating later
        // programmatic setText calls as typing in these fields.
        etExerciseName.clearFocus();
        etRemark.clearFocus();
        etCompetitionInfo.clearFocus();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_high_setting, R.id.tv_change_banner, R.id.tv_practice_setting, R.id.tv_select_mode, R.id.tv_practice_test_mode, R.id.tv_item_text_marking_means, R.id.tv_score_limit, R.id.toggle_redo, R.id.tv_scenario_mode, R.id.tv_individual_mode, R.id.rl_item_write_by_dictation, R.id.tv_one_play, R.id.tv_two_play, R.id.tv_three_play, R.id.tv_three_time, R.id.tv_five_time, R.id.tv_ten_time, R.id.tv_fifteen_time, R.id.rl_vip_count, R.id.tv_assign_add, R.id.tv_class_null, R.id.rl_item_assign_time, R.id.rl_item_deadline, R.id.tv_affirm, R.id.view_click_location, R.id.view_click_practice_list, R.id.view_click_pic})
    public void onViewClicked(View view) {
        // Done first so a focused field loses focus before the click changes any state that
        // rewrites its text.
        onBeforeScopeShow();
        switch (view.getId()) {
            case R.id.tv_assign_add:
            case R.id.tv_class_null:
                Bundle data = new Bundle();
                // SelectClassActivity is told 2 only when this screen itself was opened with
                // intoType 2; every other entry type becomes 1.
                data.putInt("intoType", intoType != 2 ? 1 : 2);
                data.putString("fromModule", "AssgignActivity");
                if (!TextUtils.isEmpty(ids)) {
                    data.putString("ids", ids);
                }
                data.putString("selectType", selectType);
                // The same values are also posted as a SelectClassEvent before the activity
                // starts, so a receiver can read them without the bundle.
                EventBus.getDefault().post(new SelectClassEvent(intoType, "AssgignActivity", ids, selectType, time));
                FastUtil.startActivity(mContext, SelectClassActivity.class, data);
                break;
            case R.id.rl_item_deadline:
                showDeadlinePicker();
                break;
            case R.id.rl_item_assign_time:
                showTimeDialog(1);
                break;
            case R.id.tv_score_limit:
                showScoreLimitPicker();
                break;
            case R.id.tv_practice_setting:
                // changeMode is stored as a string code: "1" mock exam, "2" practice, "3" the
                // selection mode; updatePracticeMode takes the int form and updateRankingOptions
                // must follow it to rebuild the release choices.
                changeMode = "2";
                updatePracticeMode(2);
                updateRankingOptions(changeMode);
                break;
            case R.id.tv_select_mode:
                changeMode = "3";
                updatePracticeMode(3);
                updateRankingOptions(changeMode);
                break;
            case R.id.tv_practice_test_mode:
                changeMode = "1";
                updatePracticeMode(1);
                updateRankingOptions(changeMode);
                //弹框
                new MyAlertDialog(this).new Builder()
                        .setTitle("提示")
                        .setContent("模考模式遵循正式考试流程，作答时间长，谨慎选择！")
                        .setCloseVisible(true)
                        .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
                        })
                        .build()
                        .show();
                break;
            case R.id.tv_high_setting:
                // Toggles the advanced competition block and swaps the arrow drawable; setBounds
                // is required because setCompoundDrawables, unlike the intrinsic-bounds variant,
                // draws nothing without bounds.
                if (clCompetitionHighSetting.getVisibility() == View.GONE) {
                    clCompetitionHighSetting.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.btn_arrow_gray_up);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvHighSetting.setCompoundDrawables(null, null, drawable, null);
                } else {
                    clCompetitionHighSetting.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.btn_arrow_gray_down);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvHighSetting.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.tv_scenario_mode:
                // changeScenarioMode 2 is the scenario mode and 1 the individual mode;
                // onFieldChanged is called before updateScenarioMode because updateScenarioMode
                // itself never reports a change.
                changeScenarioMode = 2;
                onFieldChanged("scenario");
                updateScenarioMode(changeScenarioMode);
                break;
            case R.id.tv_individual_mode:
                changeScenarioMode = 1;
                onFieldChanged("scenario");
                updateScenarioMode(changeScenarioMode);
                break;
            case R.id.view_click_pic:
                // showLocation keeps the code as a string because it is sent with Integer.parseInt
                // later; 1 shows the cover picture section and 2 places the item in the practice
                // list.
                showLocation = "1";
                updatePracticePosition(1);
                break;
            case R.id.view_click_practice_list:
                showLocation = "2";
                updatePracticePosition(2);
                break;
            case R.id.view_click_location:
                DialogPracticeShowingLocationInstructions instance = DialogPracticeShowingLocationInstructions.newInstance(true);
                instance.show(getSupportFragmentManager(), "dialogPracticeShowingLocationInstructions");
                break;
            case R.id.tv_item_text_marking_means:
                showRankingPicker();
                break;
            case R.id.tv_affirm:
                // ClickThrottle rejects rapid repeats, so a double tap cannot send two
                // submissions.
                if (!ClickThrottle.canClick()) break;
                // For scheduled release the tip dialog replaces the submit until the teacher has
                // ticked its box once; its positive button continues with
                // submitOrConfirmDictation.
                if (releaseType == 1 && !isScheduleReleaseTipShown()) {
                    showScheduleReleaseTip();
                    return;
                }

                submitOrConfirmDictation();
                break;
            case R.id.rl_item_write_by_dictation:
                showWriteDictationPicker();
                break;
            case R.id.tv_one_play:
                // applyClickable is given whether the value really changes before the field is
                // overwritten, so picking the already selected count does not mark the form as
                // changed.
                applyClickable(writeDictationCount != 1);
                writeDictationCount = 1;
                updatePlayCountButtons();
                break;
            case R.id.tv_two_play:
                applyClickable(writeDictationCount != 2);
                writeDictationCount = 2;
                updatePlayCountButtons();
                break;
            case R.id.tv_three_play:
                applyClickable(writeDictationCount != 3);
                writeDictationCount = 3;
                updatePlayCountButtons();
                break;
            case R.id.tv_three_time:
                applyClickable(writeDictationtime != 3);
                writeDictationtime = 3;
                updateTimeCountButtons();
                break;
            case R.id.tv_five_time:
                applyClickable(writeDictationtime != 5);
                writeDictationtime = 5;
                updateTimeCountButtons();
                break;
            case R.id.tv_ten_time:
                applyClickable(writeDictationtime != 10);
                writeDictationtime = 10;
                updateTimeCountButtons();
                break;
            case R.id.tv_fifteen_time:
                applyClickable(writeDictationtime != 15);
                writeDictationtime = 15;
                updateTimeCountButtons();
                break;
            case R.id.tv_change_banner:
                // The gallery only opens when requestCameraPermissions returns true;
                // onUploadSuccess later shows the uploaded picture.
                if (requestCameraPermissions()) {
                    GalleryOpener.open(this);
                }
                break;
            case R.id.toggle_redo:
                // Flipping also rewrites the redo hint and the remark text through updateRedoHint,
                // since both depend on getRedoFlag.
                isCanRedo = !isCanRedo;
                toggleRedo.setChecked(isCanRedo);
                onFieldChanged("redo");
                updateRedoHint();
                break;
            case R.id.rl_vip_count:
                showVipCountPicker();
                break;
        }
    }

    @Override
    public void onTaskIntent(String taskId, String type) {
        // Loads an existing assignment; used when editing opens the screen and again after a
        // successful edit so the form and baseline show the saved values.
        ApiRepository.getInstance().getAssignInfo(taskId, type)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<AssignInfoEntity>() {
                    @Override
                    public void _onError(Throwable e) {
                        // A failed load closes the screen, since the form has no data to edit; the
                        // toast uses the activity context captured before finish takes effect.
                        finish();
                        ToastUtil2.show(getErrorToastContext(AssignActivity.this), e.getMessage());
                    }

                    @Override
                    public void _onNext(AssignInfoEntity entity) {
                        // The entity is stored before any view update so that onFieldChanged calls
                        // triggered below already compare against it.
                        setEditInfoEntity(AssignActivity.this, entity);
                        if (entity != null) {
                            // practiceType: 1 for "work", 3 for a "cmp" built as "temp", 2 for
                            // everything else; the same rule is used in beforeSetContentView for
                            // intoType 3.
                            if ("work".equals(entity.getType())) {
                                practiceType = 1;
                            } else if ("cmp".equals(entity.getType()) && "temp".equals(entity.getBuildWay())) {
                                practiceType = 3;
                            } else {
                                practiceType = 2;
                            }
                        }

                        // The request is started from beforeSetContentView, so the response can in
                        // principle arrive while views are unbound; view updates are skipped if
                        // tvStartTime is still null.
                        if (tvStartTime != null) {
                            // Visibility is applied first because for practiceType 3 it resets
                            // changeMode to "2"; the entity's own mode is applied afterwards and
                            // overrides it.
                            applyVisibilityByPracticeType(AssignActivity.this);
                            if (intoType == 4) {//如果类型是编辑
                                selectType = entity.getSelectType();
                                // Builds a comma-separated id list from publishList entries with a
                                // non-empty id; two classes "12" and "34" give "12,34".
                                // reloadStudents then uses it.
                                StringBuilder ids = new StringBuilder();
                                if (entity.getPublishList() != null) {
                                    for (int i = 0; i < entity.getPublishList().size(); i++) {
                                        ClassInfo classInfo = entity.getPublishList().get(i);
                                        if (!TextUtils.isEmpty(classInfo.getId())) {
                                            ids.append(classInfo.getId());
                                            if (i < entity.getPublishList().size() - 1) {
                                                ids.append(",");
                                            }
                                        }
                                    }
                                }
                                score = entity.getScore();
                                AssignActivity.this.ids = ids.toString();
                                reloadStudents(true);
                                etExerciseName.setText(entity.getName());
                                try {
                                    // A publish time already reached cannot be moved, so the start
                                    // row is greyed out and disabled; a parse failure only logs
                                    // and leaves the row editable.
                                    DateTime pubDt = DateFormatter.INSTANCE.parseWithPattern(entity.getPublishTime(), "yyyy-MM-dd HH:mm:ss");
                                    //判断发布时间是否小于当前时间,则这个发布时间不可编辑
                                    if (pubDt.getMillis() <= DateTime.now().getMillis()) {
                                        tvStartTime.setTextColor(ColorResolver.INSTANCE.resolve(R.color.color_text_lessInfo_N7));
                                        rl_item_assign_time.setEnabled(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                tvStartTime.setText(formatDateTimeByFormatter(entity.getPublishTime(), ids, true));
                                tvEndTime.setText(formatDateTimeByFormatter(entity.getEndTime(), ids, false));
                                // mEndType 4 means an explicit end time, so validateAndSubmit
                                // checks mEndTime against now instead of deriving it from
                                // mPublishTime.
                                mEndType = 4;

                                // The server's vipCount 1 means one answer before collection; any
                                // other value is shown as unlimited (-1).
                                if (entity.getVipCount() == 1) {
                                    vipCountType = 1;
                                } else {
                                    vipCountType = -1;
                                }
                                //vip作答次数
                                applyVipCountText(AssignActivity.this);

                                // These millisecond values are what submission and onFieldChanged
                                // compare; they use DateFormatter's default parse, not the
                                // explicit pattern used for the enable check above.
                                mPublishTime = DateFormatter.INSTANCE.parse(entity.getPublishTime()).getMillis();
                                mEndTime = DateFormatter.INSTANCE.parse(entity.getEndTime()).getMillis();
                                modeDurationMin = entity.getModeDurationMin();
                                totalTopicCount = entity.getTopicCount();
                                // The question tip depends on which counts are positive: 10 topics
                                // and 30 minutes use the two-value string, 10 topics with 0
                                // minutes only the count string, and both zero clear it.
                                if (entity.getTopicCount() > 0 && entity.getTotalTime() > 0) {
                                    time = getString(R.string.plan_on_task_time_tip_2, "" + entity.getTopicCount(), "" + entity.getTotalTime());
                                } else if (entity.getTopicCount() > 0) {
                                    time = getString(R.string.task_count, "" + entity.getTopicCount());
                                } else if (entity.getTotalTime() > 0) {
                                    time = getString(R.string.task_time, "" + entity.getTotalTime());
                                } else {
                                    time = "";
                                }
                                totalTime = entity.getTotalTime() + "";
                                tv_question_tip.setText(time);
                                if (practiceType == 3) {
                                    // answerProcess "0" is treated as practice mode "2"; a
                                    // non-numeric value would make parseInt throw here.
                                    changeMode = entity.getAnswerProcess();
                                    if ("0".equals(changeMode)) {
                                        changeMode = "2";
                                    }
                                    applyPracticeMode(AssignActivity.this, Integer.parseInt(changeMode));
                                    applyRankingOptions(AssignActivity.this, changeMode);
                                }
                                if (practiceType == 2 || practiceType == 3) {
                                    // Only practiceType 2 and 3 carry a score release setting; 1
                                    // scheduled (with parsed scoreTime), 2 per question, 3 whole
                                    // paper. Other codes leave the label as it was.
                                    releaseType = entity.getScoreType();
                                    switch (releaseType) {
                                        case 1:
                                            mReleaseTime = DateFormatter.INSTANCE.parseWithPattern(entity.getScoreTime(), "yyyy-MM-dd HH:mm:ss").getMillis();

                                            tItemTextMarkingMeans.setText("定时公布" + "（" + TimeUtil2.formatReleaseTime(mReleaseTime + "") + "）");
                                            break;
                                        case 2:
                                            tItemTextMarkingMeans.setText("完成小题");
                                            break;
                                        case 3:
                                            tItemTextMarkingMeans.setText("完成整卷");
                                            break;
                                    }
                                }
                                // A minimum score only applies when release is not scheduled; with
                                // scheduled release onReleaseTypeChanged(1) zeroes redoReachScore
                                // and hides the row.
                                if (releaseType != 1) {
                                    redoReachScore = String.valueOf(entity.getRedoReachScorePer());
                                    if (entity.getRedoReachScorePer() == 0) {
                                        tvScoreLimit.setText("未设定");
                                    } else {
                                        tvScoreLimit.setText(getScoreContext(AssignActivity.this).getResources().getString(R.string.cent_proportion, entity.getRedoReachScorePer() + "%"));
                                    }
                                    applyRedoHint(AssignActivity.this);
                                } else {
                                    onReleaseTypeChanged(1);
                                }
                                // Set after applyRedoHint, which writes generated text into
                                // etRemark, so the saved prompt replaces that text.
                                etRemark.setText(entity.getPrompt());
                                isCanRedo = entity.getRedoUndone() == 1;
                                toggleRedo.setChecked(isCanRedo);
                                if (entity.getShowLocation() > 0 && practiceType == 3) {
                                    clCompetitionHighSetting.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.btn_arrow_gray_up);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    tvHighSetting.setCompoundDrawables(null, null, drawable, null);
                                    // The cover and introduction are restored only for
                                    // competitions with a positive showLocation; other entities
                                    // keep the defaults from initView.
                                    showLocation = String.valueOf(entity.getShowLocation());
                                    applyPracticePosition(AssignActivity.this, entity.getShowLocation());
                                    {
                                        if (!TextUtils.isEmpty(entity.getCover())) {
                                            coverUrlPath = entity.getCover();
                                            // coverUrlPath keeps the server value as given, while
                                            // url gets AppConstant.RESOURCE_URL prepended unless
                                            // it already starts with "http"; both are used in
                                            // different submit paths.
                                            if (entity.getCover().startsWith("http")) {
                                                url = entity.getCover();
                                            } else {
                                                url = AppConstant.RESOURCE_URL + entity.getCover();
                                            }
                                            //绑定图片
                                            GlideManager.loadRoundImg(url, ivBanner, 5);
                                        }
                                    }
                                    //竞赛简介
                                    if (!TextUtils.isEmpty(entity.getIntroduce())) {
                                        etCompetitionInfo.setText(entity.getIntroduce());
                                    }
                                }
                                etExerciseName.clearFocus();
                                // Edit mode relabels the confirm button; its enabled state is then
                                // controlled by onFieldChanged and applyClickable.
                                if (intoType == 4) {
                                    tvAffirm.setText("确认修改");
                                }

                                if (getEditInfoEntity(AssignActivity.this) != null) {
                                    applyWriteDictationSettings(AssignActivity.this, getEditInfoEntity(AssignActivity.this).getWriteDictationType(), getEditInfoEntity(AssignActivity.this).getWriteDictationCount(), getEditInfoEntity(AssignActivity.this).getWriteDictationTime());
                                }
                            }
                        }
                        // Runs even when views were unbound; a scenario of "1" selects individual
                        // mode and any other non-empty value selects scenario mode 2.
                        if (!TextUtils.isEmpty(getEditInfoEntity(AssignActivity.this).getScenario())) {
                            changeScenarioMode = getEditInfoEntity(AssignActivity.this).getScenario().equals("1") ? 1 : 2;
                            applyScenarioMode(AssignActivity.this, changeScenarioMode);
                        }
                    }
                });
    }

    @Override
    public void onFieldChanged(String field) {
        // Change tracking only exists when editing with a loaded baseline; for new assignments the
        // confirm button state is left to other code.
        if (intoType != 4) {
            return;
        }
        if (editInfoEntity == null) {
            return;
        }

        boolean checkEditChanged = false;

        switch (field) {
            case "classChoice":
                // Class choice counts as changed if the selection type differs, the list presence
                // or size differs, or any selected id is missing from the baseline's publishId
                // values.
                if (!editInfoEntity.getSelectType().equals(selectType)) {
                    checkEditChanged = true;
                    DebugLogger.INSTANCE.log(">>> classChoice = true  1， class is " + editInfoEntity.getSelectType() + " and " + selectType);
                } else if ((listData == null && editInfoEntity.getPublishList() != null)
                        || (listData != null && editInfoEntity.getPublishList() == null)
                        || listData.size() != editInfoEntity.getPublishList().size()) {
                    checkEditChanged = true;
                    DebugLogger.INSTANCE.log(">>> classChoice = true  2");
                } else {
                    // Selected ids are compared as strings against getPublishId, not getId, of
                    // each baseline entry; order and duplicates do not matter, only membership.
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < editInfoEntity.getPublishList().size(); i++) {
                        ids.add(editInfoEntity.getPublishList().get(i).getPublishId());
                        DebugLogger.INSTANCE.log(">>> classChoice editInfoEntity.publish item id is " + editInfoEntity.getPublishList().get(i).getPublishId());
                    }
                    for (int i = 0; i < listData.size(); i++) {
                        DebugLogger.INSTANCE.log(">>> classChoice listData item id is " + listData.get(i).getId());
                        if (!ids.contains(String.valueOf(listData.get(i).getId()))) {
                            checkEditChanged = true;
                            DebugLogger.INSTANCE.log(">>> classChoice = true  3");
                            break;
                        }
                    }
                }


                break;
            case "name":
                String name = etExerciseName.getText().toString();
                if (!editInfoEntity.getName().equals(name)) {
                    checkEditChanged = true;
                }

                break;
            case "publishTime":
                // Both sides are formatted and passed through trimTime so a baseline string
                // and a reformatted millisecond value compare equal when they denote the same
                // time.
                String publishTime = TimeUtil2.formatDateTime(mPublishTime);//开始时间
                String editPublishTime = trimTime(editInfoEntity.getPublishTime());
                if (!editPublishTime.equals(trimTime(publishTime))) {
                    checkEditChanged = true;
                }

                break;
            case "endTime":
                String endTime1 = TimeUtil2.formatDateTime(mEndTime);//结束时间
                String editEndTime1 = trimTime(editInfoEntity.getEndTime());

                if (!editEndTime1.equals(trimTime(endTime1))) {
                    checkEditChanged = true;
                }

                break;
            case "minScore":
                DebugLogger.INSTANCE.log(">>> editInfoEntity.getRedoReachScorePer() " + editInfoEntity.getRedoReachScorePer());
                DebugLogger.INSTANCE.log(">>> redoReachScore" + redoReachScore);
                // redoReachScore must be a numeric string here; a picker id of "70" is compared
                // with the baseline integer 70.
                if (editInfoEntity.getRedoReachScorePer() != Integer.parseInt(redoReachScore)) {
                    checkEditChanged = true;
                }
                break;
            case "scoreType":
                // Score release does not apply to practiceType 1, so those entries never mark the
                // form changed.
                if (practiceType <= 1) break;

                if (editInfoEntity.getScoreType() != releaseType) {
                    checkEditChanged = true;
                }

                break;
            case "scoreTime":
                if (practiceType <= 1) break;

                // When both old and new release are scheduled only the normalized times are
                // compared; otherwise a differing release type alone decides.
                if (editInfoEntity.getScoreType() == 1 && releaseType == 1) {
                    String scoreTime = trimTime(editInfoEntity.getScoreTime());
                    String newScoreTime = trimTime(TimeUtil2.formatDateTime(mReleaseTime));

                    if (!scoreTime.equals(newScoreTime)) {
                        checkEditChanged = true;
                    }
                } else {
                    if (editInfoEntity.getScoreType() != releaseType) {
                        checkEditChanged = true;
                    }
                }
                break;
            case "redo":
                // Compares the raw isCanRedo toggle, not getRedoFlag, with the baseline's
                // redoUndone value.
                if (editInfoEntity.getRedoUndone() != (isCanRedo ? 1 : 0)) {
                    checkEditChanged = true;
                }
                break;
            case "prompt":
                String prompt = null;

                if (etRemark.getText() != null) {
                    prompt = etRemark.getText().toString();
                }

                if ((prompt == null && editInfoEntity.getPrompt() != null)
                        || (editInfoEntity.getPrompt() == null && prompt != null)
                        || !prompt.equals(editInfoEntity.getPrompt())) {
                    checkEditChanged = true;
                }
                break;
            case "practiceMode":
                if (practiceType != 3) {
                    break;
                }

                // Only competitions have an answer mode; changeMode is compared as a string with
                // answerProcess, a saved "0" being read as "2" as it is on load.
                if (!changeMode.equals("0".equals(editInfoEntity.getAnswerProcess()) ? "2" : editInfoEntity.getAnswerProcess())) {
                    checkEditChanged = true;
                }

                break;
            case "practicePosition":
                if (practiceType != 3) {
                    break;
                }

                // showLocation must hold a numeric string; Integer.parseInt throws otherwise.
                if (editInfoEntity.getShowLocation() != Integer.parseInt(showLocation)) {
                    checkEditChanged = true;
                }

                break;
            case "practiceCover":
                if (practiceType != 3) {
                    break;
                }

                //如果选择是竞赛封面
                if (editInfoEntity.getShowLocation() != Integer.parseInt(showLocation)) {
                    checkEditChanged = true;
                } else if (url != null && editInfoEntity.getCover() == null
                        || url == null && editInfoEntity.getCover() != null
                        || !url.equals(editInfoEntity.getCover().startsWith("http") ? editInfoEntity.getCover() : AppConstant.RESOURCE_URL + editInfoEntity.getCover())) {
                    checkEditChanged = true;
                }
                break;
            case "introduce":
                if (practiceType != 3) {
                    break;
                }

                String introduce = null;
                if (etCompetitionInfo.getText() != null) {
                    introduce = etCompetitionInfo.getText().toString();
                }

                if ((introduce == null && editInfoEntity.getIntroduce() != null)
                        || (editInfoEntity.getIntroduce() == null && introduce != null)
                        || !introduce.equals(editInfoEntity.getIntroduce())) {
                    checkEditChanged = true;
                }

                break;
            case "scenario":
                // Scenario counts as unchanged only when the baseline has a scenario equal to the
                // current code as text, for example "1" with changeScenarioMode 1.
                if (!TextUtils.isEmpty(editInfoEntity.getScenario()) && editInfoEntity.getScenario().equals(changeScenarioMode + "")) {

                } else {
                    checkEditChanged = true;
                }


        }

        DebugLogger.INSTANCE.log(">>> checkEditChanged type is " + field + ", result = " + checkEditChanged);
        // The button is enabled while any checked field still differs from the baseline, or a
        // setting was changed through applyClickable.
        if (checkEditChanged) {
            editedFields.add(field);
        } else {
            editedFields.remove(field);
        }
        setAffirmEnabled(!editedFields.isEmpty() || this.clickable);
    }

    /**
     * 记录是否改变
     */
    boolean clickable = false;
    /**
     * Fields whose latest onFieldChanged comparison found a difference from the baseline.
     */
    private final Set<String> editedFields = new HashSet<>();

    /**
     * For settings that are not compared with the baseline: once one has changed, clickable stays
     * true, and picking the value already shown changes nothing. As in onFieldChanged, only an
     * edit is tracked; a new assignment's button stays as updateAffirmButton set it.
     */
    public final void applyClickable(boolean clickable) {
        if (intoType != 4) {
            return;
        }
        this.clickable = clickable || this.clickable;
        setAffirmEnabled(this.clickable || !editedFields.isEmpty());
    }

    /**
     * Returns "1" only when redo is visible to the account and switched on; the string form is
     * what the request builders and updateRedoHint expect.
     */
    public final String getRedoFlag() {
        if (!hiddenRedo && isCanRedo) {
            return "1";
        }
        return "0";
    }

    /**
     * Set only through setEditInfoEntity in onTaskIntent; it is replaced on every reload after a
     * successful edit.
     */
    private AssignInfoEntity editInfoEntity;

    private boolean hiddenRedo;

    /**
     * Kept in a field so the dismiss listener can read the checkbox state of the dialog that was
     * just shown.
     */
    private MyAlertDialog scheduleReleaseTipDialog;

    /**
     * Only 1 and 2 change the views; any other value leaves them as they are but still reports
     * "practicePosition" to onFieldChanged.
     */
    public final void updatePracticePosition(int showLocation) {
        switch (showLocation) {
            case 1:
                ivPracticeListIcon.setImageResource(R.mipmap.btn_circle_normal);
                ivPicIcon.setImageResource(R.mipmap.btn_circle_half_active);

                ivBanner.setVisibility(View.VISIBLE);
                tvCoverTitle.setVisibility(View.VISIBLE);
                tvChangeBanner.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivPracticeListIcon.setImageResource(R.mipmap.btn_circle_half_active);
                ivPicIcon.setImageResource(R.mipmap.btn_circle_normal);

                ivBanner.setVisibility(View.GONE);
                tvCoverTitle.setVisibility(View.GONE);
                tvChangeBanner.setVisibility(View.GONE);
                break;
        }
        onFieldChanged("practicePosition");
    }

    /**
     * The selected button gets the filled background and the other two the grey one. Mode 1 shows
     * the mock exam description and recomputes the tip from totalTopicCount and modeDurationMin;
     * modes 2 and 3 restore the tip text saved in time.
     */
    public final void updatePracticeMode(int changeMode) {
        switch (changeMode) {
            case 1:
                tvPracticeSetting.setBackgroundResource(R.drawable.background_border_grey);
                tvSelectMode.setBackgroundResource(R.drawable.background_border_grey);
                tvPracticeTestMode.setBackgroundResource(R.drawable.background_border_fill_green);
                tvPracticeSetting.setTextColor(Color.parseColor("#9a9a9a"));
                tvSelectMode.setTextColor(Color.parseColor("#9a9a9a"));
                tvPracticeTestMode.setTextColor(Color.parseColor("#3cc668"));
                llModeDescribe.setVisibility(View.VISIBLE);
                tvModeDescribeTitle.setText("模考模式");
                tvModeDescribe.setText("模考模式遵循正式考试流程，作答时间长，谨慎选择！");
                String questionTip = "";
                // Example: 20 topics and modeDurationMin "45" use the two-value tip, 20 topics
                // with an empty duration use the count only, and neither leaves the tip empty.
                if (totalTopicCount > 0 && !TextUtils.isEmpty(modeDurationMin)) {
                    questionTip = getString(R.string.plan_on_task_time_tip_2, "" + totalTopicCount, "" + modeDurationMin);
                } else if (totalTopicCount > 0) {
                    questionTip = getString(R.string.task_count, "" + totalTopicCount);
                } else if (!TextUtils.isEmpty(modeDurationMin)) {
                    questionTip = getString(R.string.task_time, "" + modeDurationMin);
                }
                tv_question_tip.setText(questionTip);
                break;
            case 2:
                tvPracticeSetting.setBackgroundResource(R.drawable.background_border_fill_green);
                tvSelectMode.setBackgroundResource(R.drawable.background_border_grey);
                tvPracticeTestMode.setBackgroundResource(R.drawable.background_border_grey);
                tvPracticeSetting.setTextColor(Color.parseColor("#3cc668"));
                tvSelectMode.setTextColor(Color.parseColor("#9a9a9a"));
                tvPracticeTestMode.setTextColor(Color.parseColor("#9a9a9a"));
                llModeDescribe.setVisibility(View.VISIBLE);

                tvModeDescribeTitle.setText("练习模式");
                tvModeDescribe.setText("练习模式可自由切换小题，单次答题时间不做限制。");
                tv_question_tip.setText(time);
                break;
            case 3:
                tvPracticeSetting.setBackgroundResource(R.drawable.background_border_grey);
                tvSelectMode.setBackgroundResource(R.drawable.background_border_fill_green);
                tvPracticeTestMode.setBackgroundResource(R.drawable.background_border_grey);
                tvPracticeSetting.setTextColor(Color.parseColor("#9a9a9a"));
                tvSelectMode.setTextColor(Color.parseColor("#3cc668"));
                tvPracticeTestMode.setTextColor(Color.parseColor("#9a9a9a"));
                llModeDescribe.setVisibility(View.GONE);
                tv_question_tip.setText(time);
                break;
        }
        onFieldChanged("practiceMode");
    }

    /**
     * Only codes 1 and 2 change the buttons; any other value leaves them unchanged. No change is
     * reported here, so callers call onFieldChanged themselves.
     */
    public final void updateScenarioMode(int changeScenarioMode) {
        if (changeScenarioMode == 2) {
            tv_scenario_mode.setBackgroundResource(R.drawable.background_border_fill_green);
            tv_individual_mode.setBackgroundResource(R.drawable.background_border_grey);
            tv_scenario_mode.setTextColor(Color.parseColor("#3cc668"));
            tv_individual_mode.setTextColor(Color.parseColor("#9a9a9a"));
            ll_scenario_mode_describe.setVisibility(View.VISIBLE);
        } else if (changeScenarioMode == 1) {
            tv_scenario_mode.setBackgroundResource(R.drawable.background_border_grey);
            tv_individual_mode.setBackgroundResource(R.drawable.background_border_fill_green);
            tv_scenario_mode.setTextColor(Color.parseColor("#9a9a9a"));
            tv_individual_mode.setTextColor(Color.parseColor("#3cc668"));
            ll_scenario_mode_describe.setVisibility(View.GONE);
        }
    }

    /**
     * Checks target classes and name, fills in a missing publish time, derives or checks the end
     * time from mEndType and only then calls submitAssignRequest; each failure shows a toast and
     * returns without sending.
     */
    public final void validateAndSubmit() {
        if (listData == null || listData.size() == 0) {
            ToastUtil.show("请选择发布对象");
            return;
        } else if (TextUtils.isEmpty(etExerciseName.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.show("请输入练习名称");
            return;
        }

//        发布时间
        if (mPublishTime == 0) {
            //默认为当前时间
            mPublishTime = TimeUtil2.parseMillis(TimeUtil2.formatMillis(TimeUtil2.currentSeconds() * 1000L));
        }
        //按截止类型计算截止时间
        switch (mEndType) {
            // End types 1 to 3 derive both mEndTime and mReleaseEndTime from mPublishTime with the
            // matching TimeUtil2 deadline helper, so moving the publish time moves the deadline
            // with it.
            case 1:
                mEndTime = TimeUtil2.todayDeadline(mPublishTime);
                mReleaseEndTime = TimeUtil2.todayDeadline(mPublishTime);
                break;
            case 2:
                mEndTime = TimeUtil2.nextDayDeadline(mPublishTime);//次日22点
                mReleaseEndTime = TimeUtil2.nextDayDeadline(mPublishTime);
                break;
            case 3:
                mEndTime = TimeUtil2.nextDayNoonDeadline(mPublishTime);
                mReleaseEndTime = TimeUtil2.nextDayNoonDeadline(mPublishTime);
                break;
            case 4:
                // The end must be at least one minute after now; an end of now plus 30 seconds is
                // rejected.
                long currentTimestamp = (TimeUtil2.currentSeconds() + 60) * 1000;
                if (mEndTime <= currentTimestamp) {
                    // When editing, an expired end means the task is over: after 800 ms the user
                    // is sent to MainActivity with isJumpCheck and this screen closes.
                    if (intoType == 4) {
                        ToastUtil.show("练习任务已结束");
                        Observable.timer(800, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Intent intent = new Intent(getMainIntentContext(AssignActivity.this), MainActivity.class);
                                intent.putExtra("isJumpCheck", true);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        ToastUtil.show("截止时间不能早于当前时间");
                    }
                    return;
                } else if (mEndTime <= mPublishTime) {
                    ToastUtil.show("截止时间不能早于发布时间");
                    return;
                }
                break;
        }

        submitAssignRequest();
    }

    /**
     * Stored preferences are fetched under TOPIC_STORE for practiceType 2, TEMP_STORE for 3 and an
     * empty key otherwise; the response fills redo, minimum score, scenario, answer mode and
     * release type.
     */
    public final void loadStoreSettings() {
        ApiRepository.getInstance()
                .teacherFavor(practiceType == 2 ? "TOPIC_STORE" : (practiceType == 3 ? "TEMP_STORE" : ""))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>() {
                    @Override
                    public void _onNext(Object object) {
                        if (object != null) {
                            try {
                                // The result arrives as a plain Object and is re-parsed from its
                                // toString; a missing STORE_COMMON object throws JSONException
                                // from getJSONObject and the whole update is skipped.
                                JSONObject jsonObject = new JSONObject(object.toString());
                                JSONObject stores_common = jsonObject.getJSONObject("STORE_COMMON");
                                if (stores_common == null) {
                                    return;
                                }
                                int redoReachScorePer = stores_common.optInt("redoReachScorePer");
                                AssignActivity.this.redoReachScore = String.valueOf(redoReachScorePer);

                                // optInt returns 0 for a missing key, so without stored values
                                // redo is off and the minimum score is "0".
                                AssignActivity.this.isCanRedo = stores_common.optInt("redoUndone") == 1;
                                AssignActivity.this.toggleRedo.setChecked(isCanRedo);

                                // Stored preferences always reset the scenario to individual mode
                                // (1), whatever was shown before.
                                changeScenarioMode = 1;
                                applyScenarioMode(AssignActivity.this, changeScenarioMode);
                                JSONObject stores_other = jsonObject.optJSONObject(practiceType == 2 ? "TOPIC_STORE" : "TEMP_STORE");
                                if ((practiceType == 2 || practiceType == 3) && stores_other != null) {
                                    if (practiceType == 3) {
                                        // answerProcess defaults to 2 when absent, and a stored 0
                                        // is also shown as practice mode 2.
                                        changeMode = (stores_other.optInt("answerProcess", 2) + "");
                                        if ("0".equals(changeMode)) {
                                            changeMode = "2";
                                        }
                                        applyPracticeMode(AssignActivity.this, Integer.parseInt(changeMode));
                                        applyRankingOptions(AssignActivity.this, changeMode);
                                    }
                                    // A missing scoreType gives 0, which matches no label and
                                    // takes the minimum-score branch below.
                                    releaseType = (stores_other.optInt("scoreType"));
                                    switch (releaseType) {
                                        case 1:
                                            tItemTextMarkingMeans.setText("定时公布" + "（" + TimeUtil2.formatReleaseTime(mReleaseTime + "") + "）");
                                            break;
                                        case 2:
                                            tItemTextMarkingMeans.setText("完成小题");
                                            break;
                                        case 3:
                                            tItemTextMarkingMeans.setText("完成整卷");
                                            break;
                                    }
                                }
                                // Scheduled release zeroes and hides the minimum score; every
                                // other type shows the stored percentage, for example 60 as the
                                // cent_proportion text with "60%".
                                if (releaseType == 1) {
                                    onReleaseTypeChanged(1);
                                } else {
                                    AssignActivity.this.redoReachScore = String.valueOf(redoReachScorePer);
                                    if (redoReachScorePer == 0) {
                                        tvScoreLimit.setText("未设定");
                                    } else {
                                        tvScoreLimit.setText(getStoreContext(AssignActivity.this).getResources().getString(R.string.cent_proportion, redoReachScorePer + "%"));
                                    }
                                    applyRedoHint(AssignActivity.this);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Shows or hides the mode, release, advanced and VIP rows for practiceType 1 to 3; other
     * values only reapply the scenario buttons.
     */
    public final void updateVisibilityByPracticeType() {
        if (practiceType == 1) {
//            移除练习模式
            tvPracticeMode.setVisibility(View.GONE);
            tvSelectMode.setVisibility(View.GONE);
            tvPracticeTestMode.setVisibility(View.GONE);
            tvPracticeSetting.setVisibility(View.GONE);
            llModeDescribe.setVisibility(View.GONE);
            ivCompetitonLine2.setVisibility(View.GONE);
            //移除击答方式
            rl_item_text_marking_means.setVisibility(View.GONE);
            ivCompetitonLine3.setVisibility(View.GONE);
            //隐藏高级设置
            tvHighSetting.setVisibility(View.GONE);
            rl_vip_count.setVisibility(View.VISIBLE);
        } else if (practiceType == 2) {
//            移除练习模式
            tvPracticeMode.setVisibility(View.GONE);
            tvSelectMode.setVisibility(View.GONE);
            tvPracticeTestMode.setVisibility(View.GONE);
            tvPracticeSetting.setVisibility(View.GONE);
            llModeDescribe.setVisibility(View.GONE);
            ivCompetitonLine2.setVisibility(View.GONE);
            //显示击答方式
            rl_item_text_marking_means.setVisibility(View.VISIBLE);
            ivCompetitonLine3.setVisibility(View.VISIBLE);
            //移除高级设置
            tvHighSetting.setVisibility(View.GONE);
            rl_vip_count.setVisibility(View.VISIBLE);
            tv_vip_count_means.setVisibility(View.VISIBLE);
            iv_competiton_line6.setVisibility(View.VISIBLE);
        } else if (practiceType == 3) {
            tvPracticeMode.setVisibility(View.VISIBLE);
            tvSelectMode.setVisibility(View.VISIBLE);
            tvPracticeTestMode.setVisibility(View.VISIBLE);
            tvPracticeSetting.setVisibility(View.VISIBLE);
            llModeDescribe.setVisibility(View.VISIBLE);
            ivCompetitonLine2.setVisibility(View.VISIBLE);
            //显示击答方式
            rl_item_text_marking_means.setVisibility(View.VISIBLE);
            ivCompetitonLine3.setVisibility(View.VISIBLE);
            //显示高级设置
            tvHighSetting.setVisibility(View.VISIBLE);
            rl_vip_count.setVisibility(View.VISIBLE);
            tv_vip_count_means.setVisibility(View.VISIBLE);
            iv_competiton_line6.setVisibility(View.VISIBLE);
            // Competitions always start in practice mode "2" here, so callers that restore a saved
            // mode must call this first.
            changeMode = "2";
            updatePracticeMode(2);
            updateRankingOptions(changeMode);
        }
        updateScenarioMode(changeScenarioMode);
    }

    /**
     * Maps the server dictation type back to the picker code: "online_1" 1, "offline_1" 2,
     * "online_0" 3, "offline_0" 4; submitAssignRequest uses the reverse mapping. Any non-empty
     * type, even an unknown one, switches dictation on.
     */
    public final void applyWriteDictation(String type, String count, String time) {
        if (!TextUtils.isEmpty(type)) {
            isHaveTxMx = true;
            switch (type) {
                case "online_0":
                    writeDictationType = 3;
                    break;
                case "online_1":
                    writeDictationType = 1;
                    break;
                case "offline_0":
                    writeDictationType = 4;
                    break;
                case "offline_1":
                    writeDictationType = 2;
                    break;
            }
        }
        // count and time must be numeric strings when present; empty values leave the current
        // defaults.
        if (!TextUtils.isEmpty(count)) {
            writeDictationCount = Integer.parseInt(count);
        }
        if (!TextUtils.isEmpty(time)) {
            writeDictationtime = Integer.parseInt(time);
        }
        updateWriteDictationVisibility();
    }

    /**
     * Only fills an unset mPublishTime and the default labels; the end time itself is set in
     * initView and validateAndSubmit.
     */
    public final void initStartTime() {
        deallinePicker = new OptionPicker(this);
        if (mPublishTime == 0) {
            //默认为当前时间
            mPublishTime = TimeUtil2.parseMillis(TimeUtil2.formatMillis(TimeUtil2.currentSeconds() * 1000L));
        }
//设置开始时间
        tvStartTime.setText("立即发布");
        tvEndTime.setText("次日22点整");
    }

    /**
     * Option ids 1 to 3 do not equal the releaseType codes (id "1" labels releaseType 2), so
     * selection is handled by label text in showRankingPicker. The default release is per question
     * (releaseType 2).
     */
    public final void initRankingPicker() {
        rankingPicker = new OptionPicker(this);
        CustomCityData pickerOption1 = new CustomCityData("1", "完成小题");
        CustomCityData pickerOption2 = new CustomCityData("2", "完成整卷");
        CustomCityData pickerOption3 = new CustomCityData("3", "定时公布");
        rankingOptions.add(pickerOption1);
        rankingOptions.add(pickerOption2);
        rankingOptions.add(pickerOption3);
        releaseType = 2;
        onReleaseTypeChanged(2);
        tItemTextMarkingMeans.setText("完成小题");
    }

    /**
     * Rebuilds the release choices for a new answer mode; nothing happens before initRankingPicker
     * has created the picker.
     */
    public final void updateRankingOptions(String changeMode) {
        if (rankingPicker == null) return;
//        清空
        rankingOptions.clear();
        CustomCityData pickerOption2 = new CustomCityData("2", "完成整卷");
        CustomCityData pickerOption3 = new CustomCityData("3", "定时公布");
//        改变练习模式后，
        if (!changeMode.equals("1")) {
            CustomCityData pickerOption1 = new CustomCityData("1", "完成小题");
            rankingOptions.add(pickerOption1);
            releaseType = 2;
            rankingPicker.setSelectedText("完成小题");
            tItemTextMarkingMeans.setText("完成小题");
        } else if (releaseType == 2) {
            releaseType = 3;
            rankingPicker.setSelectedText("完成整卷");
            tItemTextMarkingMeans.setText("完成整卷");
        }
        rankingOptions.add(pickerOption2);
        rankingOptions.add(pickerOption3);
        // The picker config is replaced so it shows the rebuilt list immediately.
        CustomConfig customConfig3 = PickerConfigBuilder.create(mContext, R.string.text_marking_means_no_sign, rankingOptions);
        rankingPicker.setConfig(customConfig3);
    }

    /**
     * Builds the redo hint and also overwrites the remark text, so any remark typed earlier is
     * replaced whenever the score limit, redo toggle or release type changes.
     */
    public final void updateRedoHint() {
        if (!(redoReachScore.equals("0"))) {
            double score = AssignActivity.this.score;
            // The threshold is the total score times the percentage; the local double score
            // shadows the field so the division is done in floating point.
            double reach_level = score * Integer.parseInt(redoReachScore) / 100;
            String reach_score = "";
            // Example with total 100: 60% gives 60.0 and the last branch yields "60.0"; total 25
            // at 70% gives 17.5 through "#.0"; total 1 at 50% gives 0.5, kept as "0.5" because
            // "#.0" would drop the leading zero.
            if (reach_level < 1) {
                reach_score = reach_level + "";
            } else if (reach_level % 1 > 0) {
//                设置为小数点保留1位小数
                reach_score = new DecimalFormat("#.0").format(reach_level);
            } else {
                reach_score = score * Integer.parseInt(redoReachScore) / 100 + "";
            }

            if ("1".equals(getRedoFlag())) {
                // Redo on: the hint covers low scores and unfinished students alike.
                String s = "练习截止后(有延迟)：低于" + reach_score + "分+未做的学生自动收到重做/补做提醒";

                SpannableString spannableString0 = new SpannableString(s);
                // Offsets count from the fixed 13-character prefix, so they shift with the
                // threshold length: with "60.0" (4 characters) the spans are 11 to 18, 19 to 21
                // and 24 to 28.
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 11, 14 + reach_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 15 + reach_score.length(), 17 + reach_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 20 + reach_score.length(), 24 + reach_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_redo_hint.setText(spannableString0);
                tv_redo_hint.setVisibility(View.VISIBLE);

                tv_whether_to_initiate_a_redo.setText(R.string.whether_to_initiate_a_redo3);
                etRemark.setText("本次练习需" + reach_score + "分达标，请大家认真完成，按时提交，未做的学生需要重做哦~");
            } else {
                String s = "练习截止后(有延迟)：低于" + reach_score + "分的学生自动收到重做提醒";

                SpannableString spannableString0 = new SpannableString(s);
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 11, 14 + reach_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 17 + reach_score.length(), 21 + reach_score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_redo_hint.setText(spannableString0);
                tv_redo_hint.setVisibility(View.VISIBLE);

                tv_whether_to_initiate_a_redo.setText(R.string.whether_to_initiate_a_redo);
                etRemark.setText("本次练习需" + reach_score + "分达标，请大家认真完成，按时提交~");
            }

        } else {
            // No minimum score: the hint only exists when redo is on; with redo off it is hidden
            // and the remark gets the plain text.
            if ("1".equals(getRedoFlag())) {

                tv_redo_hint.setVisibility(View.VISIBLE);
                String s = "练习截止后(有延迟)：未做的学生自动收到补做提醒";

                SpannableString spannableString0 = new SpannableString(s);
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString0.setSpan(new ForegroundColorSpan(ColorResolver.INSTANCE.resolve(R.color.color_primary_N1)), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_redo_hint.setText(spannableString0);

                tv_whether_to_initiate_a_redo.setText(R.string.whether_to_initiate_a_redo2);
                etRemark.setText("请大家认真做练习，按时提交，未做的学生需要重做哦~");
            } else {
                tv_redo_hint.setVisibility(View.GONE);
                etRemark.setText("请大家认真做练习，按时提交~");
            }
        }
    }


    /**
     * The first opening of the score picker suggests 70% when nothing is set; later openings
     * suggest the no-limit option instead.
     */
    private boolean isFirstShowScoreLimitPicker = true;

    /**
     * Builds 101 options with ids "0" to "100"; id "0" means no minimum, and the id becomes
     * redoReachScore when picked.
     */
    public final void initScoreLimitPicker() {
        scoreLimitPicker = new OptionPicker(this);

        for (int i = 0; i <= 100; i++) {
            if (i == 0) {
                scoreLimitOptions.add(new CustomCityData(i + "", "不设定"));
            } else {
                scoreLimitOptions.add(new CustomCityData(i + "", i + "%"));
            }
        }

        tvScoreLimit.setText("未设定");
    }

    /**
     * Only -1 shows the unlimited text; any other code shows the answer-once text.
     */
    public final void updateVipCountText() {
        if (vipCountType == -1) {
            tv_vip_count_means.setText("不限制");
        } else {
            tv_vip_count_means.setText("收取前仅支持作答一次");
        }
    }

    /**
     * Option ids are parsed straight into vipCountType, so they must stay numeric.
     */
    protected List<CustomCityData> vipCountOptions = new ArrayList<>();

    public final void initVipCountPicker() {
        vipCountPicker = new OptionPicker(this);
        vipCountOptions.add(new CustomCityData("-1", "不限制"));
        vipCountOptions.add(new CustomCityData("1", "收取前仅支持作答一次"));
    }

    /**
     * Scheduled release (1) has no minimum score: it resets redoReachScore to "0", refreshes the
     * hint and hides the row; every other type shows the row again without changing the stored
     * score.
     */
    @Override
    public void onReleaseTypeChanged(int releaseType) {
        if (releaseType == 1) {
            redoReachScore = "0";
            tvScoreLimit.setText("未设定");
            updateRedoHint();
            rl_score_limit.setVisibility(View.GONE);
            ivCompetitonLine4.setVisibility(View.GONE);
        } else {
            rl_score_limit.setVisibility(View.VISIBLE);
            ivCompetitonLine4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isHaveTxMx decides whether any dictation settings appear; when off, the dictation row, its
     * divider and the auto-play block are all hidden.
     */
    public final void updateWriteDictationVisibility() {
        if (isHaveTxMx) {
            showWriteDictationLayout();
            updateAutoPlayVisibility();
            updatePlayCountButtons();
            updateTimeCountButtons();
        } else {
            rl_item_write_by_dictation.setVisibility(View.GONE);
            iv_competiton_line5.setVisibility(View.GONE);
            cl_play_auto.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the base class with the label to show for the release setting.
     */
    @Override
    public void onScoreTimeText(String tpye) {
        tItemTextMarkingMeans.setText(tpye);
    }

    /**
     * 听写相关功能
     */
    public final void initWriteDictationPicker() {
        // Picker ids are the dictation codes: 1 online auto, 3 online manual, 2 paper auto, 4
        // paper manual.
        writeDictationPicker = new OptionPicker(this);
        writeDictationOptions.add(new CustomCityData("1", "在线（自动模式）"));
        writeDictationOptions.add(new CustomCityData("3", "在线（手动模式）"));
        writeDictationOptions.add(new CustomCityData("2", "纸笔（自动模式）"));
        writeDictationOptions.add(new CustomCityData("4", "纸笔（手动模式）"));
    }


    /**
     * Exactly one button looks selected when writeDictationCount is 1, 2 or 3; any other value
     * shows all three grey.
     */
    public final void updatePlayCountButtons() {
        tv_one_play.setBackgroundResource(writeDictationCount == 1 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_one_play.setTextColor(writeDictationCount == 1 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
        tv_two_play.setBackgroundResource(writeDictationCount == 2 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_two_play.setTextColor(writeDictationCount == 2 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
        tv_three_play.setBackgroundResource(writeDictationCount == 3 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_three_play.setTextColor(writeDictationCount == 3 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
    }

    /**
     * Same rule for the answer countdown: 3, 5, 10 or 15 highlight one button, anything else none.
     */
    public final void updateTimeCountButtons() {
        tv_three_time.setBackgroundResource(writeDictationtime == 3 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_three_time.setTextColor(writeDictationtime == 3 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
        tv_five_time.setBackgroundResource(writeDictationtime == 5 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_five_time.setTextColor(writeDictationtime == 5 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
        tv_ten_time.setBackgroundResource(writeDictationtime == 10 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_ten_time.setTextColor(writeDictationtime == 10 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
        tv_fifteen_time.setBackgroundResource(writeDictationtime == 15 ? R.drawable.background_border_fill_green : R.drawable.background_border_grey);
        tv_fifteen_time.setTextColor(writeDictationtime == 15 ? Color.parseColor("#3cc668") : Color.parseColor("#9a9a9a"));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The name preview over the cover is only shown for competitions still using the default
        // picture; an uploaded cover hides it in onUploadSuccess.
        if (etExerciseName.hasFocus) {
            if (practiceType == 3 && isDefaultPic) {
                tvDefaultName.setVisibility(View.VISIBLE);
                if (etExerciseName.getText() != null) {
                    tvDefaultName.setText(etExerciseName.getText().toString());
                }
            } else {
                tvDefaultName.setVisibility(View.GONE);
            }
        }

        // Only the focused field reports, so programmatic setText on an unfocused field is not
        // taken as an edit.
        if (etExerciseName.hasFocus) {
            onFieldChanged("name");
        }
        if (etRemark.hasFocus) {
            onFieldChanged("prompt");
        }
        if (etCompetitionInfo.hasFocus) {
            onFieldChanged("introduce");
        }

    }

    /**
     * The label follows writeDictationType codes 1 to 4; other values keep the previous label.
     */
    public final void showWriteDictationLayout() {
        rl_item_write_by_dictation.setVisibility(View.VISIBLE);
        iv_competiton_line5.setVisibility(View.VISIBLE);
        switch (writeDictationType) {
            case 1:
                tv_item_write_by_dictation.setText("在线（自动模式）");
                break;
            case 2:
                tv_item_write_by_dictation.setText("纸笔（自动模式）");
                break;
            case 3:
                tv_item_write_by_dictation.setText("在线（手动模式）");
                break;
            case 4:
                tv_item_write_by_dictation.setText("纸笔（手动模式）");
                break;
        }
    }

    /**
     * Codes 1 and 2 (auto modes) show the auto-play block, 3 and 4 (manual) hide it.
     */
    public final void updateAutoPlayVisibility() {
        if (writeDictationType < 3) {
            cl_play_auto.setVisibility(View.VISIBLE);
        } else {
            cl_play_auto.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        if (intoType < 3) {//新建
            if ("temp".equals(buildWay)) {
                practiceType = 3;
            } else {
                // New non-template assignments count as work (1) for arrange routes 0 and 1 and as
                // practiceType 2 for every other route.
                if (App.arrangeRoute == 0 || App.arrangeRoute == 1) {
                    practiceType = 1;
                } else {
                    practiceType = 2;
                }
            }
        } else if (intoType == 3) {
            if ("work".equals(type)) {
                practiceType = 1;
            } else if ("cmp".equals(type) && "temp".equals(buildWay)) {
                practiceType = 3;
            } else {
                practiceType = 2;
            }
            loadRememberedClass();
        } else {
            onTaskIntent(taskId, type);
        }
    }

    /**
     * The flag is stored per account under the "arrange_task" preferences, so each teacher sees
     * the tip until they tick the box.
     */
    public final boolean isScheduleReleaseTipShown() {
        return (boolean) SPUtil.get("arrange_task", (SPUtil.get("account", "") + "schedule_release_tip"), false);
    }

    /**
     * The picture is shown from RESOURCE_URL plus the returned path; storing the path for
     * submission is left to the base class.
     */
    @Override
    public void onUploadSuccess(UploadResult uploadFileResponse) {
        tvDefaultName.setVisibility(View.GONE);
        GlideManager.loadRoundImg(AppConstant.RESOURCE_URL + uploadFileResponse.getPath(), ivBanner, 5);
    }

    /**
     * Positive button of the release tip: continues the confirm flow where onViewClicked stopped.
     */
    public final void onScheduleTipCancel(DialogInterface dialogInterface, int i) {
        submitOrConfirmDictation();
    }

    /**
     * Saves the per-account do-not-ask flag only when the dialog's box is ticked, then submits.
     */
    public final void onWriteDictationConfirm(DialogInterface dialogInterface, int i) {
        if (((MyAlertDialog) dialogInterface).isChecked()) {
            SPUtil.put("arrange_task", (SPUtil.get("account", "") + "write_dictation"), true);
        }
        validateAndSubmit();
    }

    /**
     * Paper modes (2 and 4) with dictation on need an extra confirmation; online modes and forms
     * without dictation go straight to validation.
     */
    public final void submitOrConfirmDictation() {
        if (isHaveTxMx && (writeDictationType == 2 || writeDictationType == 4)) {
            confirmWriteDictation();
        } else {
            validateAndSubmit();
        }
    }

    /**
     * Sends the form to one of four endpoints chosen by intoType and App.arrangeRoute; the confirm
     * button is disabled while the request runs and re-enabled on error.
     */
    public final void submitAssignRequest() {
        showLoading();
        tvAffirm.setEnabled(false);

        String writeDictationTypeStr = "";
        // Reverse of applyWriteDictation; a type outside 1 to 4 sends an empty string.
        switch (writeDictationType) {
            case 1:
                writeDictationTypeStr = "online_1";
                break;
            case 2:
                writeDictationTypeStr = "offline_1";
                break;
            case 3:
                writeDictationTypeStr = "online_0";
                break;
            case 4:
                writeDictationTypeStr = "offline_0";
                break;
        }

        // intoType 3 creates and 4 edits through assignSubmit; the other entry types choose the
        // endpoint by App.arrangeRoute.
        if (intoType == 3 || intoType == 4) {

            String mAssignType = null;
            if (intoType == 3) {
                mAssignType = "create";
            } else if (intoType == 4) {
                mAssignType = "edit";
            }

            List<String> ids = new ArrayList<>();
            if (listData != null && listData.size() > 0) {
                for (StudentGroupData item : listData) {
                    ids.add(String.valueOf(item.getId()));
                }
            }

            // redoReachScore, changeMode and showLocation are parsed to int here, so each must
            // hold a numeric string; the release time is sent only for scheduled release,
            // otherwise null.
            AssignSubmitRequest request = new AssignSubmitRequest(type, taskId, mAssignType, etExerciseName.getText().toString(),
                    TimeUtil2.formatDateTime(mPublishTime), TimeUtil2.formatDateTime(mEndTime), selectType,
                    ids, Integer.parseInt(redoReachScore), Integer.parseInt(getRedoFlag()),
                    etRemark.getText().toString(), releaseType, releaseType == 1 ? TimeUtil2.formatDateTime(mReleaseTime) : null, Integer.parseInt(changeMode), Integer.parseInt(showLocation), coverUrlPath, etCompetitionInfo.getText().toString(), totalTime, TextUtils.isEmpty(modeDurationMin) ? null : modeDurationMin, changeScenarioMode);

            // Dictation fields are only set when dictation is on, so the request leaves them unset
            // otherwise.
            if (isHaveTxMx) {
                //设置是否开启了听写
                request.setWriteDictationType(writeDictationTypeStr);
                request.setWriteDictationCount(writeDictationCount + "");
                request.setWriteDictationTime(writeDictationtime + "");
            }

            //设置vip作答次数
            request.setVipCount(vipCountType + "");

            ApiRepository.getInstance().assignSubmit(request)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<AssignResponse>() {
                        @Override
                        public void _onError(Throwable e) {
                            // Only the button is restored on failure; the form keeps its values
                            // for another attempt.
                            super._onError(e);
                            tvAffirm.setEnabled(true);
                        }

                        @Override
                        public void _onNext(AssignResponse response) {
                            // After an edit the screen stays open: it notifies listeners with a
                            // BusEvent and reloads the entity so the new baseline matches what was
                            // saved.
                            if (intoType == 4) {//编辑来的
                                ToastUtil2.show(getEditToastContext(AssignActivity.this), "提交成功");
                                EventBus.getDefault().post(new BusEvent());
                                onTaskIntent(taskId, type);
                                tvAffirm.setEnabled(true);
                            } else {
                                // The response type is used when present, otherwise the type this
                                // screen was opened with.
                                Bundle bundle = new Bundle();
                                bundle.putString("taskId", response.getTaskId());
                                if (TextUtils.isEmpty(response.getType())) {
                                    bundle.putString("type", type);
                                } else {
                                    bundle.putString("type", response.getType());
                                }
                                FastUtil.startActivity(getAssignSuccessContext(AssignActivity.this), AssignSuccessActivity.class, bundle);
                            }
                        }
                    });
        } else if (App.arrangeRoute != 2 && App.arrangeRoute != 3 && App.arrangeRoute != 4) {
            // Routes other than 2, 3 and 4 store plain work; dictation values are sent as empty
            // strings when dictation is off.
            ApiRepository.getInstance()
                    .worksetStore(etRemark.getText().toString(), TimeUtil2.formatDateTime(mEndTime),
                            TimeUtil2.formatDateTime(mPublishTime), totalTime,
                            etExerciseName.getText().toString(), selectType,
                            ids, redoReachScore, getRedoFlag(), changeScenarioMode, isHaveTxMx ? writeDictationTypeStr : "", isHaveTxMx ? String.valueOf(writeDictationCount) : "", isHaveTxMx ? String.valueOf(writeDictationtime) : "", vipCountType)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<WorkAssignResponse>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            tvAffirm.setEnabled(true);
                        }

                        @Override
                        public void _onNext(WorkAssignResponse response) {
                            Bundle bundle = new Bundle();
                            bundle.putString("taskId", response.getTaskId());
                            bundle.putString("type", "work");
                            FastUtil.startActivity(getWorksContext(AssignActivity.this), AssignSuccessActivity.class, bundle);
                            finish();
                        }
                    });
        } else if (App.arrangeRoute == 2 || App.arrangeRoute == 4) {
            // Routes 2 and 4 use the Tbcp endpoint; paperId is sent only for type "paper", and
            // scheduled release sends "0" as the minimum score.
            ApiRepository.getInstance()
                    .competitionStoreTbcp(type, type.equals("paper") ? paperId : "",
                            etExerciseName.getText().toString(), TimeUtil2.formatDateTime(mPublishTime),
                            TimeUtil2.formatDateTime(mEndTime), selectType, ids, releaseType + "",
                            releaseType == 1 ? TimeUtil2.formatDateTime(mReleaseTime) : "", releaseType == 1 ? "0" : redoReachScore, getRedoFlag(), etRemark.getText().toString(), changeScenarioMode, vipCountType)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<AssignResponse>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            tvAffirm.setEnabled(true);
                        }

                        @Override
                        public void _onNext(AssignResponse response) {
                            Bundle bundle = new Bundle();
                            bundle.putString("taskId", response.getTaskId());
                            bundle.putString("type", response.getType());
                            FastUtil.startActivity(getCompetitionTbcpContext(AssignActivity.this), AssignSuccessActivity.class, bundle);
                            finish();
                        }
                    });
        } else {
            // Remaining route 3 uses the tsks endpoint, which also sends answer mode, cover
            // position, the full cover url and the introduction.
            ApiRepository.getInstance()
                    .competitionStoretsks(type, type.equals("paper") ? paperId : "",
                            etExerciseName.getText().toString(), TimeUtil2.formatDateTime(mPublishTime),
                            TimeUtil2.formatDateTime(mEndTime), selectType, ids, releaseType + "",
                            releaseType == 1 ? TimeUtil2.formatDateTime(mReleaseTime) : "", releaseType != 1 ? redoReachScore : "0",
                            getRedoFlag(), etRemark.getText().toString(), changeMode, showLocation, url, etCompetitionInfo.getText().toString(), modeDurationMin, changeScenarioMode, vipCountType)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<AssignResponse>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            tvAffirm.setEnabled(true);
                        }

                        @Override
                        public void _onNext(AssignResponse response) {
                            Bundle bundle = new Bundle();
                            bundle.putString("taskId", response.getTaskId());
                            bundle.putString("type", response.getType());
                            FastUtil.startActivity(getTeacherSuccessContext(AssignActivity.this), AssignSuccessActivity.class, bundle);
                            finish();
                        }
                    });
        }
    }

    /**
     * The current label is tried first, but a scheduled label carries a time in brackets, so the
     * releaseType switch below sets the selection that actually matches an option.
     */
    public final void showRankingPicker() {
        CustomConfig customConfig3 = PickerConfigBuilder.create(mContext, R.string.text_marking_means_no_sign, rankingOptions);
        rankingPicker.setConfig(customConfig3);
        rankingPicker.setPanelBackground(DrawableUtil.createRound(mContext, Color.WHITE, DensityUtil2.dpToPx(mContext, 5)));
        rankingPicker.setItemHeight(DensityUtil2.dpToPx(mContext, 40));
        rankingPicker.setSelectedText(tItemTextMarkingMeans.getText().toString());
        switch (releaseType) {
            case 1:
                rankingPicker.setSelectedText("定时公布");
                break;
            case 2:
                rankingPicker.setSelectedText("完成小题");
                break;
            case 3:
                rankingPicker.setSelectedText("完成整卷");
                break;
        }
        rankingPicker.setOnSelectListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData first, CustomCityData second, CustomCityData third) {
                // Matched by label text because option ids and releaseType codes differ. Choosing
                // the scheduled option opens the time dialog; releaseType for it is not set in
                // this handler.
                switch (first.getName()) {
                    case "完成小题":
                        releaseType = 2;
                        onReleaseTypeChanged(2);
                        tItemTextMarkingMeans.setText(first.getName());
                        onFieldChanged("scoreType");
                        break;
                    case "完成整卷":
                        releaseType = 3;
                        onReleaseTypeChanged(3);
                        tItemTextMarkingMeans.setText(first.getName());
                        onFieldChanged("scoreType");
                        break;
                    case "定时公布":
                        // The change check runs as soon as the time dialog is opened.
                        showTimeDialog(3);
                        onFieldChanged("scoreType");
                        break;
                }
            }
        });
        rankingPicker.show();
    }

    /**
     * Explains scheduled release before the first scheduled submission; the cancel button only
     * closes it, so the assignment is not sent.
     */
    public final void showScheduleReleaseTip() {
        String msg = "开启「定时公布」后，学生需等待至设定的公布时间，方可在错题本查阅错题详情与解析。";

        SpannableString spannableString0 = new SpannableString(msg);
        // Characters 2 to 8 cover the bracketed option name at the start of the message, which is
        // drawn bold and dark.
        spannableString0.setSpan(new StyleSpan(Typeface.BOLD), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString0.setSpan(new ForegroundColorSpan(0xFF222222), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scheduleReleaseTipDialog = new MyAlertDialog(mContext).new Builder()
                .setContentLayout(R.layout.dialog_checkbox_two_btn)
                .setTitle("提示")
                .setCharSequence(spannableString0)
                .setGravity(Gravity.CENTER)
                .setCheckContent("不再提示")
                .setCheckBoxVisible(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, so ticking the box and pressing either button
                        // stops the tip from showing again.
                        if (getScheduleReleaseTipDialog(AssignActivity.this).isChecked()) {
                            SPUtil.put("arrange_task", (SPUtil.get("account", "") + "schedule_release_tip"), true);
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("我知道了", (dialog, which) -> onScheduleTipCancel(dialog, which))
                .build();
        scheduleReleaseTipDialog.show();
    }


    /**
     * Rebuilds the config each time, then preselects from the current label; the hint is set after
     * show.
     */
    public final void showScoreLimitPicker() {
        CustomConfig customConfig3 = PickerConfigBuilder.createWithTitle(this.mContext, "最低分要求", scoreLimitOptions);
        scoreLimitPicker.setConfig(customConfig3);
        scoreLimitPicker.setPanelBackground(DrawableUtil.createRound(mContext, Color.WHITE, DensityUtil2.dpToPx(mContext, 5)));
        scoreLimitPicker.setItemHeight(DensityUtil2.dpToPx(mContext, 40));
        // A set limit's label has any 总分的 text removed so it can match an option such as "70%".
        scoreLimitPicker.setSelectedText(tvScoreLimit.getText().toString()
                .equals("未设定") ? (isFirstShowScoreLimitPicker ? "70%" : "不设定") : tvScoreLimit.getText().toString().replaceAll("总分的", ""));
        isFirstShowScoreLimitPicker = false;
        scoreLimitPicker.setOnSelectListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData first, CustomCityData second, CustomCityData third) {
                // The option id ("0" to "100") becomes redoReachScore; "0" shows the unset label.
                redoReachScore = first.getId();
                if (redoReachScore.equals("0")) {
                    tvScoreLimit.setText("未设定");
                } else {
                    tvScoreLimit.setText(getResourcesContext(AssignActivity.this).getResources().getString(R.string.cent_proportion, first.getName()));
                }
                onFieldChanged("minScore");
                // Refreshes the redo hint after the change check, which also replaces the remark
                // text.
                applyRedoHint(AssignActivity.this);
            }
        });
        scoreLimitPicker.show();
        scoreLimitPicker.setHint("不满足要求的练习将标记为”未达标“，系统自动提醒学生重练");
    }

    /**
     * Preselects by the shown label, which is also an option label.
     */
    public final void showVipCountPicker() {
        CustomConfig customConfig3 = PickerConfigBuilder.createWithTitle(this.mContext, "VIP作答次数", vipCountOptions);
        vipCountPicker.setConfig(customConfig3);
        vipCountPicker.setPanelBackground(DrawableUtil.createRound(mContext, Color.WHITE, DensityUtil2.dpToPx(mContext, 5)));
        vipCountPicker.setItemHeight(DensityUtil2.dpToPx(mContext, 40));
        vipCountPicker.setSelectedText(tv_vip_count_means.getText().toString());
        vipCountPicker.setOnSelectListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData first, CustomCityData second, CustomCityData third) {
                // Any VIP selection enables confirm, even re-picking the current value.
                applyClickableStatus(AssignActivity.this, true);
                vipCountType = Integer.parseInt(first.getId());
                applyVipCountText(AssignActivity.this);
            }
        });
        vipCountPicker.show();
        vipCountPicker.setHint("");
    }

    public final void confirmWriteDictation() {
        // The stored flag skips the confirmation once the teacher has ticked its box on this
        // account.
        boolean isShowDialog = (boolean) SPUtil.get("arrange_task", (SPUtil.get("account", "") + "write_dictation"), false);
        if (isShowDialog) {
            validateAndSubmit();
        } else {
            //弹框
            new MyAlertDialog(AssignActivity.this).new Builder()
                    .setContentLayout(R.layout.dialog_with_checkbox)
                    .setTitle(getString(R.string.tip))
                    .setContent(getString(R.string.dialog_write_dictation))
                    .setCheckBoxVisible(true)
                    .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> onWriteDictationConfirm(dialog, which))
                    .build()
                    .show();
        }
    }

    /**
     * Preselects using the shown label, which equals the option text for codes 1 to 4.
     */
    public final void showWriteDictationPicker() {
        CustomConfig customConfig3 = PickerConfigBuilder.createWithTitle(this.mContext, "听写/默写作答方式", writeDictationOptions);
        writeDictationPicker.setConfig(customConfig3);
        writeDictationPicker.setPanelBackground(DrawableUtil.createRound(mContext, Color.WHITE, DensityUtil2.dpToPx(mContext, 5)));
        writeDictationPicker.setItemHeight(DensityUtil2.dpToPx(mContext, 40));
        writeDictationPicker.setSelectedText(tv_item_write_by_dictation.getText().toString());
        writeDictationPicker.setOnSelectListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData first, CustomCityData second, CustomCityData third) {
                // The change is recorded before the new type is stored, so re-picking the current
                // mode does not enable confirm.
                applyClickableStatus(AssignActivity.this, writeDictationType != Integer.parseInt(first.getId()));
                writeDictationType = Integer.parseInt(first.getId());
                applyWriteDictationVisibility(AssignActivity.this);
            }
        });
        writeDictationPicker.show();
        writeDictationPicker.setHint("");
    }

}
