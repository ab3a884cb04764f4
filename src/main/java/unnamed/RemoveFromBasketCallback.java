/*
 * The select screen's practice, now with nothing chosen, was removed from the basket: the screen
 * ends its edit and closes.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.module.home.task.content.SelectContentActivity;

public class RemoveFromBasketCallback implements OnBasketDeleteListener {
    private final SelectContentActivity activity;

    public RemoveFromBasketCallback(SelectContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteSuccess() {
        SelectContentActivity.completeSubmitRemote(activity);
    }

    @Override
    public void onDeleteFailed() {
    }
}
