/*
 * Publishes a holiday practice task to whole classes, or edits one already on the server, and then
 * offers to share it. beforeSetContentView reads the intent extras, and initView either loads the
 * stored task through onTaskIntent (intoType above 3) or sets defaults for a new task. Date
 * pickers report back through onTimeSelected, which checks the choice and updates the publish and
 * end times inherited from AssignBaseActivity. In edit mode onFieldChanged compares each change
 * against the loaded HolidayEditInfo to enable the confirm button. Confirming calls
 * submitHolidayStore or submitHolidayUpdate, and the success dialog's buttons return through
 * onClick to share the task link.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.DialogAssignHolidaySuccess;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSelectTime;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import unnamed.HolidayDayCalculator;
import unnamed.HolidayEditInfo;
import unnamed.HolidayTaskResult;
import unnamed.ClickThrottle;
import unnamed.ColorResolver;
import unnamed.DebugLogger;
import unnamed.DingTalkShareHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.QqAppConfig;
import unnamed.ResourceUtils2;
import unnamed.SelectClassEvent;
import unnamed.TimeUtil;
import unnamed.ToastUtil2;
import unnamed.WeChatShareHelper;

/**
 * Description：布置假期任务
 */
public class AssignHolidayActivity extends AssignBaseActivity implements DialogAssignHolidaySuccess.OnAssignHolidayClickListener {

    /**
     * activityId and publicType, together with the inherited taskId, are replaced by the server's
     * values after a successful submit, and onClick then builds every share link from them.
     */
    private String activityId, weeks, totalTaskCount, tips, selectedPaperIds, shareBitmapName, publicType;
    private int selectPapersLength;

    /**
     * week is the weekCount extra (default 1), and end times are derived as week * 7 days after a
     * start. finallyHolidayDay is a day count added to the publish time to give the earliest end
     * date the end-time picker allows.
     */
    private Integer week, finallyHolidayDay;
    private DialogAssignHolidaySuccess dialogAssignHolidaySuccess;

    @BindView(R.id.toggle_holiday_lock)
    ImageView toggleHolidayLock;

    /**
     * Sent to the server as "1" or "0". In edit mode it is first set from the loaded lockState.
     */
    private boolean isholidayLock = false;
    /**
     * Server snapshot of the task being edited. It stays null until onTaskIntent succeeds, and
     * onFieldChanged does nothing while it is null.
     */
    private HolidayEditInfo myEditInfo;
    /**
     * Set once a store or update succeeds. For new tasks, onBackPressed then opens MainActivity
     * instead of only finishing.
     */
    private boolean isPublishSuccess = false;
    /**
     * True while at least one field checked by onFieldChanged differs from the loaded snapshot.
     */
    boolean clickable = false;
    /**
     * Fields whose latest onFieldChanged comparison found a difference from the loaded snapshot.
     */
    private final Set<String> editedFields = new HashSet<>();

