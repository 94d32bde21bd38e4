// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): adds the common URL parameters
// to each request: the user's ids from the app's ConfigInterface, the app key given here (when
// set) and the manager's common parameters.
package com.appbox.retrofithttp.interceptors;

import android.text.TextUtils;

import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlCommonParamsInterceptor implements Interceptor {
    private final ConfigInterface config;
    private final String appKey;

    public UrlCommonParamsInterceptor(ConfigInterface config, String appKey) {
        this.config = config;
        this.appKey = appKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        put(url, "user_id", config.getUserId());
        put(url, "yid", config.getYId());
        put(url, "app_key", appKey);
        for (Map.Entry<String, String> e : RetrofitHttpManager.getInstance().getCommonParams().entrySet()) {
            put(url, e.getKey(), e.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    private static void put(HttpUrl.Builder url, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            url.setQueryParameter(name, value);
        }
    }
}
