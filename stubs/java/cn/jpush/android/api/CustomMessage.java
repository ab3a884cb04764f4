/*
 * Stand-in for the JPush Android SDK: a custom (in-app) message pushed to the app. The stand-in
 * delivers none.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
