/*
 * Errors of a photo-grading batch (not read by the app).
 */
package unnamed;

public class BatchErrorsResult {
}
