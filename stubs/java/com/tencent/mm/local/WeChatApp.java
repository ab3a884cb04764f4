/*
 * Stands in for the WeChat app, which is not installed here; not part of the WeChat SDK. It takes
 * a sign-in request (SendAuth.Req) as the WeChat app would and answers it the way WeChat does: it
 * starts the app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp carrying an auth code, in
 * the signed message form the SDK's IWXAPI.handleIntent accepts. The code stands for the WeChat
 * user signed in on this device (`user`); the stand-in server maps code C to openid "openid_C".
 */
package com.tencent.mm.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatApp {
    private static final String PACKAGE = "com.tencent.mm";

    /** The WeChat user signed in on this device; the seeded server binds "teacher" to the seeded teacher. */
    public static String user = "teacher";

    public static boolean sendReq(Context context, BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = user;
        resp.state = ((SendAuth.Req) req).state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + context.getPackageName();
        context.startActivity(new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, PACKAGE)));
        return true;
    }
}
