/*
 * The select screen's choice of elements was stored: the screen ends its edit and closes.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.module.home.task.content.SelectContentActivity;

public class ReplaceStoreItemCallback implements OnBasketAddListener {
    private final SelectContentActivity activity;

    public ReplaceStoreItemCallback(SelectContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddSuccess() {
        SelectContentActivity.completeSubmitCallback(activity);
    }

    @Override
    public void onAddFailed() {
    }
}
