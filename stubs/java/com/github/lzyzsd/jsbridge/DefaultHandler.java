/*
 * Stand-in for JsBridge: the handler for page messages that name no registered handler; it answers
 * with no data.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
