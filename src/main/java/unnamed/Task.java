/*
 * A homework's content (v2/task/content; also the arrange screen's basket): its units, their
 * sections and the practices picked in them. The preview lists unit, section and practice rows
 * above the elements; the summary counts the chosen elements per practice.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Task implements ContentTask {
    private String title;
    private String bookId;
    private List<SubmitRequest> items;

    public String getTitle() {
        return title;
    }

    public String getBookId() {
        return bookId;
    }

    public List<SubmitRequest> getItems() {
        return items == null ? items = new ArrayList<>() : items;
    }

    @Override
    public List<GroupItem> getGroups() {
        List<GroupItem> groups = new ArrayList<>();
        for (SubmitRequest unit : getItems()) {
            for (TaskRequest section : unit.getTasks()) groups.addAll(section.getSections());
        }
        return groups;
    }

    /** Every element of a published homework is part of it. */
    public void prepare() {
        for (GroupItem group : getGroups()) group.setAllSelected(true);
    }

    public List<MultiItemEntity> merge(List<MultiItemEntity> rows) {
        rows.clear();
        for (SubmitRequest unit : getItems()) {
            rows.add(unit);
            for (TaskRequest section : unit.getTasks()) {
                rows.add(section);
                for (PracticeTask group : section.getSections()) {
                    group.mark();
                    rows.add(group);
                    rows.addAll(group.getContents());
                }
            }
        }
        return rows;
    }

    @Override
    public List<MultiItemEntity> buildItems(List<MultiItemEntity> rows) {
        return merge(rows);
    }

    public Map<String, Integer> getStats() {
        return getCounts();
    }

    public TaskPreviewSummary buildSummary(List<MultiItemEntity> rows) {
        TaskPreviewSummary summary = new TaskPreviewSummary();
        String name = "";
        for (MultiItemEntity row : rows) {
            if (row instanceof GroupItem) {
                name = ((GroupItem) row).getName();
            } else if (row instanceof TaskItem && ((TaskItem) row).isSelected()) {
                summary.count(name);
            }
        }
        return summary;
    }
}
