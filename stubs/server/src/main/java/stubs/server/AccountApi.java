/*
 * Accounts: log-in (password checked, a safety check after repeated failures), the encrypted user
 * and profile bodies, VIP mode, SMS codes, password reset and change, phone binding, avatar, the
 * WeChat OAuth stand-in (/sns/...) and WeChat binding, the exam-practice (kaofu) binding, account
 * removal, per-teacher key/value settings (role-setting) and alerts.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class AccountApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/user/show-vip", r -> {
            String mode = s(st.obj("settings"), "vipMode");
            return of("status", mode, "vipStatus", mode);
        });
        srv.api("api/passport/needasfauth", r -> of("needAuth", needsCheck(st, r.str("username")),
                "isNeedAuth", needsCheck(st, r.str("username")), "verifyData", "请完成安全验证"));
        srv.api("api/passport/token", r -> {
            String name = r.need("username");
            if (needsCheck(st, name) && r.str("nv[certifyId]", "").isEmpty()) throw new Fail(10002, "请先完成安全验证");
            JsonObject t = st.teacherByLogin(name);
            if (t == null || !s(t, "password").equals(r.str("password"))) {
                st.failures.merge(name, 1, Integer::sum);
                throw new Fail(10001, "账号或密码错误");
            }
            st.failures.remove(name);
            return of("accessToken", st.tokenOf(t), "tokenType", "Bearer", "type", "Bearer", "expiresIn", 7 * 86400);
        });
        srv.api("api/teacher/user", r -> State.encrypt(user(st, r.me()).toString()));
        srv.api("api/teacher/user/show", r -> State.encrypt(show(st, r.me()).toString()));
        srv.api("api/settings", r -> {
            r.me();
            return State.encrypt(of("list", st.db.get("resetPasswords"), "passwordList", st.db.get("resetPasswords")).toString());
        });
        srv.api("api/teacher/password-reset", r -> {
            JsonObject t = r.me();
            if (!s(t, "password").equals(r.str("password"))) throw new Fail(10003, "原密码错误");
            if (!r.need("newPassword").equals(r.str("newPasswordConfirm"))) throw new Fail(10004, "两次输入的密码不一致");
            t.addProperty("password", r.str("newPassword"));
            return of("id", t.get("id"));
        });
        srv.api("api/teacher/FrontendStudents/sendMessageOfPassword", r -> {
            String phone = r.need("phone");
            if ("password".equals(r.str("useFor")) && st.find("teachers", "phone", phone) == null) throw new Fail(10005, "该手机号未绑定账号");
            String code = s(st.obj("settings"), "smsCode");
            st.smsCodes.put(phone, code);
            return of("phone", phone, "useFor", r.str("useFor", ""));
        });
        srv.api("api/teacher/FrontendStudents/getBackPassword", r -> {
            String phone = checkCode(st, r);
            JsonObject t = st.find("teachers", "phone", phone);
            if (t == null) throw new Fail(10005, "该手机号未绑定账号");
            t.addProperty("password", r.need("password"));
            return of("numberId", t.get("numberId"));
        });
        srv.api("api/teacher/FrontendStudents/phoneCertified", r -> {
            JsonObject t = r.me();
            String phone = checkCode(st, r);
            JsonObject other = st.find("teachers", "phone", phone);
            if (other != null && other != t) throw new Fail(10007, "该手机号已绑定其他账号");
            t.addProperty("phone", phone);
            t.addProperty("bindType", "1");
            return of("phone", phone);
        });
        srv.api("api/teacher/FrontendStudents/unbindPhone", r -> {
            JsonObject t = r.me();
            t.addProperty("phone", "");
            t.addProperty("bindType", "0");
            return of("id", t.get("id"));
        });
        srv.api("api/teacher/logout", r -> {
            JsonObject t = r.me();
            st.remove("teachers", t);
            return of("id", t.get("id"));
        });
        srv.api("api/teacher/user/avatar-update", r -> {
            JsonObject t = r.me();
            String path = AiApi.store(st, r.parts.get("avatar"), "avatar");
            t.addProperty("avatar", path);
            return of("url", path, "path", path);
        });
        srv.api("api/teacher/region", r -> st.arr("regions"));
        srv.api("api/teacher/region/open", r -> st.arr("regions"));
        wechat(srv, st);
        srv.api("api/teacher/kaofu/bind", r -> {
            JsonObject t = r.me();
            JsonObject k = st.find("kaofuAccounts", "username", r.need("username"));
            if (k == null || !s(k, "password").equals(r.str("password"))) throw new Fail(10008, "考服账号或密码错误");
            String url = st.baseUrl + "static/app/kaofu/report.html?kaofuId=" + s(k, "kaofuId");
            t.add("kaofu", of("kaofuId", k.get("kaofuId"), "tszxId", k.get("tszxId"), "reportUrl", url));
            return t.get("kaofu");
        });
        srv.api("api/teacher/role-setting/get", r -> {
            String content = s(settings(r, "roleSettings"), r.need("key"));
            JsonElement value = content.isEmpty() ? new JsonObject() : JsonParser.parseString(content);
            return of("key", r.str("key"), "content", value, "data", value);
        });
        srv.api("api/teacher/role-setting/set", r -> {
            settings(r, "roleSettings").addProperty(r.need("key"), r.str("content", "{}"));
            return "";
        });
        srv.api("api/teacher/alert/index", r -> {
            JsonObject t = r.me();
            boolean read = settings(r, "alertsRead").has(r.need("target"));
            boolean show = !read && "WeixinUnbind".equals(r.str("target")) && st.find("wxBindings", "teacherId", s(t, "id")) == null;
            return of("target", r.str("target"), "show", show, "isShow", show);
        });
        srv.api("api/teacher/alert/readed", r -> {
            settings(r, "alertsRead").addProperty(r.need("target"), State.now());
            return of("target", r.str("target"));
        });
    }

    /** A per-teacher key/value store inside the teacher record. */
    static JsonObject settings(Req r, String name) {
        JsonObject t = r.me();
        if (!t.has(name)) t.add(name, new JsonObject());
        return t.getAsJsonObject(name);
    }

    /** From the third failed log-in of a user name on, the app is asked for the safety check. */
    private static boolean needsCheck(State st, String name) {
        return st.failures.getOrDefault(name, 0) >= 3;
    }

    private static String checkCode(State st, Req r) {
        String phone = r.need("phone");
        if (!r.need("verifyNum").equals(st.smsCodes.get(phone))) throw new Fail(10006, "验证码错误");
        st.smsCodes.remove(phone);
        return phone;
    }

    private static int unread(State st) {
        return st.all("notices", n -> i(n, "isRead") == 0).size();
    }

    /** UserInfo, the body of api/teacher/user. */
    static JsonObject user(State st, JsonObject t) {
        int unread = unread(st);
        return of("id", t.get("id"), "userId", t.get("id"), "numberId", t.get("numberId"), "name", t.get("name"),
                "avatarUrl", t.get("avatar"), "period", t.get("period"), "phone", t.get("phone"),
                "bindType", t.get("bindType"), "unReadCount", unread, "messageCount", unread);
    }

    /** UserShowResponse, the body of api/teacher/user/show. */
    static JsonObject show(State st, JsonObject t) {
        JsonObject school = st.need("schools", "id", s(t, "schoolId"), "学校");
        JsonObject wx = st.find("wxBindings", "teacherId", s(t, "id"));
        JsonObject kaofu = t.has("kaofu") ? t.getAsJsonObject("kaofu") : null;
        JsonObject showInfo = of("show", true, "visible", true, "webLink", kaofu != null, "url", s(kaofu, "reportUrl"),
                "bound", kaofu != null, "kaofuId", s(kaofu, "kaofuId"), "tszxId", kaofu == null ? 0 : i(kaofu, "tszxId"),
                "reportUrl", s(kaofu, "reportUrl"));
        return of("id", t.get("id"), "numberId", t.get("numberId"), "realName", t.get("name"), "headImg", t.get("avatar"),
                "phone", t.get("phone"), "redoHidden", t.get("redoHidden"),
                "schoolInfo", of("province", of("id", school.get("provinceId"), "name", school.get("province")),
                        "city", of("id", school.get("cityId"), "name", school.get("city")),
                        "district", of("id", school.get("districtId"), "name", school.get("district")),
                        "school", school.get("name")),
                "wxInfo", of("bound", wx != null, "nickname", s(wx, "name")),
                "showInfo", showInfo);
    }

    /**
     * The WeChat OAuth API as the WeChat stand-in's codes meet it: code C stands for the WeChat user
     * with openid "openid_C" and unionid "unionid_C"; its access token is "access_C". Errors carry
     * errcode/errmsg, as WeChat's do.
     */
    private static void wechat(StandInServer srv, State st) {
        srv.raw("sns/oauth2/access_token", r -> {
            String code = r.str("code", "");
            if (code.isEmpty() || !"authorization_code".equals(r.str("grant_type"))) return Reply.json(of("errcode", 40029, "errmsg", "invalid code"));
            return Reply.json(of("access_token", "access_" + code, "expires_in", 7200, "refresh_token", "refresh_" + code,
                    "openid", "openid_" + code, "scope", "snsapi_userinfo", "unionid", "unionid_" + code));
        });
        // WeChat's sns/userinfo checks the access token on its own side and lets it expire. Here a
        // token is valid, with no time limit, whenever it starts with access_ and the openid
        // equals openid_ followed by the rest of the token: access_abc with openid_abc passes, but
        // access_abc with openid_xyz gives 40001. The lang argument that WeChat reads is not
        // looked at.
        srv.raw("sns/userinfo", r -> {
            String token = r.str("access_token", ""), openid = r.str("openid", "");
            if (!token.startsWith("access_") || !openid.equals("openid_" + token.substring(7))) return Reply.json(of("errcode", 40001, "errmsg", "invalid credential, access_token is invalid"));
            String code = token.substring(7);
            return Reply.json(of("openid", openid, "nickname", "微信用户" + code, "sex", 0, "province", "", "city", "", "country", "CN",
                    "headimgurl", st.baseUrl + "static/wx/" + code + ".png", "privilege", new String[0], "unionid", "unionid_" + code));
        });
        srv.api("api/teacher/weixin/detail", r -> {
            String openId = r.need("openId");
            JsonObject b = st.find("wxBindings", "openId", openId);
            if (b == null) b = st.find("wxBindings", "openId", openId.replaceFirst("^openid_", "unionid_"));
            JsonObject t = b == null ? null : st.find("teachers", "id", s(b, "teacherId"));
            if (t == null) return of("success", false, "isSuccess", false, "expired", false, "isExpired", false, "data", new JsonObject());
            return of("success", true, "isSuccess", true, "expired", false, "isExpired", false,
                    "data", of("numberId", t.get("numberId"), "password", t.get("password")));
        });
        srv.api("api/teacher/weixin/bind", r -> {
            JsonObject t;
            if (!r.str("username", "").isEmpty()) {
                t = st.teacherByLogin(r.str("username"));
                if (t == null || !s(t, "password").equals(r.str("password"))) throw new Fail(10001, "账号或密码错误");
            } else {
                t = r.me();
            }
            String openId = r.need("openId");
            JsonObject taken = st.find("wxBindings", "openId", openId);
            if (taken != null && !s(taken, "teacherId").equals(s(t, "id"))) throw new Fail(10009, "该微信已绑定其他账号");
            JsonObject old = st.find("wxBindings", "teacherId", s(t, "id"));
            if (old != null) st.remove("wxBindings", old);
            st.arr("wxBindings").add(of("openId", openId, "teacherId", t.get("id"), "name", r.str("name", ""),
                    "accessToken", r.str("accessToken", ""), "refreshToken", r.str("refreshToken", "")));
            return of("openId", openId, "numberId", t.get("numberId"));
        });
        srv.api("api/teacher/weixin/unbind", r -> {
            JsonObject t = r.me();
            JsonObject b = st.find("wxBindings", "teacherId", s(t, "id"));
            if (b == null) throw new Fail(10010, "当前账号未绑定微信");
            st.remove("wxBindings", b);
            return of("numberId", t.get("numberId"));
        });
    }
}
