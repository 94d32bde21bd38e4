// Stand-in for the mobilehardware library: the CPU collector (hardware name, ABIs,
// cores).
package com.mobile.mobilehardware.cpu;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuCollector {
    public static JSONObject getCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("hardware", Build.HARDWARE);
            json.put("board", Build.BOARD);
            json.put("abis", new JSONArray(Build.SUPPORTED_ABIS));
            json.put("cores", Runtime.getRuntime().availableProcessors());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
