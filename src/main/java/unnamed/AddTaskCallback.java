/*
 * After a grid practice was stored, the arrange screen puts it into its basket.
 */
package unnamed;

public class AddTaskCallback implements OnBasketAddListener {
    private final ArrangeScreen activity;
    private final PracticeTask task;

    public AddTaskCallback(ArrangeScreen activity, PracticeTask task) {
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
