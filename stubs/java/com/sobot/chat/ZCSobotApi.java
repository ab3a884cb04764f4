/*
 * Stand-in for the Sobot customer-service SDK's entry points. The chat service cannot be had here:
 * the unread count of a customer (partnerid) is what is stored in the "sobot_unread" shared
 * preferences under that id (0 unless messages were put there); opening the chat marks them read
 * and starts the plain SobotChatActivity; logging the user out forgets all counts. No connection
 * is kept, no switch is on, and no chat history is kept.
 */
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.apiUtils.SobotApp;
import com.sobot.chat.api.model.Information;

public class ZCSobotApi {

    private static SharedPreferences unread(Context context) {
        SobotApp.setApplicationContext(context);
        return context.getSharedPreferences("sobot_unread", Context.MODE_PRIVATE);
    }

    public static int getUnReadMessage(Context context, String partnerid) {
        return unread(context).getInt(String.valueOf(partnerid), 0);
    }

    public static void clearUnReadNumber(Context context, String partnerid) {
        unread(context).edit().remove(String.valueOf(partnerid)).apply();
    }

    public static void openZCChat(Context context, Information information) {
        clearUnReadNumber(context, information.getPartnerid());
        Intent intent = new Intent(context, SobotChatActivity.class).putExtra("sobot_bundle_info", information);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void outCurrentUserZCLibInfo(Context context, String reason) {
        if (context != null) {
            unread(context).edit().clear().apply();
        }
    }

    public static void closeIMConnection(Context context) {
    }

    public static void setScope_time(Context context, long time) {
    }

    public static boolean getSwitchMarkStatus(int flag) {
        return false;
    }
}
