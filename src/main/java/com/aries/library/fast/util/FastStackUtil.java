/*
 * Tracks the open activities in the order they were created: FastManager.init registers it for
 * the application's activity callbacks, so every activity is pushed on create and dropped on
 * destroy. It answers the top activity, an open activity of a given class, and can finish all.
 */
package com.aries.library.fast.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FastStackUtil implements Application.ActivityLifecycleCallbacks {

    private static final FastStackUtil sInstance = new FastStackUtil();
    private final List<Activity> mActivities = new ArrayList<>();

    public static FastStackUtil getInstance() {
        return sInstance;
    }

    /**
     * The most recently created activity still open, or null when none is.
     */
    public Activity getCurrent() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * The most recently created open activity of exactly this class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == cls) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    public void popAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
