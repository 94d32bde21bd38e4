package com.appbox.baseutils;

import android.content.Context;

/**
 * Stand-in for the maker's base library (com.appbox.baseutils): the application context, taken
 * from the running process (the framework's current Application).
 */
public class AppContext {
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }
}
