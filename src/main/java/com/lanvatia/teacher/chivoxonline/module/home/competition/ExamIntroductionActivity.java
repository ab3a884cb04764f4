package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.statusbar.StatusBarTextColorUtils;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import unnamed.DrawableUtil;

public class ExamIntroductionActivity extends FastTitleActivity {
    @BindView(R.id.iv_check_box)
    ImageView checkBoxView;
    @BindView(com.aries.library.fast.R.id.container)
    LinearLayout imageContainerView;
    @BindView(R.id.tv_i_know)
    TextView knowView, tv_not_show;

    private boolean isChecked;
    /**
     * type is replaced by the intent extra at the start of initView. A missing extra gives null,
     * which fails the equals check and keeps the default key.
     */
    private String requestKey = "TCHR_TSKS_INTRO", type = "lsexam_intro";

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        if ("layer_intro".equals(type)) {
            requestKey = "TCHR_LAYER_INTRO";
            mTitleBar.setTitleMainText("分层教学介绍");
        }
        // Both the checkbox and its label start hidden.
        checkBoxView.setVisibility(View.GONE);
        tv_not_show.setVisibility(View.GONE);
        StatusBarTextColorUtils.StatusBarLightMode(this);
        // Gives the confirm button a rounded background in color_primary_N1.
        knowView.setBackground(DrawableUtil.createRoundRectDrawable(this, ContextCompat.getColor(this, R.color.color_primary_N1), 25));
        ApiRepository.getInstance().commonSetting(requestKey).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<String>() {
            @Override
            public void _onNext(String entity) {
                try {
                    JSONObject object = new JSONObject(entity);
                    // Expected shape is {"data": {<requestKey>: [url, ...]}}. Images are added in
                    // array order, so the server's order is the display order.
                    JSONObject data = object.optJSONObject("data");
                    JSONArray jsonArray = data == null ? null : data.optJSONArray(requestKey);
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        String url = jsonArray.optString(i);
                        addIntroImage(url);
                    }
                } catch (JSONException e) {
                    // malformed response: show no images
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_exam_introduction;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    public final void addIntroImage(String url) {
        ImageView imageView = new ImageView(this);
        // With adjustViewBounds, FIT_CENTER and a WRAP_CONTENT height, each image fills the width
        // and takes a height that keeps its aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideManager.loadXYImg(url, imageView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageContainerView.addView(imageView, params);
    }

    /**
     * The stored value is the opposite of the checkbox: checked writes false and unchecked writes
     * true. The key is "ShowExamIntroduction_" plus the saved account value, or SPUtil's fallback
     * when none is saved, so each account keeps its own setting.
     */
    public final void updateShowPreference() {
        if (isChecked) {
            SPUtil.put("ShowExamIntroduction_" + SPUtil.get("account", "1999"), false);
        } else {
            SPUtil.put("ShowExamIntroduction_" + SPUtil.get("account", "1999"), true);
        }
    }

    @OnClick
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_show:
            case R.id.iv_check_box:
                // The label and the box flip the same state. The preference is written right away,
                // so the choice stays saved even if the screen is left by back navigation instead
                // of tv_i_know.
                if (isChecked) {
                    isChecked = false;
                    checkBoxView.setImageResource(R.mipmap.btn_circle_normal);
                } else {
                    isChecked = true;
                    checkBoxView.setImageResource(R.mipmap.btn_circle_active);
                }
                updateShowPreference();
                break;
            case R.id.tv_i_know:
                finish();
                break;
        }
    }
}
