/*
 * After a grid practice was stored, the arrange screen puts it into its basket.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.module.home.task.ArrangeTaskActivity;

public class AddTaskCallback implements OnBasketAddListener {
    private final ArrangeTaskActivity activity;
    private final PracticeTask task;

    public AddTaskCallback(ArrangeTaskActivity activity, PracticeTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onAddSuccess() {
        activity.onTaskAdded(task);
    }

    @Override
    public void onAddFailed() {
    }
}
