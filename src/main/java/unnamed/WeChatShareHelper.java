/*
 * Shares to WeChat through the WeChat SDK: images, web pages and mini-program pages, each with a
 * thumbnail. scene 0 is a chat (SendMessageToWX.Req.WXSceneSession). The sends do nothing when
 * WeChat is not installed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvatia.teacher.kami.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Each helper registers the app id with the SDK in its constructor, before any send can use api.
 */
public class WeChatShareHelper {
    /** Page of the parents' mini program that task notices open. */
    private static final String TASK_PAGE = "pages/parent/pages/index/index";
    private final Context context;
    private final IWXAPI api;

    public WeChatShareHelper(Context context) {
        this.context = context;
        // The third argument asks the SDK to check the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(context, QqAppConfig.WX_APP_ID, true);
        api.registerApp(QqAppConfig.WX_APP_ID);
    }

    /**
     * This is not a singleton: every call builds and registers a new helper.
     */
    public static WeChatShareHelper getInstance(Activity activity) {
        return new WeChatShareHelper(activity);
    }

    /** An image to share. */
    public class ImageObject {
        final Bitmap bitmap;

        /**
         * ImageObject is an inner class, so it must be created through a helper instance, as
         * helper.new ImageObject(bitmap).
         */
        public ImageObject(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public void sendToFriend(ImageObject image, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image.bitmap));
        // The thumbnail is 120 pixels wide with its height scaled to keep the aspect ratio. For
        // example, 1080×1920 gives 120×213, because the multiplication happens before the integer
        // division.
        message.setThumbImage(Bitmap.createScaledBitmap(image.bitmap, 120, 120 * image.bitmap.getHeight() / image.bitmap.getWidth(), true));
        send(message, scene);
    }

    public void shareWebPage(int scene, Context context, String url, String title, String desc, int thumbRes) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        // The thumbnail is decoded from the resource on every call, using the passed context
        // rather than the field.
        message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), thumbRes));
        send(message, scene);
    }

    /**
     * shareWebLink and the six-argument share below are aliases that behave exactly like
     * shareWebPage.
     */
    public void shareWebLink(int scene, Context context, String url, String title, String desc, int thumbRes) {
        shareWebPage(scene, context, url, title, desc, thumbRes);
    }

    public void share(int scene, Context context, String url, String title, String desc, int thumbRes) {
        shareWebPage(scene, context, url, title, desc, thumbRes);
    }

    /**
     * Mini-program shares always go to a chat and always open the release build. Unlike the other
     * shares, this one uses the context stored in the field.
     */
    public void shareMiniProgram(String title, String desc, String path, int thumbRes) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.path = path;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = desc;
        message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), thumbRes));
        send(message, SendMessageToWX.Req.WXSceneSession);
    }

    /** A task notice: the mini-program task page with params as its query. */
    public void share(String desc, String title, Map<String, String> params) {
        // With params {a=1, b=2}, the path becomes pages/parent/pages/index/index?a=1&b=2. The
        // order follows the map's iteration, and keys and values are appended as given. An empty
        // map leaves the bare page.
        StringBuilder path = new StringBuilder(TASK_PAGE);
        char sep = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            path.append(sep).append(param.getKey()).append('=').append(param.getValue());
            sep = '&';
        }
        shareMiniProgram(title, desc, path.toString(), R.mipmap.icon100);
    }

    private void send(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that tags the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
