/*
 * Result of storing a textbook homework: the new task.
 */
package unnamed;

public class WorkAssignResponse {
    private String taskId;

    public String getTaskId() {
        return taskId;
    }
}
