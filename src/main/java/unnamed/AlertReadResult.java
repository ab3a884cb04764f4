/*
 * Answer to marking an alert read (not read by the app).
 */
package unnamed;

public class AlertReadResult {
}
