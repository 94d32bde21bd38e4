package com.android.utils;

import android.util.Log;

/**
 * The app layer's debug log.
 */
public class LogOut {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
