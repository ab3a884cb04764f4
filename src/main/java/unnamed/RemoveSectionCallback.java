/*
 * After a section was removed from the basket on the server, the basket panel drops its row and
 * the arrange screen reloads its grid and counts (RefreshEvent).
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class RemoveSectionCallback implements OnBasketDeleteListener {
    private final BasketPanel fragment;
    private final SectionWrapper item;
    private final int position;

    public RemoveSectionCallback(BasketPanel fragment, SectionWrapper item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDeleteSuccess() {
        fragment.removeSection(item, position);
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onDeleteFailed() {
    }
}
