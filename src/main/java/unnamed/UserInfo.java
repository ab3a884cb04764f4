/*
 * The signed-in teacher (api/teacher/user, decrypted); also cached as JSON in SP user/user_info.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * Gson fills id from either the "id" or the "userId" key. getId and getUserId both return this
     * one value.
     */
    @SerializedName(value = "id", alternate = {"userId"})
    private int id;
    private String name;
    private String avatarUrl;
    private int period;
    private int messageCount;
    /**
     * Gson fills each field from the JSON key of the same name. A missing key leaves 0 or null.
     */
    private int unReadCount;
    private String bindType;
    private String phone;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getPeriod() {
        return period;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getBindType() {
        return bindType;
    }

    public String getPhone() {
        return phone;
    }
}
