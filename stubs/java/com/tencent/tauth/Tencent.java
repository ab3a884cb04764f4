/*
 * Stand-in for the QQ open SDK: the client for an app id. QQ itself cannot be had here, so this
 * stand-in plays the QQ app: it counts as installed and completes every share as QQ does when the
 * user sends it, answering the listener on the main thread with {"ret":0}.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0))));
    }
}
