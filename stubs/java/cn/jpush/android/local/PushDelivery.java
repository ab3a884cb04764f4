/*
 * Part of the JPush Android SDK stand-in, not of the real SDK: plays the push service for the start
 * command and the tests. open() delivers "the user opened a notification with these extras" to
 * the app's JPushMessageReceiver, through the broadcast the receiver is declared for.
 */
package cn.jpush.android.local;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushDelivery {

    public static void open(Context context, String extrasJson) {
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, extrasJson));
    }
}
