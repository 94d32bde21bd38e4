package com.unity3d.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ConfigHelper;
import com.android.utils.HandlePrivacyUtils;
import com.android.utils.MSGUtils;
import com.android.utils.OAIDUtils;
import com.android.utils.ReportUtils;
import com.android.utils.SensorBdEventUtil;
import com.android.utils.TTSafeSDKUtils;
import com.android.utils.YSDKUtils;
import com.android.utils.permission.MPermissionUtil;
import com.android.utils.permission.PhonePermissionUtils;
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

    /** The action of the anti-addiction broadcast that DialogHelper sends (StringFog leaves it blank). */
    static final String ACTION_ANTI_ADDICTION = "";

    protected UnityPlayer mUnityPlayer;

    /** Anti-addiction: the player has to stop playing, so the game closes. */
    private final BroadcastReceiver antiAddictionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        LocalBroadcastManager.getInstance(this).registerReceiver(antiAddictionReceiver,
                new IntentFilter(ACTION_ANTI_ADDICTION));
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
        initServices();
    }

    /** YSDK's guest login, the security token, the device report and the accelerometer sampling. */
    void initServices() {
        YSDKUtils.init();
        YSDKUtils.login();
        TTSafeSDKUtils.initSafeSDK(this, UnityInteractHelper.getChannelName());
        MSGUtils.startMSGReport(this);
        SensorBdEventUtil.instance().initSensor(this);
        SensorBdEventUtil.instance().registerListener();
    }

    /** Hands the answer to the phone-state request (PhonePermissionUtils, 4113) on: a refusal is reported. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4113 && !MPermissionUtil.findDeniedPermissions(this, permissions).isEmpty()) {
            PhonePermissionUtils.reportPermissionDenied(
                    !MPermissionUtil.findNeverAskAgainPermissions(this, permissions).isEmpty(), permissions);
        }
    }

    @Override
    protected void onDestroy() {
        SensorBdEventUtil.instance().unRegisterListener(true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(antiAddictionReceiver);
        super.onDestroy();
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
