/*
 * EventBus event: the task basket changed; names the basket and the section removed or changed
 * ("" when the whole basket was cleared).
 */
package unnamed;

public class BasketChangedEvent {
    private final String basketId;
    private final String sectionId;

    public BasketChangedEvent(String basketId, String sectionId) {
        this.basketId = basketId;
        this.sectionId = sectionId;
    }
}
