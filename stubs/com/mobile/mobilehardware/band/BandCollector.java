// Stand-in for the mobilehardware library: the baseband collector (radio firmware,
// kernel and build versions).
package com.mobile.mobilehardware.band;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class BandCollector {
    public static JSONObject getBandInfo() {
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
