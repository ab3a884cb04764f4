/*
 * The preview's summary: how many chosen elements each practice has, in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskPreviewSummary {
    private final List<Item> items = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so later calls to count change what a caller already
     * holds.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Tallies one more element under name. A linear search keeps first-seen order, and a new name
     * starts at Item's default count of 1. For example, count("a"), count("b"), count("a") gives
     * a=2, b=1. name must not be null.
     */
    void count(String name) {
        for (Item item : items) {
            if (item.name.equals(name)) {
                item.count++;
                return;
            }
        }
        items.add(new Item(name));
    }

    public static class Item {
        private final String name;
        private int count = 1;

        Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
