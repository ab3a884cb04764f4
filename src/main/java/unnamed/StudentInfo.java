/*
 * One student's row of a task's completion list (api/teacher/task/submit): state, VIP, report, photos,
 * the four scores (-1 when there is none) and what a redo request needs (owner, role, group).
 */
package unnamed;

import java.util.List;

public class StudentInfo {
    private String studentId;
    private String name;
    private String avatar;
    private int status;
    private boolean hasReport;
    private boolean hasScores;
    private List<String> imageUrls;
    private int duration;
    private String submitTime;
    private String stageId;
    private String groupId;
    private String groupName;
    private String worksetId;
    private String scopeType;
    private String scopeId;
    private String ownerId;
    private String roleId;
    private boolean isRedoForbidden;
    private boolean isLocked;
    private boolean redoing;
    private int vipStatus;
    private Float firstScore;
    private Float highestScore;
    private Float lastScore;
    private Float redoScore;
    private transient int serialNo;

    public String getStudentId() { return studentId; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public int getStatus() { return status; }
    public boolean hasReport() { return hasReport; }
    public boolean hasScores() { return hasScores; }
    public List<String> getImageUrls() { return imageUrls; }
    public int getDuration() { return duration; }
    public String getSubmitTime() { return submitTime; }
    public String getStageId() { return stageId; }
    public String getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
    public String getWorksetId() { return worksetId; }
    public String getScopeType() { return scopeType; }
    public String getScopeId() { return scopeId; }
    public String getOwnerId() { return ownerId; }
    public String getRoleId() { return roleId; }
    public boolean isRedoForbidden() { return isRedoForbidden; }
    public boolean isLocked() { return isLocked; }
    public boolean isRedoing() { return redoing; }
    public boolean isVip() { return vipStatus > 0; }
    public float getFirstScore() { return firstScore == null ? -1f : firstScore; }
    public float getHighestScore() { return highestScore == null ? -1f : highestScore; }
    public float getLastScore() { return lastScore == null ? -1f : lastScore; }
    public float getRedoScore() { return redoScore == null ? -1f : redoScore; }
    public int getSerialNo() { return serialNo; }
    public void setSerialNo(int serialNo) { this.serialNo = serialNo; }
}
