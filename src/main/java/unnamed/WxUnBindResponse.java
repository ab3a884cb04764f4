/*
 * Answer to unbinding WeChat (not read by the app).
 */
package unnamed;

public class WxUnBindResponse {
}
