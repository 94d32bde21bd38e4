package com.appbox.baseutils;

/**
 * Stand-in for the maker's base library: a readable name of the debug log {@link u15e3}.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        u15e3.ƻ(tag, msg);
    }
}
