package com.raldenia.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的Activity
 */
public class ActivityHelper {

    /**
     * Held weakly, so a finished activity is not kept alive by this list.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
