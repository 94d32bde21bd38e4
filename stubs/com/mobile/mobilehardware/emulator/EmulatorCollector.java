// Stand-in for the mobilehardware library: the emulator collector, the build
// properties that give an emulator away.
package com.mobile.mobilehardware.emulator;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulatorCollector {
    public static JSONObject getEmulatorInfo() {
        JSONObject json = new JSONObject();
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
        try {
            json.put("isEmulator", emulator);
            json.put("fingerprint", Build.FINGERPRINT);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("product", Build.PRODUCT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
