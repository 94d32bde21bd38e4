/*
 * Tracks the foreground activity through lifecycle callbacks. A created or resumed activity
 * replaces the held weak reference, and a destroyed one clears it only when it is the one held.
 * The single eager instance is registered by the Application, and deniedPhoneStatus uses the held
 * activity to show a permission tips dialog.
 */
package com.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.utils.dialog.DialogHelper;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in the foreground, learnt from the activity lifecycle (registered by the Application).
 */
public class ActivityManagerUtils implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManagerUtils instance = new ActivityManagerUtils();

    /**
     * Weak so that a finished activity can still be garbage-collected. It starts empty, so
     * getCurrentActivity returns null before any activity is created.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static ActivityManagerUtils getInstance() {
        return instance;
    }

    /**
     * Null before the first activity, after the held one is destroyed, or once it has been
     * collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The phone-state permission was refused for good: tell the user where to turn it on.
     */
    public void deniedPhoneStatus() {
        Activity activity = getCurrentActivity();
        // A finishing activity is skipped rather than used to host the dialog, so the tips may
        // simply not appear.
        if (activity != null && !activity.isFinishing()) {
            DialogHelper.showPermissionTipsDialog(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so a newer activity is kept. For example, if A resumes, then B
        // resumes, then A is destroyed, B stays current.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
