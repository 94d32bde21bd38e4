package com.lannevel.adx.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's ad-exchange client: the package names of the installed apps, from the
 * package manager.
 */
public class InstalledAppsUtil {
    private static final InstalledAppsUtil INSTANCE = new InstalledAppsUtil();

    public static InstalledAppsUtil getInstance() {
        return INSTANCE;
    }

    public List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
