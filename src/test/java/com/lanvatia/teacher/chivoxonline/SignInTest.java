/*
 * Starting, signing in, applying for an account and resetting a password, through the app's own
 * screens against the stand-in server: the start screen's routing, WeChat sign-in and binding,
 * password log-in (with the captcha the server asks for after repeated failures), the account
 * application and the password reset; then the rules they rest on (saved accounts, consent flag,
 * VIP-mode status).
 */
package com.lanvatia.teacher.chivoxonline;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.chivoxonline.dialog.DialogLoginPrivacyPolicy;
import com.lanvatia.teacher.chivoxonline.dialog.DialogPrivacyPolicy;
import com.lanvatia.teacher.chivoxonline.dialog.DialogSafetyVerification;
import com.lanvatia.teacher.chivoxonline.module.me.PersonalInfoActivity;
import com.lanvatia.teacher.chivoxonline.register.ForgetPasswordActivity;
import com.lanvatia.teacher.chivoxonline.register.RegisterAccountActivity;
import com.lanvatia.teacher.chivoxonline.wechat.BindWechatActivity;
import com.lanvatia.teacher.chivoxonline.wechat.WechatLoginActivity;
import com.lanvatia.teacher.kami.R;
import com.lanvatia.teacher.kami.wxapi.WXEntryActivity;
import com.sobot.chat.activity.SobotChatActivity;
import com.tencent.mm.local.WeChatApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.TestServer;

