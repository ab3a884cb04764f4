/*
 * Payload of the student action log (no member is read by the app).
 */
package unnamed;

public class ActionLog {
}