    /**
     * Deletes depth first: children go before their directory. Returns true whenever the path
     * existed, even if a delete failed, and false when it did not exist. The QQ share path uses it
     * to empty the cache directory before saving the thumbnail.
     */
    public static boolean deleteRecursively(File path) {
        if (path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
            path.delete();// 如要保留文件夹，只删除文件，请注释这行
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_holiday_assign;
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();

        // Holiday tasks are always assigned by class, and isholiday marks the holiday flow for the
        // base activity.
        selectType = "class";
        isholiday = true;
        activityId = getIntent().getStringExtra("activityId");
        taskId = getIntent().getStringExtra("taskId");
        week = getIntent().getIntExtra("weekCount", 1);
        finallyHolidayDay = getIntent().getIntExtra("finallyHolidayDay", 1);
        selectedPaperIds = getIntent().getStringExtra("selectedPaperIds");
        weeks = getIntent().getStringExtra("weeks");
        gradeId = getIntent().getStringExtra("gradeId");
        selectPapersLength = getIntent().getIntExtra("selectPapersLength", 1);
        // New tasks get a provisional end time of week * 7 days from now. In edit mode the end
        // time is left for the server values loaded later.
        if (intoType <= 3) {
            mEndTime = TimeUtil.plusDays(TimeUtil.currentTimeSeconds() * 1000, week * 7);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Clears the published flag so back navigation starts in its normal finish behaviour.
        isPublishSuccess = false;
        updateAffirmButton();
        // Edit mode greys out the start time, because it cannot be changed, and fills the form
        // asynchronously from the server.
        if (intoType > 3) {
            tvStartTime.setTextColor(ColorResolver.INSTANCE.getColor(R.color.color_text_lessInfo_N7));
            onTaskIntent(taskId, type);
        } else {
            refreshAdapter(true);
            reloadStudents(true);
            // Only when the base activity has not set a publish time, it defaults to the start of
            // today.
            if (mPublishTime == 0) {
                mPublishTime = TimeUtil.floorToDay(TimeUtil.normalizeTime(TimeUtil.currentTimeSeconds() * 1000));
            }
            tvStartTime.setText("立即发布");
            tvEndTime.setText(TimeUtil.formatTime(mEndTime));
            refreshLockIcon();
            updateTimeTip();
            // The end time is recomputed from now with addDays, replacing the value set in
            // beforeSetContentView. For example, weekCount 2 puts the end 14 days after now.
            mEndTime = TimeUtil.addDays(TimeUtil.currentTimeSeconds() * 1000, week * 7);
            tvEndTime.setText(TimeUtil.formatTime(mEndTime));
            // Recomputes the minimum practice span from the publish time, the weeks string and the
            // number of selected papers. showTimeDialog uses it as the lower bound for the end
            // date.
            finallyHolidayDay = HolidayDayCalculator.calculateHolidayDay(mPublishTime, weeks, selectPapersLength);
        }
        // intoType 4 is the edit flow, so the button reads "confirm changes".
        if (intoType == 4) {
            tvAffirm.setText("确认修改");
        }
    }

    @Override
    public void onBackPressed() {
        // Only a new task that was just published sends the user to MainActivity with isJumpCheck.
        // Edits and unpublished screens simply close.
        if (isPublishSuccess && intoType <= 3) {
            jumpToMain();
        } else {
            finish();
        }
    }

    private void jumpToMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("isJumpCheck", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onTaskIntent(String taskId, String type) {
        // The request is bound to DESTROY, so neither callback runs after the activity has been
        // destroyed.
        ApiRepository.getInstance().holidayEdit(taskId).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<HolidayEditInfo>() {
            @Override
            public void _onNext(HolidayEditInfo c) {
                myEditInfo = c;
                // Builds the comma-separated class id list and skips empty ids. For example, ids
                // "3", "" and "7" give "3," after the first item, nothing for the second, and
                // "3,7" after the last.
                StringBuilder idsb = new StringBuilder();

                List<HolidayEditInfo.HolidayEditInfoItem> items = c.getItems();
                if (items != null) {
                    for (int i = 0; i < c.getItems().size(); i++) {
                        HolidayEditInfo.HolidayEditInfoItem item = c.getItems().get(i);
                        if (!TextUtils.isEmpty(item.getId())) {
                            idsb.append(item.getId());
                            if (i < c.getItems().size() - 1) {
                                idsb.append(",");
                            }
                        }
                    }
                }
                // The inherited ids field drives the student reload and is later sent on update.
                ids = idsb.toString();

                reloadStudents(true);

                totalTaskCount = c.getTaskCount() + "";
                tips = c.getTips();
                tvStartTime.setText(formatDateTime(c.getStartDate(), idsb, true));
                tvEndTime.setText(formatDateTime(c.getEndDate(), idsb, false));
                // Dates arrive as yyyy-MM-dd, so the parsed times fall at midnight in the default
                // time zone.
                mPublishTime = DateTime.parse(c.getStartDate(), DateTimeFormat.forPattern("yyyy-MM-dd")).getMillis();
                mEndTime = TimeUtil.addDays(DateTime.parse(c.getEndDate(), DateTimeFormat.forPattern("yyyy-MM-dd")).getMillis(), 0);
                isholidayLock = c.getLockState() == 1;
                long finallyHoliDay = DateTime.parse(c.getHolidayDays(), DateTimeFormat.forPattern("yyyy-MM-dd")).getMillis();
                // The millisecond gap between the publish date and the holidayDays date is turned
                // into seconds, converted by TimeUtil.secondsToDays, and parsed back into an
                // Integer.
                finallyHolidayDay = Integer.valueOf("" + TimeUtil.secondsToDays("" + (finallyHoliDay - mPublishTime) / 1000));
                refreshLockIcon();
                updateTimeTip();
            }

            @Override
            public void _onError(Throwable e) {
                // If the task cannot be loaded, the screen closes and shows the error message.
                finish();
                ToastUtil2.showToast(mContext, e.getMessage());
            }
        });
    }

    @Override
    public void onFieldChanged(String field) {
        // Runs only in edit mode once the server snapshot exists. New tasks never change the
        // button here.
        if (intoType == 4 && myEditInfo != null) {
            boolean isEdited = false;
            switch (field) {
                case "classChoice":
                    // The do/while(false) lets break skip the per-id comparison as soon as a null
                    // or size mismatch already proves the class list changed.
                    do {
                        if ((listData == null && myEditInfo.getItems() != null)
                                || (listData != null && myEditInfo.getItems() == null)
                                || listData.size() != myEditInfo.getItems().size()) {
                            isEdited = true;
                            DebugLogger.INSTANCE.log(">>> classChoice = true  2");
                            break;
                        }
                        // Original ids are compared as strings against each selected class id.
                        // Because the sizes are already equal, any selected id missing from the
                        // original list marks the class choice as edited.
                        List<String> listDataIds = new ArrayList<>();
                        for (int j = 0; j < myEditInfo.getItems().size(); j++) {
                            listDataIds.add(myEditInfo.getItems().get(j).getId() + "");
                            DebugLogger.INSTANCE.log(">>> classChoice editInfoEntity.publish item id is " + myEditInfo.getItems().get(j).getId());
                        }
                        for (int j = 0; j < listData.size(); j++) {
                            DebugLogger.INSTANCE.log(">>> classChoice listData item id is " + listData.get(j).getId());
                            if (!listDataIds.contains(String.valueOf(listData.get(j).getId()))) {
                                isEdited = true;
                                DebugLogger.INSTANCE.log(">>> classChoice = true  3");
                                break;
                            }
                        }
                    } while (false);
                    break;
                case "isholidayLock":
                    // The lock counts as edited when its 1/0 value differs from the loaded
                    // lockState.
                    isEdited = myEditInfo.getLockState() != (isholidayLock ? 1 : 0);
                    break;
                case "publishTime": {
                    // Both sides are formatted as strings and passed through trimTime before
                    // comparing, so only the portion trimTime keeps matters.
                    String publishTime = TimeUtil.formatSeconds(mPublishTime);
                    isEdited = !(trimTime(myEditInfo.getStartDate()).equals(trimTime(publishTime)));
                    break;
                }
                case "endTime":
                    String endTime = TimeUtil.formatSeconds(mEndTime);
                    isEdited = !(trimTime(myEditInfo.getEndDate()).equals(trimTime(endTime)));
                    break;
            }

            // The button is enabled while any checked field still differs from the snapshot.
            if (isEdited) {
                editedFields.add(field);
            } else {
                editedFields.remove(field);
            }
            setAffirmEnabled(!editedFields.isEmpty());
            clickable = !editedFields.isEmpty();

        }
    }

    @Override
    public void updateTimeTip() {
        // Any exception here, such as a null selectedPaperIds, clears the tip text instead of
        // failing.
        try {
            TimeUtil.secondsToDays((mEndTime - mPublishTime) / 1000 + "");
            // Server-provided tips and task count from edit mode take priority. Otherwise the
            // paper count comes from the comma list, so "a,b,c" shows 3 papers.
            if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(totalTaskCount)) {
                tv_question_tip.setText("共" + totalTaskCount + "套试卷·" + tips);
            } else {
                String[] ids = selectedPaperIds.split(",");
                // Integer.parseInt on time throws for a null or non-numeric value, which sends
                // control to the catch and leaves the tip empty.
                int praTime = Integer.parseInt(time) / ids.length;
                tv_question_tip.setText("共" + ids.length + "套试卷·每天预计" + 20 + "分钟");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_question_tip.setText("");
        }
    }

    @Override
    public void onTimeSelected(Long time, int type) {
        long thisTime = 0;
        // Type 1 is the publish time. A zero or past pick falls back to the floored start of today
        // before the checks below.
        if (type == 1) {
            thisTime = time != 0 && time >= TimeUtil.currentTimeSeconds() * 1000 ? TimeUtil.floorToDay(TimeUtil.normalizeTime(time)) : TimeUtil.floorToDay(TimeUtil.normalizeTime(TimeUtil.currentTimeSeconds() * 1000));
            // The publish time must be later than plusDays(now, 0) and earlier than the current
            // end time, otherwise a toast is shown and nothing changes.
            if (thisTime <= TimeUtil.plusDays(TimeUtil.currentTimeSeconds() * 1000, 0)) {
                ToastUtil.show("发布时间不能早于当前时间");
                return;
            }
            if (thisTime >= mEndTime) {
                ToastUtil.show("发布时间不能晚于截止时间");
                return;
            }
            mPublishTime = thisTime;

            // Changing the publish time resets the end time to week * 7 days after it, discarding
            // any custom end chosen earlier.
            mEndTime = TimeUtil.addDays(mPublishTime, week * 7);
            tvEndTime.setText(TimeUtil.formatTime(mEndTime));
            tvStartTime.setText(TimeUtil.formatTime(mPublishTime));
            // A publish time more than 60 seconds ahead triggers a notice that practice only opens
            // at that time.
            if (mPublishTime > (TimeUtil.currentTimeSeconds() + 60) * 1000) {
                ToastUtil.show("预留练习到发布时间才允许练习");
            }
            onFieldChanged("publishTime");
            finallyHolidayDay = HolidayDayCalculator.calculateHolidayDay(mPublishTime, weeks, selectPapersLength);
        } else {
            // For the end time, zero falls back to the floored day of one minute from now. The
            // result must be after now and after the publish time.
            thisTime = time == 0 ? TimeUtil.floorToDay(TimeUtil.normalizeTime((TimeUtil.currentTimeSeconds() + 60) * 1000)) : time;
            if (thisTime <= TimeUtil.plusDays(TimeUtil.currentTimeSeconds() * 1000, 0)) {
                ToastUtil.show("截止时间不能早于当前时间");
                return;
            }
            if (thisTime <= mPublishTime) {
                ToastUtil.show("截止时间不能早于发布时间");
                return;
            }
            mEndTime = thisTime;
            // mEndType 4 together with mReleaseEndTime records a custom end date for the base
            // activity.
            mEndType = 4;
            mReleaseEndTime = thisTime;
            tvEndTime.setText(TimeUtil.formatTime(mEndTime));
            onFieldChanged("endTime");
        }
        // Both branches refresh the tip after a successful change. Rejected picks return earlier
        // and skip it.
        updateTimeTip();
    }

    @Override
    public void showTimeDialog(int type) {
        if (type == 1) {
            // 发布时间：从现在起，最多到发布时间后 90 天
            DialogSelectTime dialogSelectTime = new DialogSelectTime(mContext, type, mPublishTime,
                    TimeUtil.currentTimeSeconds() * 1000, TimeUtil.addDays(mPublishTime, 90), true);
            dialogSelectTime.setOnTimeSelectListener(this);
            dialogSelectTime.show();
            return;
        }
        // 截止时间：不早于假期练习的最后一天，最多到发布时间后 90 天
        DialogSelectTime dialogSelectTime = new DialogSelectTime(mContext, type, TimeUtil.addDays(mEndTime, 0),
                TimeUtil.addDays(mPublishTime, intoType > 3 ? finallyHolidayDay : finallyHolidayDay + 1),
                TimeUtil.addDays(mPublishTime, 90), true);
        // The end picker's lower bound is the publish time plus finallyHolidayDay days in edit
        // mode, and one day more for a new task. With finallyHolidayDay 14, that is 14 or 15 days
        // after publishing.
        dialogSelectTime.setOnTimeSelectListener(this);
        dialogSelectTime.show();
    }

    @OnClick({R.id.rl_item_assign_time, R.id.rl_item_deadline, R.id.toggle_holiday_lock, R.id.tv_class_null, R.id.tv_assign_add, R.id.tv_affirm})
    public void onViewClicked(View view) {
        onBeforeScopeShow();
        switch (view.getId()) {
            case R.id.toggle_holiday_lock:
                // In edit mode a lock already on at the server cannot be switched off, and only a
                // toast is shown.
                if (intoType > 3 && myEditInfo == null) {
                    return;
                }
                if (intoType > 3 && myEditInfo.getLockState() == 1) {
                    ToastUtil.show("开启后无法再次关闭，请咨询客服");
                    return;
                }
                // Turning the lock on needs confirmation through a dialog. Turning it off, which
                // only a new or not-yet-saved lock allows, happens at once.
                if (!isholidayLock) {
                    new MyAlertDialog(mContext).new Builder()
                            .setTitle(getString(R.string.tip))
                            .setContent(getString(R.string.lock_change_tip))
                            .setGravity(Gravity.CENTER)
                            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(getString(R.string.confirm), this::onLockChangeConfirmed)
                            .setCanceledOnTouchOutside(false)
                            .build().show();
                } else {
                    toggleLock();
                }
                break;
            case R.id.rl_item_assign_time:
                // The start time can only be changed while creating a task.
                if (intoType <= 3) {
                    showTimeDialog(1);
                } else {
                    ToastUtil.show("开始时间不允许编辑");
                }
                break;
            case R.id.rl_item_deadline:
                showTimeDialog(4);
                break;
            case R.id.tv_class_null:
            case R.id.tv_assign_add:
                // The class picker gets intoType 2 unchanged and any other value as 1, plus the
                // current ids when there are any. The same values are also posted as a
                // SelectClassEvent before the picker starts.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("intoType", intoType == 2 ? 2 : 1);
                bundle1.putString("fromModule", "AssignHolidayActivity");
                if (!TextUtils.isEmpty(ids)) {
                    bundle1.putString("ids", ids);
                }
                bundle1.putString("selectType", "class");
                EventBus.getDefault().post(new SelectClassEvent(intoType, "AssignHolidayActivity", ids, "class", time));
                FastUtil.startActivity(mContext, SelectClassActivity.class, bundle1);
                break;
            case R.id.tv_affirm:
                // The submit only proceeds when ClickThrottle.isFastClick returns true.
                if (!ClickThrottle.isFastClick()) {
                    return;
                }
                // Both times go through zero-day addDays and plusDays before being formatted for
                // the request.
                mEndTime = TimeUtil.addDays(mEndTime, 0);
                mPublishTime = TimeUtil.plusDays(mPublishTime, 0);
                if (intoType > 3) {
                    submitHolidayUpdate();
                } else {
                    submitHolidayStore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Positive-button handler for the lock confirmation: it applies the toggle, then closes the
     * dialog.
     */
    private void onLockChangeConfirmed(DialogInterface dialog, int which) {
        toggleLock();
        dialog.dismiss();
    }

    /**
     * Flips the lock, redraws the switch and reports the change so the edit comparison can enable
     * the button.
     */
    public final void toggleLock() {
        isholidayLock = !isholidayLock;
        refreshLockIcon();
        onFieldChanged("isholidayLock");
    }

    public final void refreshLockIcon() {
        if (isholidayLock) {
            toggleHolidayLock.setImageResource(R.mipmap.ios7_switch_on);
        } else {
            toggleHolidayLock.setImageResource(R.mipmap.ios7_switch_off);
        }
    }

    public final void submitHolidayStore() {
        // A new task needs at least one class, so the request is not sent while ids is empty.
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.show("请添加班级后再进行尝试！");
            return;
        }
        // Times are sent as TimeUtil.formatSeconds strings, the lock as "1" or "0", and week as a
        // string. Class ids, paper ids and weeks go in their comma or raw form.
        ApiRepository.getInstance()
                .holidayStore(activityId, gradeId, TimeUtil.formatSeconds(mPublishTime), TimeUtil.formatSeconds(mEndTime),
                        (isholidayLock ? "1" : "0"), week + "", ids, selectedPaperIds, weeks)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<HolidayTaskResult>() {

            // Failures show the server message in a dialog that the back key can dismiss.
            @Override
            public void onError(Throwable e) {
                new MyAlertDialog(mContext).new Builder()
                        .setTitle(getString(R.string.tip))
                        .setContent(e.getMessage())
                        .setGravity(Gravity.LEFT)
                        .setCancelable(true)
                        .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> dialog.dismiss())
                        .setCanceledOnTouchOutside(false).build().show();
            }

            @Override
            public void _onNext(HolidayTaskResult c) {
                try {
                    // The returned ids replace the local ones so the share links point at the
                    // stored task. Success mode 1 in the dialog marks a newly published task.
                    taskId = c.getTaskId();
                    activityId = c.getActivityId();
                    publicType = c.getPublicType();
                    isPublishSuccess = true;
                    dialogAssignHolidaySuccess = DialogAssignHolidaySuccess.newInstance(true, mContext, 1);
                    dialogAssignHolidaySuccess.setOnAssignHolidayClickListener(AssignHolidayActivity.this);
                    dialogAssignHolidaySuccess.show(getSupportFragmentManager(), "dialogAssignHolidaySuccess");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void submitHolidayUpdate() {
        // The update sends the end time before the publish time, then class ids and the lock flag.
        ApiRepository.getInstance()
                .holidayTaskUpdate(taskId, "" + TimeUtil.formatSeconds(mEndTime), "" + TimeUtil.formatSeconds(mPublishTime), ids, isholidayLock ? "1" : "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<HolidayTaskResult>() {

            @Override
            public void onError(Throwable e) {
                // Unlike the store path, this error dialog cannot be dismissed with the back key,
                // only with its button.
                new MyAlertDialog(mContext).new Builder()
                        .setTitle(getString(R.string.tip))
                        .setContent(e.getMessage())
                        .setGravity(Gravity.LEFT)
                        .setCancelable(false)
                        .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> dialog.dismiss())
                        .setCanceledOnTouchOutside(false).build().show();
            }

            @Override
            public void _onNext(HolidayTaskResult c) {
                try {
                    taskId = c.getTaskId();
                    activityId = c.getActivityId();
                    publicType = c.getPublicType();
                    isPublishSuccess = true;
                    // Mode 2 tells the success dialog that an existing task was updated.
                    dialogAssignHolidaySuccess = DialogAssignHolidaySuccess.newInstance(true, mContext, 2);
                    dialogAssignHolidaySuccess.setOnAssignHolidayClickListener(AssignHolidayActivity.this);
                    dialogAssignHolidaySuccess.show(getSupportFragmentManager(), "dialogAssignHolidaySuccess");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_open:
                // Closing from the dialog follows the same rules as the back key.
                onBackPressed();
                break;
            case R.id.ll_wechat_area:
                // Shares to WeChat a link carrying activityId, holidayTaskId and publicType, with
                // the app icon as the thumbnail resource.
                WeChatShareHelper weChatShareHelper = new WeChatShareHelper(this.mContext);
                weChatShareHelper.share(0, this.mContext,
                        AppConstant.WEB_URL_BACK_ZY + "/static/app/teacherShare/index.html?activityId=" + activityId + "&holidayTaskId=" + taskId + "&publicType=" + publicType,
                        "假期练习",
                        "我刚刚在星语听说在线布置了假期练习,打开最新版听说在线APP,即可练习!", R.mipmap.icon100);
                break;
            case R.id.ll_dingding_area:
                DingTalkShareHelper dingTalkShareHelper = new DingTalkShareHelper(this.mContext);
                // The DingTalk share only runs when the app is installed, and otherwise nothing
                // happens.
                if (dingTalkShareHelper.isInstalled()) {
                    dingTalkShareHelper.share(AssignHolidayActivity.this,
                            "假期练习",
                            "我刚刚在星语听说在线布置了假期练习,打开最新版听说在线APP,即可练习!",
                            AppConstant.WEB_URL_BACK_ZY + "/static/app/teacherShare/index.html?activityId=" + activityId + "&holidayTaskId=" + taskId + "&publicType=" + publicType,
                            "https://cdn.example/share/icon100.png"
                    );
                }
                break;
            case R.id.ll_qq_area:
                Tencent mTencent = Tencent.createInstance(QqAppConfig.QQ_APP_ID, mContext.getApplicationContext());
                // The QQ share stops with a toast when QQ is not installed.
                if (!mTencent.isQQInstalled(mContext)) {
                    ToastUtil.show(mContext.getResources().getString(R.string.is_qq_app_installed));
                    return;
                }
                String targetUrl = AppConstant.WEB_URL_BACK_ZY + "/static/app/teacherShare/index.html?activityId=" + activityId + "&holidayTaskId=" + taskId + "&publicType=" + publicType;

                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "假期练习");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "我刚刚在星语听说在线布置了假期练习,打开最新版听说在线APP,即可练习!");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);

                // If the icon decodes, the cache directory is emptied and the icon is saved there
                // under a timestamp name kept in shareBitmapName. The QQ share itself uses the
                // remote image address set below.
                Bitmap thumbBmp = BitmapFactory.decodeResource(AssignHolidayActivity.this.getResources(), R.mipmap.icon100, null);
                if (null != thumbBmp) {
                    //1，根目录
                    String rootDir = ResourceUtils2.getCacheDirPath();
                    //2，删除目录下的所有文件
                    deleteRecursively(new File(rootDir, ""));
                    //3，保存文件
                    shareBitmapName = TimeUtil.timestampName() + ".jpg";
                    ResourceUtils2.saveBitmap(thumbBmp, shareBitmapName, rootDir);
                }
                // 网络图片地址
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://cdn.example/share/icon100.png");

                // All listener callbacks are empty, so the outcome of the QQ share is not acted
                // on.
                mTencent.shareToQQ(AssignHolidayActivity.this, params, new IUiListener() {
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
            default:
        }
    }
}
