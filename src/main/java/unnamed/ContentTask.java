/*
 * What a content screen (select, edit, preview) shows: practices (groups) and their elements. The
 * screens list a group row followed by its elements, sum what is chosen (count and minutes, by
 * TaskHelper's rules) and send it as basket entries: "key:elementId" under the section id. Building
 * the rows takes the current choices as saved, so an edit can be told (isModified) and undone
 * (reset).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ContentTask {
    List<? extends GroupItem> getGroups();

    /** Fills rows (the adapter's list) in place and returns it. */
    default List<MultiItemEntity> buildItems(List<MultiItemEntity> rows) {
        rows.clear();
        for (GroupItem group : getGroups()) {
            group.mark();
            rows.add(group);
            rows.addAll(group.getContents());
        }
        return rows;
    }

    default Map<String, Integer> getCounts() {
        Map<String, Integer> counts = new HashMap<>();
        counts.put("selectedCount", 0);
        counts.put("costTime", 0);
        for (GroupItem group : getGroups()) {
            TaskHelper.summarizeSelection(group.getType(), group.getScene(), new ArrayList<>(group.getContents()), counts);
        }
        return counts;
    }

    default boolean isModified() {
        for (GroupItem group : getGroups()) {
            if (group.isModified()) return true;
        }
        return false;
    }

    default void reset() {
        for (GroupItem group : getGroups()) group.reset();
    }

    /** The entries of the elements whose choice is the given one, or of all when it is null. */
    default Map<String, List<String>> entries(Boolean selected) {
        Map<String, List<String>> map = new HashMap<>();
        for (GroupItem group : getGroups()) {
            for (TaskItem item : group.getContents()) {
                if (selected == null || item.isSelected() == selected) {
                    map.computeIfAbsent(group.getSectionId(), k -> new ArrayList<>()).add(group.getKey() + ":" + item.getId());
                }
            }
        }
        return map;
    }

    default Map<String, List<String>> toRequestMap(boolean selected) {
        return entries(selected);
    }
}
