/*
 * Keeps a static list of activities in the order added; getTopActivity returns the last one, and
 * closeActivity finishes every listed activity whose class is exactly the given one.
 */
package com.selnenex.spiderlive.collector;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void closeActivity(Class<?> cls) {
        // Iterates a copy, so the loop survives removeActivity calls made while it runs.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
