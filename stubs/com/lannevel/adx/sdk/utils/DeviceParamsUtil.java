// Stand-in for the maker's ad-exchange client (com.lannevel.adx.sdk.utils): the device and app
// parameters the client sends with its requests, as one JSON object.
package com.lannevel.adx.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.appbox.baseutils.ChannelUtils;
import com.appbox.baseutils.GlobalConfig;
import com.g.is.AConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParamsUtil {
    public static String getDeviceParams(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", context.getPackageName());
            json.put("version_name", AConfig.getClientVersion());
            json.put("device_id", AConfig.getDeviceID());
            json.put("oaid", GlobalConfig.getInstance().getOaid());
            json.put("channel", ChannelUtils.getChannel(context));
            json.put("os", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("screen_width", dm.widthPixels);
            json.put("screen_height", dm.heightPixels);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
