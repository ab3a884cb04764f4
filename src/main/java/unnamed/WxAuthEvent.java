/*
 * EventBus event: the WeChat SDK answered a request (a SendAuth sign-in); carries its response.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxAuthEvent {
    private final BaseResp resp;

    public WxAuthEvent(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
