/*
 * Runs the screen where a teacher assigns a practice task. Task settings come from the launch
 * intent, and the chosen classes or groups are loaded from ApiRepository into a RecyclerView. The
 * teacher then picks publish, deadline and timed-release times through a deadline OptionPicker and
 * DialogSelectTime, and a cropped cover image is uploaded. The comma-joined ids and selectType
 * decide which students are fetched, and listData backs the adapter. mPublishTime, mEndTime,
 * mReleaseEndTime and mReleaseTime are millisecond timestamps that onTimeSelected,
 * showDeadlinePicker and updateEndTime keep ordered. Subclasses react through empty hooks such as
 * onFieldChanged, onScoreTimeText and onReleaseTypeChanged.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.events.ChangeClassEvent;
import com.aries.library.fast.events.KeyBoardShowEvent;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.AndroidWorkaround;
import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.dialog.DialogAllStudents;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSelectTime;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.ClipImageActivity;
import com.lanvatia.teacher.kami.R;
import com.lljjcoder.citywheel.CustomConfig;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.StudentGroupData;
import okhttp3.MediaType;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.UploadResult;
import unnamed.ClassRemovedEvent;
import unnamed.PermissionResultHandler;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import org.joda.time.format.DateTimeFormat;
import unnamed.DateFormatter;
import unnamed.DrawableUtil;
import unnamed.TimeUtil2;
import unnamed.PermissionRequesterFactory;
import unnamed.PermissionHelper;
import unnamed.DensityUtil2;
import unnamed.OptionPicker;
import com.lljjcoder.bean.CustomCityData;
import unnamed.UriUtil;
import unnamed.PickerConfigBuilder;
import unnamed.StudentGroupAdapter;
import unnamed.RememberedClass;

/**
 * Registers itself as the DialogSelectTime listener, so every dialog pick comes back to
 * onTimeSelected with type 1 for publish, 2 for deadline, or any other value for timed release.
 */
public class AssignBaseActivity extends FastTitleHideKeyboardActivity implements DialogSelectTime.OnTimeSelectListener {
    protected String redoReachScore = "0";//重做
    /**
     * Comma-joined ids with no trailing comma, rebuilt from listData by buildIds; it is also
     * compared with incoming ChangeClassEvent ids to skip needless reloads.
     */
    protected String ids;//选择班级名称id
    protected String time;//练习时间
    protected String totalTime; //测试时间
    protected String modeDurationMin; //测评时长
    protected int totalTopicCount; //题量
    protected int changeScenarioMode; //场景切换
    /**
     * Filled from an int extra and widened to double, so it never holds a fraction when it comes
     * from the intent.
     */
    protected double score; //分
    protected int intoType;//任务的来源类型
    protected int practiceType;//练习方式
    protected String gradeId;//年级id
    protected String selectType;//班级还是组别
    protected String type = "";
    protected String paperId = "";
    protected String taskId;
    protected String buildWay;
    protected List<StudentGroupData> listData;//班级数据
    protected String titleName;//试卷的名称
    protected boolean isholiday;//当前班级是否在假期
    protected String url;//封面的url
    protected String coverUrlPath;//上传封面到服务器的保存地址
    /**
     * All time fields hold epoch milliseconds; 0 means not chosen yet, and the deadline presets
     * then fall back to the current minute.
     */
    protected Long mPublishTime = 0L; //发布时间
    protected Long mReleaseTime = 0L; //定时公布时间
    protected Long mEndTime = 0L;     //截止时间
    /**
     * Stays null until a deadline is chosen, and the type-3 branch of onTimeSelected,
     * updateEndTime and showTimeDialog(3) compare it as a number, so a deadline has to be set
     * before those paths run.
     */
    protected Long mReleaseEndTime;   //定时公布独有（需要和mReleaseTime对比）
    /**
     * Also picks the default row shown by showDeadlinePicker.
     */
    protected int mEndType = 1; // 1:次日22点，2:3天后8点，3:一周后次日8点, 4:自选时间
    protected StudentGroupAdapter mAdapter;
    protected List<CustomCityData> deadlineOptions = new ArrayList<>();
    protected List<CustomCityData> rankingOptions = new ArrayList<>();
    protected List<CustomCityData> scoreLimitOptions = new ArrayList<>();
    protected List<CustomCityData> writeDictationOptions = new ArrayList<>();
    protected boolean isCanRedo = false;//是否可以重做
    protected boolean isDefaultPic = true;
    protected String from;
    /**
     * Default 2; the type-3 branch of onTimeSelected switches it to 1 once a valid timed-release
     * time is accepted.
     */
    protected int releaseType = 2;//1.定时公布
    protected String changeMode = "2";//切换模式
    protected String showLocation = "2";
    protected int writeDictationType = 3;
    protected int writeDictationCount = 2;//听写次数
    protected int writeDictationtime = 10;
    /**
     * The three pickers are never created in this class, so a subclass must assign them before
     * use; showDeadlinePicker calls deallinePicker directly.
     */
    protected OptionPicker scoreLimitPicker; //使用限制选择picker
    protected OptionPicker rankingPicker; //显示排名picker
    protected OptionPicker deallinePicker; //截止时间picker
    protected boolean isHaveTxMx = false;
    protected int vipCountType = -1;

