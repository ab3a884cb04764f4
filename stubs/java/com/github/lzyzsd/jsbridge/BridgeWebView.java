/*
 * Stand-in for JsBridge: a WebView with a message bridge between native handlers and the page. No
 * page script runs here, so the page side is answered locally: a loaded page reports
 * onPageFinished to the BridgeWebViewClient; a native call to a page handler is answered with no
 * data, and the local page then passes as a verification page does, calling each registered native
 * handler with PASS_DATA.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /** What the local page sends to the native handlers once it is asked to start. */
    public static final String PASS_DATA = "{\"sceneId\":\"local\",\"certifyId\":\"local\",\"deviceToken\":\"local\",\"data\":\"local\",\"nvVersion\":\"local\"}";

    private final Map<String, BridgeHandler> handlers = new LinkedHashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private WebViewClient client;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.client = client;
    }

    /** Loads the page; the client hears onPageFinished once this turn of the main loop is over. */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        post(() -> {
            if (client != null) {
                client.onPageFinished(this, url);
            }
        });
    }

    /** Calls a handler of the page; answered locally (see the class comment). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        if (callBack != null) {
            callBack.onCallBack(null);
        }
        for (BridgeHandler handler : handlers.values().toArray(new BridgeHandler[0])) {
            handler.handler(PASS_DATA, data1 -> { });
        }
    }
}
