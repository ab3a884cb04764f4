/*
 * JSON body of tbcp/tsks bag/store: the topics to put into the competition basket.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * items accepts any object, so SynBasketItem and LsBasketItem entries can be mixed in one request;
 * add and addItem do exactly the same thing.
 */
public class BasketAddRequest {
    /**
     * The list starts empty, not null, so a request with nothing added still carries an empty
     * list.
     */
    private List<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public static class SynBasketItem {
        private int paperId;
        private int topicId;

        public SynBasketItem(int paperId, int topicId) {
            this.paperId = paperId;
            this.topicId = topicId;
        }
    }

    /**
     * This item carries the same two ids as SynBasketItem plus a type string.
     */
    public static class LsBasketItem {
        private int paperId;
        private int topicId;
        private String type;

        public LsBasketItem(int paperId, int topicId, String type) {
            this.paperId = paperId;
            this.topicId = topicId;
            this.type = type;
        }
    }
}
