/*
 * Sets up the shared RetrofitHttpManager once: it is initialized with the application, then given
 * 60 * 1000 timeouts for read and connect (60,000 ms, one minute), 3 retries with a 500
 * retry-delay increase, a base URL, empty common headers and params, and three interceptors added
 * in order: gzip, headers, and URL common params. The common-params interceptor takes its user id
 * from UnityInteractHelper.mUserId through the ConfigInterface, which reads the field on each
 * call, so a user id set after init still applies; getYId always gives an empty string.
 */
package com.android.utils;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.interceptors.GzipRequestInterceptor;
import com.appbox.retrofithttp.interceptors.HttpHeaderInterceptor;
import com.appbox.retrofithttp.interceptors.UrlCommonParamsInterceptor;
import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.unity3d.player.StringFog;

public class RetrofitUtils {

    public static void init(BaseApplication application) {
        RetrofitHttpManager.init(application);
        RetrofitHttpManager.getInstance().debug(StringFog.decrypt(new byte[]{}, new byte[]{})
                , false)
                .setReadTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                .setRetryCount(3)
                .setRetryIncreaseDelay(500)
                .setBaseUrl(StringFog.decrypt(new byte[]{},
                        new byte[]{}))
                .addCommonHeaders(new HttpHeaders())
                .addCommonParams(new HttpParams())
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new UrlCommonParamsInterceptor(new ConfigInterface() {
                    @Override
                    public String getUserId() {
                        return UnityInteractHelper.mUserId;
                    }

                    @Override
                    public String getYId() {
                        return "";
                    }
                }, ""))
        ;

    }

}
