/*
 * Starts a WeChat sign-in: sends a SendAuth request (scope snsapi_userinfo) to the WeChat app,
 * whose answer comes back to wxapi.WXEntryActivity and on as WxAuthEvent. The WeChat app is not
 * installed here, so its stand-in (com.tencent.mm.local.WeChatApp) takes the request.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.local.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WechatLoginManager {
    private static final WechatLoginManager INSTANCE = new WechatLoginManager();

    public static WechatLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "teacher_login";
        WeChatApp.sendReq(context, req);
    }
}
