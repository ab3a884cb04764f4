/*
 * Shows a bottom dialog that streams an AI interpretation of a speech-evaluation result, types it
 * out character by character, and then reveals scores plus word or phoneme lists parsed from the
 * same result JSON. onCreateView binds the views and opens a server-sent event stream that posts
 * the reference content and the result JSON. Each event's content chunk is split into characters
 * on a concurrent queue. A java.util.Timer drains that queue one character per tick on the UI
 * thread and re-renders the whole accumulated text each time. When the stream has ended, the queue
 * stays empty and the text stops growing for 500 ms, checkTypingDone shows the scores, builds the sections chosen by
 * coreType, closes the stream and stops the timer; each section shows distinct labels in a
 * wrapping list collapsed to two rows, and onDismiss releases the stream, timer and view bindings.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SSLUtil;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.model.CoreType;
import com.lanvatia.teacher.chivoxonline.module.ai.EventSourceClient;
import com.lanvatia.teacher.chivoxonline.module.ai.EventSourceFactory;
import com.lanvatia.teacher.chivoxonline.widget.HeadingSpanToIconPlugin;
import com.lanvatia.teacher.kami.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sobot.network.http.SobotOkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FlowTagAdapter;
import unnamed.PhoneticUtils;
import okhttp3.Request;
import io.noties.markwon.ext.tasklist.TaskListPlugin;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import okhttp3.Response;
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin;
import io.noties.markwon.Markwon;

public class DialogAiExpertInterpretation extends DialogFragment {

    /**
     * Text typed so far. It grows by one character per timer tick and is rendered whole on every
     * tick, so it always holds the full visible answer.
     */
    private String mPrintStr = "";
    /**
     * Snapshot of mPrintStr taken when the queue runs dry. checkTypingDone compares it 500 ms
     * later to tell whether typing has really stopped.
     */
    private String mPrintStrCopy;
    /**
     * Milliseconds between typing ticks, used as the Timer period. At 20 ms, about 50 characters
     * appear per second.
     */
    private final int DEFAULT_TIME_DELAY = 20;
    // bound by DialogAiExpertInterpretation_ViewBinding
    TextView tv_ai_expert_title, tv_ai_expert, integrityValueView, accuracyValueView, fluencyValueView, speedValueView, tv_lose_symbol_unfold, tv_loss_word_unfold, tv_level_word_unfold, tv_more_word_unfold;
    // bound by DialogAiExpertInterpretation_ViewBinding
    Group gp_ai_expert, gp_loss_word, gp_lose_symbol, gp_level_word, gp_more_word;
    // bound by DialogAiExpertInterpretation_ViewBinding
    ImageView iv_close, iv_ai_expert_lump, iv_loading;
    // bound by DialogAiExpertInterpretation_ViewBinding
    RecyclerView rv_loss_word, rv_lose_symbol, rv_level_word, rv_more_word;
    // bound by DialogAiExpertInterpretation_ViewBinding
    RadiusLinearLayout rll_dimens;
    // bound by DialogAiExpertInterpretation_ViewBinding
    RadiusTextView rtvSpeed;
    // bound by DialogAiExpertInterpretation_ViewBinding
    ScrollView sv;
    private Unbinder mUnBinder;
    private String jsonResult, content;
    private CoreType coreType;
    /**
     * Distinct labels for each section, rebuilt from jsonResult every time the section's init
     * method runs. They keep the order in which they first appear in the result.
     */
    private ArrayList<String> lossWordList, lossSymbolList, levelWordList, moreWordList;
    private FlowTagAdapter flowTagAdapter, flowTagLossSymbolAdapter, flowTagLevelWordAdapter, flowTagMoreWordAdapter;
    private Markwon markwon;
    private ResultListener onClickListener;
    /**
     * Number of items that fit in the first two rows of each list, or -1 when countFirstRowItems
     * found fewer than three rows. This decides how many items a collapsed list shows.
     */
    private int maxShowLossWordCount, maxShowLossSymbolCount, maxShowLevelWordCount, maxShowMoreWordCount;
    private BottomSheetBehavior<View> mDialogBehavior;
    private ResultListener OnClick;
    /**
     * Open stream handle. It is closed on the [DONE] event, when typing finishes and when the
     * dialog is dismissed.
     */
    private EventSourceClient sse;
    /**
     * Null whenever no typing is scheduled. startTypingTimer creates a timer only when this is
     * null, and stopTimer resets it so a later append can start typing again.
     */
    private Timer mTimer;
    boolean isFirst = true;
    private int intervalTime = DEFAULT_TIME_DELAY;
    /**
     * Filled from the stream callback and drained by the typing task on the UI thread. A
     * concurrent queue lets both sides use it without locking.
     */
    private Queue<Character> charQueue = new ConcurrentLinkedQueue<>();
    private Context context;
    /**
     * Set once the stream has delivered [DONE], closed or failed, so no more text will arrive.
     */
    private volatile boolean mStreamDone = false;
    /**
     * The single pending 500 ms completion check, or null when none is scheduled.
     */
    private Disposable mDoneCheck;

    /**
     * Stores the inputs for later parsing. When no coreType is passed, it is inferred from the
     * "res" string of the result JSON, checked in order: a res containing "pron.snt" but not
     * "eng.snt" yields en_sent_pron. Unmatched text or unparsable JSON leaves it null, so
     * updateSectionsByCoreType dismisses the dialog once typing ends.
     */
    public DialogAiExpertInterpretation(Context context, String content, String jsonResult, CoreType coreType, ResultListener resultListener) {
        this.jsonResult = jsonResult;
        this.coreType = coreType;
        this.content = content;
        this.context = context;
        if (coreType == null) {
            try {
                JSONObject resultObj = new JSONObject(jsonResult);
                String coreTypeName = resultObj.optString("res", "");
                if (coreTypeName.contains("eng.snt")) {
                    this.coreType = CoreType.en_sent_score;
                } else if (coreTypeName.contains("pron.snt")) {
                    this.coreType = CoreType.en_sent_pron;
                } else if (coreTypeName.contains("eng.pred")) {
                    this.coreType = CoreType.en_pred_score;
                }
            } catch (Exception e) {

            }

        }
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("jsonResult", jsonResult);
        args.putSerializable("coreType", this.coreType);
        setArguments(args);
    }

    /**
     * Used by the fragment manager to restore the dialog after rotation; onCreate then takes the
     * inputs back from the arguments.
     */
    public DialogAiExpertInterpretation() {
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getArguments().getString("content");
        jsonResult = getArguments().getString("jsonResult");
        coreType = (CoreType) getArguments().getSerializable("coreType");
    }

    /**
     * Only forwards to the constructor.
     */
    public static DialogAiExpertInterpretation newInstance(Context context, String content, String jsonResult, CoreType coreType, ResultListener resultListener) {
        return new DialogAiExpertInterpretation(context, content, jsonResult, coreType, resultListener);
    }

    /**
     * Called from onCreateView once the views are bound.
     */
    private void startAnalysis() {
        requestAnalysisStream();
    }

    /**
     * Ticks start immediately and repeat every intervalTime ms. Calls made while the timer already
     * runs do nothing, so each new chunk simply feeds the running timer.
     */
    private void startTypingTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TypingTask(), 0, intervalTime);
        }
    }

    /**
     * Counts how many laid-out children fit in the first two visual rows of a wrapping list;
     * children whose tops differ by at most 10 px belong to one row. A row's count is recorded
     * only when the next row begins, so a third row must exist. Tops 0,0,0,40,40,80 give rows of 3
     * and 2 and return 5, while 0,0,40,40 records only one row and returns -1.
     */
    public final int countFirstRowItems(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        // No children laid out yet, or an empty list, means there is nothing to collapse.
        if (childCount == 0) return -1;
        List<Integer> rowItems = new ArrayList<>();
        int currentRowY = recyclerView.getChildAt(0).getTop();
        int currentRowCount = 1;
        for (int i = 1; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int top = child.getTop();
            // The 10 px tolerance absorbs small vertical offsets between items in the same row.
            if (Math.abs(top - currentRowY) > 10) {
                rowItems.add(currentRowCount);
                currentRowCount = 1;
                currentRowY = top;
                // Two finished rows are enough, so the scan stops early.
                if (rowItems.size() >= 2) {
                    break;
                }
            } else {
                currentRowCount++;
            }
        }
        if (rowItems.size() >= 2) {
            return rowItems.get(0) + rowItems.get(1);
        } else {
            return -1;
        }
    }

    /**
     * Prepares the text renderer, builds the request and opens an event stream whose events feed
     * appendStreamText. It must run after view binding, because the callbacks touch iv_loading and
     * gp_ai_expert.
     */
    public final void requestAnalysisStream() {
        // The loading animation stays until the first event arrives or a failure hides it.
        GlideManager.loadGif(R.mipmap.loading, iv_loading);
        markwon = Markwon.create(getContext());
        markwon = Markwon.builder(getContext()).usePlugin(TablePlugin.create(getContext())).usePlugin(StrikethroughPlugin.create()).usePlugin(new HeadingSpanToIconPlugin()).usePlugin(TaskListPlugin.create(getContext())).usePlugin(JLatexMathPlugin.create(15.0F)).usePlugin(GlideImagesPlugin.create(getContext())).build();
        // The content field carries the reference text, and answer carries the full evaluation
        // result JSON.
        FormBody requestBody = new FormBody.Builder()
                .add("content", content)
                .add("answer", jsonResult.toString())
                .build();
        // The Accept and Cache-Control headers ask for a live event stream rather than a cached
        // reply.
        Request request = new Request.Builder()
                .url(AppConstant.AI_RESOURCE_URL + "/api/workset-ai/book-analysis-stream")
                .header("Accept", "text/event-stream")
                .header("Cache-Control", "no-cache")
                .header("X-Accel-Buffering", "no")  // 禁用Nginx缓冲
                .header("Connection", "keep-alive")
                .post(requestBody)
                .build();
        SSLUtil.getSslSocketFactory();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(0L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        sse = new EventSourceFactory(client).newEventSource(request, new EventSourceClient.EventSourceListener() {
            @Override
            public void onOpen(EventSourceClient sse) {

            }

            @Override
            public boolean onFailure(EventSourceClient sse, Throwable t, Response response) {
                // On failure the stream is marked finished and the loading image is hidden on the
                // UI thread. If no text was queued, the typing timer never starts and the score
                // row and sections stay hidden.
                mStreamDone = true;
                SobotOkHttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            iv_loading.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onRetry(EventSourceClient sse, long timeMills) {
                return false;
            }

            @Override
            public void onEvent(EventSourceClient sse, String id, String type, String data) {
                try {
                    // View changes are wrapped in a runnable handed to runOnUiThread. The text
                    // itself is only queued here, and the typing task does all the rendering.
                    SobotOkHttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                iv_loading.setVisibility(View.GONE);
                                if (gp_ai_expert.getVisibility() != View.VISIBLE) {
                                    gp_ai_expert.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    // Each event's data is a JSON object whose content field holds the next chunk.
                    // The literal [DONE] ends the stream instead of being typed, and data that is
                    // not JSON is dropped by the catch.
                    JSONObject jsonObject = new JSONObject(data);
                    String content = jsonObject.optString("content", "");
                    if (!content.equals("[DONE]")) {
                        appendStreamText(content);
                    } else {
                        mStreamDone = true;
                        if (sse != null) {
                            sse.close();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onClosed(EventSourceClient sse, String message) {
                mStreamDone = true;
            }

            @Override
            public void onResponse(EventSourceClient eventSourceClient, Response response) {

            }

            @Override
            public Request onRequest(EventSourceClient sse, Request request) {
                return null;
            }
        });
    }

    /**
     * Picks which result sections to build once typing has finished. en_sent_pron and
     * en_pred_score get the loss, more and level word lists; en_sent_score gets loss words and
     * loss symbols. Any other core type builds nothing, and a null type closes the dialog.
     */
    public final void updateSectionsByCoreType() {
        if (coreType == null) {
            dismiss();
            return;
        }
        switch (coreType) {
            case en_sent_pron:
                initLossWordSection();
                initMoreWordSection();
                initLevelWordSection();
                break;
            case en_sent_score:
                initLossWordSection();
                initLossSymbolSection();
                break;
            case en_pred_score:
                initLossWordSection();
                initMoreWordSection();
                initLevelWordSection();
                break;

        }

    }

    /**
     * Collects distinct words with is_err 2. For en_pred_score they come from the "text" of each
     * details[i].words[j]. For other types each details entry is one word, read from "lab" for
     * en_sent_pron and from "char" otherwise. A missing score or words array throws, and the catch
     * keeps whatever was gathered before that point.
     */
    public final void initLevelWordSection() {
        levelWordList = new ArrayList<>();
        try {
            if (coreType == CoreType.en_pred_score) {
                JSONObject evalJson = new JSONObject(jsonResult);
                JSONArray details = evalJson.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONArray jsonArray = details.getJSONObject(i).optJSONArray("words");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject word = jsonArray.getJSONObject(j);
                        double score = word.getDouble("score");
                        int is_err = word.optInt("is_err", 0);
                        if (is_err == 2) {
                            // The contains check keeps the list free of duplicates while
                            // preserving first-seen order.
                            if (!levelWordList.contains(word.optString("text", ""))) {
                                levelWordList.add(word.optString("text", ""));
                            }
                        }
                    }
                }
            } else {
                JSONObject evalJson = new JSONObject(jsonResult);
                JSONArray details = evalJson.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject detailObj = details.getJSONObject(i);
                    double score = detailObj.getDouble("score");
                    int is_err = detailObj.optInt("is_err", 0);// 0表示正常 1表示多读 2表示漏读
                    if (is_err == 2) {
                        if (coreType == CoreType.en_sent_pron) {
                            if (!levelWordList.contains(detailObj.optString("lab", ""))) {
                                levelWordList.add(detailObj.optString("lab", ""));
                            }
                        } else {
                            if (!levelWordList.contains(detailObj.optString("char", ""))) {
                                levelWordList.add(detailObj.optString("char", ""));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // A non-empty list shows its group with a wrapping, left-aligned row layout. An empty list
        // hides both the group and its unfold label.
        if (levelWordList.size() > 0) {
            gp_level_word.setVisibility(View.VISIBLE);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rv_level_word.setLayoutManager(layoutManager);
            flowTagLevelWordAdapter = new FlowTagAdapter(levelWordList);
            rv_level_word.setAdapter(flowTagLevelWordAdapter);
            // 延迟获取每行最大可显示数量，确保布局计算完成
            rv_level_word.post(new Runnable() {
                @Override
                public void run() {
                    // 计算前2行可显示的最大数量
                    maxShowLevelWordCount = countFirstRowItems(rv_level_word);
                    // 设置初始显示数量和按钮文本
                    if (maxShowLevelWordCount == -1) {
                        // -1 means everything fits in two rows or nothing is laid out yet, so the
                        // whole list is shown and the unfold label is hidden.
                        flowTagLevelWordAdapter.setShowCount(levelWordList.size());
                        tv_level_word_unfold.setVisibility(View.GONE);
                    } else {
                        // Otherwise only the first two rows are shown, and the label offers to
                        // expand the list.
                        flowTagLevelWordAdapter.setShowCount(maxShowLevelWordCount);
                        tv_level_word_unfold.setVisibility(View.VISIBLE);
                    }
                    updateLevelWordUnfoldText();

                    // The list is refreshed after the show count changes so it rebinds with the
                    // new count.
                    flowTagLevelWordAdapter.notifyDataSetChanged();
                }
            });
        } else {
            gp_level_word.setVisibility(View.GONE);
            tv_level_word_unfold.setVisibility(View.GONE);
        }
    }

    /**
     * Collects distinct phoneme symbols scored below 80 from every details[i].phone[j], converting
     * each "char" value through PhoneticUtils.toSymbol. A details entry without a phone array
     * stops parsing, but symbols found before it are still shown.
     */
    public final void initLossSymbolSection() {
        lossSymbolList = new ArrayList<>();
        try {
            JSONObject evalJson = new JSONObject(jsonResult);
            JSONArray details = evalJson.getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject obj = details.getJSONObject(i);
                JSONArray phoneArray = obj.getJSONArray("phone");
                for (int j = 0; j < phoneArray.length(); j++) {
                    JSONObject jsonObject = phoneArray.getJSONObject(j);
                    double score = jsonObject.getDouble("score");
                    // A phone scored 79.5 is listed; one scored exactly 80 is not.
                    if (score < 80) {
                        String ipa = PhoneticUtils.toSymbol(jsonObject.optString("char", ""));
                        String typeface = String.format(ipa, Xml.Encoding.UTF_8);
                        if (!lossSymbolList.contains(typeface)) {
                            lossSymbolList.add(typeface);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        if (lossSymbolList.size() > 0) {
            gp_lose_symbol.setVisibility(View.VISIBLE);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rv_lose_symbol.setLayoutManager(layoutManager);
            flowTagLossSymbolAdapter = new FlowTagAdapter(lossSymbolList);
            flowTagLossSymbolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {

                }
            });
            rv_lose_symbol.setAdapter(flowTagLossSymbolAdapter);
            // 延迟获取每行最大可显示数量，确保布局计算完成
            rv_lose_symbol.post(new Runnable() {
                @Override
                public void run() {
                    // 计算前2行可显示的最大数量
                    maxShowLossSymbolCount = countFirstRowItems(rv_lose_symbol);
                    // 设置初始显示数量和按钮文本
                    if (maxShowLossSymbolCount == -1) {
                        flowTagLossSymbolAdapter.setShowCount(lossSymbolList.size());
                        tv_lose_symbol_unfold.setVisibility(View.GONE);
                    } else {
                        flowTagLossSymbolAdapter.setShowCount(maxShowLossSymbolCount);
                        tv_lose_symbol_unfold.setVisibility(View.VISIBLE);
                    }
                    updateLossSymbolUnfoldText();

                    flowTagLossSymbolAdapter.notifyDataSetChanged();
                }
            });
        } else {
            gp_lose_symbol.setVisibility(View.GONE);
            tv_lose_symbol_unfold.setVisibility(View.GONE);
        }
    }

    /**
     * Collects distinct words scored below 80 that have is_err 0, so words flagged with an is_err
     * value appear only in their own sections. Keys follow the same rules as initLevelWordSection:
     * words[j].text for en_pred_score, lab for en_sent_pron, and char otherwise.
     */
    public final void initLossWordSection() {
        lossWordList = new ArrayList<>();
        try {
            if (coreType == CoreType.en_pred_score) {
                JSONObject evalJson = new JSONObject(jsonResult);
                JSONArray details = evalJson.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONArray jsonArray = details.getJSONObject(i).optJSONArray("words");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject word = jsonArray.getJSONObject(j);
                        double score = word.getDouble("score");
                        int is_err = word.optInt("is_err", 0);
                        // A word scored 65 with is_err 0 is listed here; the same score with
                        // is_err 2 goes only to the level section.
                        if (score < 80 && is_err == 0) {
                            if (!lossWordList.contains(word.optString("text", ""))) {
                                lossWordList.add(word.optString("text", ""));
                            }
                        }
                    }
                }
            } else {
                JSONObject evalJson = new JSONObject(jsonResult);
                JSONArray details = evalJson.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject detailObj = details.getJSONObject(i);
                    double score = detailObj.getDouble("score");
                    int is_err = detailObj.optInt("is_err", 0);// 0表示正常 1表示多读 2表示漏读
                    if (score < 80 && is_err == 0) {
                        if (coreType == CoreType.en_sent_pron) {
                            if (!lossWordList.contains(detailObj.optString("lab", ""))) {
                                lossWordList.add(detailObj.optString("lab", ""));
                            }
                        } else {
                            if (!lossWordList.contains(detailObj.optString("char", ""))) {
                                lossWordList.add(detailObj.optString("char", ""));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Same layout and two-row collapse steps as the other sections, using
        // maxShowLossWordCount.
        if (lossWordList.size() > 0) {
            gp_loss_word.setVisibility(View.VISIBLE);

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rv_loss_word.setLayoutManager(layoutManager);
            flowTagAdapter = new FlowTagAdapter(lossWordList);
            flowTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
                }
            });
            rv_loss_word.setAdapter(flowTagAdapter);
            // 延迟获取每行最大可显示数量，确保布局计算完成
            rv_loss_word.post(new Runnable() {
                @Override
                public void run() {

                    // 计算前2行可显示的最大数量
                    maxShowLossWordCount = countFirstRowItems(rv_loss_word);
                    // 设置初始显示数量和按钮文本
                    if (maxShowLossWordCount == -1) {
                        flowTagAdapter.setShowCount(lossWordList.size());
                        tv_loss_word_unfold.setVisibility(View.GONE);
                    } else {
                        flowTagAdapter.setShowCount(maxShowLossWordCount);
                        tv_loss_word_unfold.setVisibility(View.VISIBLE);
                    }
                    updateLossWordUnfoldText();
                    flowTagAdapter.notifyDataSetChanged();
                }
            });
        } else {
            gp_loss_word.setVisibility(View.GONE);
            tv_loss_word_unfold.setVisibility(View.GONE);
        }
    }

    /**
     * Collects distinct words with is_err 1. Unlike the other word sections, en_sent_pron reads
     * "rec" here rather than "lab". en_pred_score uses words[j].text, and other types use char.
     */
    public final void initMoreWordSection() {
        moreWordList = new ArrayList<>();
        try {
            if (coreType == CoreType.en_pred_score) {
                JSONObject evalJson = new JSONObject(jsonResult);
                JSONArray details = evalJson.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONArray jsonArray = details.getJSONObject(i).optJSONArray("words");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject word = jsonArray.getJSONObject(j);
                        double score = word.getDouble("score");
                        int is_err = word.optInt("is_err", 0);
                        if (is_err == 1) {
                            if (!moreWordList.contains(word.optString("text", ""))) {
                                moreWordList.add(word.optString("text", ""));
                            }
                        }
                    }
                }
            } else {
                JSONObject evalJson = new JSONObject(jsonResult);
                JSONArray details = evalJson.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject detailObj = details.getJSONObject(i);
                    double score = detailObj.getDouble("score");
                    int is_err = detailObj.optInt("is_err", 0);// 0表示正常 1表示多读 2表示漏读
                    if (is_err == 1) {
                        if (coreType == CoreType.en_sent_pron) {
                            if (!moreWordList.contains(detailObj.optString("rec", ""))) {
                                moreWordList.add(detailObj.optString("rec", ""));
                            }
                        } else {
                            if (!moreWordList.contains(detailObj.optString("char", ""))) {
                                moreWordList.add(detailObj.optString("char", ""));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Same layout and collapse steps as the other sections, using maxShowMoreWordCount.
        if (moreWordList.size() > 0) {
            gp_more_word.setVisibility(View.VISIBLE);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rv_more_word.setLayoutManager(layoutManager);
            flowTagMoreWordAdapter = new FlowTagAdapter(moreWordList);
            rv_more_word.setAdapter(flowTagMoreWordAdapter);
            // 延迟获取每行最大可显示数量，确保布局计算完成
            rv_more_word.post(new Runnable() {
                @Override
                public void run() {
                    // 计算前2行可显示的最大数量
                    maxShowMoreWordCount = countFirstRowItems(rv_more_word);
                    // 设置初始显示数量和按钮文本
                    if (maxShowMoreWordCount == -1) {
                        flowTagMoreWordAdapter.setShowCount(moreWordList.size());
                        tv_more_word_unfold.setVisibility(View.GONE);
                    } else {
                        flowTagMoreWordAdapter.setShowCount(maxShowMoreWordCount);
                        tv_more_word_unfold.setVisibility(View.VISIBLE);
                    }
                    updateMoreWordUnfoldText();

                    flowTagMoreWordAdapter.notifyDataSetChanged();
                }
            });
        } else {
            gp_more_word.setVisibility(View.GONE);
            tv_more_word_unfold.setVisibility(View.GONE);
        }
    }

    /**
     * Splits a streamed chunk into characters on the queue and makes sure the typing timer runs. A
     * null chunk is ignored; an empty chunk queues nothing but still starts the timer.
     */
    public void appendStreamText(String content) {
        if (content != null) {
            final char[] charArray = content.toCharArray();
            for (char singleChar : charArray) {
                charQueue.offer(singleChar);
            }
            startTypingTimer();
        }
    }

    /**
     * Fills the score row from the result JSON. Fluency and speed may be plain numbers or fields
     * of a fluency object; when they are in that object, its overall and speed values are used.
     * Figures are printed only when overall exceeds 60, otherwise each shows "--". So an overall
     * of exactly 60, or a missing overall read as 0, hides both the figures and the speed badge.
     */
    public void showScores(JSONObject data) {
        if (data != null) {
            rll_dimens.setVisibility(View.VISIBLE);
            // -1 marks a missing integrity or accuracy value.
            int integrity = data.optInt("integrity", -1);
            int accuracy = data.optInt("accuracy", -1);
            int fluency;
            JSONObject fluencyJSON = data.optJSONObject("fluency");
            if (fluencyJSON != null && fluencyJSON.has("overall")) {
                fluency = fluencyJSON.optInt("overall", 0);
            } else {
                fluency = data.optInt("fluency", -1);
            }
            int speed;
            if (fluencyJSON != null && fluencyJSON.has("speed")) {
                speed = fluencyJSON.optInt("speed", 0);
            } else {
                speed = data.optInt("speed", -1);
            }
            int overall = data.optInt("overall");
            integrityValueView.setText(overall > 60 ? String.valueOf(integrity) : "--");
            accuracyValueView.setText(overall > 60 ? String.valueOf(accuracy) : "--");
            fluencyValueView.setText(overall > 60 ? String.valueOf(fluency) : "--");
            // Speed keeps its 词/分 unit suffix even when shown as "--".
            speedValueView.setText((overall > 60 ? String.valueOf(speed) : "--") + "词/分");
            if (overall > 60) {
                rtvSpeed.setVisibility(View.VISIBLE);
                // Badge bands: below 70 is 较慢, 70 to 119 is 正常, and 120 or more is 较快. The slow
                // and fast bands share one colour. A speed of 95 gives 正常, and a missing speed
                // read as -1 falls in the slow band.
                if (speed < 70) {
                    rtvSpeed.getDelegate().setBackgroundColor(Color.parseColor("#FFFFA839"));
                    rtvSpeed.setText("较慢");
                } else if (speed < 120) {
                    rtvSpeed.getDelegate().setBackgroundColor(Color.parseColor("#FF25CC7C"));
                    rtvSpeed.setText("正常");
                } else {
                    rtvSpeed.getDelegate().setBackgroundColor(Color.parseColor("#FFFFA839"));
                    rtvSpeed.setText("较快");
                }
            } else {
                rtvSpeed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the Timer's own thread and only posts work to tv_ai_expert, so all string and view
     * updates happen on the UI thread.
     */
    public class TypingTask extends TimerTask {
        private TypingTask() {
        }

        @Override
        public void run() {
            try {
                tv_ai_expert.post(() -> typeNextChar());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Types one character per tick: it polls the queue, appends to mPrintStr, passes the whole
         * string with tv_ai_expert to markwon, and scrolls 20 px past the text's bottom. When the
         * queue is empty and no check is pending, it snapshots the text and schedules
         * checkTypingDone 500 ms later. While nothing has been typed yet, no check is scheduled.
         */
        public final void typeNextChar() {
            try {
                if (!charQueue.isEmpty()) {
                    Character nextChar = charQueue.poll();
                    if (nextChar != null) {
                        mPrintStr += nextChar;
                        try {
                            markwon.setMarkdown(tv_ai_expert, mPrintStr);
                            sv.scrollTo(0, tv_ai_expert.getBottom() + 20);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (mDoneCheck == null) {
                    mPrintStrCopy = "" + mPrintStr;
                    if (!TextUtils.isEmpty(mPrintStrCopy))
                        mDoneCheck = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::checkTypingDone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Finishes only if the stream has ended and no character arrived during the 500 ms wait,
         * meaning the text still equals the snapshot and the queue is still empty. In that case it builds the scores and
         * sections from jsonResult, closes the stream and stops the timer. If more text came in,
         * typing continues, and a later empty tick schedules another check.
         */
        public final void checkTypingDone(Long l) throws Exception {
            mDoneCheck = null;
            try {
                if (mStreamDone && mPrintStrCopy.equals(mPrintStr) && charQueue.isEmpty()) {
                    showScores(new JSONObject(jsonResult));

                    updateSectionsByCoreType();

                    if (sse != null) {
                        sse.close();
                    }

                    stopTimer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the ticks and clears the reference so startTypingTimer can create a fresh timer.
     * Characters still queued are discarded, so text not yet typed never appears.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        charQueue.clear();
    }

    /**
     * Type 1 selects the loss-word title and hints; any other value selects the phoneme ones.
     * Outside touches do not close the tip.
     */
    public final void showTipDialog(int type) {
        String tip;
        if (type == 1) {
            tip = "1.失分单词只得分率低于80%的单词\n2.点击单词课查询单词释义";
        } else {
            tip = "1.失分音素指发音不准确的因素\n2.点击音素查看发音方法";
        }
        new MyAlertDialog(getContext()).new Builder().setCancelable(true).setCanceledOnTouchOutside(false).setTitle(type == 1 ? "失分单词" : "失分音素").setContent(tip).setGravity(Gravity.CENTER).setCancelButtonGone(true).setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
        }).build().show();
    }

    /**
     * When expanded the label shows 收起. When collapsed it shows 展开 with the total list size, so 12
     * words give 展开(12) whatever the collapsed count is. The expanded state lives in the adapter
     * and is flipped from onViewClicked.
     */
    public final void updateLevelWordUnfoldText() {
        if (flowTagLevelWordAdapter.isExpanded()) {
            tv_level_word_unfold.setText("收起");
        } else {
            tv_level_word_unfold.setText("展开(" + levelWordList.size() + ")");
        }
    }

    /**
     * Same labelling rule, for the phoneme list.
     */
    public final void updateLossSymbolUnfoldText() {
        if (flowTagLossSymbolAdapter.isExpanded()) {
            tv_lose_symbol_unfold.setText("收起");
        } else {
            tv_lose_symbol_unfold.setText("展开(" + lossSymbolList.size() + ")");
        }
    }

    /**
     * Same labelling rule, for the loss word list.
     */
    public final void updateLossWordUnfoldText() {
        if (flowTagAdapter.isExpanded()) {
            tv_loss_word_unfold.setText("收起");
        } else {
            tv_loss_word_unfold.setText("展开(" + lossWordList.size() + ")");
        }
    }

    /**
     * Same labelling rule, for the more word list.
     */
    public final void updateMoreWordUnfoldText() {
        if (flowTagMoreWordAdapter.isExpanded()) {
            tv_more_word_unfold.setText("收起");
        } else {
            tv_more_word_unfold.setText("展开(" + moreWordList.size() + ")");
        }
    }

    /**
     * Makes the dialog non-cancelable and immune to outside touches, and consumes the back key
     * through the key listener. Views are bound before startAnalysis because the stream callbacks
     * and the typing task use them, so the stream opens as soon as the view exists.
     */
    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听返回键触发事件
                    dismiss();
                }
                return false;
            }
        });
        // 拦截返回键
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        View view = inflater.inflate(R.layout.dialog_ai_expert_interpretation, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        startAnalysis();
        return view;
    }

    /**
     * Closes the stream, stops the timer and clears the queue, then unbinds the views before the
     * normal dismissal, so neither the stream nor the timer keeps feeding this instance.
     */
    @Override
    public void onDismiss(@androidx.annotation.NonNull DialogInterface dialog) {
        if (sse != null) {
            sse.close();
        }
        stopTimer();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDismiss(dialog);

    }

    /**
     * On every start, places the window at the bottom at full width and gives it a fully
     * transparent background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * One handler serves several ids: close, the two tip dialogs, and the four unfold labels, each
     * of which flips its adapter and refreshes its label text. A click on a section whose adapter
     * was never built throws inside the try and is ignored.
     */
    @OnClick
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.rtv_lose_word_tip:
                    showTipDialog(1);
                    break;
                case R.id.rtv_lose_symbol_tip:
                    showTipDialog(2);
                    break;
                case R.id.tv_loss_word_unfold:
                    flowTagAdapter.toggleExpanded();
                    updateLossWordUnfoldText();
                    break;
                case R.id.tv_lose_symbol_unfold:
                    flowTagLossSymbolAdapter.toggleExpanded();
                    updateLossSymbolUnfoldText();
                    break;
                case R.id.tv_level_word_unfold:
                    flowTagLevelWordAdapter.toggleExpanded();
                    updateLevelWordUnfoldText();
                    break;
                case R.id.tv_more_word_unfold:
                    flowTagMoreWordAdapter.toggleExpanded();
                    updateMoreWordUnfoldText();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Declares no methods; it is accepted by the constructor and the factory.
     */
    public interface ResultListener {

    }

}
