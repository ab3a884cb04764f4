/*
 * Stand-in for the QQ open SDK: hears how a request to the QQ app ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
