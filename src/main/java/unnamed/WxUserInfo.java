/*
 * WeChat's user-info answer (sns/userinfo), read with Gson; getName and getAvatarUrl are the
 * nickname and head image under the names some screens use.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WxUserInfo {
    @SerializedName("unionid")
    private String unionId;
    @SerializedName("openid")
    private String openId;
    private String nickname;
    @SerializedName("headimgurl")
    private String headImgUrl;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getAvatarUrl() {
        return headImgUrl;
    }
}
