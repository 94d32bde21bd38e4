/*
 * Static reads of the calling app's package name, version name and label, taken from the given
 * context and its package manager.
 */
package com.oplus.appinfo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package name, version name and label; "" when the package manager has none.
 */
public final class AppInfoReader {
    private AppInfoReader() {
    }

    public static String readPackageName(Context context) {
        return context.getPackageName();
    }

    public static String readVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A null package info or a null version name both read as the empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String readAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return String.valueOf(context.getApplicationInfo().loadLabel(packageManager));
    }

    private static PackageInfo packageInfo(Context context) {
        // NameNotFoundException is the only exception caught. It maps to null, which
        // readVersionName turns into the empty string.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
