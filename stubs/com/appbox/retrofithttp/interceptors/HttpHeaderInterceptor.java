// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): adds the manager's common
// headers to each request.
package com.appbox.retrofithttp.interceptors;

import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : RetrofitHttpManager.getInstance().getCommonHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }
}
