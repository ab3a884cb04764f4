/*
 * Checking homework (the task list and one task) through the app's own screens against the stand-in
 * server: the check tab lists the published tasks, a state filter narrows it and a deleted task is
 * gone from the server; a task's detail shows its completion and scores, a reminder is recorded, a
 * redo for the chosen students shows in the redo history and a holiday task's detail opens.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckFilterViewModel;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.TestServer;
import unnamed.AssignSubmitRequest;
import unnamed.CheckGroup;
import unnamed.CheckItem;
import unnamed.FilterItem;
import unnamed.HolidayTaskResult;
import unnamed.MultiItem;
import unnamed.RefreshPaperEvent;
import unnamed.RemindInfo;
import unnamed.StudentInfo;

import static com.lanvatia.teacher.chivoxonline.Flow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    /**
     * The time format used for the start and end times sent to the server in assignSubmit and
     * holidayStore.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    /** The tasks the server lists on the check list's first page (all states). */
    private static List<CheckItem> serverTasks() throws InterruptedException {
        List<CheckItem> out = new ArrayList<>();
        // Reads page 1 of the check list and flattens each group's tasks into one list, in the
        // order the server returns them.
        for (CheckGroup group : await(ApiRepository.getInstance().getCheckList(null, 1, 0)).getList()) out.addAll(group.getTasks());
        return out;
    }

    private static CheckItem serverTask(String name) throws InterruptedException {
        // Takes the first task whose name matches exactly. If none matches, it fails with the name
        // in the message.
        for (CheckItem task : serverTasks()) if (name.equals(task.getName())) return task;
        throw new AssertionError("no task " + name);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Before the list's first load there is no adapter yet, so an empty list lets waitFor keep
        // polling instead of failing.
        if (list.getAdapter() == null) return names;
        for (Object row : ((unnamed.CheckAdapter) list.getAdapter()).getData()) {
            // Rows whose data is not a CheckItem are skipped, so only task names are compared.
            Object data = ((MultiItem) row).getData();
            if (data instanceof CheckItem) names.add(((CheckItem) data).getName());
        }
        return names;
    }

    /**
     * Waits for the check list to show a step's answer, then lets the step's other load finish: a
     * filter change loads the list and pulls it, whose refresh listener loads it again once the
     * header has opened, and a load still starting when the next step begins would cancel that
     * step's load.
     */
    private static void shows(BooleanSupplier answer) throws InterruptedException {
        assertTrue(TestServer.waitFor(answer));
        Flow.idle(400);
        Thread.sleep(500);
        Flow.idle(100);
    }

    private static List<StudentInfo> students(RecyclerView list) {
        List<StudentInfo> out = new ArrayList<>();
        // Only rows carrying a StudentInfo count; any other row kind in the score adapter is
        // skipped.
        for (MultiItem row : ((unnamed.ScoreAdapter) list.getAdapter()).getData()) {
            if (row.getData() instanceof StudentInfo) out.add((StudentInfo) row.getData());
        }
        return out;
    }

    @Test
    public void checkListShowsTasksFilterNarrowsAndDeleteRemoves() throws Exception {
        // Signs in as the teacher and lands on the main screen, whose check tab is used below.
        MainActivity main = flow.signIn("t1001", "123456");
        CheckItem seed = serverTask("Unit 1 课后作业");
        List<String> classes = Arrays.asList("301");
        String start = DateTime.now().minusDays(1).toString(TIME), end = DateTime.now().plusDays(3).toString(TIME);
        // Stores a copy of the seed task for class 301 that started yesterday and ends in three
        // days. It is therefore ongoing, and deleting it later leaves the seed tasks untouched.
        String copyId = await(ApiRepository.getInstance().assignSubmit(new AssignSubmitRequest("work", seed.getTaskId(), "new", "待删除的练习",
                start, end, "class", classes, 0, 0, "", 0, "", 0, 0, "", "", "", "", 0))).getTaskId();
        main.selectTab(1);
        // Posted after switching to the check tab, so the list loads again and includes the copy
        // just stored.
        EventBus.getDefault().post(new RefreshPaperEvent());
        RecyclerView list = main.findViewById(R.id.rv_check_recyclerview);
        shows(() -> rows(list).containsAll(Arrays.asList("待删除的练习", "Unit 1 课后作业", "七年级听说模拟考试（一）", "Unit 2 同步测评")));

        // ViewModelProvider returns the instance already held for this activity, so filters
        // applied here reach the screen's own list.
        CheckFilterViewModel filter = new ViewModelProvider(main).get(CheckFilterViewModel.class);
        FilterItem ended = null, archived = null;
        // The states are picked by id from the list the model offers, so the test does not depend
        // on their labels.
        for (FilterItem state : filter.getFilterStateLists().getValue()) {
            if (state.getId() == 2) ended = state;
            if (state.getId() == 7) archived = state;
        }
        filter.applyFilter(null, ended, null, null, null, null, null, null);
        // With state 2, only the exam remains.
        shows(() -> rows(list).equals(Arrays.asList("七年级听说模拟考试（一）")));
        // a state with no tasks offers to reset the filter, which brings every task back
        filter.applyFilter(null, archived, null, null, null, null, null, null);
        TextView way = main.findViewById(R.id.check_empty_filter_layout).findViewById(R.id.empty_btn);
        shows(() -> "重置筛选".equals(way.getText().toString()));
        way.performClick();
        // The reset returns the list to every task, including the copy.
        assertTrue(TestServer.waitFor(() -> rows(list).contains("待删除的练习")));

        int row = -1;
        // The copy is found by its task id, not its name, because the name alone could match
        // another row.
        List<Object> data = new ArrayList<>(((unnamed.CheckAdapter) list.getAdapter()).getData());
        for (int i = 0; i < data.size(); i++) {
            Object task = ((MultiItem) data.get(i)).getData();
            if (task instanceof CheckItem && copyId.equals(((CheckItem) task).getTaskId())) row = i;
        }
        // Scrolling makes the list bind a view holder for that position. The idle lets layout run
        // before the holder is read below.
        list.scrollToPosition(row);
        Flow.idle(0);
        // the ongoing task of the teacher's own shows its state, and neither ignore nor the claim preview
        View shown = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("进行中", ((TextView) shown.findViewById(R.id.tv_task_state)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.menu_ignore).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.menu_preview_practice).getVisibility());
        shown.findViewById(R.id.menu_delete).performClick();
        assertTrue(TestServer.waitFor(() -> !rows(list).contains("待删除的练习")));
        // The deleted task is also gone from the first page the server returns.
        for (CheckItem task : serverTasks()) assertFalse(copyId.equals(task.getTaskId()));
    }

    @Test
    public void detailShowsCompletionAndScoresAndRecordsReminder() throws Exception {
        flow.signIn("t1001", "123456");
        // The detail is opened for an existing seed task, with its practice type taken from the
        // server's row.
        CheckItem task = serverTask("Unit 2 同步测评");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckDetailActivity.class)
                .putExtra("type", "cmp").putExtra("taskId", task.getTaskId()).putExtra("practiceType", task.getPracticeType());
        CheckDetailActivity detail = flow.open(CheckDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        assertTrue(TestServer.waitFor(() -> !students(list).isEmpty()));
        int finished = 0;
        // A student counts as finished when their highest score is above zero.
        for (StudentInfo student : students(list)) if (student.getHighestScore() > 0) finished++;
        int done = finished;
        // At least one student finished and at least one did not, so the count below is a real
        // partial count, not 0 or all.
        assertTrue(done > 0 && done < students(list).size());
        // The header's count is filled in later than the list, so the test waits for it to show
        // the same number.
        assertTrue(TestServer.waitFor(() -> String.valueOf(done).equals(((TextView) detail.findViewById(R.id.detail_person_value)).getText().toString())));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_redo).getVisibility());

        // a copy for the same layer that starts tomorrow, so nobody has handed it in, is reminded to all
        String start = DateTime.now().plusDays(1).toString(TIME), end = DateTime.now().plusDays(3).toString(TIME);
        // The copy is stored for layer 501 instead of a class. Its new task id opens a second
        // detail screen.
        String later = await(ApiRepository.getInstance().assignSubmit(new AssignSubmitRequest("cmp", task.getTaskId(), "new", "明天开始的测评",
                start, end, "layer", Arrays.asList("501"), 0, 0, "", 0, "", 0, 0, "", "", "", "", 0))).getTaskId();
        // The same intent is reused with only the task id changed, so type and practice type stay
        // "cmp" and the seed's type.
        CheckDetailActivity fresh = flow.open(CheckDetailActivity.class, new Intent(intent).putExtra("taskId", later));
        // A tap before the listener is set would do nothing, so the test waits for the listener to
        // be attached first.
        assertTrue(TestServer.waitFor(() -> fresh.findViewById(R.id.btn_remind).hasOnClickListeners()));
        Flow.tap(fresh, R.id.btn_remind);
        // The reminder's confirmation, not a loading dialog shown while the detail reloads.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null));
        // Confirming sends the reminder and starts the success screen, whose intent carries the
        // reminder info.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        RemindInfo info = flow.started(RemindSuccessHintActivity.class).getParcelableExtra("remindInfo");
        // The number of names reminded equals the number of students on the first detail, since
        // nobody has handed in the copy yet.
        assertEquals(students(list).size(), info.getStudentNames().size());
        // The server's base info for the copy now records the reminder.
        assertTrue(await(ApiRepository.getInstance().getCheckDetailBaseInfo("cmp", later, null)).isReminded());
    }

    @Test
    public void redoForChosenStudentsShowsInRedoHistory() throws Exception {
        flow.signIn("t1001", "123456");
        CheckItem task = serverTask("七年级听说模拟考试（一）");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceRedoStudentsActivity.class)
                .putExtra("type", "cmp").putExtra("taskId", task.getTaskId()).putExtra("totalScore", "100");
        ChoiceRedoStudentsActivity choice = flow.open(ChoiceRedoStudentsActivity.class, intent);
        RecyclerView list = choice.findViewById(R.id.student_recyclerview);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The ensure button runs with the students as the screen holds them once the list has
        // loaded. Its dialog is then confirmed.
        Flow.tap(choice, R.id.btn_ensure);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Once the redo is accepted, the screen finishes.
        assertTrue(TestServer.waitFor(choice::isFinishing));

        // The menu is tapped on the finishing screen; Flow then opens the history screen that the
        // tap started.
        Flow.tap(choice, R.id.iv_menu);
        RedoHistoryActivity history = flow.follow(RedoHistoryActivity.class);
        RecyclerView records = history.findViewById(R.id.recyclerview);
        // Exactly one record: the redo just made is the only one this class's tests create.
        assertTrue(TestServer.waitFor(() -> records.getAdapter().getItemCount() == 1));
    }

    @Test
    public void holidayDetailOpensForAHolidayTask() throws Exception {
        flow.signIn("t1001", "123456");
        // The task runs from yesterday for 20 days.
        String start = DateTime.now().minusDays(1).toString(TIME), end = DateTime.now().plusDays(20).toString(TIME);
        HolidayTaskResult stored = null;
        // At most two tries. A refused store comes back null, so the second try uses class 301.
        // Only the class argument changes between tries.
        for (int i = 0; stored == null && i < 2; i++) {
            // a class that already has this holiday task is refused, so the other class is tried
            stored = await(ApiRepository.getInstance().holidayStore("1", "7", start, end, "0", "5", i == 0 ? "302" : "301", "1401,1402", "1,2,3,4,5,6,7"));
        }
        String taskId = stored.getTaskId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHolidayDetailActivity.class).putExtra("taskId", taskId);
        CheckHolidayDetailActivity detail = flow.open(CheckHolidayDetailActivity.class, intent);
        TextView title = detail.findViewById(R.id.tv_detail_title);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // The title is filled in when the detail loads, so the test waits for its prefix together
        // with at least one row.
        assertTrue(TestServer.waitFor(() -> title.getText().toString().startsWith("寒假作业") && list.getAdapter().getItemCount() > 0));
    }
}