    @BindView(R.id.rv_content)
    protected RecyclerView rv_content;
    @BindView(R.id.tvClassNull)
    protected TextView tvClassNull;
    @BindView(R.id.tv_question_tip)
    protected TextView tv_question_tip;
    @BindView(R.id.iv_devider_grey)
    protected ImageView iv_devider_grey;
    @BindView(R.id.tvStartTime)
    protected TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    protected TextView tvEndTime;
    @BindView(R.id.ll_interaction_area)
    protected LinearLayout ll_interaction_area;
    @BindView(R.id.tv_assign_add)
    protected TextView tv_assign_add;
    @BindView(R.id.tvAffirm)
    protected TextView tvAffirm;
    @BindView(R.id.rl_item_assign_time)
    protected RelativeLayout rl_item_assign_time;
    @BindView(R.id.rl_item_deadline)
    protected RelativeLayout rl_item_deadline;

    /**
     * Request code that onActivityResult treats as the cropped image coming back, which is then
     * uploaded as the cover.
     */
    public static final int REQ_CLIP_AVATAR = 50;

    @Override
    public int getContentLayout() {
        return R.layout.activity_assign;
    }

    @Override
    public void beforeSetContentView() {
        isHaveTxMx = getIntent().getBooleanExtra("isHaveTxMx", false);
        modeDurationMin = getIntent().getStringExtra("modeDurationMin");
        totalTopicCount = getIntent().getIntExtra("totalTopicCount", 0);
        titleName = getIntent().getStringExtra("titleName");
        intoType = getIntent().getIntExtra("intoType", 1);
        score = getIntent().getIntExtra("score", 0);
        selectType = getIntent().getStringExtra("selectType");
        buildWay = getIntent().getStringExtra("buildWay");
        ids = getIntent().getStringExtra("ids");
        time = getIntent().getStringExtra("time");
        totalTime = getIntent().getStringExtra("totalTime");
        type = getIntent().getStringExtra("type");
        paperId = getIntent().getStringExtra("paperId");
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    public void onTimeSelected(Long time, int type) {
        if (type == 1) {
            Long publishTime = 0L;
            // A zero or past pick is replaced by the current time passed through formatMinute then
            // parseMinute; the result must still pass the check below, otherwise the pick is
            // rejected.
            if (time == 0 || time < (TimeUtil2.nowSeconds() * 1000))
                publishTime = TimeUtil2.parseMinute(TimeUtil2.formatMinute(TimeUtil2.nowSeconds() * 1000));
            else publishTime = TimeUtil2.parseMinute(TimeUtil2.formatMinute(time));
            if (publishTime <= TimeUtil2.nowSeconds() * 1000) {
                ToastUtil.show("发布时间不能早于当前时间");
                return;
            }
            // Any new publish time resets the deadline to preset 2, computed from that publish
            // time, so the deadline can never be left before the publish moment.
            mEndType = 2;
            tvEndTime.setText(TimeUtil2.formatDisplay(TimeUtil2.threeDaysLaterAt8(publishTime)));
            mEndTime = TimeUtil2.threeDaysLaterAt8(publishTime);
            mReleaseEndTime = TimeUtil2.threeDaysLaterAt8(publishTime);
            mPublishTime = publishTime;
            tvStartTime.setText(TimeUtil2.formatDisplay(mPublishTime));
            // Warns only when publish is more than a minute away. With nowSeconds 1000, a publish
            // at 1,061,000 ms warns and one at 1,060,000 ms does not.
            if (mPublishTime > (TimeUtil2.nowSeconds() + 60) * 1000) {
                ToastUtil.show("预留练习到发布时间才允许练习");
            }
            onFieldChanged("publishTime");
        } else if (type == 2) {
            // A zero deadline pick becomes now plus 60 s passed through formatMinute/parseMinute
            // before being checked.
            if (time == 0)
                time = TimeUtil2.parseMinute(TimeUtil2.formatMinute((TimeUtil2.nowSeconds() + 60) * 1000));
            // Equality also fails. With nowSeconds 1000, a deadline of 1,060,000 ms is rejected
            // and 1,120,000 ms passes.
            if (time <= (TimeUtil2.nowSeconds() + 60) * 1000) {
                ToastUtil.show("截止时间不能早于当前时间");
                return;
            }
            if (time <= mPublishTime) {
                ToastUtil.show("截止时间不能早于发布时间");
                return;
            }
            // Type 4 marks a custom deadline, so the picker opens on the custom row next time.
            mEndType = 4;
            mEndTime = time;
            mReleaseEndTime = time;
            tvEndTime.setText(TimeUtil2.formatDisplay(time));
            // Lets updateEndTime push a timed-release time forward if needed and fire the
            // "endTime" change.
            updateEndTime(time);
        } else {
            if (time == 0)
                time = TimeUtil2.parseMinute(TimeUtil2.formatMinute((TimeUtil2.nowSeconds() + 60) * 1000));
            if (time <= (TimeUtil2.nowSeconds() + 60) * 1000) {
                ToastUtil.show("定时公布时间不能早于当前时间");
                return;
            }
            // Uses strict <, so a release exactly at the deadline is accepted, unlike the other
            // checks, which reject equal times.
            if (time < mReleaseEndTime) {
                ToastUtil.show("定时公布时间不能早于截止时间");
                return;
            }
            releaseType = 1;
            mReleaseTime = time;
            // Sends the formatted release label to the subclass, then reports the release mode and
            // the "scoreTime" change, in that order.
            onScoreTimeText("定时公布（" + TimeUtil2.formatRelease("" + mReleaseTime) + "）");
            onReleaseTypeChanged(releaseType);
            onFieldChanged("scoreTime");
        }
    }

    /**
     * The confirm button is enabled only for intoType values up to 3; the intent default of 1
     * leaves it enabled.
     */
    public void updateAffirmButton() {
        if (intoType <= 3) {
            tvAffirm.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg));
            tvAffirm.setEnabled(true);
        } else {
            tvAffirm.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg_noselect));
            tvAffirm.setEnabled(false);
        }
    }

    /**
     * Leaves ids untouched when listData is null. An empty list gives "" and three groups with ids
     * 4, 7, 9 give "4,7,9".
     */
    public void buildIds() {
        if (listData == null) return;
        StringBuilder sb = new StringBuilder();
        if (listData != null && listData.size() > 0) {
            for (StudentGroupData data : listData) {
                sb.append(data.getId());
                sb.append(",");
            }
            // Drops the trailing comma; this runs only inside the non-empty branch, so the builder
            // is never empty here.
            sb.deleteCharAt(sb.length() - 1);
        }
        ids = sb.toString();
    }

    /**
     * Uses the same two backgrounds as updateAffirmButton, but the caller decides the state.
     */
    public void setAffirmEnabled(boolean isCan) {
        if (isCan) {
            tvAffirm.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg));
            tvAffirm.setEnabled(true);
        } else {
            tvAffirm.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg_noselect));
            tvAffirm.setEnabled(false);
        }
    }

    /**
     * Callers store the new deadline in mReleaseEndTime before calling. If that deadline is now
     * later than the timed-release time, the release moves to it; e.g. release 1,000 and new
     * deadline 2,000 gives release 2,000.
     */
    public final void updateEndTime(Long time) {
        if (mReleaseEndTime > mReleaseTime) {
            mReleaseTime = time;
            // The label is refreshed only while timed release is active, but the release time
            // itself moves in either mode.
            if (releaseType == 1)
                onScoreTimeText("定时公布（" + TimeUtil2.formatRelease("" + mReleaseTime) + "）");
        }
        onFieldChanged("endTime");
    }

    /**
     * Hook fired with "publishTime", "endTime", "scoreTime", "classChoice" or "practiceCover"
     * after the matching state changes.
     */
    public void onFieldChanged(String target) {
    }

    /**
     * Hook run just before the all-students dialog opens for a tapped group.
     */
    public void onBeforeScopeShow() {
    }

    /**
     * Hook called from onNewIntent only when both taskId and type are non-empty.
     */
    public void onTaskIntent(String taskId, String type) {
    }


    /**
     * Does nothing unless both ids and selectType are non-empty. The request is bound to DESTROY,
     * so no callback touches views after the activity ends. The server list replaces listData and
     * ids is rebuilt from it.
     */
    public void loadStudents(final boolean isInit) {
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(selectType)) return;
        ApiRepository.getInstance()
                .getStudentInfo(ids, selectType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<StudentGroupData>>() {
                    @Override
                    public void _onNext(List<StudentGroupData> result) {
                        listData = result;
                        buildIds();
                        refreshAdapter(isInit);
                    }
                });
    }

    /**
     * Returns the camera permission plus the image-read permissions for the running SDK level; the
     * array goes straight to requestCameraPermissions.
     */
    public final String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            //Android14适配权限
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            //Android13适配权限
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            //Android11、Android12适配权限
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Fired when intoType is 3. Only a result with select info replaces selectType and ids and
     * triggers a reload; otherwise the current selection stays.
     */
    public void loadRememberedClass() {
        ApiRepository.getInstance()
                .getRemeberSelectClass()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<RememberedClass>() {
                    @Override
                    public void _onNext(RememberedClass result) {
                        if (result != null && result.getSelectInfo() != null) {
                            selectType = result.getSelectInfo().getType();
                            ids = result.getIds();
                            reloadStudents(true);
                        }
                    }
                });
    }

    /**
     * Clears the builder first so callers can reuse one instance. Output reads as "MM月dd日 weekday
     * HH:mm". The parsed instant also overwrites mPublishTime or mEndTime depending on isPublish.
     */
    public String formatDateTime(String before, StringBuilder publishBuilder, boolean isPublish) {
        publishBuilder.delete(0, publishBuilder.length());
        DateTime dateTime = DateTime.parse(before, DateTimeFormat.forPattern("yyyy-MM-dd"));
        publishBuilder.append(dateTime.toString("MM月dd日"));
        publishBuilder.append(" ");
        publishBuilder.append(DateFormatter.INSTANCE.getWeekDayName(dateTime.getDayOfWeek()));
        publishBuilder.append(" ");
        publishBuilder.append(dateTime.toString("HH:mm"));
        if (isPublish) {
            mPublishTime = dateTime.getMillis();
        } else {
            mEndTime = dateTime.getMillis();
        }
        return publishBuilder.toString();
    }


    /**
     * Same output and side effect as formatDateTime, but the text is parsed by
     * DateFormatter.INSTANCE.parseDateTime instead of a fixed pattern.
     */
    public String formatDateTimeByFormatter(String before, StringBuilder publishBuilder, boolean isPublish) {
        publishBuilder.delete(0, publishBuilder.length());
        DateTime dateTime = DateFormatter.INSTANCE.parseDateTime(before);
        publishBuilder.append(dateTime.toString("MM月dd日"));
        publishBuilder.append(" ");
        publishBuilder.append(DateFormatter.INSTANCE.getWeekDayName(dateTime.getDayOfWeek()));
        publishBuilder.append(" ");
        publishBuilder.append(dateTime.toString("HH:mm"));
        if (isPublish) {
            mPublishTime = dateTime.getMillis();
        } else {
            mEndTime = dateTime.getMillis();
        }
        return publishBuilder.toString();
    }

    /**
     * A null uri is ignored, so the crop screen is never opened without an image.
     */
    public void cropImage(Uri uri) {
        if (uri == null) return;
        ClipImageActivity.start(this, uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null && data.getData() != null)
                        cropImage(data.getData());
                    break;
                case REQ_CLIP_AVATAR:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri avatarUri = data.getData();
                        if (avatarUri != null) {
                            uploadCover(UriUtil.getPath(getApplicationContext(), avatarUri));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps hours and minutes when seconds are present: "08:30:00" gives "08:30", while "08:30" or
     * text with no colon comes back unchanged.
     */
    public String trimTime(String before) {
        String[] timeSplit = before.split(":");
        if (timeSplit.length > 2) {
            return timeSplit[0] + ":" + timeSplit[1];
        } else {
            return before;
        }
    }

    /**
     * The first call builds the adapter, its click handling and the layout manager; later calls
     * only swap in listData. Either way the empty placeholder is toggled and "classChoice" is
     * fired.
     */
    public void refreshAdapter(boolean isInit) {
        if (mAdapter == null) {
            mAdapter = new StudentGroupAdapter(mContext, listData, isholiday);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Deleting a row removes it from listData, then rebuilds ids so the next
                        // loadStudents or submit uses the shorter list.
                        case R.id.rl_delete_area:
                            listData.remove(position);
                            buildIds();
                            refreshAdapter(false);
                            break;
                        case R.id.rl_scope_area:
                            onBeforeScopeShow();
                            StudentGroupData item = (StudentGroupData) adapter.getData().get(position);
                            new DialogAllStudents(getContext2(AssignBaseActivity.this), item).show();
                            break;
                    }
                }
            });
            rv_content.setAdapter(mAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rv_content.setLayoutManager(linearLayoutManager);
        } else {
            mAdapter.setNewData(listData);
            mAdapter.notifyDataSetChanged();
        }
        if (listData == null || listData.size() == 0) {
            tvClassNull.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
        } else {
            tvClassNull.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
        }
        onFieldChanged("classChoice");
    }

    /**
     * Shows the practice time text, or blanks the tip when none was passed.
     */
    public void updateTimeTip() {
        tv_question_tip.setText(TextUtils.isEmpty(time) ? "" : time);
    }

    /**
     * Every reload path (remembered class, class change, class removed) goes through here into
     * loadStudents.
     */
    public void reloadStudents(boolean isInit) {
        loadStudents(isInit);
    }

    public void onReleaseTypeChanged(int releaseType) {
    }

    public void onScoreTimeText(String text) {
    }

    /**
     * Uses the SDK-specific permission list; the outcome arrives in onRequestPermissionsResult
     * through requestPermissionsResult.
     */
    public boolean requestCameraPermissions() {
        String[] permissions = getPermissions();
        return requestPermissions.request(this, permissions, PermissionChecker.ResultCode1);
    }

    /**
     * Each option label is "title\npreview", with the preview computed from the current
     * mPublishTime. The default row follows mEndType, so the picker reopens on the last choice.
     */
    public void showDeadlinePicker() {
        String tomorrow = TimeUtil2.formatOption(TimeUtil2.nextDayAt22(mPublishTime));
        String third_day = TimeUtil2.formatOption(TimeUtil2.threeDaysLaterAt8(mPublishTime));
        String first_week = TimeUtil2.formatOption(TimeUtil2.weekLaterAt8(mPublishTime));
        CustomCityData item1 = new CustomCityData("1", "次日22点整\n" + tomorrow);
        CustomCityData item2 = new CustomCityData("2", "3天后8点整\n" + third_day);
        CustomCityData item3 = new CustomCityData("3", "一周后次日8点整\n" + first_week);
        CustomCityData item4 = new CustomCityData("4", "自选时间\n选择后可自由设定截止时间");
        deadlineOptions = new ArrayList<>();
        deadlineOptions.add(item1);
        deadlineOptions.add(item2);
        deadlineOptions.add(item3);
        deadlineOptions.add(item4);
        CustomConfig defaultScoreLimitConfig = PickerConfigBuilder.create(mContext, R.string.assign_deadline, deadlineOptions, 5);
        deallinePicker.setConfig(defaultScoreLimitConfig);
        deallinePicker.setBackground(DrawableUtil.createRoundRect(mContext, Color.WHITE, DensityUtil2.dp2px(mContext, 5.0F)));
        deallinePicker.setItemHeight(DensityUtil2.dp2px(mContext, 40.0F));
        switch (mEndType) {
            case 1:
                deallinePicker.setDefaultOption("次日22点整");
                break;
            case 2:
                deallinePicker.setDefaultOption("3天后8点整");
                break;
            case 3:
                deallinePicker.setDefaultOption("一周后次日8点整");
                break;
            case 4:
                deallinePicker.setDefaultOption("自选时间");
                break;
        }

        deallinePicker.setOnOptionSelectListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData item, CustomCityData optionText2, CustomCityData optionText3) {
                // Before applying a preset, an unset publish time is filled with the current
                // minute, so the deadline is computed from now rather than from 0.
                if (mPublishTime == 0) {
                    mPublishTime = TimeUtil2.parseMinute(TimeUtil2.formatMinute(TimeUtil2.nowSeconds() * 1000));
                }
                // Only the text before the newline is matched, so the date preview in each label
                // does not affect which branch runs.
                String title = item.getName().split("\n")[0];
                if (title.equals("次日22点整")) {
                    mEndType = 1;
                    mEndTime = TimeUtil2.nextDayAt22(mPublishTime);
                    tvEndTime.setText(TimeUtil2.formatDisplay(mEndTime));
                    // The assignment inside the argument stores the deadline in mReleaseEndTime
                    // before updateEndTime compares it with mReleaseTime.
                    applyEndTime(AssignBaseActivity.this, (mReleaseEndTime = mEndTime));
                } else if (title.equals("3天后8点整")) {
                    mEndType = 2;
                    mEndTime = TimeUtil2.threeDaysLaterAt8(mPublishTime);
                    tvEndTime.setText(TimeUtil2.formatDisplay(mEndTime));
                    applyEndTime(AssignBaseActivity.this, (mReleaseEndTime = mEndTime));
                } else if (title.equals("一周后次日8点整")) {
                    mEndType = 3;
                    mEndTime = TimeUtil2.weekLaterAt8(mPublishTime);
                    tvEndTime.setText(TimeUtil2.formatDisplay(mEndTime));
                    applyEndTime(AssignBaseActivity.this, (mReleaseEndTime = mEndTime));
                } else if (title.equals("自选时间")) {
                    // The custom option opens the deadline dialog, whose result comes back as type
                    // 2 in onTimeSelected.
                    showTimeDialog(2);
                }
            }
        });
        deallinePicker.show();
    }

    /**
     * Static helper that forwards to updateEndTime, used by the picker's anonymous listener.
     */
    public static void applyEndTime(AssignBaseActivity ctx, Long endTime) {
        ctx.updateEndTime(endTime);
    }

    /**
     * Static helper that gives the anonymous click listener the activity's mContext for the
     * dialog.
     */
    public static Activity getContext2(AssignBaseActivity ctx) {
        return ctx.mContext;
    }

    /**
     * For timed release, the dialog opens at the later of the deadline and the current release
     * time, and mReleaseEndTime is also passed. Types 1 and 2 open at the publish time or the
     * deadline.
     */
    public void showTimeDialog(int type) {
        DialogSelectTime dialog;
        if (type == 3) {
            if (mReleaseEndTime > mReleaseTime) {
                dialog = new DialogSelectTime(mContext, type, mReleaseEndTime, mReleaseEndTime);
            } else {
                dialog = new DialogSelectTime(mContext, type, mReleaseTime, mReleaseEndTime);
            }
        } else {
            dialog = new DialogSelectTime(mContext, type, type == 1 ? mPublishTime : mEndTime);
        }
        dialog.setOnTimeSelectListener(this);
        dialog.show();
    }

    /**
     * Sends the cropped file as a multipart part named "file" with type image/jpg, alongside an
     * empty multipart/form-data body.
     */
    public void uploadCover(String cropPath) {
        File file = new File(cropPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        ApiRepository.getInstance()
                .attachmentUpload(name, body)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<UploadResult>() {
                    @Override
                    public void _onNext(UploadResult result) {
                        // The subclass hook runs before the local fields below are updated.
                        onUploadSuccess(result);
                        ToastUtil.show("上传成功");
                        isDefaultPic = false;
                        coverUrlPath = result.getUrl();
                        // The stored path always starts with "/": "a/b.jpg" becomes "/a/b.jpg",
                        // while url keeps the server value as returned.
                        if (!coverUrlPath.startsWith("/")) coverUrlPath = "/" + coverUrlPath;
                        url = result.getUrl();
                        onFieldChanged("practiceCover");
                    }
                });
    }

    public void onUploadSuccess(UploadResult result) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        LargeScreenInsetsUtil.applyBottomInset(this, ll_interaction_area);
        androidWorkaround = new AndroidWorkaround(findViewById(android.R.id.content), true);
    }

    @Subscribe
    public void onEvent(KeyBoardShowEvent event) {
        int keyHeight = event.getKeyBoardHeight();
        if (keyHeight < 0) {
            ll_interaction_area.setVisibility(View.GONE);
            iv_devider_grey.setVisibility(View.GONE);
        } else {
            try {
                ll_interaction_area.setVisibility(View.VISIBLE);
                iv_devider_grey.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(ChangeClassEvent event) {
        selectType = "" + event.getSelectType();
        if (ids != null && ids.equals(event.getIds()))
            return;
        ids = event.getIds();
        gradeId = getIntent().getStringExtra("gradeId");
        reloadStudents(false);
        updateTimeTip();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intoType = intent.getIntExtra("intoType", 1);
        taskId = intent.getStringExtra("taskId");
        type = intent.getStringExtra("type");
        from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(type)) {
            onTaskIntent(taskId, type);
        }
        if (intoType == 3) loadRememberedClass();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        if (requestPermissionsResult.handle(this, permission, grantResults)) {
            ToastUtil.show("授权成功");
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar
                .setTitleMainText(mContext.getResources().getString(R.string.assign_title))
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassRemovedEvent event) {
        reloadStudents(false);
    }

    /**
     * Created with the activity; requestCameraPermissions uses it to ask for permissions, and
     * onRequestPermissionsResult uses the handler below to read the outcome.
     */
    protected PermissionRequester requestPermissions = PermissionRequesterFactory.create();

    protected PermissionResultHandler requestPermissionsResult = PermissionHelper.create();

}
