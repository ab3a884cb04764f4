/*
 * Shows an AI expert essay review in six sections, each hidden when its text is empty. A result
 * passed as JSON in the "data" extra is shown at once. Otherwise the result is requested for the
 * "submitId" extra while a loading dialog runs, and it is filled in only after the dialog reports
 * completion. On request failure the dialog's timer is released and the dialog is dismissed.
 * initView relies on beforeInitView having set submitId and essaysAiExpert.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.dialog.AiCorrectDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import unnamed.AiExpertResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OnCompleteCallback;

public class CorrectMasterAiActivity extends FastTitleActivity {

    private String submitId;
    private AiExpertResult essaysAiExpert;

    @BindView(R.id.gp_content_review)
    Group gpContentReview;
    @BindView(R.id.gp_word)
    Group gpWord;
    @BindView(R.id.gp_paras)
    Group gpParas;
    @BindView(R.id.gp_summary)
    Group gpSummary;
    @BindView(R.id.gp_larded)
    Group gpLarded;
    @BindView(R.id.gp_comparison)
    Group gpComparison;
    @BindView(R.id.rll_content_review)
    RadiusLinearLayout rllContentReview;
    @BindView(R.id.rll_word)
    RadiusLinearLayout rllWord;
    @BindView(R.id.rll_paras)
    RadiusLinearLayout rllParas;
    @BindView(R.id.rll_summary)
    RadiusLinearLayout rllSummary;
    @BindView(R.id.rll_larded)
    RadiusLinearLayout rllLarded;
    @BindView(R.id.rll_comparison)
    RadiusLinearLayout rllComparison;
    @BindView(R.id.tv_content_review)
    TextView tvContentReview;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_paras)
    TextView tvParas;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_larded)
    TextView tvLarded;
    @BindView(R.id.tv_comparison)
    TextView tvComparison;
    private AiCorrectDialog loadingDialog;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        Intent intent = getIntent();
        // With no intent both fields stay null, so initView takes the request path.
        if (intent != null) {
            String data = intent.getStringExtra("data");
            submitId = intent.getStringExtra("submitId");
            essaysAiExpert = GsonUtils.fromJson(data, AiExpertResult.class);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_master_ai;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (essaysAiExpert != null) {
            fillEssayResult(essaysAiExpert);
        } else {
            loadingDialog = AiCorrectDialog.newInstance(CorrectMasterAiActivity.this, 3);
            loadingDialog.show(getSupportFragmentManager(), "loading");

            ApiRepository.getInstance()
                    .essaysAiExpert(submitId)
                    .timeout(2 * 60, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<AiExpertResult>() {
                        @Override
                        public void _onNext(AiExpertResult data) {
                            // The result waits for the loading dialog to finish before the views
                            // are filled.
                            loadingDialog.startWithListener(new OnCompleteCallback() {
                                @Override
                                public void onComplete() {
                                    fillEssayResult(data);
                                }
                            });
                        }

                        @Override
                        public void _onError(Throwable throwable) {
                            super._onError(throwable);
                            // The dialog's timer is released before the dialog is dismissed.
                            loadingDialog.releaseTimer();
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * data must not be null. Each section is set both ways, so a second call with new data also
     * hides sections that have become empty. TextUtils.isEmpty treats null and "" alike: a null
     * summary sets gpSummary to GONE, which hides every view the group references, and leaves
     * tvSummary's old text in place.
     */
    public final void fillEssayResult(AiExpertResult data) {
        if (TextUtils.isEmpty(data.getContentReview())) {
            gpContentReview.setVisibility(View.GONE);
        } else {
            gpContentReview.setVisibility(View.VISIBLE);
            tvContentReview.setText(data.getContentReview());
        }

        if (TextUtils.isEmpty(data.getWord())) {
            gpWord.setVisibility(View.GONE);
        } else {
            gpWord.setVisibility(View.VISIBLE);
            tvWord.setText(data.getWord());
        }

        if (TextUtils.isEmpty(data.getParas())) {
            gpParas.setVisibility(View.GONE);
        } else {
            gpParas.setVisibility(View.VISIBLE);
            tvParas.setText(data.getParas());
        }

        if (TextUtils.isEmpty(data.getSummary())) {
            gpSummary.setVisibility(View.GONE);
        } else {
            gpSummary.setVisibility(View.VISIBLE);
            tvSummary.setText(data.getSummary());
        }

        if (TextUtils.isEmpty(data.getLarded())) {
            gpLarded.setVisibility(View.GONE);
        } else {
            gpLarded.setVisibility(View.VISIBLE);
            tvLarded.setText(data.getLarded());
        }

        if (TextUtils.isEmpty(data.getComparison())) {
            gpComparison.setVisibility(View.GONE);
        } else {
            gpComparison.setVisibility(View.VISIBLE);
            tvComparison.setText(data.getComparison());
        }
    }
}
