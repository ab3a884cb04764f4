/*
 * A student's row in a task's check detail: scores, report and redo state.
 */
package unnamed;

import java.util.List;

/**
 * One student's row data, read through getters. serialNo is the only field with a setter and the
 * only transient one. Scores are floats that read 0 when not filled.
 */
public class StudentInfo {
    private String studentId;
    private String name;
    private String ownerId;
    private String roleId;
    private String groupName;
    private String groupId;
    private String stageId;
    private String worksetId;
    private String scopeType;
    private String scopeId;
    /**
     * The four score fields default to 0.0f when absent, the same value as a real score of zero.
     */
    private float firstScore;
    private float highestScore;
    private float redoScore;
    private float lastScore;
    private List<String> imageUrls;
    private boolean hasReport;
    private boolean hasScores;
    /**
     * If the object is read by Gson with its default naming, the JSON keys are the field names, so
     * this field expects the key "isRedoForbidden", not "redoForbidden".
     */
    private boolean isRedoForbidden;
    private boolean isLocked;
    private int vipStatus;
    /**
     * transient keeps this field out of Java serialization and out of Gson with its default
     * settings. It is filled only through setSerialNo, e.g. as a display index.
     */
    private transient int serialNo;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStageId() {
        return stageId;
    }

    public String getWorksetId() {
        return worksetId;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public float getFirstScore() {
        return firstScore;
    }

    public float getHighestScore() {
        return highestScore;
    }

    public float getRedoScore() {
        return redoScore;
    }

    public float getLastScore() {
        return lastScore;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public boolean hasReport() {
        return hasReport;
    }

    public boolean hasScores() {
        return hasScores;
    }

    public boolean isRedoForbidden() {
        return isRedoForbidden;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }
}
