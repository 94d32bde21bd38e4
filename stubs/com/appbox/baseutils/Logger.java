package com.appbox.baseutils;

/**
 * Stand-in for the maker's base library: a readable name of the debug log {@link u15e3}.
 */
public class Logger {
    public static void log(String msg) {
        u15e3.ᐭ(msg);
    }

    public static void log(String tag, String msg) {
        u15e3.ƻ(tag, msg);
    }
}
