package com.appbox.baseutils;

/**
 * Stand-in for the maker's base library: a second readable name of the debug log {@link Logger}.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
