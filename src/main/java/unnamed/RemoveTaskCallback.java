/*
 * After a grid practice was removed on the server, the arrange screen takes it out of its basket.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.module.home.task.ArrangeTaskActivity;

public class RemoveTaskCallback implements OnBasketDeleteListener {
    private final ArrangeTaskActivity activity;
    private final PracticeTask task;

    public RemoveTaskCallback(ArrangeTaskActivity activity, PracticeTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onDeleteSuccess() {
        activity.onTaskRemoved(task);
    }

    @Override
    public void onDeleteFailed() {
    }
}
