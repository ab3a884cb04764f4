/*
 * Renders an AI evaluation report for an English composition from a JSON string that arrives as an
 * Intent extra. beforeInitView stores the raw string. initView parses it into jsonObject, which
 * every show method then reads. When the report has no essay advice yet, it first requests one
 * from the server, writes it back into jsonObject and only then renders. Rendering fills text
 * views, rating bars and error chips, and four WebView charts. Each chart loads a local HTML asset
 * and gets its data through a setValueData JavaScript call once the page finishes. When a submitId
 * exists, an animated entry to the expert review is shown. Its frame animation loops through a
 * main-looper Handler that is started in onResume and stopped in onStop.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.dialog.AiCorrectDialog;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChartItem;
import unnamed.ChartSeries;
import unnamed.AiExpertResult;
import unnamed.LogUtil;
import unnamed.OnCompleteCallback;
import unnamed.WriteScoreResult;

/**
 * Screen state lives in jsonObject, the parsed report. Every show method reads it without
 * re-parsing, so it must be assigned before any of them runs.
 */
public class CompositionAiActivity extends FastTitleActivity {

    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;

    @BindView(R.id.wv_logic)
    WebView wv_logic;

    @BindView(R.id.tv_logic_level_content)
    TextView tv_logic_level_content;

    @BindView(R.id.iv_ai_nice) ImageView iv_ai_nice;

    @BindView(R.id.wv_grammar)
    WebView wv_grammar;

    @BindView(R.id.wv_word_level)
    WebView wv_word_level;

    @BindView(R.id.wv_structure)
    WebView wv_structure;

    @BindView(R.id.wv_grammar_parent)
    LinearLayout wv_grammar_parent;

    @BindView(R.id.tv_grammar_detail)
    TextView tv_grammar_detail;
    @BindView(R.id.tv_word_level_content)
    TextView tv_word_level_content;
    @BindView(R.id.tv_word_time_content)
    TextView tv_word_time_content;

    @BindView(R.id.tv_left_time_structure)
    TextView tv_left_time_structure;
    @BindView(R.id.tv_right_time_structure)
    TextView tv_right_time_structure;
    @BindView(R.id.tv_flexible_load_structure)
    TextView tv_flexible_load_structure;
    @BindView(R.id.tv_title_time_structure)
    TextView tv_title_time_structure;
    /**
     * This guideline has no binding annotation. initView looks it up by id, and showStructure
     * moves it to mark the text's sentence-length spread on a scale.
     */
    Guideline line_flexible_time_load_structure;

    @BindView(R.id.tv_left_time)
    TextView tv_left_time;
    @BindView(R.id.tv_right_time)
    TextView tv_right_time;
    @BindView(R.id.tv_flexible_load)
    TextView tv_flexible_load;
    @BindView(R.id.tv_title_time)
    TextView tv_title_time;
    /**
     * Looked up by id in initView. showWordLevel moves it to mark the average word length between
     * the two border labels.
     */
    Guideline line_flexible_time_load;

    @BindView(R.id.tv_wrong_content)
    TextView tv_wrong_content;

    @BindView(R.id.ll_ai_wrong_tag)
    LinearLayout ll_ai_wrong_tag;
    @BindView(R.id.landmine_iv)
    ImageView landmineView;
    @BindView(R.id.rl_ai_master)
    RelativeLayout rlAiMaster;
    @BindView(R.id.iv_yy)
    ImageView ivYy;

