package com.appbox.baseutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's base library: the app's SharedPreferences helper. Flags and texts are kept
 * apart (the app's keys are blank after StringFog, so a text must not overwrite a flag stored under the
 * same key); a value read with another type than it was stored with gives the default.
 */
public class SPUtils {
    public static final String FILE = "appbox_sp";
    private static final String FLAGS = "appbox_sp_flags";

    private static SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences flags() {
        return AppContext.getContext().getSharedPreferences(FLAGS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return flags().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getString(String key, String defValue) {
        try {
            return sp().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        flags().edit().putBoolean(key, value).apply();
    }
}
