/*
 * App ids of the QQ and WeChat open platforms (placeholders; the WeChat secret goes with the
 * OAuth token exchange).
 */
package unnamed;

public class QqAppConfig {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";
}
