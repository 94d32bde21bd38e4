package com.appbox.baseutils;

/**
 * Stand-in for the maker's base library: another readable name of the SharedPreferences helper {@link u1454}.
 */
public class SpUtils {
    public static void putBoolean(String key, boolean value) {
        u1454.ᐭ(key, value);
    }
}
