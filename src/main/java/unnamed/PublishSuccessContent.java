/*
 * Summary shown after publishing a task.
 */
package unnamed;

import java.util.List;

/**
 * Read-only summary shown after a task is published. It has no setters and no constructor
 * arguments, so each field stays at its Java default (null, 0 or 0.0) unless something fills it
 * from outside. Every getter returns its field as stored.
 */
public class PublishSuccessContent {
    private String stageId;
    private String groupId;
    private String successTip;
    private String teacherName;
    private String unitName;
    private String expireDate;
    private String assignTime;
    /**
     * Kept as a double so that fractional totals survive; it is 0.0 until set.
     */
    private double totalScore;
    private int undoneReturnFlag;
    private String markingMeans;
    private String answerProcess;
    /**
     * May be null; getStudents hands back this same list, so changes made through the returned
     * list reach this object.
     */
    private List<String> students;

    public String getStageId() {
        return stageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSuccessTip() {
        return successTip;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getAssignTime() {
        return assignTime;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getUndoneReturnFlag() {
        return undoneReturnFlag;
    }

    public String getMarkingMeans() {
        return markingMeans;
    }

    public String getAnswerProcess() {
        return answerProcess;
    }

    public List<String> getStudents() {
        return students;
    }
}
