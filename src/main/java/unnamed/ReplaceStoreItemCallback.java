/*
 * The select screen's choice of elements was stored: the screen ends its edit and closes.
 */
package unnamed;

public class ReplaceStoreItemCallback implements OnBasketAddListener {
    private final SubmitScreen activity;

    public ReplaceStoreItemCallback(SubmitScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAddSuccess() {
        activity.completeSubmit();
    }

    @Override
    public void onAddFailed() {
    }
}
