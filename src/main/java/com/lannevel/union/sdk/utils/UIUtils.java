/*
 * Reads the display metrics of the given context's resources and converts between pixels and dp
 * using their density.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp and px.
 */
public final class UIUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels / dm.density;
    }

    /** Screen height in dp. */
    public static float getHeight(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.heightPixels / dm.density;
    }

    public static int getScreenHeightInPx(Context context) {
        return metrics(context).heightPixels;
    }

    public static int px2dip(Context context, int px) {
        // Adding 0.5 before the cast rounds to the nearest dp. For example, 301 px at density 2
        // gives 150.5, plus 0.5 is 151.
        return (int) (px / metrics(context).density + 0.5f);
    }
}
