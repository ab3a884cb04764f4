/*
 * Stand-in for the DingTalk share SDK: the share client of an app id.
 */
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    /** Hands the request to the DingTalk app; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
