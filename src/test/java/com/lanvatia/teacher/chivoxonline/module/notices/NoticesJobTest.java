/*
 * The notices, through the app's own screens against the stand-in server: the me tab opens the
 * notice list, which shows the seeded notices (after the customer-service row) and the unread
 * count; opening a notice marks it read on the server; clearing all marks every one read.
 */
package com.lanvatia.teacher.chivoxonline.module.notices;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.TestServer;
import unnamed.NoticeList;
import unnamed.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesJobTest {
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void listShowsUnreadCountAndReadingOrClearingMarksNoticesRead() throws Exception {
        MainActivity main = flow.signIn("t1001", "123456");
        main.selectTab(2);
        Flow.tap(main, R.id.tv_msg);
        NoticesActivity notices = flow.follow(NoticesActivity.class);
        assertTrue(TestServer.waitFor(() -> shown(notices, "消息（2）")));
        RecyclerView list = notices.findViewById(R.id.rv_contentFastLib);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals("sobot", ((NoticeList.Notice) adapter.getItem(0)).getType());

        // opening the first seeded notice shows it and marks it read
        Flow.idle(600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        NoticeDetailActivity detail = flow.follow(NoticeDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        assertTrue(TestServer.waitFor(() -> "寒假作业活动上线".equals(title.getText().toString())));
        shadowOf(notices).callOnActivityResult(NoticesActivity.REQUEST_CODE_SET_READ, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(((NoticeList.Notice) adapter.getItem(1)).isRead());
        assertTrue(TestServer.waitFor(() -> shown(notices, "消息（1）")));

        // clearing all, after the confirmation; a fresh list then has nothing unread
        Flow.tap(notices, R.id.iv_clean_up);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // the clearing is sent beside the count's reload, so ask the server until it counts none
        assertTrue(noneUnread());
        NoticesActivity again = flow.open(NoticesActivity.class);
        assertTrue(TestServer.waitFor(() -> shown(again, "消息（0）")));
        for (Object notice : ((BaseQuickAdapter) ((RecyclerView) again.findViewById(R.id.rv_contentFastLib)).getAdapter()).getData()) {
            assertTrue(((NoticeList.Notice) notice).isRead());
        }
    }

    /** Asks the server for the unread count until it answers 0, as it does once the clearing is done. */
    private static boolean noneUnread() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            UserInfo user = Flow.await(ApiRepository.getInstance().teacherUser());
            if (user != null && user.getUnReadCount() == 0) return true;
        }
        return false;
    }

    /** The list holds the service row and the 3 seeded notices, and the title shows this count. */
    private static boolean shown(Activity notices, String title) {
        RecyclerView list = notices.findViewById(R.id.rv_contentFastLib);
        return list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 4
                && title.equals(((TextView) notices.findViewById(R.id.tv_main_text)).getText().toString());
    }
}
