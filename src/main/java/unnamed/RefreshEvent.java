/*
 * EventBus event: data changed and lists should reload; scId, when given, names the class
 * concerned (read as getId or getScId). The check list reloads on it as on a RefreshPaperEvent, so
 * the filter's reset, which posts it, brings the list back.
 */
package unnamed;

public class RefreshEvent extends RefreshPaperEvent {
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
