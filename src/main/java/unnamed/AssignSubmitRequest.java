/*
 * JSON body of task/store: publishes (assignType create) or edits (edit) a task.
 */
package unnamed;

import java.util.List;

/**
 * No getter reads a field back. The constructor sets twenty fields and four setters set the rest,
 * so the object only carries values into the request body.
 */
public class AssignSubmitRequest {
    private String type;
    private String taskId;
    private String assignType;
    private String name;
    private String publishTime;
    private String endTime;
    private String selectType;
    /**
     * The caller's list is stored as passed, not copied, so later changes to that list also show
     * in this request.
     */
    private List<String> ids;
    private int redoReachScore;
    private int redoFlag;
    private String remark;
    private int releaseType;
    private String releaseTime;
    private int changeMode;
    private int showLocation;
    private String coverUrl;
    private String introduce;
    private String totalTime;
    private String modeDurationMin;
    private int scene;
    private String writeDictationType;
    private String writeDictationCount;
    private String writeDictationTime;
    /**
     * vipCount and the three dictation settings sit outside the constructor and stay null unless
     * their setters are called.
     */
    private String vipCount;

    public void setWriteDictationType(String writeDictationType) {
        this.writeDictationType = writeDictationType;
    }

    public void setWriteDictationCount(String writeDictationCount) {
        this.writeDictationCount = writeDictationCount;
    }

    public void setWriteDictationTime(String writeDictationTime) {
        this.writeDictationTime = writeDictationTime;
    }

    public void setVipCount(String vipCount) {
        this.vipCount = vipCount;
    }

    /**
     * Arguments are assigned in declaration order. Several neighbours share a type, such as type,
     * taskId and assignType (all String) or redoReachScore and redoFlag (both int), so swapped
     * arguments still compile.
     */
    public AssignSubmitRequest(String type, String taskId, String assignType, String name, String publishTime,
            String endTime, String selectType, List<String> ids, int redoReachScore, int redoFlag, String remark,
            int releaseType, String releaseTime, int changeMode, int showLocation, String coverUrl, String introduce,
            String totalTime, String modeDurationMin, int scene) {
        this.type = type;
        this.taskId = taskId;
        this.assignType = assignType;
        this.name = name;
        this.publishTime = publishTime;
        this.endTime = endTime;
        this.selectType = selectType;
        this.ids = ids;
        this.redoReachScore = redoReachScore;
        this.redoFlag = redoFlag;
        this.remark = remark;
        this.releaseType = releaseType;
        this.releaseTime = releaseTime;
        this.changeMode = changeMode;
        this.showLocation = showLocation;
        this.coverUrl = coverUrl;
        this.introduce = introduce;
        // totalTime is a String here, though AssignInfoEntity gives it as an int, so a value
        // copied from an edited task must be turned into text.
        this.totalTime = totalTime;
        this.modeDurationMin = modeDurationMin;
        this.scene = scene;
    }
}
