/*
 * WeChat's OAuth access-token answer (sns/oauth2/access_token), read with Gson.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WxAccessInfo {
    /**
     * Each annotation ties a Java-style field to WeChat's key, for example access_token to
     * accessToken and unionid to unionId. A key missing from the answer leaves its field null.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("openid")
    private String openId;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("unionid")
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUnionId() {
        return unionId;
    }
}
