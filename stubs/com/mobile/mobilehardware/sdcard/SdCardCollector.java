// Stand-in for the mobilehardware library: the external storage collector.
package com.mobile.mobilehardware.sdcard;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Reports the external storage state and whether it is removable. When storage is mounted, it also
 * gives the path and the total and available bytes of the app's external files folder.
 */
public class SdCardCollector {
    public static JSONObject getSdCardInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        try {
            String state = Environment.getExternalStorageState();
            json.put("state", state);
            json.put("removable", Environment.isExternalStorageRemovable());
            File dir = context.getExternalFilesDir(null);
            if (Environment.MEDIA_MOUNTED.equals(state) && dir != null) {
                StatFs fs = new StatFs(dir.getPath());
                json.put("path", dir.getPath());
                json.put("total", fs.getTotalBytes());
                json.put("avail", fs.getAvailableBytes());
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return json;
    }
}
