/*
 * Base information of one assigned task on its check screen (api/teacher/task/show): title,
 * state, times, return rules, statistics with the students behind them, the classes it went to,
 * its papers and the AI-marking state.
 */
package unnamed;

import java.util.List;

public class PaperData {
    private String taskId;
    private String id;
    private String type;
    private String mode;
    private String title;
    private String groupType;
    private String assignType;
    private Status status;
    private Integer taskLevel;
    private int studentCount;
    private int totalCount;
    private int finishedCount;
    private List<String> unfinishedList;
    private List<NameItem> unsubmittedPersons;
    private List<StudentScore> highestPersons;
    private List<StudentScore> lowestPersons;
    private List<StudentScore> studentScores;
    private String averageScore;
    private String maxScore;
    private String minScore;
    private String totalScore;
    private String paperScore;
    private int practiceLimit;
    private int examMode;
    private String coverUrl;
    private float reachScore;
    private int undoneReturn;
    private String endTime;
    private RedoEntry redoEntry;
    private boolean showRedoTag;
    private List<String> paperIds;
    private List<ClassInfo> classInfoList;
    private List<ClassInfo> classList;
    private List<NameItem> students;
    private boolean isReminded;
    private boolean aiDetailScheduled;
    private AiMarking aiMarking;

    public String getTaskId() { return taskId; }
    public String getId() { return id; }
    public String getType() { return type; }
    public String getMode() { return mode; }
    public String getTitle() { return title; }
    public String getGroupType() { return groupType; }
    public String getAssignType() { return assignType; }
    public Status getStatus() { return status; }
    public Integer getTaskLevel() { return taskLevel; }
    public int getStudentCount() { return studentCount; }
    public int getTotalCount() { return totalCount; }
    public int getFinishedCount() { return finishedCount; }
    public List<String> getUnfinishedList() { return unfinishedList; }
    public List<NameItem> getUnsubmittedPersons() { return unsubmittedPersons; }
    public List<StudentScore> getHighestPersons() { return highestPersons; }
    public List<StudentScore> getLowestPersons() { return lowestPersons; }
    public List<StudentScore> getStudentScores() { return studentScores; }
    public String getAverageScore() { return averageScore; }
    public String getMaxScore() { return maxScore; }
    public String getMinScore() { return minScore; }
    public String getTotalScore() { return totalScore; }
    public String getPaperScore() { return paperScore; }
    public int getPracticeLimit() { return practiceLimit; }
    public int getExamMode() { return examMode; }
    public String getCoverUrl() { return coverUrl; }
    public float getReachScore() { return reachScore; }
    public int getUndoneReturn() { return undoneReturn; }
    public String getEndTime() { return endTime; }
    public RedoEntry getRedoEntry() { return redoEntry; }
    public boolean isShowRedoTag() { return showRedoTag; }
    public List<String> getPaperIds() { return paperIds; }
    public List<ClassInfo> getClassInfoList() { return classInfoList; }
    public List<ClassInfo> getClassList() { return classList; }
    public List<NameItem> getStudents() { return students; }
    public boolean isReminded() { return isReminded; }
    public void setReminded(boolean reminded) { isReminded = reminded; }
    public boolean isAiDetailScheduled() { return aiDetailScheduled; }
    public AiMarking getAiMarking() { return aiMarking; }

    /** The task's state: code ("ongoing", "ended" ...) and its label. */
    public static class Status {
        private String code;
        private String name;

        public String getCode() { return code; }
        public String getName() { return name; }
    }

    /** Whether the redo entry is offered for this task. */
    public static class RedoEntry {
        private boolean show;

        public boolean isShow() { return show; }
    }
}
