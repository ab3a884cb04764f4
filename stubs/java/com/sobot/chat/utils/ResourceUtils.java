/*
 * Stand-in for the Sobot customer-service SDK: finds a resource of the app by type and name (0 when
 * there is none).
 */
package com.sobot.chat.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getIdByName(Context context, String className, String resName) {
        return context.getResources().getIdentifier(resName, className, context.getPackageName());
    }
}
