package com.appbox.baseutils;

import android.content.Context;

/**
 * Stand-in for the maker's base library (com.appbox.baseutils): the application context, taken
 * from the running process (the framework's current Application).
 */
public class AppContext {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
