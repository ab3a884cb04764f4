/*
 * A published task's settings, for editing (task/edit).
 */
package unnamed;

import java.util.List;

/**
 * No constructor or setter in this class assigns a field, so each getter returns whatever was
 * placed in the field from outside. A field never set stays null for objects and 0 for numbers.
 */
public class AssignInfoEntity {
    private String type;
    private String name;
    private String buildWay;
    private String publishTime;
    private String endTime;
    private String selectType;
    /**
     * getPublishList hands out this list itself rather than a copy, so a caller that edits it also
     * changes this entity.
     */
    private List<ClassInfo> publishList;
    /**
     * score is the only fractional value here; scoreType, redoReachScorePer, redoUndone and the
     * other counts and flags are whole numbers.
     */
    private double score;
    private int scoreType;
    private String scoreTime;
    private int redoReachScorePer;
    private int redoUndone;
    private String prompt;
    private String answerProcess;
    private int showLocation;
    private String cover;
    private String introduce;
    private String scenario;
    private int topicCount;
    private int totalTime;
    /**
     * modeDurationMin is held as text, like publishTime, endTime, scoreTime and the three
     * dictation settings, so any arithmetic on these needs parsing first; totalTime, by contrast,
     * is an int.
     */
    private String modeDurationMin;
    /**
     * vipCount is an int here but a String in AssignSubmitRequest, so copying it from one to the
     * other needs a conversion.
     */
    private int vipCount;
    private String writeDictationType;
    private String writeDictationCount;
    private String writeDictationTime;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getBuildWay() {
        return buildWay;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSelectType() {
        return selectType;
    }

    public List<ClassInfo> getPublishList() {
        return publishList;
    }

    public double getScore() {
        return score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public int getRedoReachScorePer() {
        return redoReachScorePer;
    }

    public int getRedoUndone() {
        return redoUndone;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getAnswerProcess() {
        return answerProcess;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public String getCover() {
        return cover;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getScenario() {
        return scenario;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getModeDurationMin() {
        return modeDurationMin;
    }

    public int getVipCount() {
        return vipCount;
    }

    public String getWriteDictationType() {
        return writeDictationType;
    }

    public String getWriteDictationCount() {
        return writeDictationCount;
    }

    public String getWriteDictationTime() {
        return writeDictationTime;
    }
}
