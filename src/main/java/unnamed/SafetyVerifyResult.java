/*
 * Result of the captcha page, sent with the log-in as nv[...] fields.
 */
package unnamed;

public class SafetyVerifyResult {
    private String sceneId;
    private String certifyId;
    private String deviceToken;
    private String data;
    private String nvVersion;

    public String getSceneId() {
        return sceneId;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getData() {
        return data;
    }

    public String getNvVersion() {
        return nvVersion;
    }
}
