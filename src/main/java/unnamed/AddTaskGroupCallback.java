/*
 * After a grid group was stored, the arrange screen puts its practices into its basket.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.module.home.task.ArrangeTaskActivity;

public class AddTaskGroupCallback implements OnBasketAddListener {
    private final ArrangeTaskActivity activity;
    private final TaskGroup group;

    public AddTaskGroupCallback(ArrangeTaskActivity activity, TaskGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onAddSuccess() {
        activity.onTaskGroupAdded(group);
    }

    @Override
    public void onAddFailed() {
    }
}
