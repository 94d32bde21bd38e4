// Stand-in for the mobilehardware library: the debugging collector (debugger,
// debuggable build, USB debugging and developer options).
package com.mobile.mobilehardware.debug;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.provider.Settings;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugCollector {
    public static JSONObject getDebugInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        try {
            ContentResolver resolver = context.getContentResolver();
            json.put("debuggerConnected", Debug.isDebuggerConnected());
            json.put("debuggable", (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            json.put("adbEnabled", Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1);
            json.put("developerOptions",
                    Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
