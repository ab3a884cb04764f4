/*
 * Opens an image preview of all the report's photo URLs, starting at the first, when the photo
 * entry is clicked and ClickGuard.canClick allows it.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;

import unnamed.ClickGuard;
import unnamed.ImagePreviewDialog;

public final class PhotoClickListener implements View.OnClickListener {
    final View targetView;
    final StudentReportActivity activity;

    public PhotoClickListener(View view, StudentReportActivity activity) {
        this.targetView = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.canClick(this.targetView, 0, 1, null)) {
            ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(this.activity, this.activity.getSupportFragmentManager());
            imagePreviewDialog.setImageUrls(StudentReportActivity.getImgUrlList(this.activity));
            // get(0) relies on the activity attaching this listener only when imgUrls has at least
            // one entry; on an empty list it would throw.
            imagePreviewDialog.show((String) StudentReportActivity.getImgUrlList(this.activity).get(0), false);
        }
    }
}
