/*
 * A level of the competition basket that is not a paper, such as specialised training ("zxxl"):
 * its topic ids and how many topics of each topic type it holds.
 */
package unnamed;

import java.util.List;

public class BasketLevel {
    private String type;
    private List<String> topicIds;
    private List<TopicTypeCount> topicTypeCounts;

    public String getType() {
        return type;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public List<TopicTypeCount> getTopicTypeCounts() {
        return topicTypeCounts;
    }

    public static class TopicTypeCount {
        private int topicTypeId;
        private int count;

        public int getTopicTypeId() {
            return topicTypeId;
        }

        public int getCount() {
            return count;
        }
    }
}
