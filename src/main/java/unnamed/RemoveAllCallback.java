/*
 * The preview's "remove all" went through: every element of the basket it shows is no longer
 * chosen, and the preview closes.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.module.home.task.content.TaskPreviewActivity;

public class RemoveAllCallback implements OnBasketDeleteListener {
    private final TaskPreviewActivity activity;

    public RemoveAllCallback(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteSuccess() {
        ContentTask task = ((App) activity.getApplication()).getTaskManager().getTask();
        if (task != null) {
            for (GroupItem group : task.getGroups()) group.setAllSelected(false);
        }
        activity.onAllItemsRemoved();
    }

    @Override
    public void onDeleteFailed() {
    }
}
