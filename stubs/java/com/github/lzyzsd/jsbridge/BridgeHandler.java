/*
 * Stand-in for JsBridge: a native handler the web page calls by name; it answers through function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
