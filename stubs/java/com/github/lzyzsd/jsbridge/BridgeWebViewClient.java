/*
 * Stand-in for JsBridge: the WebViewClient of a BridgeWebView; subclasses add their own page
 * handling and call super.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
