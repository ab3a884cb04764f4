/*
 * Stand-in for the JPush Android SDK: the service an app declares (as a subclass) for JPush to run
 * in. There is no push connection here, so it offers nothing to bind to.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
