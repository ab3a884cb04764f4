/*
 * After a grid group was removed on the server, the arrange screen takes it out of its basket.
 */
package unnamed;

public class RemoveTaskGroupCallback implements OnBasketDeleteListener {
    private final ArrangeScreen activity;
    private final TaskGroup group;

    public RemoveTaskGroupCallback(ArrangeScreen activity, TaskGroup group) {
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
