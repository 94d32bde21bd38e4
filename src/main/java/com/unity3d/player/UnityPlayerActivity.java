package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.android.appconfig.AppConfigManager;
import com.android.utils.ConfigHelper;
import com.android.utils.HandlePrivacyUtils;
import com.android.utils.OAIDUtils;
import com.android.utils.ReportUtils;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher activity: it hosts the Unity engine's view and starts the app's services.
 */
public class UnityPlayerActivity extends Activity {
    /** True once the ad SDKs have been started. */
    public static boolean isAdInit = false;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        HandlePrivacyUtils.handleUserAgreement(this, new HandlePrivacyUtils.OnPrivacyListener() {
            @Override
            public void onAgreeAlready() {
                onAgreed();
            }

            @Override
            public void onAgreeAndEnter() {
                onAgreed();
            }

            @Override
            public void onRefuseAndExist() {
                finish();
            }

            @Override
            public void onClickPrivacy() {
            }

            @Override
            public void onClickUserRule() {
            }
        });
    }

    /** The rest of the start, once the user has agreed to the privacy terms. */
    void onAgreed() {
        ReportUtils.init();
        initAdSdk();
        ConfigHelper.getConfigEntity(this, null);
        OAIDUtils.instance().requestQAIDConf(true, null);
    }

    /** Starts the ad exchange (its settings) and the ad SDK's front end with this game's app ids. */
    void initAdSdk() {
        AdTool.getAdTool().init(this);
        AppConfigManager config = AppConfigManager.getInstance();
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", config.getTTKEY());
        appIds.put("gdt", config.getGDT());
        appIds.put("ks", config.getKSKEY());
        appIds.put("ssp", config.getSSPSKEY());
        appIds.put("smb", config.getSMKEY());
        AdUnionTool.getAdTool().init(this, appIds);
        isAdInit = true;
    }
}
