/*
 * EventBus event: a class was picked in the condition filter; carries its scId.
 */
package unnamed;

public class ClassSelectEvent {
    private final String scId;

    public ClassSelectEvent(String scId) {
        this.scId = scId;
    }

    public String getScId() {
        return scId;
    }
}
