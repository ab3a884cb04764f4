/*
 * A row of the basket panel: one section of a unit with the practices picked in it (a TaskRequest
 * of the basket). Opened in the edit screen, its practices are the groups; after the edit saved,
 * unselect drops what was cleared, and the row goes once nothing is left.
 */
package unnamed;

import java.util.List;

public class SectionWrapper implements ContentTask, CountedTask {
    private final String unitId;
    private final String unitName;
    private final TaskRequest task;
    private String name;

    public SectionWrapper(String unitId, String unitName, TaskRequest task) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.task = task;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getSectionId() {
        return task.getSectionId();
    }

    public TaskRequest getTask() {
        return task;
    }

    public String getName() {
        return name;
    }

    @Override
    public List<PracticeTask> getGroups() {
        return task.getSections();
    }

    @Override
    public int getTotalCount() {
        int n = 0;
        for (GroupItem group : getGroups()) n += group.getTotalCount();
        return n;
    }

    /** Sets the row's label: unit, section and the number of elements picked. */
    public void refresh() {
        name = unitName + " " + task.getName() + "（" + getTotalCount() + "题）";
    }

    public void unselect() {
        for (GroupItem group : getGroups()) {
            group.dropUnselected();
            group.mark();
        }
        getGroups().removeIf(group -> group.getTotalCount() == 0);
        refresh();
    }

    public boolean shouldRemove() {
        return getGroups().isEmpty();
    }
}
