/*
 * Whether log-in needs the captcha check, and the data the check page gets.
 */
package unnamed;

public class NeedAfsAuthResult {
    private boolean needAuth;
    private String verifyData;

    public boolean isNeedAuth() {
        return needAuth;
    }

    public String getVerifyData() {
        return verifyData;
    }
}
