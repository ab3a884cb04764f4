/*
 * One assigned task in the check list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Holds one task as Gson reads it. Fields missing from the JSON keep Java defaults: null for
 * strings and lists, 0 for ints, false for isMine.
 */
public class CheckItem {
    private String taskId;
    private String name;
    /**
     * CheckAdapter compares this to "work" (homework) and "cmp" (a test) to choose which menu
     * entries a task row shows.
     */
    private String type;
    private int practiceType;
    /**
     * Gson fills this from "taskState" or "status", and getStatus returns the same field.
     * CheckAdapter.stateText reads it as 1 unpublished, 2 ongoing, 3 or 4 ended, 5 waiting to be
     * claimed; the default 0 shows an empty state.
     */
    @SerializedName(value = "taskState", alternate = {"status"})
    private int taskState;
    private boolean isMine;
    private int publishType;
    private String publishTime;
    private String endTime;
    private List<String> paperIds;
    private List<String> claimNames;
    /**
     * CheckAdapter draws publication lines only when this holds two or more entries; null or a
     * single entry draws none.
     */
    private List<PublishSetting> publishes;
    private ClaimCount claimCount;

    public String getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getStatus() {
        return taskState;
    }

    public boolean isMine() {
        return isMine;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Writes publishTime, so getPublishTime returns the value set here.
     */
    public void setStartTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public List<String> getClaimNames() {
        return claimNames;
    }

    public List<PublishSetting> getPublishes() {
        return publishes;
    }

    public ClaimCount getClaimCount() {
        return claimCount;
    }

    /**
     * The total and claimed counts; each is 0 when the JSON leaves it out.
     */
    public static class ClaimCount {
        private int total;
        private int claimed;

        public int getTotal() {
            return total;
        }

        public int getClaimed() {
            return claimed;
        }
    }
}
