/*
 * One publication of a task (to a class or layer, or "overall") as a check-list row lists it.
 */
package unnamed;

public class PublishSetting {
    private String scope;
    private int publishId;
    private String name;

    public String getScope() {
        return scope;
    }

    public int getPublishId() {
        return publishId;
    }

    public String getName() {
        return name;
    }
}
