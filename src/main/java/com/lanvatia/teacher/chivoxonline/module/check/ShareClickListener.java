/*
 * Shares the report URL of the page currently shown. The share dialog is created on the first
 * permitted click and stored back on the activity, so later clicks reuse it. A share happens only
 * when urls has an entry for the current page and the activity's share content is non-null.
 * Otherwise the click does nothing.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;

import com.lanvatia.teacher.kami.R;

import unnamed.ClickGuard;
import unnamed.ShareDialog;
import unnamed.ShareInfo;

public final class ShareClickListener implements View.OnClickListener {
    final View targetView;
    final StudentReportActivity activity;

    public ShareClickListener(View view, StudentReportActivity activity) {
        this.targetView = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.canClick(this.targetView, 0, 1, null)) {
            if (StudentReportActivity.getShareDialog(this.activity) == null) {
                StudentReportActivity.setShareDialog(this.activity, new ShareDialog(this.activity, null, "分享给家长/学生", false));
            }
            // urls and the pager use the same page order, so the current item indexes the URL of
            // the visible report.
            int currentPos = StudentReportActivity.peekBinding(this.activity).viewPager.getCurrentItem();
            String[] strArr = StudentReportActivity.getUrls(this.activity);
            // urls is null only if initView returned before building the pager; in that case this
            // branch throws instead of sharing.
            if (strArr == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("urls");
                throw null;
            } else if (currentPos < strArr.length) {
                String[] strArr2 = StudentReportActivity.getUrls(this.activity);
                if (strArr2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("urls");
                    throw null;
                }
                String it = strArr2[currentPos];
                if (it != null) {
                    String str = StudentReportActivity.getShareContent(this.activity);
                    // The share content stays null until the activity's setShareContent is called,
                    // so clicks before that produce no share.
                    if (str != null) {
                        ShareDialog shareDialog = StudentReportActivity.getShareDialog(this.activity);
                        if (shareDialog != null) {
                            shareDialog.show(new ShareInfo("报告分享", str, it, Integer.valueOf(R.drawable.icon_share_student_report)));
                        }
                    }
                }
            }
        }
    }
}
