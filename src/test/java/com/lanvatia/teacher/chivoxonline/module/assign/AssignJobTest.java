/*
 * Assigning and publishing, and holiday homework, through the app's screens against the stand-in
 * server: a basket published with a deadline shows in the check list of its class, a deadline
 * before the start is refused, a published task is edited, a holiday plan is published to a class
 * and edited; then the rules they rest on: the store endpoint chosen by route and entry, and the
 * time rules of AssignBaseActivity.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.events.ChangeClassEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSelectTime;
import com.lanvatia.teacher.chivoxonline.module.home.holiday.ArrangeHolidayActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.TestServer;
import unnamed.HolidayPlanGroup;
import unnamed.TimeUtil2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AssignJobTest {
    private static final long DAY = 86400000L;
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static String auth;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @Before
    public void signIn() throws Exception {
        auth = Flow.authorize("13800000001", "123456");
    }

    /** Closes the screens, so that their EventBus subscriptions end with the test. */
    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        screens.clear();
    }

    /** The homework basket published to class 301 with a preset deadline is in that class's check list with the deadline shown. */
    @Test
    public void publishBasketWithDeadline() throws Exception {
        App.arrangeRoute = 0;
        boolean[] added = new boolean[1];
        ApiRepository.getInstance().addToStore("1101", "11011", Collections.singletonMap("110111", List.of("word_gd:110111-w1")))
                .subscribe(o -> added[0] = true);
        assertTrue(TestServer.waitFor(() -> added[0]));
        AssignActivity screen = assign(newTask("301", "单词跟读 Unit 1").putExtra("isHaveTxMx", true));
        // picking the dictation play count already chosen leaves publishing possible
        click(screen.findViewById(R.id.tv_two_play));
        assertTrue(screen.tvAffirm.isEnabled());
        long deadline = new DateTime().plusDays(1).withTime(22, 0, 0, 0).getMillis();
        click(screen.findViewById(R.id.rl_item_deadline));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)); // 次日22点整
        assertEquals(TimeUtil2.formatDisplay(deadline), screen.tvEndTime.getText().toString());
        Intent success = affirm(screen);
        assertEquals(AssignSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject row = checkRow("practiceType=1&schoolClassId=301", success.getStringExtra("taskId"));
        assertEquals("单词跟读 Unit 1", row.get("name").getAsString());
        assertEquals(TimeUtil2.formatDateTime(deadline), row.get("endTime").getAsString());
        // the success screen shows the stored task and shares its poster (image bytes from the server)
        AssignSuccessActivity done = start(AssignSuccessActivity.class, success);
        assertTrue(TestServer.waitFor(() -> "单词跟读 Unit 1".equals(done.tvExerciseName.getText().toString())));
        click(done.findViewById(R.id.ll_wechat_area));
        Thread.sleep(600);
        click(done.findViewById(R.id.ll_poster_area));
        assertTrue(TestServer.waitFor(() -> {
            DialogFragment poster = (DialogFragment) done.getSupportFragmentManager().findFragmentByTag("dialogAssignShare");
            return poster != null && poster.getDialog().findViewById(R.id.have_pic).getVisibility() == View.VISIBLE;
        }));
    }

    /** A deadline before the chosen start is refused with the code's message and changes nothing. */
    @Test
    public void deadlineBeforeStartRefused() throws Exception {
        App.arrangeRoute = 0;
        AssignActivity screen = assign(newTask("301", "早于开始的截止"));
        long start = new DateTime().plusDays(3).withTime(10, 0, 0, 0).getMillis();
        click(screen.findViewById(R.id.rl_item_assign_time));
        pick(start);
        String deadlineShown = screen.tvEndTime.getText().toString();
        click(screen.findViewById(R.id.rl_item_deadline));
        AlertDialog presets = (AlertDialog) ShadowDialog.getLatestDialog();
        find(presets.getWindow().getDecorView(), NumberPicker.class).setValue(3); // 自选时间
        click(presets.getButton(AlertDialog.BUTTON_POSITIVE));
        pick(start - DAY);
        assertEquals("截止时间不能早于发布时间", ShadowToast.getTextOfLatestToast());
        assertEquals(deadlineShown, screen.tvEndTime.getText().toString());
        assertEquals(TimeUtil2.threeDaysLaterAt8(start), (long) screen.mEndTime);
    }

    /** Editing a published task (as the check list opens it) changes it on the server. */
    @Test
    public void editPublishedTask() throws Exception {
        String taskId = null;
        for (JsonObject row : checkRows("practiceType=1")) if (row.get("name").getAsString().startsWith("Unit 1 课后作业")) taskId = row.get("taskId").getAsString();
        AssignActivity screen = assign(new Intent().putExtra("intoType", 4).putExtra("type", "workset").putExtra("taskId", taskId));
        assertTrue(TestServer.waitFor(() -> screen.etExerciseName.getText().toString().startsWith("Unit 1 课后作业")));
        assertFalse(screen.tvAffirm.isEnabled());
        screen.etExerciseName.requestFocus();
        screen.etExerciseName.setText("Unit 1 课后作业（修改）");
        assertTrue(screen.tvAffirm.isEnabled());
        // redo switched on and off again, then the practice list picked as it was: the name still differs
        for (int id : new int[]{R.id.toggle_redo, R.id.toggle_redo, R.id.view_click_practice_list, R.id.view_click_practice_list}) click(screen.findViewById(id));
        assertTrue(screen.tvAffirm.isEnabled());
        Thread.sleep(600);
        click(screen.tvAffirm);
        String id = taskId;
        assertTrue(TestServer.waitFor(() -> "Unit 1 课后作业（修改）".equals(api("api/teacher/task/edit?type=work&id=" + id).getAsJsonObject().get("name").getAsString())));
        assertTrue(TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The two-days-a-week plan published to class 302 is stored for it, and its lock is switched on later; a class of another grade empties the plans. */
    @Test
    public void holidayPlanPublishedAndEdited() throws Exception {
        App.arrangeRoute = 4;
        App.activityId = "1";
        ArrangeHolidayActivity arrange = start(ArrangeHolidayActivity.class, new Intent().putExtra("intoType", 1).putExtra("selectType", "class")
                .putExtra("ids", "302").putExtra("names", "七年级2班").putExtra("gradeId", "7"));
        RecyclerView plans = arrange.findViewById(R.id.rv);
        assertTrue(TestServer.waitFor(() -> data(plans).size() > 5));
        click(item(plans, 3)); // 每周2天（周二、周五）: 3 papers over 2 weeks
        assertEquals(2, ((HolidayPlanGroup.HolidayPlan) data(plans).get(3)).getWeekCount());
        click(arrange.findViewById(R.id.tv_arrange));
        Intent next = shadowOf(arrange).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("weekCount", 0));
        assertEquals("2,5", next.getStringExtra("weeks"));
        // a class of a grade with no holiday papers empties the plan list instead of keeping the other grade's papers
        EventBus.getDefault().post(new ChangeClassEvent("303", "八年级1班", "class", 1, "八年级", "8"));
        assertTrue(TestServer.waitFor(() -> data(plans).isEmpty()));
        assertEquals(View.VISIBLE, arrange.findViewById(R.id.ll_empty).getVisibility());
        AssignHolidayActivity publish = start(AssignHolidayActivity.class, next);
        assertTrue(TestServer.waitFor(() -> data(publish.rv_content).size() == 1));
        Thread.sleep(600);
        click(publish.tvAffirm);
        assertTrue(TestServer.waitFor(() -> publish.getSupportFragmentManager().findFragmentByTag("dialogAssignHolidaySuccess") != null));
        // shared from the success dialog to WeChat, QQ and DingTalk (their stand-ins answer as the apps would)
        DialogFragment shared = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("dialogAssignHolidaySuccess");
        for (int id : new int[]{R.id.ll_wechat_area, R.id.ll_qq_area, R.id.ll_dingding_area}) click(shared.getDialog().findViewById(id));
        // turned while it shows, the restored dialog keeps its title and shares through the new screen
        FragmentActivity turned = (FragmentActivity) screens.get(screens.size() - 1).recreate().get();
        DialogFragment restored = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("dialogAssignHolidaySuccess");
        assertEquals("假期作业布置成功，赶快分享给班级学生吧！", ((TextView) restored.getDialog().findViewById(R.id.tv_title)).getText().toString());
        click(restored.getDialog().findViewById(R.id.ll_wechat_area));
        JsonObject row = null;
        for (JsonObject r : checkRows("practiceType=7&schoolClassId=302")) row = r.get("classNames").getAsString().contains("2班") ? r : row;
        assertNotNull(row);
        String taskId = row.get("taskId").getAsString();
        assertEquals(new DateTime().plusDays(14).toString("yyyy-MM-dd") + " 23:59:59", row.get("endTime").getAsString());

        AssignHolidayActivity edit = start(AssignHolidayActivity.class, new Intent().putExtra("intoType", 4).putExtra("type", "cmp").putExtra("taskId", taskId));
        assertTrue(TestServer.waitFor(() -> data(edit.rv_content).size() == 1));
        assertFalse(edit.tvAffirm.isEnabled());
        click(edit.findViewById(R.id.toggle_holiday_lock));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(edit.tvAffirm.isEnabled());
        Thread.sleep(600);
        click(edit.tvAffirm);
        assertTrue(TestServer.waitFor(() -> api("api/teacher/holiday/edit?id=" + taskId).getAsJsonObject().get("lockState").getAsInt() == 1));
    }

    /** Rule: the entry and App.arrangeRoute choose the store endpoint: tbcp for route 2, tsks for 3, task/store for a task re-assigned by id. */
    @Test
    public void storeEndpointChosenByRoute() throws Exception {
        App.arrangeRoute = 2;
        assertEquals(2, published(newTask("301", "同步测评 整卷").putExtra("type", "paper").putExtra("paperId", "1201").putExtra("buildWay", "paper"), "practiceType=2").get("practiceType").getAsInt());
        App.arrangeRoute = 3;
        assertEquals(3, published(newTask("301", "听说考试 整卷").putExtra("type", "paper").putExtra("paperId", "1302").putExtra("buildWay", "paper"), "practiceType=2").get("practiceType").getAsInt());
        App.arrangeRoute = 0;
        String seeded = null;
        for (JsonObject row : checkRows("practiceType=1")) seeded = row.get("name").getAsString().startsWith("Unit 1") ? row.get("taskId").getAsString() : seeded;
        JsonObject copy = published(newTask("302", "再次布置").putExtra("intoType", 3).putExtra("type", "work").putExtra("taskId", seeded), "practiceType=1");
        assertEquals("workset", copy.get("type").getAsString());
    }

    /** Rule: the publish, deadline and timed-release times of AssignBaseActivity.onTimeSelected. */
    @Test
    public void timeRules() throws Exception {
        App.arrangeRoute = 0;
        AssignActivity screen = assign(newTask("301", "时间规则"));
        screen.onTimeSelected(System.currentTimeMillis() - 3600000L, 1);
        assertEquals("发布时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("立即发布", screen.tvStartTime.getText().toString());
        long start = new DateTime().plusDays(2).withTime(9, 30, 0, 0).getMillis();
        screen.onTimeSelected(start, 1);
        assertEquals(start, (long) screen.mPublishTime);
        assertEquals(TimeUtil2.threeDaysLaterAt8(start), (long) screen.mEndTime);
        assertEquals("预留练习到发布时间才允许练习", ShadowToast.getTextOfLatestToast());
        screen.onTimeSelected(System.currentTimeMillis() + 30000L, 2);
        assertEquals("截止时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        long deadline = start + 4 * DAY;
        screen.onTimeSelected(deadline, 2);
        assertEquals(4, screen.mEndType);
        screen.onTimeSelected(deadline - 3600000L, 3);
        assertEquals("定时公布时间不能早于截止时间", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.releaseType);
        screen.onTimeSelected(deadline + DAY, 3);
        assertEquals(1, screen.releaseType);
        assertEquals("0", screen.redoReachScore);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_score_limit).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tv_item_text_marking_means)).getText().toString().startsWith("定时公布（"));
        // a deadline moved past the release takes the release with it
        screen.onTimeSelected(deadline + 2 * DAY, 2);
        assertEquals(deadline + 2 * DAY, (long) screen.mReleaseTime);
    }

    /** Publishes with the screen's defaults and returns the new task's row of the check list. */
    private JsonObject published(Intent intent, String filter) throws Exception {
        AssignActivity screen = assign(intent);
        Intent success = affirm(screen);
        return checkRow(filter, success.getStringExtra("taskId"));
    }

    private static Intent newTask(String classId, String name) {
        return new Intent().putExtra("intoType", 1).putExtra("selectType", "class").putExtra("ids", classId).putExtra("titleName", name)
                .putExtra("time", "共1题").putExtra("totalTime", "6").putExtra("score", 100);
    }

    /** Opens the assign screen and waits for its classes. */
    private static AssignActivity assign(Intent intent) throws Exception {
        AssignActivity screen = start(AssignActivity.class, intent);
        assertTrue(TestServer.waitFor(() -> !data(screen.rv_content).isEmpty()));
        return screen;
    }

    /** Confirms and returns the screen started on success. */
    private static Intent affirm(Activity screen) throws Exception {
        Thread.sleep(600);
        click(screen.findViewById(R.id.tv_affirm));
        Intent[] next = new Intent[1];
        assertTrue(TestServer.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Picks a time on the open DialogSelectTime's wheel and confirms it. */
    private static void pick(long time) {
        DialogSelectTime dialog = (DialogSelectTime) ShadowDialog.getLatestDialog();
        dialog.onSelectedChanged(dialog.findViewById(R.id.pickTime), time, new DateTime(time).getYear());
        click(dialog.findViewById(R.id.tv_confirm));
    }

    private static JsonObject checkRow(String filter, String taskId) throws Exception {
        for (JsonObject row : checkRows(filter)) if (row.get("taskId").getAsString().equals(taskId)) return row;
        throw new AssertionError("task " + taskId + " not in the check list");
    }

    private static List<JsonObject> checkRows(String filter) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : api("api/teacher/task?practiceStatus=0&perPage=100&" + filter).getAsJsonObject().getAsJsonArray("list")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) rows.add(t.getAsJsonObject());
        }
        return rows;
    }

    /** The data of the server's answer to a GET, as the signed-in teacher. */
    private static JsonElement api(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
            c.setRequestProperty("Authorization", auth);
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static View item(RecyclerView list, int position) throws Exception {
        assertTrue(TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<?> data(RecyclerView list) {
        return list == null || list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        screens.add(screen);
        TestServer.waitFor(() -> true);
        return screen.get();
    }
}
