/*
 * Registered activities sit in one static list, and entries leave it only in finishAll. finishAll
 * finishes each activity that is not already finishing and then empties the list; exitApp makes
 * the same call.
 */
package com.evdeto.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that registered themselves, so that logout and exit can close them all.
 */
public final class AppManager {
    private static final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps only one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every registered activity that is not finishing yet and forgets them all.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Closes every registered activity (the caller ends the process after it).
     */
    public static void exitApp() {
        finishAll();
    }
}
