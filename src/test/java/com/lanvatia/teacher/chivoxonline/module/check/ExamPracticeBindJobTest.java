/*
 * Binding the exam-practice account through the exam-practice binding screen (as the check tab's
 * title action opens it) against the stand-in server: an empty password is asked for, a wrong
 * account is refused and nothing is stored; the seeded one is bound, the report page opens, and the
 * teacher's profile then carries the binding.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.content.Intent;

import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.TestServer;
import unnamed.UserShowResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamPracticeBindJobTest {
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
    public void bindingStoresTheAccountAndAWrongOneIsRefused() throws Exception {
        flow.signIn("t1001", "123456");
        TeachingExaminationPracticeActivity bind = flow.open(TeachingExaminationPracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachingExaminationPracticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // an empty password is asked for, and nothing is sent
        Flow.type(bind, R.id.et_phone_number, "kf1001");
        Flow.tap(bind, R.id.btn_login);
        Thread.sleep(300);
        Flow.idle(100);
        assertEquals(bind.getString(R.string.please_input_password), String.valueOf(ShadowToast.getTextOfLatestToast()));
        Flow.type(bind, R.id.et_password, "654321");
        Flow.tap(bind, R.id.btn_login);
        assertTrue(TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定失败")));
        assertFalse(bind.isFinishing());
        assertFalse(profile().showInfo().isWebLink());

        Flow.type(bind, R.id.et_password, "123456");
        Flow.tap(bind, R.id.btn_login);
        assertTrue(flow.started(WebViewActivity.class).getStringExtra("url").contains("kaofuId=KF1001"));
        assertTrue(bind.isFinishing());
        assertTrue(profile().showInfo().isWebLink());
    }

    /** The teacher's profile as the server has it now. */
    private static UserShowResponse profile() throws InterruptedException {
        UserShowResponse[] shown = new UserShowResponse[1];
        ApiRepository.getInstance().userShow().subscribe(user -> shown[0] = user);
        assertTrue(TestServer.waitFor(() -> shown[0] != null));
        return shown[0];
    }
}
