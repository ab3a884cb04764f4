/*
 * Answer to binding a phone (not read by the app).
 */
package unnamed;

public class PhoneCertifiedResponse {
}
