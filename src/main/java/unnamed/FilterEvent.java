/*
 * Asks the check screen to show the filter panel of this tag ("class", "state", "order",
 * "condition"), or to close it when the tag is null.
 */
package unnamed;

public class FilterEvent {
    private final String tag;

    public FilterEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
