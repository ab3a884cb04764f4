/*
 * After a grid group was stored, the arrange screen puts its practices into its basket.
 */
package unnamed;

public class AddTaskGroupCallback implements OnBasketAddListener {
    private final ArrangeScreen activity;
    private final TaskGroup group;

    public AddTaskGroupCallback(ArrangeScreen activity, TaskGroup group) {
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
