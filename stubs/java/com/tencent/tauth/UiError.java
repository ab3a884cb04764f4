/*
 * Stand-in for the QQ open SDK: why a request to the QQ app failed.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
