/*
 * Result of publishing a task (task/store, competition store): the new task and its type.
 */
package unnamed;

public class AssignResponse {
    private String taskId;
    private String type;

    public String getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }
}
