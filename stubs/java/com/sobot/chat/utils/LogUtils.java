/*
 * Stand-in for the Sobot customer-service SDK: its log.
 */
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("sobot_log", msg);
    }
}
