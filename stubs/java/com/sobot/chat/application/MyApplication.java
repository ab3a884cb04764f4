/*
 * Stand-in for the Sobot customer-service SDK: keeps the open chat screens (the SDK closes them
 * together).
 */
package com.sobot.chat.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication {
    private static final MyApplication INSTANCE = new MyApplication();
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void deleteActivity(Activity activity) {
        activities.remove(activity);
    }
}
