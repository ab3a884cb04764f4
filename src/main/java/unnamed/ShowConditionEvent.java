/*
 * EventBus event: a condition header tab was tapped, so the condition panel of that tab's tag
 * ("type", "location", "grade", "more" ...) opens.
 */
package unnamed;

public class ShowConditionEvent {
    private final String tag;

    public ShowConditionEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return tag;
    }
}
