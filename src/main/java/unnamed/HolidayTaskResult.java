/*
 * A stored holiday task.
 */
package unnamed;

/**
 * Read-only holder of a stored holiday task: its task id, activity id and public type, each
 * readable through a getter, none settable here.
 */
public class HolidayTaskResult {
    private String taskId;
    private String activityId;
    private String publicType;

    public String getTaskId() {
        return taskId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getPublicType() {
        return publicType;
    }
}
