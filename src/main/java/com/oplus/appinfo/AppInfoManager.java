/*
 * Keeps one app-metadata holder per name and fills it from the running app's own package. A caller
 * may pass its own info, whose blank strings are then filled from AppInfoReader; otherwise
 * PackageManager is queried. A failed lookup yields EMPTY, which getAppInfo retries on each later
 * call.
 */
package com.oplus.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.oplus.appinfo.util.AppInfoReader;
import com.oplus.appinfo.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AppInfoManager {
    /**
     * Read and written only from the synchronized static getInstance methods, which share the
     * class lock.
     */
    private static Map<String, AppInfoManager> instances = new HashMap<>();

    private final String name;
    private final Context context;

    private AppInfo appInfo;

    private AppInfoManager(String name, Context context, AppInfo appInfo) {
        this.name = name;
        this.context = context;
        this.appInfo = (appInfo != null) ? fillDefaults(this.context, appInfo) : loadAppInfo(this.context);
    }

    public synchronized static AppInfoManager getInstance(String name) {
        return instances.get(name);
    }

    /**
     * Only the first call for a name builds an instance; later calls return it unchanged and
     * ignore the given context and info.
     */
    public static synchronized AppInfoManager getInstance(String name, Context context, AppInfo appInfo) {
        AppInfoManager instance = getInstance(name);
        if (instance == null) {
            instance = new AppInfoManager(name, context, appInfo);
            instances.put(name, instance);
        }
        return instance;
    }

    private AppInfo loadAppInfo(Context context) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up the app's own package with flags 0; a missing package leaves packageInfo
            // null, so EMPTY is returned.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("OTrackContext", () -> getErrorMessage());
        }
        if (packageInfo == null) {
            return AppInfo.EMPTY;
        }
        return new AppInfo.Builder()
                .withPackageName(packageInfo.packageName)
                .withVersionName(packageInfo.versionName)
                .withAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString())
                .build();
    }

    private static String getErrorMessage() {
        return "createDefaultConfig PackageManager.NameNotFoundException.";
    }


    /**
     * Mutates and returns the caller's object; TextUtils.isEmpty treats null and "" alike, so
     * nulls left by the builder are filled too.
     */
    private AppInfo fillDefaults(Context context, AppInfo appInfo) {
        if (TextUtils.isEmpty(appInfo.getPackageName())){
            appInfo.setPackageName(AppInfoReader.readPackageName(context));
        }
        if (TextUtils.isEmpty(appInfo.getVersionName())){
            appInfo.setVersionName(AppInfoReader.readVersionName(context));
        }
        if (TextUtils.isEmpty(appInfo.getAppName())){
            appInfo.setAppName(AppInfoReader.readAppName(context));
        }
        return appInfo;
    }


    public AppInfo getAppInfo() {
        // AppInfo shows no equals override, so this is an identity check that matches only the
        // shared EMPTY instance.
        if (AppInfo.EMPTY.equals(appInfo)){
            appInfo = loadAppInfo(context);
        }
        return appInfo;
    }
}
