/*
 * Gathers app and device information from the mobilehardware collectors (app, band, battery, CPU,
 * debug, emulator, memory, multi-open, network, root, SD card) into a string map and sends it as a
 * single tracker event. Each collector call sits in its own try block. If one throws, its stack
 * trace is printed, only its key is missing from the map, and the remaining collectors still run.
 * Each value is logged under TAG before it is stored, and the event is sent even if every
 * collector failed and the map is empty.
 */
package com.android.utils;

import android.app.Activity;

import com.appbox.baseutils.Logger;
import com.mobile.mobilehardware.app.AppCollector;
import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MSGUtils {

    /**
     * Log tag used by every Logger.log call in startMSGReport.
     */
    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Values are stored as strings through "" + concatenation, so JSON results keep their toString
     * form and the root flag becomes "true" or "false".
     */
    public static void startMSGReport(final Activity activity) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject appInfo = AppCollector.getAppInfo();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + appInfo);
            // optString falls back to "" when the key is missing from appInfo, so that entry is
            // still added rather than skipped.
            String value = appInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If a collector returned null, calling toString throws. The catch then skips this
            // key, and the next collectors still run, so the same holds for each block below.
            String bandInfoStr = com.mobile.mobilehardware.band.BandCollector.getBandInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + bandInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + bandInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String batteryInfoStr = com.mobile.mobilehardware.battery.BatteryCollector.getBatteryInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + batteryInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + batteryInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String cpuInfoStr = com.mobile.mobilehardware.cpu.CpuCollector.getCpuInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + cpuInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + cpuInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String debugInfoStr = com.mobile.mobilehardware.debug.DebugCollector.getDebugInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + debugInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + debugInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String emulatorInfoStr = com.mobile.mobilehardware.emulator.EmulatorCollector.getEmulatorInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + emulatorInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + emulatorInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String memoryInfoStr = com.mobile.mobilehardware.memory.MemoryCollector.getMemoryInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + memoryInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + memoryInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String moreOpenInfoStr = com.mobile.mobilehardware.moreopen.MoreOpenCollector.getMoreOpenInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + moreOpenInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + moreOpenInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String networkInfoStr = com.mobile.mobilehardware.network.NetworkCollector.getNetworkInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + networkInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + networkInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A boolean rather than JSON, so its map value is "true" or "false".
            boolean isroot = com.mobile.mobilehardware.root.RootCheck.isRoot();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + isroot);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + isroot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String sdCardInfoStr = com.mobile.mobilehardware.sdcard.SdCardCollector.getSdCardInfo().toString();
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + sdCardInfoStr);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + sdCardInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent once, after all collectors have been tried, with whatever entries succeeded.
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
    }
}
