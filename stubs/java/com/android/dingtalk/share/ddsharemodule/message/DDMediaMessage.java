/*
 * Stand-in for the DingTalk share SDK: a shared message: its title, text, thumbnail address and
 * content object (such as a DDWebpageMessage).
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public IMediaObject mMediaObject;

    public interface IMediaObject {
    }
}
