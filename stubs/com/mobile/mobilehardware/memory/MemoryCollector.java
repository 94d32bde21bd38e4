// Stand-in for the mobilehardware library: the memory collector (system RAM from
// ActivityManager, the app's heap, internal storage).
package com.mobile.mobilehardware.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryCollector {
    public static JSONObject getMemoryInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            json.put("ramTotal", info.totalMem);
            json.put("ramAvail", info.availMem);
            json.put("lowMemory", info.lowMemory);
            json.put("heapMax", Runtime.getRuntime().maxMemory());
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            json.put("romTotal", fs.getTotalBytes());
            json.put("romAvail", fs.getAvailableBytes());
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return json;
    }
}
