package com.lannevel.adx.sdk.tracker;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the maker's ad-exchange client: sends one event (name and parameters, as JSON) to
 * the backend's POST /adx/event, in order, off the caller's thread. The backend is the URL in the
 * system property "backend.url"; without it nothing is sent.
 */
public class ReportHandler {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static void onEvent(String event, Map params) {
        send(event, params, false);
    }

    public static void onCoreEvent(String event, Map params) {
        send(event, params, true);
    }

    private static void send(String event, Map params, boolean core) {
        final String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("event", event);
        body.put("core", core);
        body.put("params", params == null ? new HashMap<>() : new HashMap<>(params));
        final String json = new Gson().toJson(body);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                String url = base.endsWith("/") ? base + "adx/event" : base + "/adx/event";
                Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
                try (Response response = client.newCall(request).execute()) {
                    response.body();
                } catch (Exception e) {
                    // an event that cannot be sent is dropped
                }
            }
        });
    }
}
