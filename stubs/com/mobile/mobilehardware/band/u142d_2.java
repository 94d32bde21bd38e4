// Stand-in for the mobilehardware library (obfuscated): the baseband collector (radio firmware,
// kernel and build versions).
package com.mobile.mobilehardware.band;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class u142d_2 {
    public static JSONObject ᐭ() {
        JSONObject json = new JSONObject();
        try {
            json.put("baseBand", String.valueOf(Build.getRadioVersion()));
            json.put("kernelVersion", System.getProperty("os.version", ""));
            json.put("innerVersion", Build.DISPLAY);
            json.put("releaseVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
