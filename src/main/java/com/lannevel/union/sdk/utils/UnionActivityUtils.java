/*
 * Registers itself once on the Application and keeps weak references to activities, ordered so
 * that the most recently created or resumed one is last. Create and resume move an activity to the
 * end, destroy drops it, and each of these also prunes references already cleared. Both lookups
 * walk from the end and return the first live activity that is not finishing. The second also
 * skips classes under the listed ad packages. Both return null when no activity qualifies.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's started activities (registered on the Application), so the SDK knows the one in
 * front, and the front one that is not an ad network's own screen.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();
    /**
     * Matched as prefixes of the activity's class name. The trailing dot limits a match to that
     * package and its subpackages.
     */
    private static final String[] AD_PACKAGES = {"com.bytedance.", "com.qq.e.", "com.kwad.", "com.baidu.", "com.sigmob.", "com.noah.", "com.lannevel.adx."};

    /**
     * Weak references keep the list from holding a destroyed activity in memory. Every read and
     * write goes through a synchronized method.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private boolean registered;

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application) {
        // The flag makes a second call do nothing, so the callbacks are never registered twice.
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public synchronized Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized Activity getCurrentNotAdActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing() && !isAdActivity(activity)) {
                return activity;
            }
        }
        return null;
    }

    private static boolean isAdActivity(Activity activity) {
        String name = activity.getClass().getName();
        for (String prefix : AD_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // Also drops references that have already been cleared, so collected activities do not
            // pile up in the list.
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // the resumed activity is the one in front
        remove(activity);
        // Removing before adding keeps one entry per activity. Moving it to the end is what makes
        // the lookups treat it as the front one.
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
