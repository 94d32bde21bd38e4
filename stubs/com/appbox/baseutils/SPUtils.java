package com.appbox.baseutils;

/**
 * Stand-in for the maker's base library: the readable name of the SharedPreferences helper {@link u1454}.
 */
public class SPUtils {
    public static String getString(String key, String defValue) {
        return u1454.ƻ(key, defValue);
    }

    public static void putString(String key, String value) {
        u1454.ᐭ(key, value);
    }
}
