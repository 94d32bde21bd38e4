package com.appbox.baseutils;

import android.util.Log;

/**
 * Stand-in for the maker's base library: the debug log.
 */
public class u15e3 {
    public static final String TAG = "appbox";

    public static void ƻ(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void ᐭ(String msg) {
        ƻ(TAG, msg);
    }

    public static void ᐭ(String tag, String msg) {
        ƻ(tag, msg);
    }
}
