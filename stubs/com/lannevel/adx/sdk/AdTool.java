package com.lannevel.adx.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's ad-exchange client: started once with the app's context, it fetches the
 * ad settings from the backend (GET /adx/settings at the URL in the system property "backend.url")
 * and answers every getter of its manager from them.
 */
public class AdTool {
    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private final AdxManager adxManager = new AdxManager();

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    /** Keeps the context and loads the settings; true when the backend answered them. */
    public boolean init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        final String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return false;
        }
        final String url = base.endsWith("/") ? base + "adx/settings" : base + "/adx/settings";
        final AdSetting[] result = new AdSetting[1];
        // Fetched on its own thread: the start runs on the main thread, where Android forbids network use.
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
                try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        result[0] = new Gson().fromJson(response.body().string(), AdSetting.class);
                    }
                } catch (Exception e) {
                    result[0] = null;
                }
            }
        }, "adx_settings");
        fetch.start();
        try {
            fetch.join(15000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (result[0] == null) {
            return false;
        }
        adxManager.setSetting(result[0]);
        return true;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
