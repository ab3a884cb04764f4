/*
 * Collects feedback text and a contact detail, and makes the submit button retCircle clickable
 * only when both contain non-space characters. Both fields share this activity as their
 * TextWatcher. Each edit reruns updateSubmitState, which also recolours the button. Clicks on
 * retCircle arrive at onViewClicked through FeedBackActivity_ViewBinding.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

public class FeedBackActivity extends FastTitleActivity implements TextWatcher {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.ret_circle)
    RadiusTextView retCircle;
    @BindView(R.id.titleBar_headFastLib)
    TitleBarView titleBarHeadFastLib;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true).setDividerHeight(1);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etFeedback.addTextChangedListener(this);
        etContactWay.addTextChangedListener(this);
        // Starts unclickable. No colour is applied here, so the button keeps its initial look
        // until the first edit.
        retCircle.setClickable(false);
    }

    public final void updateSubmitState() {
        // Spaces are stripped before checking, so " " in either field counts as empty and selects
        // the first colour pair.
        if (TextUtils.isEmpty(etFeedback.getText().toString().replaceAll(" ", ""))
                || TextUtils.isEmpty(etContactWay.getText().toString().replaceAll(" ", ""))) {
            retCircle.getDelegate().setBackgroundColor(Color.parseColor("#9ce8c4"));
            retCircle.getDelegate().setStrokeColor(Color.parseColor("#9ce8c4"));
            // In both branches, init() on the delegate follows the colour setters, re-applying the
            // background after the new colours are set.
            retCircle.getDelegate().init();
            retCircle.setClickable(false);
        } else {
            retCircle.getDelegate().setBackgroundColor(Color.parseColor("#52de85"));
            retCircle.getDelegate().setStrokeColor(Color.parseColor("#52de85"));
            retCircle.getDelegate().init();
            retCircle.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick
    public void onViewClicked() {
    }
}
