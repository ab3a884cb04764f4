/*
 * The AI photo-marking state of a task as its base information reports it: whether AI marking is
 * on, the current batch, and that batch's state (processing, abnormal, finished) with its texts.
 */
package unnamed;

public class AiMarking {
    private boolean aiEnabled;
    private String batchId;
    private String status;
    private String progressText;
    private String abnormalInfo;

    public boolean isAiEnabled() { return aiEnabled; }
    public String getBatchId() { return batchId; }
    public boolean isProcessing() { return "processing".equals(status); }
    public boolean isAbnormal() { return "abnormal".equals(status); }
    public boolean isFinished() { return "finished".equals(status); }
    public String getProgressText() { return progressText; }
    public String getAbnormalInfo() { return abnormalInfo; }
}
