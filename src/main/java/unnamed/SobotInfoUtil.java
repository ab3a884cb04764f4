/*
 * Builds the customer-service chat's customer record: from an account application (the device id
 * identifies the not-yet-registered customer) or from the signed-in teacher's profile (the
 * teacher id). getUserId/getPartnerId give the cached teacher's id for unread counts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.aries.library.fast.util.SPUtil;
import com.google.gson.Gson;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps app data onto the chat library's Information record in two ways: from a RegisterInfo, keyed
 * by its device id with location, school, contact time and system version as custom fields, or
 * from a UserShowResponse, keyed by the user id with the school as the only custom field. Each
 * fromX method forwards to the matching buildInformation overload. getUserId forwards to
 * getPartnerId, which reads the cached user JSON instead of any passed object.
 */
public final class SobotInfoUtil {
    public static Information buildInformation(Context context, RegisterInfo info) {
        Information information = new Information();
        information.setPartnerid(info.deviceId);
        information.setUser_name(info.name);
        information.setUser_nick(info.name);
        information.setUser_tels(info.phone);
        information.setRemark(info.remark);
        // Every custom key is put even when its value is null, since HashMap accepts null values.
        Map<String, String> custom = new HashMap<>();
        custom.put("province", info.province);
        custom.put("city", info.city);
        custom.put("district", info.district);
        custom.put("school", info.school);
        custom.put("contactTime", info.time);
        custom.put("systemVersion", info.systemVersion);
        information.setCustomInfo(custom);
        return information;
    }

    public static Information fromRegisterInfo(Context context, RegisterInfo info) {
        return buildInformation(context, info);
    }

    public static Information buildInformation(UserShowResponse user) {
        Information information = new Information();
        information.setPartnerid(user.getId());
        information.setUser_name(user.getRealName());
        information.setUser_nick(user.getRealName());
        UserShowResponse.SchoolInfo school = user.getSchoolInfo();
        // Without school info no custom map is set at all, so the record carries only the id and
        // names.
        if (school != null) {
            Map<String, String> custom = new HashMap<>();
            custom.put("school", school.getSchool());
            information.setCustomInfo(custom);
        }
        return information;
    }

    public static Information fromUserShow(UserShowResponse user) {
        return buildInformation(user);
    }

    public static String getPartnerId() {
        // The cached profile is stored as a JSON string under file "user", key "user_info", with
        // an empty string as the fallback.
        String json = (String) SPUtil.get("user", "user_info", "");
        // An empty cache gives an empty id and skips parsing; otherwise the JSON is parsed into
        // UserInfo and its id turned into text, e.g. an id of 42 becomes "42".
        return TextUtils.isEmpty(json) ? "" : String.valueOf(new Gson().fromJson(json, UserInfo.class).getId());
    }

    public static String getUserId() {
        return getPartnerId();
    }
}
