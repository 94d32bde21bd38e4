// Stand-in for the mobilehardware library: the battery collector, from the sticky
// battery broadcast and BatteryManager.
package com.mobile.mobilehardware.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryCollector {
    public static JSONObject getBatteryInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        try {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            json.put("capacity", bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
            json.put("charging", bm != null && bm.isCharging());
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                json.put("level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
                json.put("scale", battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
                json.put("status", battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
                json.put("health", battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1));
                json.put("plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
                json.put("voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
                json.put("temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
                json.put("technology", String.valueOf(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
