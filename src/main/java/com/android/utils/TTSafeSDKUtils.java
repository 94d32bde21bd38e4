/*
 * Sets up a device-security SDK from app config and passes the device token it issues to the Unity
 * side. initSafeSDK reads the app id and license, and only when both are non-empty configures the
 * SDK with a token observer and requests a token. When the observer fires, the token is kept in
 * dev_token, an event is reported, and the stored token is sent to C# on the UI thread. appId is
 * shared by every report call, so reports use whatever it held at that time.
 */
package com.android.utils;

import android.text.TextUtils;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.Logger;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.MSConfig;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

public class TTSafeSDKUtils {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static String appId = "";
    private static String dev_token;
    private static String licenseStr = "";

    public static void initSafeSDK(UnityPlayerActivity activity, String channel) {
        appId = AppConfigManager.getInstance().getHuoShanSafeSDK();
        licenseStr = AppConfigManager.getInstance().getHuoShanSDKLicenseStr();
        // If either value is empty nothing is set up and dev_token stays null.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(licenseStr)) {
            initMetaSec(activity, channel);
            MSManagerUtils.initToken(appId);
        }
    }

    private static void initMetaSec(UnityPlayerActivity activity, String channel) {
        MSConfig config = new MSConfig.Builder(appId, licenseStr, 99999).setChannel(channel).addAdvanceInfo(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})).addDataObserver(new ITokenObserver() {

            @Override // com.volcengine.mobsecBiz.metasec.listener.ITokenObserver
            public void onTokenLoaded(String token) {
                Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + token);
                // Hands off to onRegisterSuccess, which posts the Unity call to the UI thread.
                TTSafeSDKUtils.onRegisterSuccess(activity, token);
            }
        }).build();
        MSManagerUtils.init(activity.getApplicationContext(), config);
    }

    private static void onRegisterSuccess(UnityPlayerActivity activity, String token) {
        try {
            // An empty token does not overwrite dev_token, yet the report and the Unity call still
            // run, sending the earlier token or null.
            if (!TextUtils.isEmpty(token)) {
                dev_token = token;
            }
            MSManagerUtils.get(appId).report(StringFog.decrypt(new byte[]{}, new byte[]{}));
            activity.runOnUiThread(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    // dev_token is read when the runnable runs, not when it was posted, so a later
                    // token may be the one sent.
                    Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + TTSafeSDKUtils.dev_token);
                    UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), TTSafeSDKUtils.dev_token);
                }
            });
        } catch (Exception e) {
            // A failure in reporting or posting is only logged; by then any non-empty token is
            // already stored.
            Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Any exception, such as one raised before initSafeSDK has set appId, is swallowed, so callers
     * never see a failure.
     */
    public static void reportByMS(String eventName) {
        try {
            MSManagerUtils.get(appId).report(eventName);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null until a non-empty token has arrived.
     */
    public static String getDev_token() {
        Logger.log(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + dev_token);
        return dev_token;
    }

    public class SceneName {
        public static final String SCENE_LOGIN = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SCENE_WATCH_AD = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SCENE_WITHDRAW = StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
