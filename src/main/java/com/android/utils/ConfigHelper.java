/*
 * Fetches a remote app configuration and falls back to a locally stored copy when the request
 * fails. getConfigEntity builds a body of device parameters plus a list of installed packages,
 * AES-encrypts it and posts it. handleResponse AES-decrypts one response field, and toSuccess
 * parses it with Gson into ConfigEntity and stores it in the static configEntity. The decrypted
 * text is kept in the static result and persisted through SPUtils. toSuccess then notifies the
 * callback, forwards the raw JSON to Unity on the UI thread, tracks an event and may show a notice
 * dialog. getConfigResult and isForbidScreen read the same static result and load it from SPUtils
 * when it is empty.
 */
package com.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.SPUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;
import com.lannevel.adx.sdk.utils.DeviceParamsUtil;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigHelper {
    /**
     * Set only by toSuccess after a successful parse. Once it is non-null, a getConfigEntity call
     * with a callback is answered from memory without a request.
     */
    public static ConfigEntity configEntity;
    /**
     * Holds the decrypted config JSON, shared with getConfigResult and isForbidScreen, which fill
     * it lazily from SPUtils.
     */
    public static String result;
    public static final String URL_CONFIG_TEST = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Built once when the class initializes, so the base URL from AppConfigManager is read when
     * ConfigHelper is first loaded, not on each request.
     */
    public static final String URL_CONFIG = StringFog.decrypt(new byte[]{},
            new byte[]{}) + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static void getConfigEntity(final UnityPlayerActivity activity, final ConfigCallback configCallback) {
        // The shortcut needs both values to be non-null. With a null callback and a cached entity,
        // the request is still sent and the entity is replaced.
        if (configEntity != null && configCallback != null) {
            configCallback.onSuccess(configEntity);
            return;
        }
        final String url = URL_CONFIG;
        LogOut.debug(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}));
        LogOut.debug(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}) + url);

        JSONObject jsonObjectParam = new JSONObject();
        // Any failure here, such as unparsable device parameters or an encryption error, is only
        // printed. The request is still sent with whatever jsonObjectParam holds by then, possibly
        // an empty object.
        try {
            String deviceParams = DeviceParamsUtil.getDeviceParams(BaseApplication.getContext());
            JSONObject object = new JSONObject(deviceParams);
            List<String> list = getAppInstalledPag();
            JSONArray jsonArray = new JSONArray(list);
            object.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), jsonArray);
            jsonObjectParam.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), AesUtils.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(
                MediaType.parse(StringFog.decrypt(new byte[]{},
                        new byte[]{})),
                jsonObjectParam.toString());
        RetrofitHttpManager.post(url)
                .requestBody(body)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The payload is cast to String. handleResponse expects a JSON object with
                        // one named field that holds the AES ciphertext.
                        String entityJson = (String) o;
                        handleResponse(entityJson);
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogOut.debug(StringFog.decrypt(new byte[]{},
                                new byte[]{}),
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}) + e.getMessage());
                        // On a network or API error, the last stored config JSON is replayed
                        // through toSuccess, so the caller gets onSuccess with the stored data
                        // instead of onError.
                        String json = SPUtils.getString(StringFog.decrypt(new byte[]{},
                                new byte[]{}), "");
                        if (!TextUtils.isEmpty(json)) {
                            LogOut.debug(StringFog.decrypt(new byte[]{},
                                    new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}) + json);
                            try {
                                toSuccess(activity, configCallback, json);
                            } catch (Exception ex) {
                                if (configCallback != null) {
                                    configCallback.onError(ex);
                                }
                            }
                        } else {
                            LogOut.debug(StringFog.decrypt(new byte[]{},
                                    new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}) + e.getMessage());
                            // Reached only when nothing is stored, and the original ApiException
                            // is passed on.
                            if (configCallback != null) {
                                configCallback.onError(e);
                            }
                        }


                    }

                    public void handleResponse(String response) {
                        LogOut.debug(StringFog.decrypt(new byte[]{},
                                new byte[]{}),
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}) + response);
                        try {
                            // optString gives an empty string when the field is absent. Decryption
                            // or the later parse in toSuccess then fails and lands in the catch
                            // below.
                            result = AesUtils.decrypt(new JSONObject(response)
                                    .optString(StringFog.decrypt(new byte[]{},
                                            new byte[]{})));
                            LogOut.debug(StringFog.decrypt(new byte[]{},
                                    new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}) + result);
                            // This runs before the cache write, so a response that fails to parse
                            // is never persisted and cannot overwrite a good stored copy.
                            toSuccess(activity, configCallback, result);
                            // Cache the last result so it can be used when the request fails
                            SPUtils.putString(StringFog.decrypt(new byte[]{},
                                    new byte[]{}), result);
                        } catch (Exception e) {
                            LogOut.debug(StringFog.decrypt(new byte[]{},
                                    new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}) + e.getMessage());
                            // The tracked value is result: the newly decrypted text if decryption
                            // succeeded, otherwise whatever result held before.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(StringFog.decrypt(new byte[]{},
                                    new byte[]{}), result);
                            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                                    new byte[]{}), hashMap);
                            if (configCallback != null) {
                                configCallback.onError(e);
                            }
                        }

                    }

                });
    }

    private static void toSuccess(UnityPlayerActivity activity, ConfigCallback configCallback,
                                  final String json) {

        // requireNonNull turns a null from Gson, for example on empty input, into a
        // NullPointerException, so callers get an error instead of a null entity.
        configEntity = Objects.requireNonNull(new Gson().fromJson(json, ConfigEntity.class));

        // The callback runs on the thread that delivered the HTTP result or error, before the
        // Unity hand-off below.
        if (configCallback != null) {
            configCallback.onSuccess(configEntity);
        }

        // Unity is called only from the activity's UI thread, so the call is posted there. It
        // receives the raw JSON string, not the parsed entity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{},
                        new byte[]{}), json);
            }
        });
        LogOut.debug(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}) + configEntity.hs_flag);
        LogOut.debug(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}) + configEntity.sm_flag);
        LogOut.debug(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}) + configEntity.td_flag);
        LogOut.debug(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}) + configEntity.ysdk_flag);


        HashMap<String, String> hm = new HashMap<>();
        hm.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), json);
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), hm);

        // The dialog is shown only for non-empty content. notice_delay is passed as parsed and
        // stays 0 when the JSON omits it.
        if (!TextUtils.isEmpty(configEntity.notice_content)) {
            DialogHelper.showNoticeContentDialg(activity, configEntity.notice_content, configEntity.notice_delay);
        }

    }

    /**
     * Returns the in-memory JSON or, when that is empty, the persisted copy. It returns an empty
     * string when neither exists.
     */
    public static String getConfigResult() {
        if (TextUtils.isEmpty(result)) {
            result = SPUtils.getString(StringFog.decrypt(new byte[]{},
                    new byte[]{}), "");
        }
        return result;
    }

    /**
     * Parses result afresh on each call instead of reading configEntity, so it also works before
     * any request has finished. Any parse failure leaves the answer false.
     */
    public static boolean isForbidScreen() {
        boolean isForbid = false;
        try {
            if (TextUtils.isEmpty(result)) {
                result = SPUtils.getString(StringFog.decrypt(new byte[]{},
                        new byte[]{}), "");
            }

            if (!TextUtils.isEmpty(result)) {
                ConfigEntity entity = new Gson().fromJson(result, ConfigEntity.class);
                if (entity != null) {
                    isForbid = entity.forbid_screen;
                }
            }
        } catch (Exception e) {

        }

        return isForbid;
    }

    /**
     * Gson maps JSON keys onto these field names. Because the class has a no-argument constructor,
     * keys missing from the JSON keep the defaults shown, so sm_flag stays true when absent.
     */
    public static class ConfigEntity implements Serializable {
        public boolean location_flag = false;
        public boolean sm_flag = true;
        public boolean td_flag = true;
        public boolean vv_flag = true;

        public boolean hs_flag = true;
        public boolean ck_flag = false;
        public boolean tly_flag = false;
        public boolean dir_flag = false;

        public boolean req_perm_flag = false;
        public boolean forbid_screen = false;

        public boolean ysdk_flag = false;
        public boolean use_ysdk = false;

        public String notice_content; //公告内容
        public long notice_delay; // 公告显示的时间延迟
        public long per_dialog_delay;

        public String ocrKey = "";
        public String ocrSecret = "";
    }

    /**
     * For one request, onError can follow onSuccess if toSuccess throws after notifying the
     * callback, for example while posting to Unity or showing the dialog.
     */
    public interface ConfigCallback {
        void onSuccess(ConfigEntity entity);

        void onError(Exception e);
    }

    /**
     * A package counts as installed only if it has a launch intent, so a package with no launcher
     * activity reports false. A null context or an empty name also gives false.
     */
    private static boolean isAppInstalled(String packageName, Context context) {
        boolean installed = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

    /**
     * Keeps only the checkArray entries that isAppInstalled accepts. getConfigEntity adds the list
     * to the request body as a JSON array.
     */
    private static List<String> getAppInstalledPag() {
        List<String> list = new ArrayList<>();
        String[] checkArray = new String[]{};

        for (String pkg : Arrays.asList(checkArray)) {
            if (isAppInstalled(pkg, BaseApplication.getContext())) {
                list.add(pkg);
            }
        }
        return list;
    }

}
