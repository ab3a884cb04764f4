/*
 * The one QQ SDK instance of the app, made on first use with the app's QQ id.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.App;
import com.tencent.tauth.Tencent;

public final class TencentSingleton {
    public static final TencentSingleton INSTANCE = new TencentSingleton();
    private Tencent tencent;

    public synchronized Tencent getTencent() {
        if (tencent == null) tencent = Tencent.createInstance(QqAppConfig.QQ_APP_ID, App.getAppContext());
        return tencent;
    }
}
