/*
 * Answer to ignoring photo-grading errors (not read by the app).
 */
package unnamed;

public class BatchIgnoreResult {
}
