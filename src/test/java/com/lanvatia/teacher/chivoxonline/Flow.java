/*
 * Test helper for driving the app's screens under Robolectric against the stand-in server: opens
 * activities, follows the ones the app starts, types and taps by view id, lets app time pass while
 * the server answers, and closes what it opened (so no screen of one test stays on the event bus).
 */
package com.lanvatia.teacher.chivoxonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.TestServer;
import io.reactivex.Observable;

import unnamed.PassportToken;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Flow {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits until the app starts an activity of this class and returns the intent it used. */
    public Intent started(Class<?> type) throws InterruptedException {
        Intent[] hit = new Intent[1];
        TestServer.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            for (Intent i : started) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    started.remove(hit[0] = i);
                    return true;
                }
            }
            return false;
        });
        assertNotNull("the app did not open " + type.getSimpleName(), hit[0]);
        return hit[0];
    }

    /** Follows the app into the screen of this class. */
    public <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        return open(type, started(type));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static long lastTap;

    /** Taps a view, at least half a second (the app's guard against repeated taps) after the last tap. */
    public static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        idle(600);
        view.performClick();
        lastTap = System.currentTimeMillis();
        idle(0);
    }

    /** The first answer of a request (null for a refusal), letting the main looper deliver it. */
    public static <T> T await(Observable<T> request) throws InterruptedException {
        List<T> answer = new ArrayList<>();
        request.subscribe(answer::add, error -> answer.add(null));
        assertTrue(TestServer.waitFor(() -> !answer.isEmpty()));
        return answer.get(0);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Signs in with the seeded account on the log-in screen and follows the app to the main screen. */
    public MainActivity signIn(String account, String password) throws InterruptedException {
        SPUtil.put("is_consent_policy", true);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_id, account);
        type(login, R.id.et_psw, password);
        tap(login, R.id.ll_protocol);
        tap(login, R.id.btn_login);
        return follow(MainActivity.class);
    }

    /**
     * Signs in through the network layer alone (no screens) and sends the token with every request
     * from then on, as the log-in screen does; returns the Authorization value.
     */
    public static String authorize(String account, String password) throws InterruptedException {
        PassportToken[] token = new PassportToken[1];
        ApiRepository.getInstance().passportToken(account, password, null).subscribe(t -> token[0] = t);
        assertTrue("no log-in answer", TestServer.waitFor(() -> token[0] != null));
        String auth = token[0].getTokenType() + " " + token[0].getAccessToken();
        SPUtil.put("authorization", auth);
        FastRetrofit.getInstance().addHeader("Authorization", auth);
        return auth;
    }

    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and torn down by the app itself
            }
        }
    }
}
