package com.oplus.appinfo.util;

import android.util.Log;

import java.util.function.Supplier;

/**
 * The app-info classes' log; the message is built only when it is written.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, Supplier<String> message) {
        Log.w(tag, message.get());
    }
}
