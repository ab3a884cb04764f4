/*
 * State of an AI photo-grading batch: status processing
 * abnormal
 * finished, progress text, abnormal info.
 */
package unnamed;

public class BatchPhotoDetail {
    private String status;
    private String progressText;
    private String abnormalInfo;

    public String getStatus() {
        return status;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getAbnormalInfo() {
        return abnormalInfo;
    }
}
