// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): a request sent through the
// manager's client on a background thread, retried on network failures (retry count, with a delay
// growing by the retry increase each time); the body text or the failure goes to the callback on
// the main thread. An HTTP status outside 2xx is a failure with that status as its code.
package com.appbox.retrofithttp.request;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;

    BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    public void execute(final SimpleCallBack callBack) {
        final RetrofitHttpManager manager = RetrofitHttpManager.getInstance();
        manager.getExecutor().execute(() -> {
            Object answer;
            try {
                answer = call(manager);
            } catch (ApiException e) {
                answer = e;
            }
            final Object result = answer;
            manager.deliver(() -> {
                if (callBack == null) {
                    return;
                }
                if (result instanceof ApiException) {
                    callBack.onError((ApiException) result);
                } else {
                    callBack.onSuccess(result);
                }
            });
        });
    }

    private String call(RetrofitHttpManager manager) throws ApiException {
        HttpUrl target = manager.resolve(url);
        if (target == null) {
            throw new ApiException("no base URL for \"" + url + "\"", null, ApiException.ERROR_NETWORK);
        }
        Request request = method(new Request.Builder().url(target)).build();
        IOException last = null;
        for (int attempt = 0; attempt <= manager.getRetryCount(); attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(manager.getRetryIncreaseDelay() * attempt);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try (Response response = manager.client().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                manager.log(request.method() + " " + request.url() + " -> " + response.code() + " " + body);
                if (!response.isSuccessful()) {
                    throw new ApiException("HTTP " + response.code() + " " + response.message(), null, response.code());
                }
                return body;
            } catch (IOException e) {
                manager.log(request.method() + " " + request.url() + " failed: " + e);
                last = e;
            }
        }
        throw new ApiException(last == null ? "interrupted" : String.valueOf(last.getMessage()), last,
                ApiException.ERROR_NETWORK);
    }
}
