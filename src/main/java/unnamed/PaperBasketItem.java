/*
 * A paper in the competition basket with the ids of its chosen topics.
 */
package unnamed;

import java.util.List;

public class PaperBasketItem {
    private int paperId;
    private List<String> topicIds;

    public int getPaperId() {
        return paperId;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }
}
