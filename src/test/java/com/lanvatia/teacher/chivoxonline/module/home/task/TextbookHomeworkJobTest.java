/*
 * Picking classes or layers and arranging textbook homework, through the app's screens against the
 * stand-in server: the class, then the layer, chosen on the class picker is remembered and handed
 * to the arrange screen, while confirming with nothing chosen goes nowhere; picking practices of a
 * unit fills the basket, taking one out again empties that part, and the preview lists what the
 * basket holds. Then the rules they rest on: TaskHelper's counts and the basket entries, and how
 * the basket keeps its picks.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;
import com.lanvatia.teacher.chivoxonline.module.home.task.content.SelectContentActivity;
import com.lanvatia.teacher.chivoxonline.module.home.task.content.TaskPreviewActivity;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.TestServer;
import unnamed.PracticeTask;
import unnamed.TaskBasketDetail;
import unnamed.TaskData;
import unnamed.TaskItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 400dp by 1400dp screen lays out more rows at once, and item only finds rows that already have
 * a bound holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TextbookHomeworkJobTest {
    /**
     * Flow opens the screens for each test and is closed after it.
     */
    private final Flow flow = new Flow();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @Before
    public void signIn() throws Exception {
        // Besides signing in, each test starts with arrangeRoute 0, because the field is static
        // and other test classes change it.
        Flow.authorize("t1001", "123456");
        App.arrangeRoute = 0;
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void chosenClassesAndLayersAreRememberedAndHandedToTheArrangeScreen() throws Exception {
        SelectClassActivity pick = flow.open(SelectClassActivity.class, new Intent(app, SelectClassActivity.class).putExtra("intoType", 1).putExtra("isMain", true));
        // Tab 0 of the picker holds the classes.
        RecyclerView classes = rows(pick, 0);
        // item picks row 1 below, so the list needs more than one row first.
        assertTrue(TestServer.waitFor(() -> data(classes).size() > 1));
        // nothing chosen: the confirm button is off, and a tap on it goes nowhere
        View confirm = pick.findViewById(R.id.rrl);
        assertFalse(confirm.isClickable());
        confirm.performClick();
        // Asking the application for the next started activity returns null, which means the tap
        // on the disabled confirm started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The remember option is switched on first, so the choices made next are stored on the
        // server.
        Flow.tap(pick, R.id.ll_remember_select);
        item(classes, 1).performClick();
        Flow.tap(pick, R.id.rrl);
        Intent arrange = flow.started(ArrangeTaskActivity.class);
        assertEquals("class", arrange.getStringExtra("selectType"));
        // "301" is the id of the class at row 1.
        assertEquals("301", arrange.getStringExtra("ids"));
        // the layer tab: its one layer is chosen and confirmed the same way
        pick.findViewById(R.id.iv_the_layered_teaching).performClick();
        RecyclerView layers = rows(pick, 1);
        assertTrue(TestServer.waitFor(() -> data(layers).size() > 1));
        item(layers, 1).performClick();
        Flow.tap(pick, R.id.rrl);
        // "501" is the id of the layer chosen on the second tab.
        assertEquals("501", flow.started(ArrangeTaskActivity.class).getStringExtra("ids"));
        String[] remembered = new String[1];
        // Each check subscribes again and reads the remembered ids afresh, until the server
        // reports the layer "501" in place of the class chosen earlier.
        assertTrue(TestServer.waitFor(() -> {
            ApiRepository.getInstance().getRemeberSelectClass().subscribe(r -> remembered[0] = r.getIds());
            return "501".equals(remembered[0]);
        }));
        // opened with no choice, the arrange screen takes the remembered one
        ArrangeTaskActivity screen = flow.open(ArrangeTaskActivity.class);
        TextView grade = screen.findViewById(R.id.tv_grade);
        assertTrue(TestServer.waitFor(() -> grade.getText().toString().contains("提高组")));
    }

    @Test
    public void pickedPracticesFillTheBasketAndThePreview() throws Exception {
        ArrangeTaskActivity arrange = flow.open(ArrangeTaskActivity.class, new Intent(app, ArrangeTaskActivity.class)
                .putExtra("intoType", 1).putExtra("selectType", "class").putExtra("ids", "301").putExtra("names", "七年级1班"));
        RecyclerView grid = arrange.findViewById(R.id.rv);
        // The grid must have more than two rows, for rows 1 and 2, and the basket fragment must be
        // attached before the badge means anything.
        assertTrue(TestServer.waitFor(() -> data(grid).size() > 2 && arrange.getSupportFragmentManager().findFragmentById(R.id.fl_basket_container) != null));
        // a whole practice (three words) from its radio
        item(grid, 1).findViewById(R.id.iv_item_radio).performClick();
        assertTrue(TestServer.waitFor(() -> "3".equals(badge(arrange))));
        // one element of the next practice, chosen on its content screen
        item(grid, 2).performClick();
        SelectContentActivity select = flow.follow(SelectContentActivity.class);
        item(select.findViewById(R.id.rv), 1).performClick();
        Flow.tap(select, R.id.btn_bottom);
        // 4 is the three words plus the one element chosen on the content screen.
        assertTrue(TestServer.waitFor(() -> "4".equals(badge(arrange))));
        // the first practice taken out again
        item(grid, 1).findViewById(R.id.iv_item_radio).performClick();
        // 1 is 4 minus the three words of the first practice.
        assertTrue(TestServer.waitFor(() -> "1".equals(badge(arrange))));
        Flow.tap(arrange, R.id.tv_preview);
        TaskPreviewActivity preview = flow.follow(TaskPreviewActivity.class);
        List<String> listed = new ArrayList<>();
        for (Object row : data(preview.findViewById(R.id.rv))) {
            if (row instanceof TaskItem) listed.add(((TaskItem) row).getContent());
        }
        // Only TaskItem rows count, and the one left must have content "name".
        assertEquals(Collections.singletonList("name"), listed);
    }

    /** On a two-unit book the next unit is the last: it offers the way back and no further. */
    @Test
    public void unitButtonsFollowTheUnitShown() throws Exception {
        ArrangeTaskActivity arrange = flow.open(ArrangeTaskActivity.class, new Intent(app, ArrangeTaskActivity.class)
                .putExtra("intoType", 1).putExtra("selectType", "class").putExtra("ids", "301").putExtra("names", "七年级1班"));
        View previous = arrange.findViewById(R.id.tv_previous_chapter), next = arrange.findViewById(R.id.tv_next_chapter);
        // Waits until the first unit has loaded and the next-unit button is clickable; on the
        // first unit, previous is not.
        assertTrue(TestServer.waitFor(() -> data(arrange.findViewById(R.id.rv)).size() > 2 && next.isClickable()));
        assertFalse(previous.isClickable());
        Flow.tap(arrange, R.id.tv_next_chapter);
        assertTrue(TestServer.waitFor(() -> !next.isClickable()));
        assertTrue(previous.isClickable());
    }

    @Test
    public void countsSumTheChosenElementsInWholeMinutes() {
        Map<String, Integer> counts = new HashMap<>();
        // The counts add up per key: 3 + 2 gives 5 selected and 40 + 10 gives 50 for costTime.
        TaskHelper.accumulateCounts(counts, 3, 40);
        TaskHelper.accumulateCounts(counts, 2, 10);
        assertEquals(Integer.valueOf(5), counts.get("selectedCount"));
        assertEquals(Integer.valueOf(50), counts.get("costTime"));
        // A practice with e1 and e2 chosen and e3 not, each lasting 25 seconds.
        PracticeTask task = practice("s1", true, true, false);
        // two chosen elements of 25 seconds make one minute
        assertEquals(Integer.valueOf(2), task.getCounts().get("selectedCount"));
        // 2 × 25 seconds gives 50 seconds, which costTime reports as 1.
        assertEquals(Integer.valueOf(1), task.getCounts().get("costTime"));
        // Chosen elements map under their section as "key:id"; e3 goes into the removed map
        // instead.
        assertEquals(Collections.singletonMap("s1", Arrays.asList("word_gd:e1", "word_gd:e2")), task.toBasketMap(true));
        assertEquals(Collections.singletonMap("s1", Collections.singletonList("word_gd:e3")), task.getRemovedElementIds());
        // The same subType gives a different label depending on the type: "jy" or "gd".
        assertEquals("单词", TaskHelper.getTypeLabel("word", "jy"));
        assertEquals("词汇", TaskHelper.getTypeLabel("word", "gd"));
    }

    @Test
    public void theBasketHoldsWhatIsChosenOfEachPractice() {
        // Gson's fromJson reads this leniently, so unquoted names and single quotes parse; the
        // book has one unit with section s1.
        TaskData book = new Gson().fromJson("{bookId:'b',units:[{unitId:7,unitName:'U',sectionList:[{sectionId:'s1',sectionName:'A'}]}]}", TaskData.class);
        TaskBasketDetail basket = book.getBasket();
        PracticeTask task = practice("s1", true, true, false);
        basket.addTask(task, book.getProgress());
        assertEquals(Integer.valueOf(2), basket.save().get("selectedCount"));
        assertTrue(basket.isDirty());
        // The dirty flag is cleared so that the next isDirty check reflects only the second
        // addTask.
        basket.clearDirty();
        // a practice stored again replaces what the basket held of it
        task.getContents().get(1).setSelected(false);
        basket.addTask(task, book.getProgress());
        // 1 rather than 3 shows that adding the practice again replaced its two earlier picks
        // instead of adding to them.
        assertEquals(Integer.valueOf(1), basket.save().get("selectedCount"));
        assertTrue(basket.isDirty());
        basket.removeTask(task, book.getProgress());
        // After removal, the basket has no requests left to submit.
        assertTrue(basket.getSubmitRequests().isEmpty());
    }

    /**
     * Builds practice JSON with one element per flag: ids e1, e2 and so on, each lasting 25
     * seconds, selected as the flag says.
     */
    private static PracticeTask practice(String section, boolean... chosen) {
        StringBuilder contents = new StringBuilder();
        for (int i = 0; i < chosen.length; i++) {
            // The comma is left out before the first element so that the array stays valid.
            contents.append(i == 0 ? "" : ",").append("{id:'e").append(i + 1).append("',duration:25,selected:").append(chosen[i]).append('}');
        }
        // The practice id is the section followed by "-word_gd", with key word_gd, subType word
        // and type gd.
        return new Gson().fromJson("{id:'" + section + "-word_gd',key:'word_gd',subType:'word',type:'gd',sectionId:'" + section
                + "',contents:[" + contents + "]}", PracticeTask.class);
    }

    /** The list of the picker's i-th tab (0 classes, 1 layers). */
    private static RecyclerView rows(FragmentActivity screen, int tab) throws Exception {
        List<Fragment> tabs = new ArrayList<>();
        // The tab list is rebuilt on each check from the SelectClassFragments in fragment-manager
        // order, until the asked-for index exists.
        assertTrue(TestServer.waitFor(() -> {
            tabs.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof SelectClassFragment) tabs.add(f);
            return tabs.size() > tab;
        }));
        return tabs.get(tab).getView().findViewById(R.id.rv_contentFastLib);
    }

    private static String badge(Activity screen) {
        TextView badge = screen.findViewById(R.id.tv_number);
        // A hidden badge counts as "0", the same as an empty basket.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Unlike the competition tests, no header offset is added, so position is used directly as
        // the adapter position.
        assertTrue(TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<?> data(RecyclerView list) {
        // A list without an adapter yet gives an empty list, so waiting conditions read size 0
        // instead of throwing.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
