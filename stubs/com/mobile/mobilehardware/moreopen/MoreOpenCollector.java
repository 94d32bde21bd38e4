// Stand-in for the mobilehardware library: the app-cloning ("more open") collector.
// A cloned app runs with its files outside the package's own data folder.
package com.mobile.mobilehardware.moreopen;

import android.content.Context;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreOpenCollector {
    public static JSONObject getMoreOpenInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        String filesDir = context.getFilesDir().getPath();
        String pkg = context.getPackageName();
        boolean own = filesDir.startsWith("/data/data/" + pkg) || filesDir.startsWith("/data/user/0/" + pkg);
        try {
            json.put("filesDir", filesDir);
            json.put("isMoreOpen", !own);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
