/*
 * Device details sent with an account application: the device's Android id and the system version.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfoUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
