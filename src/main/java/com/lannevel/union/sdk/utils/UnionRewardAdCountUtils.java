/*
 * Adds one to a per-day counter in a private SharedPreferences file, keyed by the local date, so
 * each new day starts from 0.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.union.sdk.AdUnionTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the full-screen and reward ads shown today (kept in SharedPreferences, reset each day).
 */
public final class UnionRewardAdCountUtils {
    private static final String PREFS = "union_reward_ad_count";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void addRewardAdCount() {
        Context context = AdUnionTool.getAdTool().getContext();
        // Nothing is counted until the SDK has a context.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key is count_ followed by today's yyyyMMdd. Keys of earlier days stay in the file
        // but are no longer read here.
        String key = "count_" + today();
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }
}
