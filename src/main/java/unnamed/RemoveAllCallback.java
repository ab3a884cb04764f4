/*
 * The preview's "remove all" went through: every element of the basket it shows is no longer
 * chosen, and the preview closes.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.App;

public class RemoveAllCallback implements OnBasketDeleteListener {
    private final PreviewScreen activity;

    public RemoveAllCallback(PreviewScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteSuccess() {
        ContentTask task = App.getInstance().getTaskManager().getTask();
        if (task != null) {
            for (GroupItem group : task.getGroups()) group.setAllSelected(false);
        }
        activity.onAllItemsRemoved();
    }

    @Override
    public void onDeleteFailed() {
    }
}
