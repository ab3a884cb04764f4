/*
 * Handles the server's answer when the last selected basket item is removed from the preview. On
 * success it unselects the item, notifies the change and closes TaskPreviewActivity with a toast;
 * a failure is ignored.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import com.aries.library.fast.util.ToastUtil;

import unnamed.BasketDeleteListener;
import unnamed.SelectableItem;

public class RemoveCallback implements BasketDeleteListener {
    final TaskPreviewActivity outerActivity;
    final SelectableItem taskContent;

    public RemoveCallback(TaskPreviewActivity activity, SelectableItem taskContent) {
        outerActivity = activity;
        this.taskContent = taskContent;
    }

    @Override
    public void onSuccess() {
        taskContent.setSelected(false);
        taskContent.notifyChanged();
        outerActivity.finish();
        ToastUtil.show("您已移除全部习题");
    }

    @Override
    public void onFailure() {

    }
}
