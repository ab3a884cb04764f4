/*
 * After a grid group was removed on the server, the arrange screen takes it out of its basket.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.module.home.task.ArrangeTaskActivity;

public class RemoveTaskGroupCallback implements OnBasketDeleteListener {
    private final ArrangeTaskActivity activity;
    private final TaskGroup group;

    public RemoveTaskGroupCallback(ArrangeTaskActivity activity, TaskGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onDeleteSuccess() {
        activity.onTaskGroupRemoved(group);
    }

    @Override
    public void onDeleteFailed() {
    }
}
