package com.appbox.baseutils;

import android.util.Log;

/**
 * Stand-in for the maker's base library: the debug log.
 */
public class Logger {
    public static final String TAG = "appbox";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
