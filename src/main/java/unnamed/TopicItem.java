/*
 * Analysis of one topic of a competition task.
 */
package unnamed;

public class TopicItem {
    private String groupKey;

    public String getGroupKey() {
        return groupKey;
    }
}