import static com.lanvatia.teacher.chivoxonline.Flow.tap;
import static com.lanvatia.teacher.chivoxonline.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric gives each test a fresh application, so SharedPreferences written through SPUtil
 * start empty. That is why most tests put is_consent_policy before opening a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        // Runs only once per class, so server-side changes such as a WeChat binding or a new
        // password stay visible to later tests in this class.
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void splashRoutesBySignInFlag() throws Exception {
        // With no isLogin flag saved, the splash screen routes to the WeChat login screen. After
        // the flag is set to true, the same splash screen routes to main.
        flow.open(SplashActivity.class);
        flow.started(WechatLoginActivity.class);
        SPUtil.put("isLogin", true);
        flow.open(SplashActivity.class);
        flow.started(MainActivity.class);
    }

    @Test
    public void weChatSignInOfBoundIdentityReachesMain() throws Exception {
        SPUtil.put("is_consent_policy", true);
        // WeChatApp.user picks the identity the WeChat entry reports. "teacher" is already bound,
        // and the assertion below ties it to account t1001.
        WeChatApp.user = "teacher";
        WechatLoginActivity start = flow.open(WechatLoginActivity.class);
        // Ticking the agreement first lets the login tap go straight on, without the consent
        // dialog.
        tap(start, R.id.ll_protocol);
        tap(start, R.id.rl_login);
        // follow steps into WXEntryActivity, the WeChat callback screen, which then starts the
        // main screen.
        flow.follow(WXEntryActivity.class);
        flow.started(MainActivity.class);
        assertEquals("t1001", SPUtil.get("account", ""));
    }

    @Test
    public void weChatSignInOfUnboundIdentityBindsItToAnAccount() throws Exception {
        SPUtil.put("is_consent_policy", true);
        WeChatApp.user = "newcomer";
        WechatLoginActivity start = flow.open(WechatLoginActivity.class);
        // The agreement is left unticked on purpose, so the login tap raises the dialog looked up
        // by its tag below.
        tap(start, R.id.rl_login);
        // the agreement is not ticked: the dialog asks for it, and agreeing goes on with the sign-in
        DialogLoginPrivacyPolicy ask = (DialogLoginPrivacyPolicy) start.getSupportFragmentManager().findFragmentByTag("dialogLoginPrivacyPolicy");
        tap(ask.getView().findViewById(R.id.btn_agree));
        flow.follow(WXEntryActivity.class);
        // An unbound identity lands on the bind screen, and it is bound to the existing account
        // admin1900 with that account's password.
        BindWechatActivity bind = flow.follow(BindWechatActivity.class);
        type(bind, R.id.et_id, "admin1900");
        type(bind, R.id.et_psw, "admin-only");
        tap(bind, R.id.btn_bind);
        flow.started(MainActivity.class);
        // Closes the screens from the first pass, so the second sign-in starts from a new
        // WechatLoginActivity.
        flow.close();
        // the identity is bound now: signing in with it goes straight to the main screen
        start = flow.open(WechatLoginActivity.class);
        tap(start, R.id.ll_protocol);
        tap(start, R.id.rl_login);
        flow.follow(WXEntryActivity.class);
        flow.started(MainActivity.class);
        // The saved account is now admin1900, which shows the binding was stored on the server.
        assertEquals("admin1900", SPUtil.get("account", ""));
        PersonalInfoActivity info = flow.open(PersonalInfoActivity.class);
        // The WeChat tip is loaded asynchronously. It is expected to be a fixed prefix followed by
        // the identity name, newcomer.
        assertTrue(TestServer.waitFor(() -> "微信用户newcomer".equals(((TextView) info.findViewById(R.id.tv_wechat_tip)).getText().toString())));
    }

    @Test
    public void passwordLogInAndWrongPasswordShowsServerMessage() throws Exception {
        SPUtil.put("is_consent_policy", true);
        LoginActivity login = flow.open(LoginActivity.class);
        type(login, R.id.et_id, "t1001");
        type(login, R.id.et_psw, "wrong");
        tap(login, R.id.ll_protocol);
        tap(login, R.id.btn_login);
        // The login request is asynchronous, so the test waits until the latest toast equals the
        // server's wrong-password text.
        assertTrue(TestServer.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Only the password is retyped; the typed account and the ticked agreement stay from the
        // first attempt.
        type(login, R.id.et_psw, "123456");
        tap(login, R.id.btn_login);
        flow.started(MainActivity.class);
    }

    @Test
    public void captchaIsAskedAfterThreeFailuresAndPasses() throws Exception {
        SPUtil.put("is_consent_policy", true);
        LoginActivity login = flow.open(LoginActivity.class);
        List<Fragment> shown = new ArrayList<>();
        // Records every fragment created in the login screen's support manager. Passing false
        // means fragments nested inside those fragments are not recorded.
        login.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                shown.add(f);
            }
        }, false);
        type(login, R.id.et_id, "admin1900");
        type(login, R.id.et_psw, "wrong");
        tap(login, R.id.ll_protocol);
        for (int i = 0; i < 3; i++) {
            // Clearing toasts before each attempt makes the wait match this attempt's message, not
            // the one left over from the previous failure.
            ShadowToast.reset();
            tap(login, R.id.btn_login);
            assertTrue(TestServer.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
        // Three failures alone create no fragment: the captcha has not been asked for yet.
        assertTrue(shown.isEmpty());
        type(login, R.id.et_psw, "admin-only");
        tap(login, R.id.btn_login);
        flow.started(MainActivity.class);
        // On the fourth attempt, the safety-verification dialog is the first fragment created, and
        // sign-in still reaches the main screen.
        assertTrue(shown.get(0) instanceof DialogSafetyVerification);
    }

    @Test
    public void applicationFormRefusesAnEmptyFieldAndOpensServiceChat() throws Exception {
        RegisterAccountActivity form = flow.open(RegisterAccountActivity.class);
        tap(form, R.id.rrl);
        // Submitting an empty form names the region first, as the first missing field.
        assertTrue(TestServer.waitFor(() -> "请选择地区".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The region is set by typing text straight into tv_location, not through a picker.
        type(form, R.id.tv_location, "北京市 北京市");
        type(form, R.id.et_name, "李老师");
        type(form, R.id.et_phone, "13900000009");
        tap(form, R.id.rrl);
        // With region, name and phone filled, the next refusal is about the missing school.
        assertTrue(TestServer.waitFor(() -> "请填写学校".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        type(form, R.id.et_school, "实验中学");
        tap(form, R.id.rrl);
        // A complete form opens the customer-service chat screen.
        flow.started(SobotChatActivity.class);
    }

    @Test
    public void resetPasswordLogsIn() throws Exception {
        SPUtil.put("is_consent_policy", true);
        LoginActivity login = flow.open(LoginActivity.class);
        type(login, R.id.et_id, "13800000001");
        tap(login, R.id.tv_forget_password);
        // The help dialog is a framework android.app.DialogFragment, so it is found through
        // getFragmentManager, not the support manager.
        DialogFragment help = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialogExitLogin");
        tap(help.getView().findViewById(R.id.tv_reset_password));
        Intent reset = flow.started(ForgetPasswordActivity.class);
        // The number typed as the account is passed on to the reset screen as the phone extra.
        assertEquals("13800000001", reset.getStringExtra("phone"));
        resetTo(reset, "654321");
        flow.signIn("t1001", "654321");
        // The password is set back to 123456 because the server is shared across this class, and
        // other tests sign in with it.
        resetTo(reset, "123456");
    }

    /**
     * Reopens the reset screen from the same intent each time. The screen finishing is taken as
     * the sign that the reset succeeded.
     */
    private void resetTo(Intent intent, String password) throws Exception {
        ForgetPasswordActivity reset = flow.open(ForgetPasswordActivity.class, intent);
        tap(reset, R.id.tv_get_phone_code);
        // The code request is asynchronous, so the test waits for the toast saying the code was
        // sent.
        assertTrue(TestServer.waitFor(() -> reset.getString(R.string.the_verification_code_has_been_sent).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        type(reset, R.id.cet_code, "246810");
        type(reset, R.id.cet_pwd, password);
        tap(reset, R.id.btn_submit);
        assertTrue(TestServer.waitFor(reset::isFinishing));
    }

    @Test
    public void signedInAccountIsSavedAndOfferedAgain() throws Exception {
        flow.signIn("t1001", "123456");
        String saved = (String) SPUtil.get("account_list", "");
        // account_list holds text that includes the quoted account, a teacherUserBean entry and
        // the teacher's name.
        assertTrue(saved, saved.contains("\"t1001\"") && saved.contains("teacherUserBean") && saved.contains("王老师"));
        LoginActivity again = flow.open(LoginActivity.class);
        // A new login screen is prefilled from the saved account: id, password and greeting.
        assertEquals("t1001", ((TextView) again.findViewById(R.id.et_id)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.et_psw)).getText().toString());
        assertEquals("王老师，您好", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void privacyConsentIsAskedUntilAgreed() throws Exception {
        WechatLoginActivity start = flow.open(WechatLoginActivity.class);
        // Runs queued main-thread work, so the privacy dialog exists before it is looked up by
        // tag.
        Flow.idle(0);
        DialogPrivacyPolicy policy = (DialogPrivacyPolicy) start.getSupportFragmentManager().findFragmentByTag("dialogPrivacyPolicy");
        assertNotNull(policy);
        tap(policy.getView().findViewById(R.id.btn_agree));
        // Agreeing saves true under is_consent_policy. That is the flag the other tests put
        // beforehand to skip this dialog.
        assertEquals(true, SPUtil.get("is_consent_policy", false));
        WechatLoginActivity next = flow.open(WechatLoginActivity.class);
        Flow.idle(0);
        // With consent saved, a second opening shows no privacy dialog.
        assertNull(next.getSupportFragmentManager().findFragmentByTag("dialogPrivacyPolicy"));
    }

    @Test
    public void vipModeIsOnOnlyForStatusZero() throws Exception {
        SPUtil.put("is_consent_policy", true);
        for (String status : new String[]{"0", "1"}) {
            // For each server vipMode value, a fresh splash run sets the static App.isHasVipMode.
            // It is true only for "0".
            TestServer.setting("vipMode", status);
            flow.open(SplashActivity.class);
            flow.started(WechatLoginActivity.class);
            assertEquals("0".equals(status), App.isHasVipMode);
        }
    }
}
