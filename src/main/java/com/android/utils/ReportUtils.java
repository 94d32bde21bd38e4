/*
 * Routes app analytics events to AppReportEngine, or, while a stored boolean flag (default true)
 * is set, appends them to a JSON list in SPUtils instead of sending. init() configures the engine
 * once, reports a startup event, then drains two stored lists: one written by onEvent here and
 * replayed through onEvent, one replayed through MultiProcessBoxTracker. The setters fill two
 * static fields that the engine's controller and appendCommonParams read each time they run, so
 * values set after init still reach later events. Page resume and pause events are dropped, not
 * stored, while their flag is set.
 */
package com.android.utils;

import android.text.TextUtils;

import com.BaseApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.GlobalConfig;
import com.appbox.baseutils.ChannelUtils;
import com.appbox.baseutils.SPUtils;
import com.appbox.baseutils.Logger;
import com.g.is.AppCustomController;
import com.g.is.AppReportEngine;
import com.g.is.UserInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUtils {
    public static final String TIME_P = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Set on the first init() call so later calls return at once; it is not synchronized, so two
     * threads calling init() together could both pass the check.
     */
    private static boolean isInit = false;
    /**
     * Read by the controller's getSmId() each time the engine asks, so setSmId() works before or
     * after init().
     */
    private static String mSm_id = null;
    /**
     * User info as JSON text; the controller and appendCommonParams both parse it again on every
     * call instead of keeping a parsed UserInfo.
     */
    private static String mUserinfo = null;

    public static void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        // The channel, SLS project, log store and SDK version are read once here; the controller
        // methods below are called by the engine later and read their fields at that time.
        AppReportEngine.CBuilder builder = new AppReportEngine.CBuilder()
                .setChannel(ChannelUtils.getChannel(BaseApplication.getContext()))
                .setDebug(false)
                .setProject(AppConfigManager.getInstance().getSlsProject())
                .setLogStoreName(AppConfigManager.getInstance().getSlsLogStoreName())
                .setSdkversion(AdUnionTool.getSdkVersionName())
                .setAppCustomController(new AppCustomController() {
                    @Override
                    public String getOaid() {
                        return GlobalConfig.getInstance().getOaid();
                    }

                    @Override
                    public String getSmId() {
                        return mSm_id;
                    }

                    @Override
                    public UserInfo getUserInfo() {
                        return UserInfo.fromJson(mUserinfo);
                    }

                    @Override
                    public void setLogProducerClientError(int code, int count, String message, String detail) {
                        // Each argument becomes a string entry (code and count through "" + value)
                        // and is forwarded as a core event, so errors from the log client are
                        // reported through ReportHandler instead of the engine that failed.
                        Map<String, String> errorInfo = new HashMap<>();
                        errorInfo.put(StringFog.decrypt(new byte[]{},
                                new byte[]{}), "" + code);
                        errorInfo.put(StringFog.decrypt(new byte[]{},
                                new byte[]{}), "" + count);
                        errorInfo.put(StringFog.decrypt(new byte[]{},
                                new byte[]{}), message);
                        errorInfo.put(StringFog.decrypt(new byte[]{},
                                new byte[]{}), detail);
                        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{},
                                new byte[]{}), errorInfo);
                    }
                });
        AppReportEngine.initialize(BaseApplication.getContext(), builder);
        // The same startup params map is passed to both trackers below.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                StringFog.decrypt(new byte[]{},
                new byte[]{}));
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
        // Replays the list stored by onEvent's cache branch; its two field names must match the
        // keys onEvent writes. Because this goes back through onEvent, an event is stored again if
        // the cache flag is still true at this point.
        sendCachedEvents(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}), new EventSender() {
            @Override
            public void send(String event, Map<String, String> params) {
                ReportUtils.onEvent(event, params);
            }
        });
        // Replays a second list under its own key and field names, sending each event to
        // MultiProcessBoxTracker.
        sendCachedEvents(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}), new EventSender() {
            @Override
            public void send(String event, Map<String, String> params) {
                MultiProcessBoxTracker.onEvent(event, params);
            }
        });


    }

    /** Hands one event kept before consent to the tracker that kept it. */
    private interface EventSender {
        void send(String event, Map<String, String> params);
    }

    /**
     * Sends the events that a tracker (this one or MultiProcessBoxTracker) kept before consent:
     * the JSON list stored under key, each record holding the event's name under eventField and
     * its params under paramsField. The stored list is emptied first; text under key that is not
     * a JSON list is left as it is and nothing is sent.
     */
    private static void sendCachedEvents(String key, String eventField, String paramsField, EventSender sender) {
        String data = SPUtils.getString(key, "");
        if (TextUtils.isEmpty(data) || !JSON.isValidArray(data)) {
            return;
        }
        // The key is cleared before any event is sent, so events sent here that are stored again
        // do not end up next to the old copies.
        SPUtils.putString(key, "");
        JSONArray jsonArray = JSONArray.parseArray(data);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject event = JSON.parseObject(jsonArray.getString(i));
            // Params are kept as a JSON string nested in each record, as onEvent writes them, so
            // they take a second parse into a map of strings.
            sender.send(event.getString(eventField), JSON.parseObject(event.getString(paramsField),
                    new TypeReference<Map<String, String>>() {}));
        }
    }

    public static void setSmId(String smId) {
        mSm_id = smId;
    }

    public static void setUserinfo(String userinfo) {
        mUserinfo = userinfo;
    }

    /**
     * Either stores the event for a later init() or sends it at once with user fields added; a
     * null records becomes an empty map.
     */
    public static void onEvent(String eventId, Map<String, String> records) {
        if (records == null) {
            records = new HashMap<>();
        }
        // Defaults to true, so events are stored rather than sent until the flag is written as
        // false.
        final boolean shouleCache = SPUtils.getBoolean(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
        Logger.log(StringFog.decrypt(new byte[]{},
                new byte[]{}), "" + shouleCache);
        // The thread below serializes this same map later, so changes the caller makes to it after
        // onEvent returns may be stored with the event.
        final Map<String, String> finalRecords = records;
        if (shouleCache) {
            // Append the event to the locally stored list instead of sending it
            ThreadPriorityFactory.newThread(StringFog.decrypt(new byte[]{}, new byte[]{}), new Runnable() {

                @Override
                public void run() {
                    // one writer at a time: each appends to the list the last one stored
                    synchronized (SPUtils.class) {
                        // An empty string means nothing is stored yet and the list starts empty;
                        // each stored element is kept as its JSON text.
                        String data = SPUtils.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                        List<String> cacheList = new ArrayList<>();
                        if (!TextUtils.isEmpty(data)) {
                            JSONArray jsonArray = JSONArray.parseArray(data);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                cacheList.add(jsonArray.get(i).toString());
                            }
                        }
                        // One record holds the event name and the params serialized as a JSON
                        // string, the shape sendCachedEvents reads back.
                        Map<String, String> map = new HashMap<>();
                        map.put(StringFog.decrypt(new byte[]{},
                                new byte[]{}), eventId);
                        map.put(StringFog.decrypt(new byte[]{},
                                new byte[]{}), JSON.toJSONString(finalRecords));
                        cacheList.add(JSON.toJSONString(map));
                        String jsonString = JSON.toJSONString(cacheList);
                        Logger.log(StringFog.decrypt(new byte[]{},
                                new byte[]{}), jsonString);
                        // The whole list is written back each time, so with n events stored one
                        // more costs a read and write of all n + 1.
                        SPUtils.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), jsonString);
                    }
                }
            }).start();
        } else {
            try {
                if (records == null) {
                    records = new HashMap<>();
                }
                Logger.log(TAG, StringFog.decrypt(new byte[]{},
                        new byte[]{}) + eventId);
                // Adds the user fields into the caller's own map before sending.
                appendCommonParams(records);
                // An exception from the engine, for example if it was never initialized, is caught
                // below and only logged.
                AppReportEngine.getAppReportEngine().onEvent(eventId, records);
            } catch (Exception e) {
                Logger.log(TAG, StringFog.decrypt(new byte[]{},
                        new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * Sends a page event with the page name added, or returns without storing anything while its
     * flag (default true) is set.
     */
    public static void onPageResume(String pageName, Map<String, String> records) {
        boolean noUpload = SPUtils.getBoolean(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
        if (noUpload) {
            return;
        }
        if (records == null) {
            records = new HashMap<>();
        }
        appendCommonParams(records);
        records.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), pageName);
        AppReportEngine.getAppReportEngine().onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), records);
        Logger.log(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + pageName);
    }

    public static void onPagePause(String pageName, Map<String, String> records) {
        boolean noUpload = SPUtils.getBoolean(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
        if (noUpload) {
            return;
        }
        if (records == null) {
            records = new HashMap<>();
        }
        appendCommonParams(records);
        records.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), pageName);

        // Unlike onPageResume, this uses onEventNow.
        AppReportEngine.getAppReportEngine().onEventNow(StringFog.decrypt(new byte[]{},
                new byte[]{}), records);
        Logger.log(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + pageName);
    }

    /**
     * Adds four user fields parsed from mUserinfo; it does nothing when no user info was set, and
     * parse errors are ignored so the event still goes out without them.
     */
    private static void appendCommonParams(Map<String, String> records) {
        if (TextUtils.isEmpty(mUserinfo)) {
            return;
        }
        if (records == null) {
            records = new HashMap<>();
        }
        try {
            UserInfo userInfo = UserInfo.fromJson(mUserinfo);
            if (userInfo != null) {
                // The travel flag goes in as text through "" + value; the other three go in as the
                // getters return them.
                records.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), "" + userInfo.getIsTravel());
                records.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), userInfo.getUserId());
                records.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), userInfo.getGender());
                records.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), userInfo.getCreateTime());
            }
        } catch (Exception e) {

        }

    }
}
