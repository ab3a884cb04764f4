/*
 * Result of submitting photos for AI grading: the batch and the number of images.
 */
package unnamed;

public class BatchSubmitResult {
    private int count;
    private String batchId;

    public int getCount() {
        return count;
    }

    public String getBatchId() {
        return batchId;
    }
}
