// Stand-in for the mobilehardware library: the app collector, the installed app's
// own package information as the framework gives it.
package com.mobile.mobilehardware.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCollector {
    public static JSONObject getAppInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            json.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(pm)));
            json.put("packageName", info.packageName);
            json.put("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
            json.put("targetSdkVersion", context.getApplicationInfo().targetSdkVersion);
            json.put("minSdkVersion", context.getApplicationInfo().minSdkVersion);
            json.put("firstInstallTime", info.firstInstallTime);
            json.put("lastUpdateTime", info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
