package com.appbox.baseutils;

import android.text.TextUtils;

/**
 * Stand-in for the maker's base library: string helpers.
 */
public class u1653 {
    public static boolean ƻ(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean ƻ(String s) {
        return TextUtils.isEmpty(s);
    }
}
