/*
 * Answer to binding a WeChat identity (not read by the app).
 */
package unnamed;

public class WxBindResponse {
}
