/*
 * Arranging a competition or exam through the app's screens against the stand-in server, one test
 * per route (synchronous assessment, listening-speaking exam, specialised training): a condition
 * narrows the list, what is added to the basket reaches the preview, and removing it empties the
 * basket. Then the rules they rest on: the labels of a saved filter, the basket's sums and the
 * saved topic-type order.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.specialized.SpecializedTrainingFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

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

import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.TestServer;
import unnamed.BasketAddRequest;
import unnamed.ConditionConfigUtil;
import unnamed.PaperInfo;
import unnamed.PaperItem;
import unnamed.Region;
import unnamed.Topic;
import unnamed.TopicType;
import unnamed.TopicTypeCategory;
import unnamed.TopicsClearedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test drives real screens through start or next, which record their controllers in screens
 * so that close can end them; the qualifiers give each test a 360dp by 640dp screen at xhdpi
 * density.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompetitionJobTest {
    /**
     * Holds the controllers of all activities that start or next created, in the order they were
     * started. It is static and shared by every test, so close has to empty it after each one.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // The server is reset once for the whole class, so tests share its state. That is why
        // conditionListsFromConfig resets its filter at the end and the basket tests empty the
        // basket.
        TestServer.fresh();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in again before each test, with the phone-number account.
        Flow.authorize("13800000001", "123456");
    }

    /** Closes the screens, so that their EventBus subscriptions end with the test. */
    @After
    public void close() {
        // Screens are torn down in reverse start order, so a detail or preview screen goes through
        // pause, stop and destroy before the screen that opened it.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        // Without clearing the list, the next test's close would try to destroy controllers that
        // are already destroyed.
        screens.clear();
    }

    @Test
    public void synchronousAssessment() throws Exception {
        // App.arrangeRoute is static, so each test sets it itself before starting its screen
        // instead of relying on a value left by an earlier test.
        App.arrangeRoute = 2;
        FragmentActivity screen = start(SynCompetitionActivity.class, classExtras());
        // The paper list is the view with id rv inside the fragment_paper_list container.
        RecyclerView papers = (RecyclerView) screen.findViewById(R.id.fragment_paper_list).findViewById(R.id.rv);
        // Before any condition is chosen, the seeded data gives this class two papers.
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 2));
        // the paper-type condition "期中测试" (second type) leaves the one mid-term paper
        chooseType(screen, 3);
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 1));
        // 2 is the number of topics the one remaining paper should put in the basket and in the
        // preview.
        addPaperAndPreview(screen, papers, 2);
    }

    @Test
    public void listeningSpeakingExam() throws Exception {
        App.arrangeRoute = 3;
        // The gradeName extra is added on top of the shared class extras.
        FragmentActivity screen = start(LSExamActivityArrange.class, classExtras().putExtra("gradeName", "七年级"));
        // On this screen the list is found through its PaperListFragment rather than a fixed
        // container id.
        RecyclerView papers = (RecyclerView) fragment(screen, PaperListFragment.class).getView().findViewById(R.id.rv);
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 2));
        // the paper-type condition "模拟考试" leaves the mock exam
        chooseType(screen, 2);
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 1));
        // The mock exam is expected to add four topics.
        addPaperAndPreview(screen, papers, 4);
    }

    @Test
    public void specialisedTraining() throws Exception {
        App.arrangeRoute = 3;
        FragmentActivity screen = start(LSExamActivityArrange.class, classExtras().putExtra("gradeName", "七年级"));
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        // The training fragment is looked up after the pager has been moved to its second page.
        RecyclerView types = (RecyclerView) fragment(screen, SpecializedTrainingFragment.class).getView().findViewById(R.id.rv);
        // grade 7: two categories with three topic types
        assertTrue(TestServer.waitFor(() -> data(types).size() == 5));
        // the grade condition "八年级" leaves one category with one topic type
        click(screen, R.id.fl_header_container, "grade");
        RecyclerView grades = (RecyclerView) screen.findViewById(R.id.rv_grade);
        // Three grade options are expected in rv_grade before one is picked.
        assertTrue(TestServer.waitFor(() -> data(grades).size() == 3));
        item(grades, 1).performClick();
        // The 2 rows are one category row and its one topic type.
        assertTrue(TestServer.waitFor(() -> data(types).size() == 2));
        // Row 1 is the topic type, under its category row at 0; clicking it starts the detail
        // screen that next picks up.
        item(types, 1).performClick();
        FragmentActivity detail = next(screen);
        RecyclerView topics = detail.findViewById(R.id.rv_component);
        assertTrue(TestServer.waitFor(() -> data(topics).size() == 1));
        // Tapping tv_state on the topic row adds it to the basket, and the line below waits until
        // the row's basket state reads 1.
        clickState(topics, 0);
        assertTrue(TestServer.waitFor(() -> ((Topic) data(topics).get(0)).getBasketState() == 1));
        FragmentActivity preview = openPreview(detail);
        // The preview has two rows for the single topic that was added.
        assertEquals(2, data((RecyclerView) preview.findViewById(R.id.rv_component)).size());
        // taking the topic out again empties the basket
        clickState(topics, 0);
        // basketBadge gives "0" both for a hidden badge and for one that shows 0, so an emptied
        // basket matches either way.
        assertTrue(TestServer.waitFor(() -> "0".equals(basketBadge(detail))));
    }

    /** The main screen's start saves the server's condition lists: the panels show them and used status narrows the exams. */
    @Test
    public void conditionListsFromConfig() throws Exception {
        // MainActivity is started only for its start-up work, and the test waits until the saved
        // "more" condition list is no longer empty.
        start(MainActivity.class, new Intent());
        assertTrue(TestServer.waitFor(() -> !ConditionConfigUtil.read(RuntimeEnvironment.getApplication(), "more").isEmpty()));
        App.arrangeRoute = 3;
        FragmentActivity screen = start(LSExamActivityArrange.class, classExtras().putExtra("gradeName", "七年级"));
        RecyclerView papers = (RecyclerView) fragment(screen, PaperListFragment.class).getView().findViewById(R.id.rv);
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 2));
        // The search for the tab starts at android.R.id.content, so it covers the whole content
        // view.
        click(screen, android.R.id.content, "category");
        // The panel mixes group titles and options, and labels flattens them in adapter order.
        assertEquals(Arrays.asList("试卷题型(可多选)", "不限", "听力", "口语"), labels(panel(screen, "category")));
        click(screen, android.R.id.content, "more");
        assertEquals(Arrays.asList("使用状态", "不限", "已使用", "未使用", "难度(可多选)", "不限", "简单", "中等", "困难"), labels(panel(screen, "more")));
        // "已使用" leaves the exam of the seeded competition
        item(panel(screen, "more"), 2).performClick();
        // The confirm button belongs to the "more" panel, so it is looked up through that
        // fragment's view.
        screen.getSupportFragmentManager().findFragmentByTag("more").getView().findViewById(R.id.tv_confirm).performClick();
        // The one paper left must have id 1301.
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 1 && ((PaperItem) data(papers).get(0)).getPaperId() == 1301));
        // the reset keeps the saved filter as the other tests find it
        click(screen, android.R.id.content, "more");
        screen.getSupportFragmentManager().findFragmentByTag("more").getView().findViewById(R.id.condition_all).performClick();
        assertTrue(TestServer.waitFor(() -> data(papers).size() == 2));
    }

    /**
     * Waits until a fragment with that tag has been added, then returns the rv_condition list from
     * its view.
     */
    private static RecyclerView panel(FragmentActivity screen, String tag) throws Exception {
        assertTrue(TestServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_condition);
    }

    /**
     * Each ConditionGroup row gives its title and every other row is cast to an item and gives its
     * value. Any other row type would throw ClassCastException.
     */
    private static List<String> labels(RecyclerView options) {
        List<String> out = new ArrayList<>();
        for (Object row : data(options)) out.add(row instanceof ConditionGroup ? ((ConditionGroup) row).getTitle() : ((ConditionGroup.ConditionItem) row).getValue());
        return out;
    }

    /** Labels of a saved filter: unrestricted, one choice, several, all; the most specific region. */
    @Test
    public void conditionRecordLabels() {
        // A paperType group with three options, where "0" is "不限".
        ConditionGroup types = new ConditionGroup();
        types.setKey("paperType");
        types.setItems(new ArrayList<>(Arrays.asList(new ConditionGroup.ConditionItem("0", "不限"),
                new ConditionGroup.ConditionItem("1", "单元测试"), new ConditionGroup.ConditionItem("2", "期中测试"))));
        ConditionRecord record = new ConditionRecord();
        Map<String, Object> labels = new HashMap<>();
        // "0" is unrestricted and yields the field name "试卷类型"; "2" yields that option's name;
        // "1,2" covers every option other than 不限 and yields "类型(不限)".
        for (String[] c : new String[][]{{"0", "试卷类型"}, {"2", "期中测试"}, {"1,2", "类型(不限)"}}) {
            record.paperType = c[0];
            // The same labels map is reused for every case, and each call is checked for what it
            // writes under "type".
            record.applyFilterValue(Collections.singletonList(types), "type", labels);
            assertEquals(c[1], labels.get("type"));
        }
        // The record goes through the group and back: after reset, writeTo stores "0", and the
        // record then reports paperType as default.
        types.readFrom(record);
        types.reset();
        types.writeTo(record);
        assertEquals("0", record.paperType);
        assertTrue(record.isFieldDefault("paperType"));
        record.initRegion(new Region(320000, "江苏省"), 3);
        record.setSecondRegion(new Region(320100, "南京市"));
        // When the third level has id -1 ("全市"), the expected location label is the city from the
        // second level.
        record.setThirdRegion(new Region(-1, "全市"));
        record.putLocation(labels);
        assertEquals("南京市", labels.get("location"));
    }

    /** The basket counts topics per paper and per specialised topic type, and sums the minutes. */
    @Test
    public void basketSums() throws Exception {
        App.arrangeRoute = 3;
        BasketAddRequest add = new BasketAddRequest();
        // Four topics of paper 1301 are added as "paper" items, plus topic 150003 as a "zxxl" item
        // with paper id 0.
        for (String topic : new String[]{"130101", "130102", "130103", "130104"}) add.add(new BasketAddRequest.LsBasketItem(1301, Integer.parseInt(topic), "paper"));
        add.add(new BasketAddRequest.LsBasketItem(0, 150003, "zxxl"));
        FragmentActivity screen = start(LSExamActivityArrange.class, classExtras().putExtra("gradeName", "七年级"));
        // The event is posted once the add has returned, and the badge is then expected to reach
        // 5, that is 4 + 1.
        ApiRepository.getInstance().add2LsBasket(add).subscribe(o -> EventBus.getDefault().post(new TopicsClearedEvent()));
        assertTrue(TestServer.waitFor(() -> "5".equals(basketBadge(screen))));
        // predict_time filled with 7 is the expected total time for these five topics.
        assertEquals(screen.getString(R.string.predict_time, 7), ((TextView) screen.findViewById(R.id.tv_predict_time)).getText().toString());
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView types = (RecyclerView) fragment(screen, SpecializedTrainingFragment.class).getView().findViewById(R.id.rv);
        assertTrue(TestServer.waitFor(() -> data(types).size() == 5));
        // The event is posted again now that the training list has loaded, before its selected
        // counts are awaited.
        EventBus.getDefault().post(new TopicsClearedEvent());
        // Type "3" should hold the one "zxxl" topic and type "1" none.
        assertTrue(TestServer.waitFor(() -> selected(types, "3") == 1 && selected(types, "1") == 0));
        RecyclerView papers = (RecyclerView) fragment(screen, PaperListFragment.class).getView().findViewById(R.id.rv);
        // The first paper's count of 4 is the four topics of paper 1301.
        assertTrue(TestServer.waitFor(() -> ((PaperItem) data(papers).get(0)).getCount() == 4));
        // Deleting "all" empties the basket, and the line below waits for badge 0 and for type 3
        // to drop back to 0.
        ApiRepository.getInstance().deleteFromLsBasket("all", 0, null).subscribe(o -> EventBus.getDefault().post(new TopicsClearedEvent()));
        assertTrue(TestServer.waitFor(() -> "0".equals(basketBadge(screen)) && selected(types, "3") == 0));
    }

    /** A topic-type order saved on the sort screen is the order the basket preview shows. */
    @Test
    public void topicSortOrder() throws Exception {
        // Route 2 is the synchronous one; this test uses the synchronous basket calls.
        App.arrangeRoute = 2;
        BasketAddRequest add = new BasketAddRequest();
        for (String topic : new String[]{"120101", "120102", "120103"}) add.add(new BasketAddRequest.SynBasketItem(1201, Integer.parseInt(topic)));
        PaperInfo[] preview = new PaperInfo[1];
        // flatMap asks for the preview only after the add has returned, so the preview includes
        // the three topics.
        ApiRepository.getInstance().add2SynBasket(add).flatMap(o -> ApiRepository.getInstance().getSynCompetitionPreview()).subscribe(p -> preview[0] = p);
        assertTrue(TestServer.waitFor(() -> preview[0] != null));
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes one.
        ArrayList<TopicType> order = new ArrayList<>(preview[0].getTopicTypes());
        FragmentActivity sort = start(TopicSortActivity.class, new Intent().putParcelableArrayListExtra("topicTypes", order));
        RecyclerView rows = sort.findViewById(R.id.rv_contentFastLib);
        // getData hands back the adapter's own list, so reversing it in place changes the order
        // the sort screen holds when back is pressed.
        List<TopicType> shown = (List<TopicType>) data(rows);
        Collections.reverse(shown);
        sort.onBackPressed();
        // The test waits until the sort screen is finishing before it opens the preview.
        assertTrue(TestServer.waitFor(sort::isFinishing));
        FragmentActivity screen = start(CompetitionPreviewActivity.class, new Intent());
        assertTrue(TestServer.waitFor(() -> data(screen.findViewById(R.id.rv_component)).size() > 0));
        List<Integer> ids = new ArrayList<>();
        // Only TopicType rows are collected, which drops the topic rows between them.
        for (Object row : data(screen.findViewById(R.id.rv_component))) if (row instanceof TopicType) ids.add(((TopicType) row).getTypeId());
        // The expected list has three entries, so the preview must show exactly three topic types,
        // in the reversed order.
        assertEquals(Arrays.asList(shown.get(0).getTypeId(), shown.get(1).getTypeId(), shown.get(2).getTypeId()), ids);
        boolean[] done = new boolean[1];
        // The synchronous basket is emptied so that no later test finds these topics.
        ApiRepository.getInstance().deleteFromSynBasket("all", 0, null).subscribe(o -> done[0] = true);
        assertTrue(TestServer.waitFor(() -> done[0]));
    }

    /**
     * Returns the selected count of the topic-type row with that id, skipping category rows; -1
     * means no such row.
     */
    private static int selected(RecyclerView types, String typeId) {
        for (Object row : data(types)) {
            if (row instanceof TopicTypeCategory.TopicType && typeId.equals(((TopicTypeCategory.TopicType) row).getId())) return ((TopicTypeCategory.TopicType) row).getSelectedCount();
        }
        return -1;
    }

    /** Adds the listed paper as a whole on its detail screen, previews the basket, then empties it. */
    private void addPaperAndPreview(FragmentActivity screen, RecyclerView papers, int topicCount) throws Exception {
        item(papers, 0).performClick();
        FragmentActivity detail = next(screen);
        // Waits both for the select-all button and for the paper's contents to be listed.
        assertTrue(TestServer.waitFor(() -> detail.findViewById(R.id.tv_all) != null && data(detail.findViewById(R.id.rv_component)).size() > 0));
        // tv_all puts the whole paper in the basket, and the next line awaits a badge equal to
        // topicCount.
        detail.findViewById(R.id.tv_all).performClick();
        assertTrue(TestServer.waitFor(() -> String.valueOf(topicCount).equals(basketBadge(detail))));
        FragmentActivity preview = openPreview(detail);
        // Counts only Topic rows, so header or type rows in the preview don't add to the total.
        int topics = 0;
        for (Object row : data((RecyclerView) preview.findViewById(R.id.rv_component))) {
            topics += row instanceof Topic ? 1 : 0;
        }
        assertEquals(topicCount, topics);
        // tv_clean brings up a dialog, whose btn_confirm is tapped below before the empty badge is
        // awaited.
        detail.findViewById(R.id.tv_clean).performClick();
        // The condition is always true and the result is not asserted; the call is kept only for
        // the work waitFor does around its check.
        TestServer.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestServer.waitFor(() -> "0".equals(basketBadge(detail))));
    }

    private static FragmentActivity openPreview(FragmentActivity screen) throws Exception {
        screen.findViewById(R.id.tv_preview).performClick();
        FragmentActivity preview = next(screen);
        // Fails the test if the tap started anything other than the competition preview.
        assertTrue(preview instanceof CompetitionPreviewActivity);
        assertTrue(TestServer.waitFor(() -> data(preview.findViewById(R.id.rv_component)).size() > 0));
        return preview;
    }

    /** Opens the "type" condition of the header, picks the option at that row and confirms. */
    private static void chooseType(FragmentActivity screen, int row) throws Exception {
        click(screen, android.R.id.content, "type");
        // rv_condition is looked up from the whole activity, which gives the first list in the
        // view tree with that id.
        RecyclerView options = (RecyclerView) screen.findViewById(R.id.rv_condition);
        // row is a data index, so the list must hold more than row entries before item is called.
        assertTrue(TestServer.waitFor(() -> data(options).size() > row));
        item(options, row).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
    }

    /** Clicks the visible header tab with that tag under the given view. */
    private static void click(Activity screen, int parent, String tag) throws Exception {
        // collect walks the tree depth-first and the first match is clicked. If no visible view
        // has the tag, get(0) throws IndexOutOfBoundsException.
        List<View> found = new ArrayList<>();
        collect(screen.findViewById(parent), tag, found);
        found.get(0).performClick();
        TestServer.waitFor(() -> true);
    }

    private static void collect(View view, String tag, List<View> found) {
        // isShown needs the view and every ancestor to be visible, so hidden views with the same
        // tag are skipped.
        if (view.isShown() && tag.equals(view.getTag())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), tag, found);
        }
    }

    private static void clickState(RecyclerView topics, int position) throws Exception {
        item(topics, position).findViewById(R.id.tv_state).performClick();
        TestServer.waitFor(() -> true);
    }

    private static String basketBadge(Activity screen) {
        TextView badge = screen.findViewById(R.id.tv_number);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // position is a data index; adding the header count gives the adapter position. Until that
        // row has been laid out, findViewHolderForAdapterPosition returns null, so the lookup is
        // waited for.
        assertTrue(TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position + header(list)) != null));
        return list.findViewHolderForAdapterPosition(position + header(list)).itemView;
    }

    private static int header(RecyclerView list) {
        // Assumes the list's adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
    }

    private static List<?> data(RecyclerView list) {
        // A missing list or adapter gives an empty list, so waitFor conditions read size 0 rather
        // than throw while screens are still being set up.
        return list == null || list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Intent classExtras() {
        // The extras select class id "1", named "七年级1班", with intoType 1.
        return new Intent().putExtra("intoType", 1).putExtra("selectType", "class").putExtra("ids", "1").putExtra("names", "七年级1班");
    }

    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) throws Exception {
        // setClass points the intent at type whatever it carried before, and setup takes the
        // activity through create, start and resume until it is visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        // Recording the controller is what lets close destroy this screen after the test.
        screens.add(screen);
        TestServer.waitFor(() -> true);
        return screen.get();
    }

    @SuppressWarnings("unchecked")
    private static FragmentActivity next(Activity from) throws Exception {
        // Takes the next start request recorded for this activity; if there is none, getComponent
        // fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }
}
