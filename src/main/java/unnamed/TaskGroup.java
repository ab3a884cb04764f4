/*
 * A group of practices of a unit (book-publish/resources), by stage or by topic type: the header
 * row (type 0) of the arrange screen's grid. It counts as chosen while all its practices are
 * chosen in full; choosing it chooses or clears them all.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskGroup implements MultiItemEntity {
    private String name;
    private List<PracticeTask> items;

    public String getName() {
        return name;
    }

    public List<PracticeTask> getItems() {
        return items == null ? items = new ArrayList<>() : items;
    }

    public boolean isSelected() {
        for (PracticeTask task : getItems()) {
            if (task.getSelectedCount() < task.getTotalCount()) return false;
        }
        return !getItems().isEmpty();
    }

    public void setSelected(boolean selected) {
        for (PracticeTask task : getItems()) task.setSelected(selected);
    }

    /** Adds the header row and then the practice rows. */
    public void addItemsTo(List<MultiItemEntity> rows) {
        rows.add(this);
        rows.addAll(getItems());
    }

    public Map<String, List<String>> toBasketMap(boolean selected) {
        Map<String, List<String>> map = new HashMap<>();
        for (PracticeTask task : getItems()) {
            for (Map.Entry<String, List<String>> e : task.toBasketMap(selected).entrySet()) {
                map.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
            }
        }
        return map;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
