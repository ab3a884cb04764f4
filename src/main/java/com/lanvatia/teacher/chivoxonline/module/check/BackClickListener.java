/*
 * Closes the report activity when the back button is clicked and ClickGuard.canClick allows it for
 * that button.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;

import unnamed.ClickGuard;

public final class BackClickListener implements View.OnClickListener {
    final View targetView;
    final StudentReportActivity activity;

    public BackClickListener(View view, StudentReportActivity activity) {
        this.targetView = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.canClick(this.targetView, 0, 1, null)) {
            this.activity.finish();
        }
    }
}
