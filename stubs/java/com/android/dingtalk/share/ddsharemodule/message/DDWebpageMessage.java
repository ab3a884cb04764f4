/*
 * Stand-in for the DingTalk share SDK: the content of a shared web page, its address.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
