/*
 * Head of a holiday task's check screen (holiday/show): name, date range, state, classes and
 * completion figures.
 */
package unnamed;

import java.util.List;

/**
 * No method here assigns these fields. They stay at Java defaults (null, 0) unless set
 * reflectively, for example by a JSON mapper.
 */
public class TopInfoBean {
    private String taskId;
    private String name;
    private String startDate;
    private String endDate;
    private PaperData.Status status;
    private List<ClassInfo> classList;
    private int studentCount;
    private int paperCount;
    /**
     * Read as a plain int; no scaling is applied here.
     */
    private int completionRate;

    public String getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public PaperData.Status getStatus() {
        return status;
    }

    public List<ClassInfo> getClassList() {
        return classList;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public int getCompletionRate() {
        return completionRate;
    }
}
