/*
 * A task's head data for the check detail (task/show).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Holds a task's check-detail head as Gson reads it: identity, type, mode and status, the classes,
 * student lists such as the unsubmitted, highest and lowest scorers and the unfinished, counts,
 * scores, and AI marking and redo settings. Only isReminded has a setter, so it is the one field
 * meant to change after loading. classInfoList is also filled from the key classList, and
 * getClassList returns that same field.
 */
public class PaperData {
    private String id;
    private String taskId;
    private String type;
    private String title;
    private String mode;
    private Status status;
    private String assignType;
    private String groupType;
    /**
     * Gson fills this one field from either key, classInfoList or classList, and writes it back as
     * classInfoList.
     */
    @SerializedName(value = "classInfoList", alternate = {"classList"})
    private List<ClassInfo> classInfoList;
    /**
     * The elements have no declared type, so Gson builds them as its own maps, lists, strings,
     * doubles or booleans, not as model objects.
     */
    private List<Object> students;
    private List<Object> studentScores;
    private List<NameItem> unsubmittedPersons;
    private List<StudentScore> highestPersons;
    private List<StudentScore> lowestPersons;
    private List<String> unfinishedList;
    /**
     * Boxed so that a missing taskLevel stays null, while the int counts below become 0 instead.
     */
    private Integer taskLevel;
    private List<String> paperIds;
    private int studentCount;
    private int totalCount;
    private int finishedCount;
    /**
     * Scores are held as text; Gson also accepts a JSON number here and keeps its digits as a
     * string.
     */
    private String totalScore;
    private String paperScore;
    private String averageScore;
    private String maxScore;
    private String minScore;
    /**
     * Unlike the score strings, this is read as a number and is 0 when absent.
     */
    private float reachScore;
    private int undoneReturn;
    private int practiceLimit;
    private int examMode;
    private String coverUrl;
    private String endTime;
    private boolean aiDetailScheduled;
    private AiMarking aiMarking;
    private boolean showRedoTag;
    private RedoEntry redoEntry;
    /**
     * Not final and backed by setReminded, so its value can change after loading.
     */
    private boolean isReminded;

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMode() {
        return mode;
    }

    public Status getStatus() {
        return status;
    }

    public String getAssignType() {
        return assignType;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    /**
     * Returns the same list as getClassInfoList, not a copy, so a change made through either name
     * shows in both.
     */
    public List<ClassInfo> getClassList() {
        return classInfoList;
    }

    public List<Object> getStudents() {
        return students;
    }

    public List<Object> getStudentScores() {
        return studentScores;
    }

    public List<NameItem> getUnsubmittedPersons() {
        return unsubmittedPersons;
    }

    public List<StudentScore> getHighestPersons() {
        return highestPersons;
    }

    public List<StudentScore> getLowestPersons() {
        return lowestPersons;
    }

    public List<String> getUnfinishedList() {
        return unfinishedList;
    }

    public Integer getTaskLevel() {
        return taskLevel;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getPaperScore() {
        return paperScore;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public float getReachScore() {
        return reachScore;
    }

    public int getUndoneReturn() {
        return undoneReturn;
    }

    public int getPracticeLimit() {
        return practiceLimit;
    }

    public int getExamMode() {
        return examMode;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isAiDetailScheduled() {
        return aiDetailScheduled;
    }

    public AiMarking getAiMarking() {
        return aiMarking;
    }

    public boolean isShowRedoTag() {
        return showRedoTag;
    }

    public RedoEntry getRedoEntry() {
        return redoEntry;
    }

    public boolean isReminded() {
        return isReminded;
    }

    public void setReminded(boolean isReminded) {
        this.isReminded = isReminded;
    }

    /**
     * A status as a code and a display name, both strings read from the nested object.
     */
    public static class Status {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Keeps only the show flag of the nested redoEntry object; the whole entry is null when the
     * key is absent.
     */
    public static class RedoEntry {
        private boolean show;

        public boolean isShow() {
            return show;
        }
    }
}
