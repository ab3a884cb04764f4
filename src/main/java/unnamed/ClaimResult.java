/*
 * Answer to claiming a task (not read by the app).
 */
package unnamed;

public class ClaimResult {
}
