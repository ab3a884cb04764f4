/*
 * Answer to resetting a forgotten password (not read by the app).
 */
package unnamed;

public class ResetPasswordResponse {
}
