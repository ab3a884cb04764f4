/*
 * One redo / make-up request of a task (api/teacher/task/redo): its students, when it was made,
 * its time range, remark, kind and state.
 */
package unnamed;

import java.util.List;

public class RedoHistory {
    private int id;
    private List<NameItem> students;
    private String time;
    private String startTime;
    private String endTime;
    private String remark;
    private NameItem type;
    private Status status;

    public int getId() { return id; }
    public List<NameItem> getStudents() { return students; }
    public String getTime() { return time; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getRemark() { return remark; }
    public NameItem getType() { return type; }
    public Status getStatus() { return status; }

    /** State of the request: code ("ongoing", "ended") and label. */
    public static class Status {
        private String code;
        private String label;

        public String getCode() { return code; }
        public String getLabel() { return label; }
    }
}
