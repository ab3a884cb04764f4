/*
 * Filter of the check list, sent as the query of api/teacher/task.
 */
package unnamed;

/**
 * All fields are set by the constructor and then only read, since the class has getters and no
 * setters.
 */
public class FilterParams {
    private String startedAt;
    private String endedAt;
    private String practiceType;
    /**
     * The completion-rate bounds are boxed so that null can stand for no bound; practiceStatus and
     * both order fields are plain ints and always carry a number.
     */
    private Integer completionRateStart;
    private Integer completionRateEnd;
    private String layerId;
    private String schoolClassId;
    private int practiceStatus;
    private int orderByPublishDate;
    private int orderByEndDate;

    public String getStartedAt() {
        return startedAt;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public Integer getCompletionRateStart() {
        return completionRateStart;
    }

    public Integer getCompletionRateEnd() {
        return completionRateEnd;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public int getPracticeStatus() {
        return practiceStatus;
    }

    public int getOrderByPublishDate() {
        return orderByPublishDate;
    }

    public int getOrderByEndDate() {
        return orderByEndDate;
    }

    /**
     * Parameters follow the field order. Several Strings and the two Integers sit side by side, so
     * swapping startedAt and endedAt, or the two rate bounds, still compiles and goes unnoticed.
     */
    public FilterParams(String startedAt, String endedAt, String practiceType, Integer completionRateStart,
            Integer completionRateEnd, String layerId, String schoolClassId, int practiceStatus,
            int orderByPublishDate, int orderByEndDate) {
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.practiceType = practiceType;
        this.completionRateStart = completionRateStart;
        this.completionRateEnd = completionRateEnd;
        this.layerId = layerId;
        this.schoolClassId = schoolClassId;
        this.practiceStatus = practiceStatus;
        this.orderByPublishDate = orderByPublishDate;
        this.orderByEndDate = orderByEndDate;
    }
}
