/*
 * Shares web links to DingTalk through its share SDK: an install check (three spellings) and
 * link shares with a title, text and thumbnail (an address; resource thumbnails are not sent).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DingTalkShareHelper {
    /** The app's DingTalk share id; this checkout does not name it. */
    private static final String APP_ID = "";
    private final IDDShareApi api;

    public DingTalkShareHelper(Context context) {
        api = DDShareApiFactory.createDDShareApi(context, APP_ID, true);
    }

    public boolean isInstalled() {
        return api.isDDAppInstalled() && api.isDDSupportAPI();
    }

    public boolean isAvailable() {
        return isInstalled();
    }

    public boolean isDingTalkInstalled() {
        return isInstalled();
    }

    /** Shares a link with no text of its own; the flag is the "to DING" option, not used. */
    public boolean share(boolean toDing, String url) {
        return send(null, null, url, null);
    }

    public boolean share(Activity activity, String title, String desc, String url, String thumbUrl) {
        return send(title, desc, url, thumbUrl);
    }

    public boolean shareWebPage(Activity activity, String desc, String title, String url, String thumbUrl) {
        return send(title, desc, url, thumbUrl);
    }

    public boolean shareWeb(Context context, String title, String desc, String url, int thumbRes) {
        return send(title, desc, url, null);
    }

    public boolean shareLink(Context context, String title, String desc, String url, int thumbRes) {
        return send(title, desc, url, null);
    }

    private boolean send(String title, String desc, String url, String thumbUrl) {
        DDWebpageMessage page = new DDWebpageMessage();
        page.mUrl = url;
        DDMediaMessage message = new DDMediaMessage();
        message.mMediaObject = page;
        message.mTitle = title;
        message.mContent = desc;
        message.mThumbUrl = thumbUrl;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        return api.sendReq(req);
    }
}
