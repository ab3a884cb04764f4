/*
 * A group of the custom holiday plan dialog (header row, type 0) and its options: the number of
 * weeks (type 1, with the most weekdays the papers allow at that many weeks) or a weekday (type 5).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PlanGroup implements MultiItemEntity {
    private final String title;
    private final List<Item> items = new ArrayList<>();

    public PlanGroup(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public static class Item implements MultiItemEntity {
        private final String name;
        private final int value;
        private final int maxDays;
        private final int itemType;
        private boolean checked;

        public Item(String name, int value, int maxDays, int itemType) {
            this.name = name;
            this.value = value;
            this.maxDays = maxDays;
            this.itemType = itemType;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public int getMaxDays() {
            return maxDays;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
