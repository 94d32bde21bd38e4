package com.appbox.baseutils;

import android.app.Activity;

/**
 * Stand-in for the maker's base library: whether an activity can still show a window.
 */
public class ActivityUtils {
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
