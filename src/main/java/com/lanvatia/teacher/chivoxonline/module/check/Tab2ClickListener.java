/*
 * Switches the report pager to the second page without animation when the second tab caption is
 * clicked and ClickGuard.canClick allows it for that view.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;

import unnamed.ClickGuard;

public final class Tab2ClickListener implements View.OnClickListener {
    final View targetView;
    final StudentReportActivity activity;

    public Tab2ClickListener(View view, StudentReportActivity activity) {
        this.targetView = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.canClick(this.targetView, 0, 1, null)) {
            StudentReportActivity.peekBinding(this.activity).viewPager.setCurrentItem(1, false);
        }
    }
}
