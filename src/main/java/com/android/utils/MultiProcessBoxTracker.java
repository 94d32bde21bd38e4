/*
 * Records analytics events either by queuing them in shared preferences or by sending them
 * straight to AppReportEngine, chosen by a stored boolean flag that defaults to true. When the
 * flag is set, onEvent appends the event to a JSON array string on a background thread, and the
 * page resume and pause calls record nothing. When it is clear, each call adds the device ID and
 * user ID to its map and reports it. onPagePause reports through onEventNow, while the other two
 * use onEvent.
 */
package com.android.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.UnityInteractHelper;
import com.appbox.baseutils.SPUtils;
import com.appbox.baseutils.Logger;
import com.g.is.AConfig;
import com.g.is.AppReportEngine;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiProcessBoxTracker {

    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Returns at once in both paths, because the queued write runs on its own thread and a failure
     * of the direct report is swallowed.
     */
    public static void onEvent(final String eventName, final Map<String, String> map) {
        Map<String, String> params = map;
        // The flag reads as true when the key was never stored, so queuing is the default path.
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {
            // Queue the event in local storage instead of reporting it now.
            ThreadPriorityFactory.newThread(StringFog.decrypt(new byte[]{}, new byte[]{}), new Runnable() {
                @Override
                public void run() {
                    // one writer at a time: each appends to the list the last one stored
                    synchronized (SPUtils.class) {
                        // A missing or empty stored value starts a new list; otherwise each stored
                        // entry is carried over as text before the new one is appended.
                        String cached = SPUtils.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                        JSONArray cachedEvents;
                        List<String> events = new ArrayList<String>();
                        if (!TextUtils.isEmpty(cached)) {
                            cachedEvents = JSONArray.parseArray(cached);
                            for (int i = 0; i < cachedEvents.size(); i++) {
                                events.add(cachedEvents.get(i).toString());
                            }
                        }
                        HashMap event = new HashMap();
                        event.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventName);
                        event.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(map));
                        // The event is added as a JSON string, so the stored value is an array of
                        // strings such as ["{...}"]; on the next call each element parses back as
                        // a String and toString returns it unchanged, so the format stays stable.
                        events.add(JSON.toJSONString(event));
                        String json = JSON.toJSONString(events);
                        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), json);
                        SPUtils.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), json);
                    }
                }
            }).start();
            return;
        }
        // Any exception from adding parameters or reporting is swallowed, so the caller never sees
        // a failure.
        try {
            // Replaced here so that appendCommonParams writes into the same map that is then
            // reported.
            if (params == null){
                params = new HashMap<>();

            }
            appendCommonParams(params);
            AppReportEngine.getAppReportEngine().onEvent(eventName, params);
            JSON.toJSONString(params);
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{})+ eventName);
        } catch (Exception unused) {
        }
    }
    /**
     * Records nothing while the queue flag is set; otherwise it mutates the caller's map, adding
     * the device ID, the user ID and the page before reporting it.
     */
    public static void onPageResume(String page, Map<String, String> map) {
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {
            return;
        }
        appendCommonParams(map);
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), page);
        AppReportEngine.getAppReportEngine().onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
        Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + page);
    }
    public static void onPagePause(String page, Map<String, String> map) {
        if (SPUtils.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {
            return;
        }
        appendCommonParams(map);
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), page);
        // Reports through onEventNow, a different engine method from the one onPageResume uses.
        AppReportEngine.getAppReportEngine().onEventNow(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
        Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{})+ page);
    }

    /**
     * Writes the device ID and user ID into the given map in place, so the caller sees the added
     * keys.
     */
    private static void appendCommonParams(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AConfig.getDeviceID());
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnityInteractHelper.mUserId);
    }

    public static final String TIME_P = StringFog.decrypt(new byte[]{}, new byte[]{});
}
