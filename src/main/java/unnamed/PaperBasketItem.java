/*
 * A paper in the competition basket with the ids and the number of its chosen topics.
 */
package unnamed;

import java.util.List;

public class PaperBasketItem {
    private int paperId;
    private List<String> topicIds;
    private int count;

    public int getPaperId() {
        return paperId;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public int getCount() {
        return count;
    }
}
