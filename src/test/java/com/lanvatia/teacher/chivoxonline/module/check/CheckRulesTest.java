/*
 * The rules the check list and task check rest on: the check-list filter's ranges and the request
 * it builds, and the detail's sort order and score columns (a column choice is kept on the server
 * for the next visit).
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckDetailViewModel;
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckFilterViewModel;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.TestServer;
import kotlin.Pair;
import unnamed.ClassItem;
import unnamed.FilterParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The first three tests drive the view models directly, without a screen or the server. Only the
 * last one signs in and goes through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckRulesTest {
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class; only scoreColumnChoiceIsKeptOnTheServer depends on it.
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void filterRangesAreOrderedAndBounded() {
        CheckFilterViewModel model = new CheckFilterViewModel();
        // The bounds are given in reverse order and stored in ascending order, so 80,20 becomes
        // the pair 20,80.
        model.setFinishPercentRange(80, 20);
        assertEquals(new Pair<>(20, 80), model.getFinishPercentRange().getValue());
        // A null upper bound is read as 100.
        model.setFinishPercentRange(30, null);
        assertEquals(new Pair<>(30, 100), model.getFinishPercentRange().getValue());
        // The empty lower text is read as 0, and 150 is capped at 100. The other null arguments
        // leave the percent range to these two texts.
        model.applyFilter(null, null, null, null, null, null, "", "150");
        assertEquals(new Pair<>(0, 100), model.getFinishPercentRange().getValue());
        // The weekday suffix in parentheses is dropped. The later date, given first, ends up
        // second, so the pair is in ascending order.
        model.applyFilter(null, null, null, null, "2026-03-09(周一)", "2026-03-02(周一)", null, null);
        assertEquals(new Pair<>("2026-03-02", "2026-03-09"), model.getPublishTimeRange().getValue());
    }

    @Test
    public void filterParamsFollowClassLayerAndOrder() {
        CheckFilterViewModel model = new CheckFilterViewModel();
        // An item of kind "layer" fills the layer id and leaves the class id null. The other
        // fields are left at their defaults: practice type "0" and ordering by publish date.
        model.applyFilter(new ClassItem("layer", "七年级A层", "9", "", "9"), null, null, null, null, null, null, null);
        FilterParams params = model.buildFilterParams();
        assertEquals("9", params.getLayerId());
        assertNull(params.getSchoolClassId());
        assertEquals("0", params.getPracticeType());
        assertEquals(1, params.getOrderByPublishDate());
        assertEquals(0, params.getOrderByEndDate());
        // Turning off publish-time order switches the request to end-date order.
        model.getOrderByPublishTime().setValue(false);
        assertEquals(1, model.buildFilterParams().getOrderByEndDate());
    }

    @Test
    public void sortFlipsOnTheSameColumnAndStartsDescendingOnAnother() {
        CheckDetailViewModel model = new CheckDetailViewModel();
        // On a fresh model highestScore is already the sort column, so toggling it flips the order
        // to "asc".
        model.toggleSort("highestScore");
        assertEquals("asc", model.getSortType());
        model.toggleSort("firstScore");
        assertEquals("firstScore", model.getSortBy());
        assertEquals("desc", model.getSortType());
        // The reset brings back highestScore as the sort column.
        model.resetSort();
        assertEquals("highestScore", model.getSortBy());
    }

    @Test
    public void scoreColumnChoiceIsKeptOnTheServer() throws Exception {
        flow.signIn("t1001", "123456");
        // The save is sent with one device string. The later model loads with a different one, so
        // column 1's value there is read back through the server.
        new CheckDetailViewModel().setColumnScoreType(1, CheckDetailViewModel.SCORE_TYPE_LAST, "other-device");
        List<String> stored = null;
        // The save runs asynchronously, so the setting is read again, up to 50 times, until its
        // first entry is the last-score type.
        for (int i = 0; i < 50 && (stored == null || !CheckDetailViewModel.SCORE_TYPE_LAST.equals(stored.get(0))); i++) {
            stored = Flow.await(ApiRepository.getInstance().roleSettingGet("REPORT_SCORE_TYPE")).getData().score_type;
        }
        assertEquals(CheckDetailViewModel.SCORE_TYPE_LAST, stored.get(0));
        CheckDetailViewModel later = new CheckDetailViewModel();
        later.loadColumnScoreTypes("fresh-device");
        assertTrue(TestServer.waitFor(() -> CheckDetailViewModel.SCORE_TYPE_LAST.equals(later.getColumn1ScoreType().getValue())));
        // Column 2 was never set, so it keeps the first-score type.
        assertEquals(CheckDetailViewModel.SCORE_TYPE_FIRST, later.getColumn2ScoreType().getValue());
    }
}
