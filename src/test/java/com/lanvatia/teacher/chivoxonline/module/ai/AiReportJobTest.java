/*
 * The AI analysis of an answer through the app's screens against the stand-in server: a streamed AI
 * analysis of an answer reaches the screen chunk by chunk until the stream's [DONE].
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import host.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiReportJobTest {
    /** Long enough that typing it (20 ms a character) outlasts opening the screen. */
    private static final String ANSWER = "Her name is Gina. ".repeat(6).trim();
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
    public void streamedAnalysisTypedUntilDone() throws Exception {
        CompetitionAiExpert screen = flow.open(CompetitionAiExpert.class, new Intent(RuntimeEnvironment.getApplication(), CompetitionAiExpert.class)
                .putExtra("type", "tsks").putExtra("topicId", "120101").putExtra("answer", ANSWER).putExtra("score", "8"));
        TextView text = screen.findViewById(R.id.tv_test);
        String whole = "本题（Listen and choose: What is the girl's name?）的作答分析：学生作答为「" + ANSWER + "」。请注意语音语调与关键词的完整表达。";
        // one queued task at a time, so the typing can be seen between the characters
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        boolean partial = false;
        for (long end = System.currentTimeMillis() + 20000; !whole.equals(text.getText().toString()) && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) Thread.sleep(5);
            else main.runOneTask();
            partial |= text.length() > 0 && text.length() < whole.length() && whole.startsWith(text.getText().toString());
        }
        assertTrue(partial);
        assertEquals(whole, text.getText().toString());
        Thread.sleep(300);
        Flow.idle(300);
        assertEquals(whole, text.getText().toString());
    }
}
