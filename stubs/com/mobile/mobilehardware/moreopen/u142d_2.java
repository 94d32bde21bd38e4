// Stand-in for the mobilehardware library (obfuscated): the app-cloning ("more open") collector.
// A cloned app runs with its files outside the package's own data folder.
package com.mobile.mobilehardware.moreopen;

import android.content.Context;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class u142d_2 {
    public static JSONObject ᐭ() {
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
