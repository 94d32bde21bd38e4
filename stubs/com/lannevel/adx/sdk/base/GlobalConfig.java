package com.lannevel.adx.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

/**
 * Stand-in for the maker's ad-exchange client: the device and app facts the ad networks are given.
 * The OAID is the one the base library holds; no IMEI is read (returns "").
 */
public class GlobalConfig {

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOAID() {
        return com.appbox.baseutils.GlobalConfig.getInstance().getOaid();
    }

    public static String getImei() {
        return "";
    }

    public static String getAndroidId() {
        return getDeviceId(com.lannevel.adx.sdk.AdTool.getAdTool().getContext());
    }
}
