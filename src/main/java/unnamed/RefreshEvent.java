/*
 * EventBus event: data changed and lists should reload; scId, when given, names the class
 * concerned (read as getId or getScId).
 */
package unnamed;

public class RefreshEvent {
    private String scId;

    public RefreshEvent() {
    }

    public RefreshEvent(String scId) {
        this.scId = scId;
    }

    public String getScId() {
        return scId;
    }

    public String getId() {
        return scId;
    }
}
