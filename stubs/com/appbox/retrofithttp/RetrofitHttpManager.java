// Stand-in for the maker's HTTP library (com.appbox.retrofithttp, a wrapper of OkHttp): one
// client with the app's timeouts, retries, interceptors and base URL; get/post requests whose
// answer (the body text or an ApiException) comes back on the main thread. Relative URLs resolve
// against the base URL; while that is blank, against the system property "backend.url".
package com.appbox.retrofithttp;

import android.app.Application;
import android.os.Handler;

import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.appbox.retrofithttp.request.GetRequest;
import com.appbox.retrofithttp.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RetrofitHttpManager {
    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static final RetrofitHttpManager INSTANCE = new RetrofitHttpManager();

    private Application application;
    private Handler mainHandler;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "RetrofitHttpManager");
        t.setDaemon(true);
        return t;
    });
    private String debugTag = "";
    private long readTimeOut = 60_000;
    private long connectTimeout = 60_000;
    private int retryCount;
    private long retryIncreaseDelay;
    private String baseUrl = "";
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private final Map<String, String> commonParams = new LinkedHashMap<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;

    public static void init(Application app) {
        INSTANCE.application = app;
        INSTANCE.mainHandler = new Handler(app.getMainLooper());
    }

    public static RetrofitHttpManager getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its outcome under the tag (none while the tag is blank). */
    public RetrofitHttpManager debug(String tag, boolean isPrintException) {
        debugTag = tag;
        return this;
    }

    public synchronized RetrofitHttpManager setReadTimeOut(long millis) {
        readTimeOut = millis;
        client = null;
        return this;
    }

    public synchronized RetrofitHttpManager setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public RetrofitHttpManager setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public RetrofitHttpManager setRetryIncreaseDelay(long millis) {
        retryIncreaseDelay = millis;
        return this;
    }

    public RetrofitHttpManager setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public RetrofitHttpManager addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers.headersMap);
        return this;
    }

    public RetrofitHttpManager addCommonParams(HttpParams params) {
        commonParams.putAll(params.urlParamsMap);
        return this;
    }

    public synchronized RetrofitHttpManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void log(String msg) {
        if (debugTag != null && !debugTag.isEmpty()) {
            Logger.log(debugTag, msg);
        }
    }

    /** Runs on the main thread (the requests' answers). */
    public void deliver(Runnable r) {
        if (mainHandler == null) {
            throw new IllegalStateException("RetrofitHttpManager.init(Application) was not called");
        }
        mainHandler.post(r);
    }

    /** The URL a request goes to: absolute as given, else resolved against the base URL; null if neither works. */
    public HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = baseUrl == null || baseUrl.isEmpty()
                ? System.getProperty(BACKEND_URL_PROPERTY, "") : baseUrl;
        HttpUrl baseHttpUrl = HttpUrl.parse(base);
        return baseHttpUrl == null ? null : baseHttpUrl.resolve(url);
    }

    public synchronized OkHttpClient client() {
        if (application == null) {
            throw new IllegalStateException("RetrofitHttpManager.init(Application) was not called");
        }
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) {
                builder.addInterceptor(i);
            }
            client = builder.build();
        }
        return client;
    }
}
