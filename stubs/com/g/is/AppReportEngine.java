// Stand-in for the maker's report engine (com.g.is, an SLS log producer): it collects the app's
// events with the controller's common fields and posts them as JSON to the backend stand-in's log
// endpoint (<system property backend.url>log). Events from onEvent are sent in batches a moment
// later, onEventNow sends at once; a batch that cannot be sent is told to the controller.
package com.g.is;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppReportEngine {
    private static final String TAG = "AppReportEngine";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    static final long BATCH_DELAY_MS = 500;
    static final int BATCH_SIZE = 20;

    private static volatile AppReportEngine engine;

    private final String packageName;
    private final CBuilder config;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    private final List<JSONObject> pending = new ArrayList<>();
    private boolean batchScheduled;

    public static class CBuilder {
        private String channel = "";
        private boolean debug;
        private String project = "";
        private String logStoreName = "";
        private String sdkversion = "";
        private AppCustomController controller;

        public CBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public CBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CBuilder setProject(String project) {
            this.project = project;
            return this;
        }

        public CBuilder setLogStoreName(String logStoreName) {
            this.logStoreName = logStoreName;
            return this;
        }

        public CBuilder setSdkversion(String sdkversion) {
            this.sdkversion = sdkversion;
            return this;
        }

        public CBuilder setAppCustomController(AppCustomController controller) {
            this.controller = controller;
            return this;
        }
    }

    private AppReportEngine(Context context, CBuilder config) {
        this.packageName = context.getPackageName();
        this.config = config;
    }

    public static void initialize(Context context, CBuilder builder) {
        engine = new AppReportEngine(context, builder);
    }

    /** The engine made by {@link #initialize}, or null before it. */
    public static AppReportEngine getAppReportEngine() {
        return engine;
    }

    public void onEvent(String eventId, Map<String, String> params) {
        add(record(eventId, params), false);
    }

    public void onEventNow(String eventId, Map<String, String> params) {
        add(record(eventId, params), true);
    }

    private JSONObject record(String eventId, Map<String, String> params) {
        JSONObject log = new JSONObject();
        try {
            log.put("event", eventId);
            log.put("time", System.currentTimeMillis());
            log.put("params", params == null ? new JSONObject() : new JSONObject(params));
            AppCustomController controller = config.controller;
            if (controller != null) {
                log.put("oaid", controller.getOaid());
                log.put("sm_id", controller.getSmId());
                UserInfo user = controller.getUserInfo();
                if (user != null) {
                    JSONObject u = new JSONObject();
                    u.put("userId", user.getUserId());
                    u.put("isTravel", user.getIsTravel());
                    u.put("gender", user.getGender());
                    u.put("createTime", user.getCreateTime());
                    log.put("user", u);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "event " + eventId + ": " + e.getMessage());
        }
        if (config.debug) {
            Log.d(TAG, log.toString());
        }
        return log;
    }

    private synchronized void add(JSONObject log, boolean now) {
        pending.add(log);
        if (now || pending.size() >= BATCH_SIZE) {
            sender.execute(this::sendPending);
        } else if (!batchScheduled) {
            batchScheduled = true;
            sender.schedule(this::sendPending, BATCH_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void sendPending() {
        List<JSONObject> batch;
        synchronized (this) {
            batchScheduled = false;
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        String base = System.getProperty("backend.url", "");
        String url = base + "log";
        int code = -1;
        String message;
        try {
            JSONObject body = new JSONObject();
            body.put("project", config.project);
            body.put("logstore", config.logStoreName);
            body.put("channel", config.channel);
            body.put("sdkversion", config.sdkversion);
            body.put("package", packageName);
            body.put("logs", new JSONArray(batch));
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON_TYPE, body.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return;
                }
                code = response.code();
                message = response.message();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            message = e.toString();
        }
        Log.w(TAG, "sending " + batch.size() + " events to " + url + " failed: " + message);
        if (config.controller != null) {
            config.controller.setLogProducerClientError(code, batch.size(), message, url);
        }
    }
}
