/*
 * The AI essay report through the app's screens against the stand-in server: the AI report of an
 * essay opens the expert review of the stored essay (seed essay E7001).
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.content.Intent;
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

import host.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * Runs under Robolectric with fixed screen qualifiers, so the report and review screens lay out at
 * one size on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpertReviewJobTest {
    /**
     * Each test's own Flow, closed in close() after the test so the screens it opened end with it.
     */
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test of the class, so every test sees the same server state.
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    /**
     * Written with single quotes for readability, then turned into JSON at the open call by
     * replacing each ' with ", so no value here may hold an apostrophe. The review's expected 76
     * words and 6 sentences differ from this report's 78 and 7, so those assertions check text
     * that does not come from these counts.
     */
    private static final String REPORT = "{'totalScore':'86.4','fullScore':'100','rawEssay':'','standardText':'标准','params':{'submitId':'E7001'},"
            + "'num':{'wordNum':78,'charNum':390,'sentNum':7,'paraNum':3},'advice':{'essayAdvice':'结构清楚','grammar':{'advice':'a','score':80},"
            + "'word':{'advice':'b','score':70},'structure':{'advice':'c','score':90}},'grammar':{'errorNum':0,'highFreqErrors':[],'evaluation':'好','advice':'d','errors':[]},"
            + "'word':{'lexicalDistribution':{'advice':'e','primaryWordNumPercent':0.6,'juniorWordNumPercent':0.4},'avgWordLenAdvice':'平均词长 4.2',"
            + "'avgWordLen':'4.2','scoreBorders':{'minAvgWordsLen':3,'maxAvgWordsLen':6},'tip':'f'},'structure':{'sentComplexInfo':{'sentenceStructureAdvice':'g',"
            + "'complexSentPercent':0.3,'simpleSentPercent':0.7},'stdSentLenAdvice':'句长标准差 5.1','stdSentLen':'5.1',"
            + "'scoreBorders':{'minStdSentsLen':2,'maxStdSentsLen':8},'tip':'h','conjAdvice':'i','conjTypeInfos':[{'name':'因果','percent':0.5}]}}";

    @Test
    public void reportOpensExpertReviewOfStoredEssay() throws Exception {
        CompositionAiActivity report = flow.open(CompositionAiActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompositionAiActivity.class).putExtra("compositionResponse", REPORT.replace('\'', '"')));
        // totalScore 86.4 is shown as "86", with no decimal part.
        assertEquals("86", ((TextView) report.findViewById(R.id.tv_score)).getText().toString());
        Flow.tap(report, R.id.rl_ai_master);
        // The intent that the tap started is taken from Flow and opened as a real screen, so the
        // review loads as it would after the tap.
        CorrectMasterAiActivity review = flow.open(CorrectMasterAiActivity.class, flow.started(CorrectMasterAiActivity.class));
        assertEquals("围绕题目「My Summer Holiday」展开，全文76词。", review.tvContentReview.getText().toString());
        assertEquals("全文共3段、6句，平均每句12词。", review.tvParas.getText().toString());
    }
}
