/*
 * After a grid practice was removed on the server, the arrange screen takes it out of its basket.
 */
package unnamed;

public class RemoveTaskCallback implements OnBasketDeleteListener {
    private final ArrangeScreen activity;
    private final PracticeTask task;

    public RemoveTaskCallback(ArrangeScreen activity, PracticeTask task) {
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
