/*
 * Click listener for the AI entry button; it forwards the tap to AiGradingHelper.openPhotoGrading
 * only when ViewClickLimit.isSingleClick accepts it for the stored view.
 */
package com.lanvatia.teacher.chivoxonline.module.check.ai;

import android.view.View;

import unnamed.ClickGuard;

public final class EntryClickListener implements View.OnClickListener {
    final View view;
    final AiGradingHelper helper;


    @Override
    public final void onClick(View it) {
        // 防止重复点击
        if (ClickGuard.canClick(view, 0, 1, null)) {
            helper.openPhotoGrading();
        }
    }

    public EntryClickListener(View view, AiGradingHelper helper) {
        this.view = view;
        this.helper = helper;
    }
}
