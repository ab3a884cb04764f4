/*
 * One paper of a holiday task's weekly plan with its completion (holiday/detail).
 */
package unnamed;

/**
 * No constructor or setter writes these fields, so each keeps its default (0, false or null)
 * unless something fills it by field name, as a JSON parser does.
 */
public class TaskCmpBean {
    private int paperId;
    private String title;
    private int week;
    private boolean unlocked;
    private int studentCount;
    private int finishedCount;
    /**
     * completionRate is a separate int. Nothing here derives it from finishedCount and
     * studentCount, so it is read as given.
     */
    private int completionRate;

    public int getPaperId() {
        return paperId;
    }

    public String getTitle() {
        return title;
    }

    public int getWeek() {
        return week;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getCompletionRate() {
        return completionRate;
    }
}