    @BindView(R.id.tv_score_tip)
    TextView tv_score_tip;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_basic_content)
    TextView tv_basic_content;
    @BindView(R.id.tv_grammar)
    TextView tv_grammar;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_structure)
    TextView tv_structure;
    @BindView(R.id.tv_essay_advice_title)
    TextView tv_essay_advice_title;
    @BindView(R.id.tv_essay_advice)
    TextView tv_essay_advice;

    @BindView(R.id.iv_grammar_star)
    RatingBar iv_grammar_star;
    @BindView(R.id.iv_word_star)
    RatingBar iv_word_star;
    @BindView(R.id.iv_structure_star)
    RatingBar iv_structure_star;

    @BindView(R.id.tv_structure_level_content)
    TextView tv_structure_level_content;
    @BindView(R.id.tv_structure_time_content)
    TextView tv_structure_time_content;

    /**
     * Message 0 restarts the frame animation and re-posts itself 5700 ms later, so the robot
     * animation replays in a loop. The loop ends only when stopLoadingAnimation removes the
     * pending message. Because the handler uses the main looper, start() runs on the UI thread
     * even though prepareAnimation is called from an io thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // animationDrawable is non-null here because prepareAnimation assigns it before
            // sending the first message 0.
            if (msg.what == 0) {
                animationDrawable.start();
                myHandler.sendEmptyMessageDelayed(0, 5700);
            }

        }
    };

    /**
     * Subscribes on the io scheduler purely for the side effect of prepareAnimation, since the
     * emitter never emits or completes. The chain is bound to STOP, so it is disposed when the
     * activity stops.
     */
    private void startLoadingAnimation() {
        Observable.create(this::prepareAnimation)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe();

    }

    /**
     * Pending messages are removed first so the handler cannot call start() again after the
     * animation has been stopped.
     */
    private void stopLoadingAnimation() {
        myHandler.removeMessages(0);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * The three tag views show fixed explanatory texts. ll_tip_dialog shows the report's own
     * standardText, and rl_ai_master starts the expert review request.
     */
    @OnClick({R.id.iv_back, R.id.rl_ai_master, R.id.ll_tip_dialog, R.id.iv_word_time_tag, R.id.iv_word_level_tag,
            R.id.iv_structure_time_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_ai_master:
                // rl_ai_master is visible only when params.submitId is non-empty (see
                // updateAiMasterVisibility), so this reads a submitId that was already checked.
                requestAiExpertReview(jsonObject.optJSONObject("params").optString("submitId"));
                break;

            case R.id.ll_tip_dialog:
                this.showTipDialog(jsonObject.optString("standardText"));
                break;

            case R.id.iv_word_time_tag:
                this.showTipDialog("平均词长是文章单词的平均字符数，一般来说，词长越长，文章的阅读难度越高，复杂程度越高。");
                break;

            case R.id.iv_word_level_tag:
                this.showTipDialog("一般来说，一篇文章的小学词汇占40%-70%，其次是初中、高中词汇。大学生和职场人士可根据自身需求适当地多使用一些高级词汇。 注意不用为了提分一味的增加生僻字，这样反而会降低文章的可读性。");
                break;

            case R.id.iv_structure_time_tag:
                this.showTipDialog("句长丰富度是文章句长的标准差，一篇优秀的作文应该长度错落有致");
                break;
        }
    }

    /**
     * Runs before initView, so compositionResponse is set by the time it is parsed. It stays null
     * when there is no Intent or the extra is absent.
     */
    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            compositionResponse = intent.getStringExtra("compositionResponse");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation only matters while the expert-review entry is shown. Its visibility is
        // decided in updateAiMasterVisibility.
        if (rlAiMaster.getVisibility() == View.VISIBLE) {
            startLoadingAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume: the handler loop is cancelled here. The Rx chain that prepared the
        // frames is also bound to STOP.
        if (rlAiMaster.getVisibility() == View.VISIBLE) {
            stopLoadingAnimation();
        }
    }

    /**
     * Parsed report shared by all show methods. requestWriteGuide changes advice.essayAdvice in
     * place before rendering, so the rendered advice comes from this object rather than from the
     * Intent string.
     */
    private JSONObject jsonObject;
    private String compositionResponse;


    @Override
    public void initView(Bundle savedInstanceState) {

        // These two guidelines are read from the inflated content view here, before any show
        // method moves them.
        line_flexible_time_load = mContentView.findViewById(R.id.line_flexible_time_load);
        line_flexible_time_load_structure = mContentView.findViewById(R.id.line_flexible_time_load_structure);

        // getJSONObject and getString throw when advice or essayAdvice is missing, and malformed
        // JSON also throws. In both cases the exception is only logged and nothing is rendered.
        try {
            jsonObject = new JSONObject(compositionResponse);
            String essayAdvice = jsonObject.getJSONObject("advice").getString("essayAdvice");
            // An empty essayAdvice means the advice has not been generated yet. The request path
            // renders only after the server answers, or after it fails.
            if (TextUtils.isEmpty(essayAdvice)) {
                //尚未进行AI评阅
                requestWriteGuide();
            } else {
                initView();
            }
        } catch (JSONException e) {
            LogUtil.logException(e);
        }

    }

    /**
     * Shared render step for both paths in initView(Bundle). Each call reads jsonObject
     * independently. updateAiMasterVisibility runs last, so rlAiMaster visibility is settled only
     * after all sections are filled.
     */
    private void initView() {
        showScore();
        showBasicStats();
        showWrongTags();
        showAdvice();
        showGrammar();
        showWordLevel();
        showStructure();
        updateAiMasterVisibility();
    }

    /**
     * Fills the sentence section in three parts: a complex/simple sentence chart, the
     * sentence-length spread text with its scale marker, and a chart of conjunction types. Both
     * charts share the same HTML asset and push their data after page load.
     */
    public final void showStructure() {
        JSONObject structure = jsonObject.optJSONObject("structure");

        tv_structure_level_content.setText(structure.optJSONObject("sentComplexInfo").optString("sentenceStructureAdvice"));

        JSONObject sentComplexInfoData = structure.optJSONObject("sentComplexInfo");
        List<ChartItem> chartItems = new ArrayList<>();
        // A share of 0 or less gets no item, so the chart shows only the sentence kinds that
        // occur. Shares are fractions turned into whole percents by truncation, for example 0.375
        // gives 37.
        if (sentComplexInfoData.optDouble("complexSentPercent") > 0) {
            chartItems.add(new ChartItem("复杂句", (int) (sentComplexInfoData.optDouble("complexSentPercent") * 100), new ChartItem.ChartItemColor("#546FC6")));
        }
        if (sentComplexInfoData.optDouble("simpleSentPercent") > 0) {
            chartItems.add(new ChartItem("简单句", (int) (sentComplexInfoData.optDouble("simpleSentPercent") * 100), new ChartItem.ChartItemColor("#ED716B")));
        }
        // JavaScript must be enabled because the data is delivered through a javascript: URL
        // calling setValueData in the page.
        wv_structure.getSettings().setJavaScriptEnabled(true); // 设置是否支持js脚本
        wv_structure.getSettings().setAllowFileAccess(false); //设置是否支持文件操作
        wv_structure.getSettings().setUseWideViewPort(true); //设置 使用广角
        wv_structure.getSettings().setLoadWithOverviewMode(true);
        wv_structure.getSettings().setDomStorageEnabled(true); // 设置支持dom缓存
        wv_structure.getSettings().setBlockNetworkImage(false); //设置是否对网络图片进行加载

        wv_structure.setBackgroundColor(getResources().getColor(R.color.transparent));
        wv_structure.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // The chart data is wrapped in an outer list: setValueData receives a list of item lists,
        // and here there is only one.
        List<List<ChartItem>> data = new ArrayList<>();
        data.add(chartItems);

        // Data is pushed in onPageFinished so the asset's script, including setValueData, has
        // loaded before it is called. Every later load of the page pushes the same data again.
        wv_structure.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_structure.loadUrl("javascript:setValueData(" + GsonUtils.toJsonList(data) + ")");
            }
        });
        // A width of 0 means the WebView has not been laid out yet, so loading is posted to run
        // later. It waits 1800 ms on API level M and below, and otherwise the next message-loop
        // pass. Both branches load the same asset.
        if (wv_structure.getWidth() == 0) {
            wv_structure.postDelayed(() -> {
                        loadStructureChart();
                    },
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 1800 : 0);
        } else {
            wv_structure.loadUrl("file:///android_asset/ai_labelLine.html");
        }
        // The number is located by plain-text search of stdSentLen inside the HTML-stripped
        // advice. For example, advice text "句长标准差为 5.2" with stdSentLen "5.2" colors the three
        // characters "5.2". Matching works only if both strings format the number the same way.
        String stdSentLenAdviceContent = structure.optString("stdSentLenAdvice");
        Spanned stdSentLenAdviceContentFromHtml = Html.fromHtml(stdSentLenAdviceContent);
        String stdSentLen = structure.optString("stdSentLen");
        int index = stdSentLenAdviceContentFromHtml.toString().indexOf(stdSentLen + "");
        SpannableStringBuilder stdSentLenSb = new SpannableStringBuilder(stdSentLenAdviceContentFromHtml);
        //高亮句长数值
        if (index >= 0) {
            stdSentLenSb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_primary_N2)), index, index + (stdSentLen + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tv_structure_time_content.setText(stdSentLenSb);
        // The left label shows scoreBorders.minStdSentsLen and the right label shows
        // maxStdSentsLen. The local variable names are the other way round, so go by the JSON
        // keys.
        JSONObject scoreBorders = structure.optJSONObject("scoreBorders");
        Double stdAvgWordsLen = structure.optDouble("stdSentLen");
        Double maxStdAvgWordsLen = scoreBorders.optDouble("minStdSentsLen");
        Double minStdAvgWordsLen = scoreBorders.optDouble("maxStdSentsLen");
        String tip = structure.optString("tip");
        tv_left_time_structure.setText(maxStdAvgWordsLen + "");
        tv_right_time_structure.setText(minStdAvgWordsLen + "");
        tv_flexible_load_structure.setText("文本" + stdAvgWordsLen);
        tv_title_time_structure.setText(tip + "");
        // The marker position is value ÷ (maxStdSentsLen ÷ 66 × 100), so a value equal to the
        // right border lands at 66% of the width. For example, 6 against a border of 10 gives 6 ÷
        // 15.15 ≈ 0.396. The result is clamped to 0.08–0.92 so the marker stays inside the bar.
        float l = (float) (stdAvgWordsLen / (float) (minStdAvgWordsLen / 66.0 * 100.0));
        if (l > 0.92) {
            l = 0.92f;
        } else if (l < 0.08) {
            l = 0.08f;
        }
        line_flexible_time_load_structure.setGuidelinePercent(l);

        //解析conjAdvice
        tv_logic_level_content.setText(Html.fromHtml(structure.optString("conjAdvice")));

        // Each conjunction type gets a color chosen by its name, and two names share one color.
        // Any name not listed keeps the default color, which equals the color of 顺序.
        JSONArray conjTypeInfos = structure.optJSONArray("conjTypeInfos");
        wv_logic.getSettings().setJavaScriptEnabled(true); // 设置是否支持js脚本
        wv_logic.getSettings().setAllowFileAccess(false); //设置是否支持文件操作
        wv_logic.getSettings().setUseWideViewPort(true); //设置 使用广角
        wv_logic.getSettings().setLoadWithOverviewMode(true);
        wv_logic.getSettings().setDomStorageEnabled(true); // 设置支持dom缓存
        wv_logic.getSettings().setBlockNetworkImage(false); //设置是否对网络图片进行加载

        wv_logic.setBackgroundColor(getResources().getColor(R.color.transparent));
        wv_logic.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        List<List<ChartItem>> logicData = new ArrayList<>();
        List<ChartItem> chartItemsLogic = new ArrayList<>();
        for (int j = 0; j < conjTypeInfos.length(); j++) {
            ChartItem.ChartItemColor color = new ChartItem.ChartItemColor("#ED716B");
            switch (conjTypeInfos.optJSONObject(j).optString("name")) {
                case "因果":
                case "并列":
                    color = new ChartItem.ChartItemColor("#66B7F9");
                    break;
                case "顺序":
                    color = new ChartItem.ChartItemColor("#ED716B");
                    break;
                case "让步":
                    color = new ChartItem.ChartItemColor("#5FCF87");
                    break;
                case "其他":
                    color = new ChartItem.ChartItemColor("#F09545");
                    break;
            }
            // As with the sentence chart, percent is a fraction truncated to a whole percent, for
            // example 0.129 gives 12. Here, unlike the sentence chart, zero-share entries are
            // kept.
            chartItemsLogic.add(new ChartItem(conjTypeInfos.optJSONObject(j).optString("name"), (int) (conjTypeInfos.optJSONObject(j).optDouble("percent") * 100), color));
        }

        logicData.add(chartItemsLogic);

        wv_logic.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_logic.loadUrl("javascript:setValueData(" + GsonUtils.toJsonList(logicData) + ")");
            }
        });

        // Same deferred-load rule as the structure chart: posted while unmeasured, loaded directly
        // otherwise.
        if (wv_logic.getWidth() == 0) {
            wv_logic.postDelayed(() -> {
                        loadLogicChart();
                    },
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 1800 : 0);
        } else {
            wv_logic.loadUrl("file:///android_asset/ai_labelLine.html");
        }
    }

    /**
     * Shows the expert entry and its icon only for a non-empty params.submitId. If params is
     * missing, the exception from the null object is caught and the entry stays hidden.
     */
    public final void updateAiMasterVisibility() {
        try {
            if (TextUtils.isEmpty(jsonObject.optJSONObject("params").optString("submitId"))) {
                ivYy.setVisibility(View.GONE);
                rlAiMaster.setVisibility(View.GONE);
            } else {
                ivYy.setVisibility(View.VISIBLE);
                rlAiMaster.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ivYy.setVisibility(View.GONE);
            rlAiMaster.setVisibility(View.GONE);
        }

    }

    /**
     * Built lazily once by prepareAnimation and reused on every later resume. The handler loop
     * restarts it.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Builds the robot_ frame sequence 1 to 91 only on the first call and attaches it to
     * landmineView. Every call then sends message 0, so the loop starts again after each resume.
     */
    public final void prepareAnimation(ObservableEmitter emitter) throws Exception {
        if (animationDrawable == null) {
            animationDrawable = AppUtil.buildFrameAnimation(mContext, "robot_", 1, 91);
            landmineView.post(() -> landmineView.setImageDrawable(animationDrawable));
        }
        myHandler.sendEmptyMessage(0);
    }

    /**
     * Holds whichever AI progress dialog was shown last. Both request methods assign it and
     * dismiss it on failure.
     */
    private AiCorrectDialog loadingDialog;

    /**
     * Shows progress dialog type 3, then asks the server for the expert result, timing out after
     * 120 s. The request is disposed on DESTROY, so a result that arrives after destruction is
     * dropped.
     */
    public final void requestAiExpertReview(String submitId) {

        loadingDialog = AiCorrectDialog.newInstance(this, 3);
        loadingDialog.show(getSupportFragmentManager(), "loading");

        ApiRepository.getInstance().essaysAiExpert(submitId)
                .timeout(120, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<AiExpertResult>() {
                    @Override
                    public void _onNext(AiExpertResult aiExpertResult) {

                        // Navigation waits for the dialog's completion callback rather than
                        // opening the next screen as soon as the data arrives. The result is
                        // passed on as JSON together with the same submitId.
                        loadingDialog.startWithListener(new OnCompleteCallback() {
                            @Override
                            public void onComplete() {
                                Bundle bundle = new Bundle();
                                bundle.putString("data", GsonUtils.toJsonObject(aiExpertResult));
                                bundle.putString("submitId", submitId);
                                FastUtil.startActivity(mContext, CorrectMasterAiActivity.class, bundle);
                            }
                        });
                    }

                    // On failure the dialog's timer is released before dismissing, and the user
                    // stays on this report.
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        loadingDialog.releaseTimer();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Each count falls back to 0 when absent. The "num" object itself must be present.
     */
    public final void showBasicStats() {
        JSONObject wordStats = jsonObject.optJSONObject("num");
        tv_basic_content.setText("词汇数量 " + wordStats.optInt("wordNum", 0) + "\n" +
                "字符数量 " + wordStats.optInt("charNum", 0) + "\n" +
                "句子数量 " + wordStats.optInt("sentNum", 0) + "\n" +
                "段落数量 " + wordStats.optInt("paraNum", 0));
    }

    /**
     * Builds the request from the report's params. topicId defaults to "0", and gradeStage and
     * submitId default to empty. If params is missing, getJSONObject throws and the activity
     * finishes without rendering.
     */
    public final void requestWriteGuide() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("topicId", jsonObject.getJSONObject("params").optString("topicId", "0"));
            params.put("gradeStage", jsonObject.getJSONObject("params").optString("gradeStage", ""));
            params.put("submitId", jsonObject.getJSONObject("params").optString("submitId", ""));

            // The essay text sent for advice comes from rawEssay at the report's top level.
            params.put("text", jsonObject.optString("rawEssay"));
            // Progress dialog type 1 is shown for the whole request. Rendering is deferred until
            // its completion callback or an error.
            loadingDialog = AiCorrectDialog.newInstance(this, 1);
            loadingDialog.show(getSupportFragmentManager(), "loading");

            ApiRepository.getInstance().getWriteGuide(params)
                    .timeout(120, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<WriteScoreResult>() {
                        @Override
                        public void _onNext(WriteScoreResult writeScore) {
                            // The new advice is written into jsonObject before initView, so
                            // showAdvice sees it as if it had been in the original response.
                            loadingDialog.startWithListener(new OnCompleteCallback() {
                                @Override
                                public void onComplete() {
                                    try {
                                        jsonObject.getJSONObject("advice").put("essayAdvice", writeScore.getEssayAdvice());
                                        initView();
                                    } catch (JSONException e1) {
                                        LogUtil.logException(e1);
                                    }
                                }
                            });
                        }

                        // Even on failure the report is rendered. essayAdvice is still empty then,
                        // so showAdvice hides the advice block.
                        @Override
                        public void onError(Throwable e) {
                            super._onError(e);
                            initView();
                            loadingDialog.releaseTimer();
                            loadingDialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            finish();
            LogUtil.logException(e);
        }

    }

    /**
     * Hides the advice title and body together when essayAdvice is empty. The three section
     * advices and ratings are filled in either case.
     */
    public final void showAdvice() {
        boolean isEssayAdviceEmpty = TextUtils.isEmpty(jsonObject.optJSONObject("advice").optString("essayAdvice"));
        if (isEssayAdviceEmpty) {
            tv_essay_advice.setVisibility(View.GONE);
            tv_essay_advice_title.setVisibility(View.GONE);
        } else {
            tv_essay_advice.setVisibility(View.VISIBLE);
            tv_essay_advice_title.setVisibility(View.VISIBLE);
            // Newlines are turned into <br> because Html.fromHtml collapses raw line breaks into
            // spaces.
            tv_essay_advice.setText(Html.fromHtml(jsonObject.optJSONObject("advice").optString("essayAdvice").replaceAll("\n", "<br>")));
        }
        tv_grammar.setText(jsonObject.optJSONObject("advice").optJSONObject("grammar").optString("advice"));
        tv_word.setText(jsonObject.optJSONObject("advice").optJSONObject("word").optString("advice"));
        tv_structure.setText(jsonObject.optJSONObject("advice").optJSONObject("structure").optString("advice"));

        // Each section score is divided by 20 to get a star rating, for example 80 gives 4.0 and
        // 65 gives 3.25.
        iv_grammar_star.setRating((float) jsonObject.optJSONObject("advice").optJSONObject("grammar").optDouble("score") / 20.0f);
        iv_word_star.setRating((float) jsonObject.optJSONObject("advice").optJSONObject("word").optDouble("score") / 20.0f);
        iv_structure_star.setRating((float) jsonObject.optJSONObject("advice").optJSONObject("structure").optDouble("score") / 20.0f);
    }

    /**
     * Builds a single line: evaluation, a colon, the bolded high-frequency error names joined by
     * commas, then a comma and the grammar advice. For example, "较好", ["时态","冠词"] and "注意…" give
     * "较好:时态,冠词,注意…" with only the two names in bold.
     */
    public final void showGrammar() {
        JSONObject grammar = jsonObject.optJSONObject("grammar");
        String content = grammar.optString("evaluation") + ":";
        SpannableStringBuilder grammarSb = new SpannableStringBuilder(content);

        JSONArray highFreqErrors = grammar.optJSONArray("highFreqErrors");
        if (highFreqErrors != null && grammar.optJSONArray("highFreqErrors").length() > 0) {
            for (int m = 0; m < grammar.optJSONArray("highFreqErrors").length(); m++) {
                grammarSb.append((m == 0 ? "" : ",") + grammar.optJSONArray("highFreqErrors").optString(m));
                // The bold span starts at the builder's length minus the name's length, so it
                // covers only the name just appended and not the leading comma.
                grammarSb.setSpan(new StyleSpan(Typeface.BOLD), grammarSb.length() - grammar.optJSONArray("highFreqErrors").optString(m).length(), grammarSb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        grammarSb.append("," + grammar.optString("advice"));

        tv_grammar_detail.setText(grammarSb);


        // The error chart block is hidden when there are no errors, so no WebView is configured or
        // loaded in that case.
        JSONArray errors = grammar.optJSONArray("errors");
        if (errors == null || errors.length() == 0) {
            wv_grammar_parent.setVisibility(View.GONE);
        } else {
            wv_grammar_parent.setVisibility(View.VISIBLE);
            wv_grammar.getSettings().setJavaScriptEnabled(true); // 设置是否支持js脚本
            wv_grammar.getSettings().setAllowFileAccess(false); //设置是否支持文件操作
            wv_grammar.getSettings().setUseWideViewPort(true); //设置 使用广角
            wv_grammar.getSettings().setLoadWithOverviewMode(true);
            wv_grammar.getSettings().setDomStorageEnabled(true); // 设置支持dom缓存
            wv_grammar.getSettings().setBlockNetworkImage(false); //设置是否对网络图片进行加载

            wv_grammar.setBackgroundColor(getResources().getColor(R.color.transparent));
            wv_grammar.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            List<List<ChartItem>> data = new ArrayList<>();
            List<ChartItem> chartItems = new ArrayList<>();
            for (int i = 0; i < errors.length(); i++) {
                ChartItem.ChartItemColor color = new ChartItem.ChartItemColor("#ED716B");

                // Colors follow the error's position in the list. Entries past the sixth keep the
                // default color.
                switch (i) {
                    case 0:
                        color = new ChartItem.ChartItemColor("#66B7F9");
                        break;
                    case 1:
                        color = new ChartItem.ChartItemColor("#546FC6");
                        break;
                    case 2:
                        color = new ChartItem.ChartItemColor("#5FCF87");
                        break;
                    case 3:
                        color = new ChartItem.ChartItemColor("#ED716B");
                        break;
                    case 4:
                        color = new ChartItem.ChartItemColor("#F09545");
                        break;
                    case 5:
                        color = new ChartItem.ChartItemColor("#F5BF4F");
                        break;
                }
                chartItems.add(new ChartItem(errors.optJSONObject(i).optString("name"), (int) (errors.optJSONObject(i).optDouble("percent") * 100), color));
            }

            data.add(chartItems);

            wv_grammar.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    wv_grammar.loadUrl("javascript:setValueData(" + GsonUtils.toJsonList(data) + ")");
                }
            });

            // Same deferred-load rule as the other charts: posted while the view is unmeasured,
            // loaded directly otherwise.
            if (wv_grammar.getWidth() == 0) {
                wv_grammar.postDelayed(() -> {
                            loadGrammarChart();
                        },
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 1800 : 0);
            } else {
                wv_grammar.loadUrl("file:///android_asset/ai_labelLine.html");
            }
        }
    }

    /**
     * Scores arrive as strings, are parsed as floats and rounded, for example "87.5" shows as 88.
     * An absent key yields an empty string, which parseFloat cannot read.
     */
    public final void showScore() {
        int totalScore = Math.round(Float.parseFloat(jsonObject.optString("totalScore", "")));
        int fullScore = Math.round(Float.parseFloat(jsonObject.optString("fullScore", "")));
        tv_score.setText(totalScore + "");
        tv_score_tip.setText("满分" + fullScore);
    }

    /**
     * Fills the vocabulary section: the lexical-distribution advice, the average word length with
     * its number highlighted and a scale marker, and a stacked chart of word levels.
     */
    public final void showWordLevel() {
        JSONObject word = jsonObject.optJSONObject("word");
        String s = word.optJSONObject("lexicalDistribution").optString("advice");
        tv_word_level_content.setText(Html.fromHtml(s));

        String avgWordLenAdviceContent = word.optString("avgWordLenAdvice");
        Spanned avgWordLenAdviceContentFromHtml = Html.fromHtml(avgWordLenAdviceContent);
        String avgWordLen = word.optString("avgWordLen");
        // The average is found by plain-text search in the stripped advice, as in showStructure.
        // For example, "平均词长 4.8" with avgWordLen "4.8" colors "4.8".
        int index = avgWordLenAdviceContentFromHtml.toString().indexOf(avgWordLen + "");
        SpannableStringBuilder sb = new SpannableStringBuilder(avgWordLenAdviceContentFromHtml);
        //高亮词长数值
        if (index >= 0) {
            sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_primary_N2)), index, index + (avgWordLen + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        tv_word_time_content.setText(sb);

        // The left label shows scoreBorders.minAvgWordsLen and the right label shows
        // maxAvgWordsLen, whatever the local variable names suggest.
        JSONObject scoreBorders = word.optJSONObject("scoreBorders");
        Double maxTime = scoreBorders.optDouble("minAvgWordsLen");
        Double minTime = scoreBorders.optDouble("maxAvgWordsLen");

        String tip = word.optString("tip");
        tv_left_time.setText(maxTime + "");
        tv_right_time.setText(minTime + "");
        tv_flexible_load.setText("文本" + avgWordLen);
        tv_title_time.setText(tip + "");

        // The same string used for the highlight and the "文本" label is parsed here as the marker
        // value.
        Double ownWordPercent = Double.valueOf(avgWordLen);

        // Same formula as the sentence scale. For example, 4.8 against a right border of 6 gives
        // 4.8 ÷ 9.09 ≈ 0.528, clamped to 0.08–0.92.
        float l = (float) (ownWordPercent / (float) (minTime / 66.0 * 100.0));
        if (l > 0.92) {
            l = 0.92f;
        } else if (l < 0.08) {
            l = 0.08f;
        }
        line_flexible_time_load.setGuidelinePercent(l);

        wv_word_level.getSettings().setJavaScriptEnabled(true); // 设置是否支持js脚本
        wv_word_level.getSettings().setAllowFileAccess(false); //设置是否支持文件操作
        wv_word_level.getSettings().setUseWideViewPort(true); //设置 使用广角
        wv_word_level.getSettings().setLoadWithOverviewMode(true);
        wv_word_level.getSettings().setDomStorageEnabled(true); // 设置支持dom缓存
        wv_word_level.getSettings().setBlockNetworkImage(false); //设置是否对网络图片进行加载

        wv_word_level.setBackgroundColor(getResources().getColor(R.color.transparent));
        wv_word_level.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // One series per word level whose share is above 0, in a fixed order from 小学 to 托福. Each
        // name carries its truncated percent, for example 0.256 gives "初中25%".
        ArrayList<ChartSeries> seriesList = new ArrayList<>();

        // If anything in building the series throws, the exception is logged and the method
        // returns before the WebView client is set, so the vocabulary chart is never loaded.
        try {
            JSONObject jsonObject = this.jsonObject.optJSONObject("word").optJSONObject("lexicalDistribution");
            if (jsonObject.optDouble("primaryWordNumPercent") > 0) {
                ChartSeries primarySchoolSeries = new ChartSeries();
                primarySchoolSeries.setName("小学" + (int) (jsonObject.optDouble("primaryWordNumPercent") * 100) + "%");
                primarySchoolSeries.setColor("#FABF4F");
                ArrayList<Integer> values = new ArrayList<>();
                values.add((int) (jsonObject.optDouble("primaryWordNumPercent") * 100));
                primarySchoolSeries.setData(values);
                seriesList.add(primarySchoolSeries);
                // Each newly added series first gets an all-zero style. The block after the list
                // is built may then overwrite the first and last series.
                appendPlaceholderSeries(seriesList);
            }
            if (jsonObject.optDouble("juniorWordNumPercent") > 0) {
                ChartSeries juniorSchoolSeries = new ChartSeries();
                juniorSchoolSeries.setName("初中" + (int) (jsonObject.optDouble("juniorWordNumPercent") * 100) + "%");
                ArrayList<Integer> values = new ArrayList<>();
                juniorSchoolSeries.setColor("#F49647");
                values.add((int) (jsonObject.optDouble("juniorWordNumPercent") * 100));
                juniorSchoolSeries.setData(values);
                seriesList.add(juniorSchoolSeries);
                appendPlaceholderSeries(seriesList);
            }
            if (jsonObject.optDouble("seniorWordNumPercent") > 0) {
                ChartSeries seniorSchoolSeries = new ChartSeries();
                seniorSchoolSeries.setName("高中" + (int) (jsonObject.optDouble("seniorWordNumPercent") * 100) + "%");
                seniorSchoolSeries.setColor("#58CE86");
                ArrayList<Integer> values = new ArrayList<>();
                values.add((int) (jsonObject.optDouble("seniorWordNumPercent") * 100));
                seniorSchoolSeries.setData(values);
                seriesList.add(seniorSchoolSeries);
                appendPlaceholderSeries(seriesList);
            }
            if (jsonObject.optDouble("cet4WordNumPercent") > 0) {
                ChartSeries cet4Series = new ChartSeries();
                cet4Series.setName("四级" + (int) (jsonObject.optDouble("cet4WordNumPercent") * 100) + "%");
                cet4Series.setColor("#68B5F5");
                ArrayList<Integer> values = new ArrayList<>();
                values.add((int) (jsonObject.optDouble("cet4WordNumPercent") * 100));
                cet4Series.setData(values);
                seriesList.add(cet4Series);
                appendPlaceholderSeries(seriesList);
            }
            if (jsonObject.optDouble("cet6WordNumPercent") > 0) {
                ChartSeries cet6Series = new ChartSeries();
                cet6Series.setName("六级" + (int) (jsonObject.optDouble("cet6WordNumPercent") * 100) + "%");
                cet6Series.setColor("#5470C6");
                ArrayList<Integer> values = new ArrayList<>();
                values.add((int) (jsonObject.optDouble("cet6WordNumPercent") * 100));
                cet6Series.setData(values);
                seriesList.add(cet6Series);
                appendPlaceholderSeries(seriesList);
            }
            if (jsonObject.optDouble("toeflAndIeltsWordNumPercent") > 0) {
                ChartSeries toeflAndIeltsSeries = new ChartSeries();
                toeflAndIeltsSeries.setName("托福" + (int) (jsonObject.optDouble("toeflAndIeltsWordNumPercent") * 100) + "%");
                toeflAndIeltsSeries.setColor("#ED716B");
                ArrayList<Integer> values = new ArrayList<>();
                values.add((int) (jsonObject.optDouble("toeflAndIeltsWordNumPercent") * 100));
                toeflAndIeltsSeries.setData(values);
                seriesList.add(toeflAndIeltsSeries);
                appendPlaceholderSeries(seriesList);
            }
            // A lone series gets style values 10,10,10,10. With two or more, the first gets
            // 10,0,0,10 and the last gets 0,10,10,0, and the middle series keep their zeros. How
            // the page uses these values is up to the chart asset.
            if (seriesList.size() > 0) {
                if (seriesList.size() == 1) {
                    ChartSeries.SeriesStyle style = new ChartSeries.SeriesStyle();
                    ChartSeries.SeriesData data = new ChartSeries.SeriesData();
                    ArrayList<Integer> values = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        values.add(10);
                    }
                    data.setValues(values);
                    style.setSeriesData(data);
                    seriesList.get(0).setItemStyle(style);
                } else {
                    fillSeriesData(true, seriesList);
                    fillSeriesData(false, seriesList);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }
        wv_word_level.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                wv_word_level.loadUrl("javascript:setValueData(" + GsonUtils.toJsonList(seriesList) + ")");
            }
        });

        // Same deferred-load rule as the other charts, but with the stacked-category asset.
        if (wv_word_level.getWidth() == 0) {
            wv_word_level.postDelayed(() -> {
                        loadWordLevelChart();
                    },
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 1800 : 0);
        } else {
            wv_word_level.loadUrl("file:///android_asset/category_stack.html");
        }

    }

    /**
     * Requires a non-empty list, since it styles the last element. The style is four zero values.
     */
    public final void appendPlaceholderSeries(ArrayList<ChartSeries> seriesList) {
        ChartSeries.SeriesStyle style = new ChartSeries.SeriesStyle();
        ChartSeries.SeriesData data = new ChartSeries.SeriesData();
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            values.add(0);
        }
        data.setValues(values);
        style.setSeriesData(data);
        seriesList.get(seriesList.size() - 1).setItemStyle(style);
    }

    /**
     * Shows the error count and one chip per high-frequency error. The praise icon appears, with
     * its alternate text, only when there are no high-frequency errors and errorNum is 0.
     */
    public final void showWrongTags() {
        JSONObject grammar = jsonObject.optJSONObject("grammar");
        tv_wrong_content.setText("语法错误数量 " + grammar.optInt("errorNum", 0));
        // Old chips are removed first so the list does not double if this runs more than once.
        ll_ai_wrong_tag.removeAllViews();

        if (grammar.optJSONArray("highFreqErrors") == null || grammar.optJSONArray("highFreqErrors").length() <= 0) {
            if (grammar.optInt("errorNum", 0) == 0) {
                iv_ai_nice.setVisibility(View.VISIBLE);
                tv_wrong_content.setText("没有语法错误，\n掌握得很牢固。");
            } else {
                iv_ai_nice.setVisibility(View.GONE);
            }
        } else {
            for (int n = 0; n < grammar.optJSONArray("highFreqErrors").length(); n++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_ai_wrong_tag, ll_ai_wrong_tag, false);
                RadiusTextView rtv = view.findViewById(R.id.rtv);
                rtv.setText(grammar.optJSONArray("highFreqErrors").optString(n));
                ll_ai_wrong_tag.addView(view);
            }
            iv_ai_nice.setVisibility(View.GONE);
        }

    }


    /**
     * firstSeries true writes 10,0,0,10 to the first series. False writes 0,10,10,0 to the last
     * series. With exactly two series, the two calls therefore style different series.
     */
    public final void fillSeriesData(boolean firstSeries, ArrayList<ChartSeries> seriesList) {
        ChartSeries.SeriesStyle style = new ChartSeries.SeriesStyle();
        ChartSeries.SeriesData data = new ChartSeries.SeriesData();
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (i == 0 || i == 3) {
                values.add(firstSeries ? 10 : 0);
            }
            else {
                values.add(firstSeries ? 0 : 10);
            }
        }
        data.setValues(values);
        style.setSeriesData(data);
        seriesList.get(firstSeries ? 0 : seriesList.size() - 1).setItemStyle(style);
    }

    /**
     * Called from the delayed posts in the show methods. The load fires onPageFinished, which then
     * pushes that chart's data.
     */
    public final void loadGrammarChart() {
        wv_grammar.loadUrl("file:///android_asset/ai_labelLine.html");
    }

    public final void loadStructureChart() {
        wv_structure.loadUrl("file:///android_asset/ai_labelLine.html");
    }

    public final void loadLogicChart() {
        wv_logic.loadUrl("file:///android_asset/ai_labelLine.html");
    }

    public final void loadWordLevelChart() {
        wv_word_level.loadUrl("file:///android_asset/category_stack.html");
    }

    /**
     * Builds the shared tip dialog of type 3 without a checkbox. It can be cancelled but not by
     * touching outside, and neither button does anything beyond what the dialog itself does.
     */
    public final void showTipDialog(String content) {

        new MyAlertDialog(this).new Builder()
                .setTitle(getString(R.string.tip))
                .setContent(content)
                .setCheckBoxVisible(false)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                .setPositiveButton(getString(com.aries.library.fast.R.string.know), (dialog, which) -> {
                })
                .build().show();

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_composition_ai_report;
    }

    /**
     * The report layout is shown without the framework's title bar.
     */
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setVisibility(View.GONE);
    }


}
