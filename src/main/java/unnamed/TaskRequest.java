/*
 * A section of a homework's content with the practices picked in it (JSON "tasks", read as
 * getSections); also the form of a published part: task id, type, practice type and items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskRequest extends SectionItem {
    private List<PracticeTask> tasks;
    private List<TaskItem> items;
    private String taskId;
    private String taskType;
    private int practiceType;

    public List<PracticeTask> getSections() {
        return tasks == null ? tasks = new ArrayList<>() : tasks;
    }

    public void setItems(List<TaskItem> items) {
        this.items = items;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }
}
