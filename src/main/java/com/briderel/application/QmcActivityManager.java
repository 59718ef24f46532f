/*
 * Keeps one shared list of open activities so that an exit can finish them all. Screens register
 * and unregister under any of three names, and each set of names leads to the same add or remove.
 */
package com.briderel.application;

import android.app.Activity;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens, so that an exit can close them all.
 */
@Singleton
public class QmcActivityManager {

    private final List<Activity> activities = new ArrayList<Activity>();

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void a(Activity activity) {
        addActivity(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void b(Activity activity) {
        removeActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    public void finishAll() {
        // Looping over a copy lets the list change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied afterwards, including activities that were already finishing.
        activities.clear();
    }

    /** Leaves the app: every screen closes. */
    public void exitApp() {
        finishAll();
    }
}
