/*
 * Sends three kinds of analytics events through ReportHandler.onCoreEvent: page leave with a
 * duration, page entry, and app launch. Each method first reads a stored boolean flag that
 * defaults to true and returns early while it is true, so events are sent only once that flag has
 * been stored as false. No state is kept between calls.
 */
package com.android.utils;

import com.appbox.baseutils.SPUtils;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.Map;

public class ADTracker {


    public static void setLeaveDuration(String name, long duration) {
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{},
                new byte[]{}), true))
            return;
        // Both values are strings, so the duration is sent as its decimal text, for example 1500
        // becomes "1500".
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), name);
        map.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), String.valueOf(duration));
        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), map);

    }


    public static void enterPage(String name) {
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{},
                new byte[]{}), true))
            return;
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), name);
        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), map);
    }


    public static void appLaunch() {
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{},
                new byte[]{}), true))
            return;
        // The launch event carries an empty map.
        HashMap<String, String> map = new HashMap<>();
        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), map);
    }

}
