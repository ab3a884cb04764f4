/*
 * Answer to sending an SMS code (not read by the app).
 */
package unnamed;

public class SendMessageResponse {
}
