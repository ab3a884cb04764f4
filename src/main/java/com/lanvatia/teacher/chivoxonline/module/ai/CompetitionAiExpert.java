/*
 * Streams an AI analysis of an answer and shows it with a typewriter effect. Intent extras choose
 * the layout and make up the POST body. The "content" of each server-sent message is split into
 * characters and pushed onto charQueue. A Timer drains that queue on the UI thread one character
 * per tick, re-rendering all the markdown so far in tv_test and scrolling to its end. The timer
 * stops itself whenever the queue runs dry and the next enqueueText call restarts it, so a slow
 * stream only pauses printing; a "[DONE]" content value or onDestroy closes the stream.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SSLUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.widget.HeadingSpanToIconPlugin;
import com.lanvatia.teacher.kami.R;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import io.noties.markwon.ext.strikethrough.StrikethroughPlugin;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tasklist.TaskListPlugin;

public class CompetitionAiExpert extends FastTitleActivity {
    private String mPrintStr = "";
    private String answer;
    private String score;
    private Timer mTimer;
    @BindView(R.id.tv_test)
    TextView tv_test;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.sv)
    ScrollView sv;
    private String topicId;
    private String aiType;
    private EventSourceClient sse;

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // The "type" extra must be present, because getContentLayout and initView call equals on
        // aiType without a null check.
        Intent intent = getIntent();
        aiType = intent.getStringExtra("type");
        topicId = intent.getStringExtra("topicId");
        answer = intent.getStringExtra("answer");
        score = intent.getStringExtra("score");
    }
    @Override
    public int getContentLayout() {
        // 'wctk' selects activity_ai_test2; every other type, including unknown ones, gets
        // activity_ai_test.
        if(aiType.equals("wctk")){
            return R.layout.activity_ai_test2;
        }else{
            return R.layout.activity_ai_test;
        }

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // tvScore is looked up optionally by the binding, so it is only touched on the non-'wctk'
        // branch.
        if(aiType.equals("wctk")){
        }else{
            tvScore.setText(score);
        }
        markwon = Markwon.create(this);
        // This plugin-configured renderer is the one printNextChar uses for every printed
        // character.
        markwon = Markwon.builder(this)
                .usePlugin(TablePlugin.create(this))
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(new HeadingSpanToIconPlugin())
                .usePlugin(JLatexMathPlugin.create(15.0F))
                .usePlugin(TaskListPlugin.create(this))
                .usePlugin(GlideImagesPlugin.create(this))
                .build();

        // The form fields type, topicId and answer are taken unchanged from the intent extras.
        FormBody requestBody = new FormBody.Builder()
                .add("type", aiType)
                .add("topicId", topicId)
                .add("answer", answer)
                .build();
        // These headers ask for a server-sent event stream, and X-Accel-Buffering: no asks a proxy
        // not to buffer it, so chunks arrive as soon as they are produced.
        Request request = new Request.Builder()
                .url(AppConstant.AI_RESOURCE_URL + "/api/topic-ai/topic-analysis-stream")
                .header("Accept", "text/event-stream")
                .header("Cache-Control", "no-cache")
                .header("X-Accel-Buffering", "no")
                .header("Connection", "keep-alive")
                .post(requestBody)
                .build();

        SSLUtil.getSslSocketFactory();
        // Retries on connection failure are enabled, and the read timeout is set to zero for this
        // long-lived stream.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build();
        EventSourceFactory factory = new EventSourceFactory(client);

        // 创建监听器
        EventSourceClient.EventSourceListener listener = new EventSourceClient.EventSourceListener() {

            @Override
            public void onClosed(EventSourceClient sse) {
            }

            @Override
            public void onMessage(EventSourceClient sse, String id, String eventName, String data) {
                try {
                    // Each event's data is a JSON object. A missing "content" gives an empty
                    // string, which queues nothing but still starts the timer; its first tick
                    // finds the queue empty and stops it again.
                    JSONObject obj = new JSONObject(data);
                    String text = obj.optString("content", "");
                    if (!text.equals("[DONE]")) {
                        enqueueText(text);
                    } else {
                        // 流结束时关闭连接
                        sse.close();
                    }
                } catch (Exception ignored) {}
            }
            @Override
            public void onComment(EventSourceClient sse, String rawCommentText) {
            }

            @Override
            public void onOpen(EventSourceClient sse, Response response) {
            }

            @Override
            public boolean onRetryError(EventSourceClient sse, Throwable t, Response response) {
                return false;
            }

            @Override
            public boolean onRetryTime(EventSourceClient sse, long retryMillis) {
                return false;
            }
            @Override
            public Request onPreRetry(EventSourceClient sse, Request request) {
                return null;
            }
        };
        // Kept in the sse field so onDestroy can close the stream.
        sse = factory.newEventSource(request, listener);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }
    /**
     * run is called on the Timer's own thread, so each tick posts printNextChar through tv_test;
     * all changes to views and mPrintStr then happen on the UI thread.
     */
    public class CharPrintTask extends TimerTask {
        private CharPrintTask() {
        }

        @Override
        public void run() {
            // 在UI线程中更新TextView
            tv_test.post(this::printNextChar);
        }

        public final void printNextChar() {
            try {
                if (!charQueue.isEmpty()) {
                    Character nextChar = charQueue.poll();
                    if (nextChar != null) {
                        mPrintStr += nextChar;
                        // The whole text so far is re-rendered, not just the new character.
                        // Markdown split across chunks, such as ** opened in one message and
                        // closed in a later one, is therefore formatted once it is complete, and
                        // rendering cost grows with the text length.
                        markwon.setMarkdown(tv_test, mPrintStr);
                        // Scrolls 20 px past the bottom of the text so the newest line stays in
                        // view.
                        sv.scrollTo(0,tv_test.getBottom()+20);
                    }
                } else {
                    // An empty queue ends the timer, and the next enqueueText starts a new one.
                    synchronized (CompetitionAiExpert.this) {
                        if (charQueue.isEmpty()) {
                            stopPrinting();
                        }
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    public synchronized void enqueueText(String text) {
        // A null text is ignored and does not start the timer.
        if(text==null){
            return;
        }
        char[] chars = text.toCharArray();
        for (char c : chars) {
            charQueue.offer(c);
        }

        // 启动定时器
        startPrinting();
    }

    public final void startPrinting() {
        // The null check keeps a single timer; calls made while one is running only add
        // characters.
        if (mTimer == null) {
            mTimer = new Timer();
            // Ticks start at once and repeat every intervalTime ms. With the 20 ms default, a
            // 50-character chunk takes about one second to print (50 × 20 ms).
            mTimer.schedule(new CharPrintTask(), 0, intervalTime);
        }
    }

    public synchronized void stopPrinting() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled to let
            // startPrinting create a fresh one.
            mTimer.cancel();
            mTimer=null;
        }
        // Clearing drops characters not yet printed; when printNextChar calls this, the queue is
        // already empty.
        charQueue.clear();

    }
    @Override
    public void onDestroy() {
        // The stream is closed before the timer is stopped, so no later message can call
        // startPrinting again.
        if (sse != null) {
            sse.close();
        }
        stopPrinting();
        super.onDestroy();

    }
    private final int DEFAULT_TIME_DELAY = 20; // 延迟多少毫秒

    // 打印时间间隔
    private int intervalTime = DEFAULT_TIME_DELAY;
    /**
     * A ConcurrentLinkedQueue lets enqueueText add characters from whichever thread delivers
     * stream messages while the UI thread polls them.
     */
    private Queue<Character> charQueue = new ConcurrentLinkedQueue<>();
    boolean isFirst=true;
    private Markwon markwon;

}
