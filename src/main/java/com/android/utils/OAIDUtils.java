/*
 * Provides a process-wide singleton that downloads a configuration from URL_PEM, AES-decrypts and
 * Base64-decodes its data field and stores the result in SPUtils, then, when asked, obtains the
 * device OAID through OAIDHelper. requestQAIDConf and loadOAID share requestTime, so the elapsed
 * time reported to MultiProcessBoxTracker runs from the first request's start. The OAID is kept in
 * the oaid field and GlobalConfig, and listeners are notified on the main thread through handler.
 * isLoading blocks overlapping configuration requests, and a non-null oaidHelper marks that the
 * device-id lookup has already started.
 */
package com.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.ContextUtils;
import com.appbox.baseutils.GlobalConfig;
import com.appbox.baseutils.LogUtils;
import com.appbox.baseutils.SPUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.unity3d.player.StringFog;

import java.util.HashMap;

import org.json.JSONObject;

public class OAIDUtils {

    /**
     * Built once when the class initializes, so a base URL changed later in AppConfigManager is
     * not picked up.
     */
    public static final String URL_PEM = StringFog.decrypt(new byte[]{}, new byte[]{})
            + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{}, new byte[]{});

    private static final byte[] FOG_KEY = "PLACEHOLDER_KEY".getBytes();


    /**
     * Current OAID; empty until OAIDHelper reports one, and loadOAID uses emptiness to decide
     * whether to answer a listener immediately.
     */
    private String oaid = "";
    private OAIDHelper oaidHelper;
    private boolean isLoading = false;
    private long requestTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());


    public interface LoadOAIDListener {
        void onLoad();
    }


    public String getOaid() {
        return oaid;
    }

    public static OAIDUtils instance() {
        return OAIDUtils.InstanceHolder.instance;
    }

    /**
     * Holder class idiom: the instance is created on the first call to instance(), not when
     * OAIDUtils loads.
     */
    private static class InstanceHolder {
        private static OAIDUtils instance = new OAIDUtils();
    }


    //请求OAID认证配置
    public void requestQAIDConf(final boolean is_load,final LoadOAIDListener listener) {
        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // A call made while a request is in flight is dropped, and its listener is never invoked
        // by it.
        if (isLoading) {
            return;
        }
        isLoading = true;

        //记录开始请求时间
        requestTime = System.currentTimeMillis();
        //请求数据之前
        RetrofitHttpManager.get(URL_PEM)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        isLoading = false;
                        handleResponse((String) obj);

                    }

                    @Override
                    public void onError(ApiException e) {
                        isLoading = false;
                        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());

                        //是否在请求之后，加载oaid
                        if (is_load) {
                            // A failed configuration fetch still goes on to the OAID lookup when
                            // is_load is true.
                            loadOAID(listener);
                        }

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), hashMap);
                    }

                    public void handleResponse(String response) {
                        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // Only code 1 stores the payload; any other code skips straight to the
                            // optional OAID load.
                            if (code == 1) {
                                String data = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                // Data is AES-decrypted first, then the resulting text is
                                // Base64-decoded into the stored string.
                                String pem = new String(Base64.decode(AesUtils.decrypt(data), Base64.DEFAULT));


                                LogUtils.d(StringFog.decrypt(new byte[]{44, 46, 36, 106, 50, 11, 2, 94, 11, 23}, FOG_KEY), pem);
                                SPUtils.putString(StringFog.decrypt(new byte[]{8, 10, 20, 113, 21, 15, 7, 74, 49, 21, 0, 25}, FOG_KEY), pem);

                                //记录结束请求时间
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put(StringFog.decrypt(new byte[]{}, FOG_KEY), StringFog.decrypt(new byte[]{}, new byte[]{}));

                                // Elapsed time from the requestQAIDConf start, e.g. started at
                                // 1000 ms and finished at 1350 ms gives 350.
                                long time = System.currentTimeMillis() - requestTime;
                                hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), time + "");
                                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{22, 48, 10, 75, 14, 49, 1, 79, 7, 1, 58, 26, 6, 24}, FOG_KEY), hashMap);

                            }
                            if (is_load) {
                                loadOAID(listener);
                            }
                            return;
                        } catch (Exception e) {
                            LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                        }
                        // Reached only when the try block throws, such as on a non-JSON response,
                        // so the OAID load still happens.
                        if (is_load) {
                            loadOAID(listener);
                        }
                    }

                });
    }



    //加载oaid
    public void loadOAID(final LoadOAIDListener listener) {
        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

        // Keeps the start time set by requestQAIDConf so the reported time covers both steps; a
        // direct call starts timing here.
        if (requestTime == 0) {
            //记录开始请求时间
            requestTime = System.currentTimeMillis();
        }

        //加载设备id
        if (oaidHelper == null) {
            // The helper is created only once; later calls take the else branch and never restart
            // the lookup.
            LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String oaid) {
                    //保存之前的oaid
                    String temp_oaid = SPUtils.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    // Falls back to the value saved by the previous callback when no OAID is held
                    // in memory yet.
                    if (TextUtils.isEmpty(OAIDUtils.this.oaid)) {
                        OAIDUtils.this.oaid = temp_oaid;
                    }
                    LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + OAIDUtils.instance().getOaid());
                    // Persists the value held before this callback, so storage lags one update
                    // behind the in-memory oaid.
                    SPUtils.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), OAIDUtils.this.oaid);
                    OAIDUtils.this.oaid = oaid;
                    GlobalConfig.getInstance().setOaid(OAIDUtils.this.oaid);
                    LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + OAIDUtils.instance().getOaid());

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                    long time = System.currentTimeMillis() - requestTime;
                    hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), time + "");
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), hashMap);

                    // Only the listener from the call that created the helper is notified here.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLoad();
                            }
                        }
                    });
                }
            });

            oaidHelper.getDeviceIds(ContextUtils.getContext());
        } else if (!TextUtils.isEmpty(oaid) && listener != null) {
            //已加载过oaid，直接回调
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reached when the OAID is already known; if the helper exists but no OAID has
                    // arrived yet, the listener is not called at all.
                    listener.onLoad();
                }
            });
        }
    }


}
