/*
 * One student's progress in a holiday task (holiday/submit).
 */
package unnamed;

/**
 * Only getters here, so every value is the one the object was filled with, and nothing in this
 * class derives one field from another.
 */
public class CompleteBean {
    private String studentId;
    private String name;
    private int finishedCount;
    private int totalCount;
    /**
     * completionRate is stored on its own, not computed from finishedCount over totalCount.
     */
    private int completionRate;
    private int averageScore;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCompletionRate() {
        return completionRate;
    }

    public int getAverageScore() {
        return averageScore;
    }
}
