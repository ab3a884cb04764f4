/*
 * EventBus event: the competition basket panel loaded the basket. Screens copy its papers, levels
 * and topic ids onto their rows; the first load of a panel is marked, and screens that already
 * know the basket from their extras skip it.
 */
package unnamed;

public class BasketDetailUpdatedEvent {
    private final boolean first;
    private final BasketDetail detail;

    public BasketDetailUpdatedEvent(boolean first, BasketDetail detail) {
        this.first = first;
        this.detail = detail;
    }

    public boolean isFirst() {
        return first;
    }

    public BasketDetail getDetail() {
        return detail;
    }
}
