/*
 * The select screen's practice, now with nothing chosen, was removed from the basket: the screen
 * ends its edit and closes.
 */
package unnamed;

public class RemoveFromBasketCallback implements OnBasketDeleteListener {
    private final SubmitScreen activity;

    public RemoveFromBasketCallback(SubmitScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteSuccess() {
        activity.completeSubmitAndExit();
    }

    @Override
    public void onDeleteFailed() {
    }
}
