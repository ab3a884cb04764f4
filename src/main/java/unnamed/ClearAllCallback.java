/*
 * After the whole basket was removed on the server, the basket panel empties and the arrange
 * screen reloads its grid and counts (RefreshEvent).
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class ClearAllCallback implements OnBasketDeleteListener {
    private final BasketPanel fragment;

    public ClearAllCallback(BasketPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteSuccess() {
        fragment.clearBasket();
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onDeleteFailed() {
    }
}
