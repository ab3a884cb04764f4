/*
 * Stand-in for the JPush Android SDK: a pushed notification; notificationExtras is the JSON of the
 * extras the sender attached.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
