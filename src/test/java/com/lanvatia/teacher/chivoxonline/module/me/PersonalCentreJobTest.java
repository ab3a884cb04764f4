/*
 * The personal centre through the app's own screens against the stand-in server: the me tab shows
 * the signed-in teacher's name and school; the password change takes effect on the server (the new
 * password signs in, the old no longer) while an empty or mismatched field is refused; unbinding
 * and binding WeChat and the phone change the profile; logging out, and the password change, return
 * to the sign-in screen.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.LoginActivity;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.wechat.WechatLoginActivity;
import com.lanvatia.teacher.kami.R;
import com.lanvatia.teacher.kami.wxapi.WXEntryActivity;
import com.tencent.mm.local.WeChatApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs each test on the JVM; JUnit builds a new instance per test, so every test gets
 * its own flow field.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobTest {
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class, so server state such as the teacher's password carries
        // from one test to the next; this is why the password test puts the seeded one back.
        TestServer.fresh();
    }

    @After
    public void close() {
        // Closes this test's flow after each test, pass or fail, so the next test starts its own
        // sign-in.
        flow.close();
    }

    @Test
    public void meTabShowsTeacherNameAndSchool() throws Exception {
        MainActivity main = flow.signIn("t1001", "123456");
        // Tab index 2 is the one holding the name and school views read below.
        main.selectTab(2);
        // The name comes from the server after sign-in, so it is polled; once it shows, the school
        // is read directly.
        assertTrue(TestServer.waitFor(() -> "王老师".equals(text(main, R.id.tv_user_name))));
        assertEquals("实验中学", text(main, R.id.tv_school));
    }

    @Test
    public void passwordChangeTakesEffectAndEmptyOrMismatchIsRefused() throws Exception {
        EditPwdActivity edit = editPassword("123456");
        // An empty repeat field is checked first, and its toast names the missing field rather
        // than a mismatch.
        change(edit, "123456", "abc789", "");
        assertEquals("请再次输入新密码", String.valueOf(ShadowToast.getTextOfLatestToast()));
        change(edit, "123456", "abc789", "abc788");
        assertEquals("两次密码输入不一致", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Both refused attempts must leave the screen open; a finishing activity here would mean
        // one of them went through.
        assertFalse(edit.isFinishing());
        change(edit, "123456", "abc789", "abc789");
        // The screen finishing is the sign the server accepted the change.
        assertTrue(TestServer.waitFor(edit::isFinishing));
        try {
            // The password change sends the app to the sign-in screen, so the test expects it
            // before opening the password login.
            flow.started(WechatLoginActivity.class);
            LoginActivity login = flow.open(LoginActivity.class);
            Flow.type(login, R.id.et_id, "t1001");
            Flow.type(login, R.id.et_psw, "123456");
            Flow.tap(login, R.id.ll_protocol);
            Flow.tap(login, R.id.btn_login);
            // The server now refuses the old password "123456", shown by this toast.
            assertTrue(TestServer.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            // Closes this flow before signing in again so the new password "abc789" is tried from
            // the start.
            flow.close();
            flow.signIn("t1001", "abc789");
        } finally {
            // the seeded password again, for the other tests of this class
            EditPwdActivity back = editPassword("abc789");
            // After the change the current password is "abc789", which is why that one is given as
            // the original here.
            change(back, "abc789", "123456", "123456");
            assertTrue(TestServer.waitFor(back::isFinishing));
        }
    }

    @Test
    public void unbindingAndBindingWeChatAndPhoneChangeTheProfile() throws Exception {
        PersonalInfoActivity info = personalInfo("123456");
        // The seeded profile has a masked phone and a bound WeChat account, so both unbind steps
        // have something to remove.
        assertTrue(TestServer.waitFor(() -> "138****0001".equals(text(info, R.id.tv_phone_tip))));
        assertFalse("去绑定".equals(text(info, R.id.tv_wechat_tip)));

        Flow.tap(info, R.id.tv_wechat_titel);
        confirmUnbind(info);
        assertTrue(TestServer.waitFor(() -> "去绑定".equals(text(info, R.id.tv_wechat_tip))));
        // The name set here is the one the profile later shows as "微信用户teacher".
        WeChatApp.user = "teacher";
        Flow.tap(info, R.id.tv_wechat_titel);
        // Binding goes out through the WeChat entry activity, which the test follows to finish the
        // bind.
        flow.follow(WXEntryActivity.class);
        assertTrue(TestServer.waitFor(() -> "微信用户teacher".equals(text(info, R.id.tv_wechat_tip))));

        Flow.tap(info, R.id.tv_phone_titel);
        confirmUnbind(info);
        assertTrue(TestServer.waitFor(() -> "未绑定".equals(text(info, R.id.tv_phone_tip))));
        Flow.tap(info, R.id.tv_phone_titel);
        // Binding the phone again opens the certify screen, where the same number "13800000001" is
        // entered, so the profile ends as it began.
        PhoneNumCertifyActivity certify = flow.follow(PhoneNumCertifyActivity.class);
        Flow.type(certify, R.id.et_phone_number, "13800000001");
        Flow.tap(certify, R.id.tv_get_message_code);
        assertTrue(TestServer.waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        Flow.type(certify, R.id.et_message_code, "246810");
        Flow.tap(certify, R.id.btn_certify);
        // The success container showing, not the screen closing, marks a finished certification.
        assertTrue(TestServer.waitFor(() -> certify.findViewById(R.id.ll_container_certify_ok).isShown()));
        // A newly opened profile reads the rebound number from the server.
        PersonalInfoActivity again = flow.open(PersonalInfoActivity.class);
        assertTrue(TestServer.waitFor(() -> "138****0001".equals(text(again, R.id.tv_phone_tip))));
    }

    @Test
    public void loggingOutReturnsToSignIn() throws Exception {
        MainActivity main = flow.signIn("t1001", "123456");
        main.selectTab(2);
        Flow.tap(main, R.id.tv_exit_login);
        // The exit dialog is a child fragment of MeFragment, so it is found through that
        // fragment's child manager, not the activity's.
        Fragment me = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment).findFirst().get();
        Flow.tap(me.getChildFragmentManager().findFragmentByTag("dialogExitLogin").getView().findViewById(R.id.tv_login_out_pic));
        flow.started(WechatLoginActivity.class);
        // The default true means a missing key fails too; only a stored false from logout passes.
        assertFalse((Boolean) SPUtil.get("isLogin", true));
    }

    private PersonalInfoActivity personalInfo(String password) throws InterruptedException {
        // Each call signs in anew, so helpers can follow a sign-in with another one.
        MainActivity main = flow.signIn("t1001", password);
        main.selectTab(2);
        Flow.tap(main, R.id.iv_avatar_container);
        return flow.follow(PersonalInfoActivity.class);
    }

    private EditPwdActivity editPassword(String password) throws InterruptedException {
        PersonalInfoActivity info = personalInfo(password);
        Flow.tap(info, R.id.tv_pwd);
        return flow.follow(EditPwdActivity.class);
    }

    private static void change(EditPwdActivity edit, String old, String fresh, String again) throws InterruptedException {
        Flow.type(edit, R.id.et_original, old);
        Flow.type(edit, R.id.et_new, fresh);
        Flow.type(edit, R.id.et_repetition, again);
        // The rrl view is the submit control; the three fields must be typed before it is tapped.
        Flow.tap(edit, R.id.rrl);
    }

    /** Confirms the unbind dialog the profile shows (WeChat or phone). */
    private static void confirmUnbind(Activity info) throws InterruptedException {
        // This dialog sits in the platform fragment manager, unlike the exit dialog above.
        Flow.tap(info.getFragmentManager().findFragmentByTag("dialogCancelBind").getView().findViewById(R.id.tv_disbind));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
