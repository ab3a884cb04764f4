/*
 * The home dashboard and opening the app from a push, through the app's own screens against the
 * stand-in server: the home tab after log-in (banner, robot hint, check cards that open a task's
 * detail, tab switching) and push notifications of each type; then the rules they rest on (the
 * arrange route per entry, the upgrade alert).
 */
package com.lanvatia.teacher.chivoxonline;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvatia.teacher.chivoxonline.module.check.CheckDetailActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.IntroductionActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.LSExamActivityArrange;
import com.lanvatia.teacher.chivoxonline.module.home.competition.SynCompetitionActivity;
import com.lanvatia.teacher.chivoxonline.module.home.holiday.ArrangeHolidayActivity;
import com.lanvatia.teacher.chivoxonline.module.home.task.ArrangeTaskActivity;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.composition.activity.AssignEnglishEssayActivity;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.local.PushDelivery;
import host.TestServer;
import unnamed.UpgradeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs under Robolectric, so activities, views, dialogs and toasts are simulated on the JVM. Each
 * test drives its screens through its own Flow, because JUnit builds a new test object for every
 * test method.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        // Resets the server once for the whole class, not before each test, so all tests here
        // share one set of server data.
        TestServer.fresh();
    }

    @After
    public void close() {
        // JUnit runs @After even when the test failed, so flow.close() is reached after every
        // test.
        flow.close();
    }

    @Test
    public void homeShowsBannerRobotHintAndCheckCards() throws Exception {
        MainActivity main = flow.signIn("t1001", "123456");
        RecyclerView banner = main.findViewById(R.id.banner_layout);
        RecyclerView cards = main.findViewById(R.id.rv_check);
        TextView hint = main.findViewById(R.id.tv_intelligent_hint);
        // The banner adapter is filled from the server reply, so waitFor polls the condition. The
        // null check covers the time before the adapter is set, and the seeded data is expected to
        // give exactly two banners.
        assertTrue("banner", TestServer.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getItemCount() == 2));
        // Tapping banner 0 must start the introduction screen with the String extra activityId
        // "1".
        Flow.tap(banner.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("1", flow.started(IntroductionActivity.class).getStringExtra("activityId"));
        // Waits for at least one check card, so that position 0 has a view holder when it is
        // tapped further down.
        assertTrue("cards", TestServer.waitFor(() -> cards.getAdapter().getItemCount() > 0));
        // Before any tap, the hint ends with the fixed suffix tested here. The wait covers the
        // asynchronous load of the hints.
        assertTrue(hint.getText().toString(), TestServer.waitFor(() -> hint.getText().toString().endsWith("点我查看")));
        // a tap on the robot shows one of the server's hints
        Flow.tap(main, R.id.iv_landmine);
        // This check is not wrapped in waitFor, so the robot's click must replace the hint text
        // synchronously.
        assertFalse(hint.getText().toString().endsWith("点我查看"));
        Flow.tap(cards.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = flow.started(CheckDetailActivity.class);
        // getStringExtra gives null for a missing extra, so an absent taskId fails here with a
        // NullPointerException rather than an assertion message.
        assertFalse(detail.getStringExtra("taskId").isEmpty());
        Flow.tap(main, R.id.tv_more);
        // The "more" link switches the main ViewPager to index 1, the second tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_contentFastLib)).getCurrentItem());
    }

    @Test
    public void pushNotificationsOpenTheScreenTheReceiverChose() throws Exception {
        flow.signIn("t1001", "123456");
        // Every push payload nests its data under jdata with a type key. For the homepage type,
        // the started MainActivity intent carries go_home set to true.
        Intent home = push("{\"jdata\":{\"type\":\"homepage\"}}");
        assertTrue(home.getBooleanExtra("go_home", false));
        Intent list = push("{\"jdata\":{\"type\":\"tasklist\",\"content\":{\"practiceStatus\":2}}}");
        // practiceStatus is copied from content into an int extra. Because the default passed here
        // is 0, a missing extra would fail the comparison with 2.
        assertEquals(2, list.getIntExtra("practiceStatus", 0));
        MainActivity main = flow.open(MainActivity.class, list);
        // Opening MainActivity with that intent selects tab 1 and sets the state filter label that
        // matches status 2.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_contentFastLib)).getCurrentItem());
        assertTrue(TestServer.waitFor(() -> "已截止".equals(((TextView) main.findViewById(R.id.filter_state)).getText().toString())));
        // id 7 and publishId 3 are JSON numbers, yet they arrive as the String extras "7" and "3"
        // further down. practiceType is sent but never checked.
        Intent detail = push("{\"jdata\":{\"type\":\"taskdetail\",\"content\":{\"id\":7,\"publishId\":3,\"practiceType\":1,\"type\":\"work\"}}}");
        // MainActivity, opened with the detail intent, goes on to start CheckDetailActivity, which
        // is then read through flow.started.
        flow.open(MainActivity.class, detail);
        Intent opened = flow.started(CheckDetailActivity.class);
        assertEquals("7", opened.getStringExtra("taskId"));
        assertEquals("work", opened.getStringExtra("type"));
        assertEquals("3", opened.getStringExtra("publishId"));
    }

    /**
     * Delivers the raw JSON extras the way a tapped notification would, and returns the intent
     * that Flow reports as having started MainActivity.
     */
    private Intent push(String extras) throws Exception {
        PushDelivery.open(RuntimeEnvironment.getApplication(), extras);
        return flow.started(MainActivity.class);
    }

    @Test
    public void homeEntriesSetTheArrangeRoute() throws Exception {
        MainActivity main = flow.signIn("t1001", "123456");
        RecyclerView entries = main.findViewById(R.id.rv_arrange);
        // A view holder exists only once the row is bound and laid out, so the test waits until
        // position 1 of the arrange list has one.
        TestServer.waitFor(() -> entries.findViewHolderForAdapterPosition(1) != null);
        Flow.tap(entries.findViewHolderForAdapterPosition(1).itemView);
        // The entry at adapter position 1 sets the static route to 2, so list position and route
        // number differ.
        assertEquals(2, App.arrangeRoute);
        // the seeded teacher does not remember a class, so the class picker comes first
        flow.started(SelectClassActivity.class);
        // The array index is the route number passed below: routes 0 and 1 both open
        // ArrangeTaskActivity, and routes 2 to 5 each open their own screen. A new route needs an
        // entry here at its index.
        Class<?>[] screens = {ArrangeTaskActivity.class, ArrangeTaskActivity.class, SynCompetitionActivity.class,
                LSExamActivityArrange.class, ArrangeHolidayActivity.class, AssignEnglishEssayActivity.class};
        for (int route = 0; route < screens.length; route++) {
            // Starts each route from the main activity with null as the last argument, then checks
            // which screen was started.
            AppUtil.startActivityByType(route, main, null);
            flow.started(screens[route]);
        }
    }

    @Test
    public void upgradeAlertShowsOnceForANewerVersion() {
        // The flag starts out true. The repeated call at the end shows that a successful show acts
        // as a once-only gate.
        App.isShowUpgradeDialog = true;
        // Each negative case below is made from this one reply by a replace call. The keys stay
        // exactly as written, including the spelling andorid_version.
        String newer = "{\"data\":{\"andorid_version\":\"9.0.0\",\"android_upgrade_switch\":\"1\",\"android_url\":\"https://example.org/app\"}}";
        // Only the switch value is exactly "1" in quotes, so this replace turns the switch off and
        // nothing else. Even with a newer version, the result is false.
        assertFalse(AppUtil.showUpgradeDialogIfNeeded(newer.replace("\"1\"", "\"0\""), RuntimeEnvironment.getApplication(), true, null));
        // Version 3.2.53 gives false, so it must not compare as greater than the app's own version
        // in this test run.
        assertFalse(AppUtil.showUpgradeDialogIfNeeded(newer.replace("9.0.0", "3.2.53"), RuntimeEnvironment.getApplication(), true, null));
        // a reply without data, or with a version it can't read, offers nothing
        assertFalse(AppUtil.showUpgradeDialogIfNeeded("{\"code\":0}", RuntimeEnvironment.getApplication(), true, null));
        assertFalse(AppUtil.showUpgradeDialogIfNeeded(newer.replace("9.0.0", "9-beta"), RuntimeEnvironment.getApplication(), true, null));
        // With the switch on and 9.0.0 readable and newer, the call returns true and opens an
        // UpgradeDialog.
        assertTrue(AppUtil.showUpgradeDialogIfNeeded(newer, RuntimeEnvironment.getApplication(), true, null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // The same reply a second time returns false, because the dialog has already been shown
        // once.
        assertFalse(AppUtil.showUpgradeDialogIfNeeded(newer, RuntimeEnvironment.getApplication(), true, null));
        // Segments are compared as numbers: 10 beats 9, even though the string "10" sorts before
        // "9".
        assertTrue(AppUtil.isVersionGreater("2.10.0", "2.9.5"));
        // A missing segment counts as zero: 1.2.1 is greater than 1.2, but 1.2.0 is not.
        assertTrue(AppUtil.isVersionGreater("1.2.1", "1.2"));
        assertFalse(AppUtil.isVersionGreater("1.2.0", "1.2"));
    }
}
