package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.appconfig.CgbytAppImp;
import com.android.utils.ADTracker;
import com.android.utils.EventParamsFactory;
import com.android.utils.MQUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.MusicNotification;
import com.android.utils.MusicPlayer;
import com.android.utils.ReportUtils;
import com.android.utils.SensorBdEventUtil;
import com.android.utils.TTSafeSDKUtils;
import com.android.utils.APKUpdateUtils;
import com.android.utils.ConfigHelper;
import com.android.utils.DownloadServiceBinding;
import com.android.utils.OAIDUtils;
import com.android.utils.Utils;
import com.android.utils.WxUtils;
import com.android.utils.YSDKUtils;
import com.android.utils.dialog.DialogHelper;
import com.android.utils.permission.PhonePermissionUtils;
import com.android.web.InJavaScriptLocalObj;
import com.android.web.WebViewDialog;
import com.appbox.backend.BackendServer;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: starts the app under Robolectric and does the game scripts' part, calling
 * the Java layer as the C# scripts would and printing what comes back. Not part of the test command
 * (run with: mvn test -Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // the backend stand-in, on the port given by -Dbackend.port (a free one if none); sets backend.url
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.out.println("backend stand-in at " + backend.url());
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        DownloadServiceBinding.install(); // the host's part: FileDownloader's download service, bound when asked
        System.out.println("started " + activity.getClass().getName());

        // job 4: the first start asks for privacy consent; the user opens the policy, then agrees
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView links = privacy.findViewById(R.id.txt_privacy);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        System.out.println("privacy dialog shown, policy page open: " + (ShadowDialog.getLatestDialog() instanceof WebViewDialog));
        ShadowDialog.getLatestDialog().dismiss();
        privacy.findViewById(R.id.txt_agree).performClick();
        ShadowLooper.idleMainLooper();

        AppConfigManager config = AppConfigManager.getInstance();
        System.out.println("config reward slot " + config.getRewardSlotId() + ", splash slot " + config.getSplashSlotId()
                + ", banner slot " + config.getBannerSlotId() + ", full-screen slot " + config.getFullScreenSlotId()
                + ", insert slot " + config.getInsertSlotId() + ", privacy page '" + config.getUrlPrivacy() + "'");

        // jobs 30, 31: the ad SDK and the exchange started, on the backend's ad settings
        System.out.println("ad SDK started " + UnityPlayerActivity.isAdInit + ", exchange flag is_tf '"
                + AdTool.getAdTool().getAdxManager().getIs_tf() + "', splash timeout "
                + AdTool.getAdTool().getAdxManager().getSplashTimeout() + " ms");

        // job 20: the game's app ids are hidden (blank), so the start left the networks unstarted;
        // the SDK started again with app ids of this run's own starts each network
        System.out.println("networks started at the start: " + standin.AdNetworks.events().stream().filter(e -> e.contains(" init")).count());
        Map<String, String> appIds = new HashMap<>();
        appIds.put("ssp", "bd-app");
        appIds.put("smb", "sm-id&sm-key");
        appIds.put("tt", "tt-app");
        appIds.put("gdt", "gdt-app");
        appIds.put("ks", "ks-app");
        appIds.put("noah", "noah-app");
        AdUnionTool.getAdTool().init(activity, appIds);
        settle();
    
        // jobs 7, 8, 11-14 (before job 6 below: its denial report writes a flag under the same blank
        // key as the consent, which takes the consent back)
        appServices(activity, backend);

        // jobs 21-28: each ad format as the game's scripts ask AdUnionTool for it, and what the game gets
        final UnityPlayerActivity screen = activity;
        AdUnionTool ads = AdUnionTool.getAdTool();
        final UnionRewardVideoAd.RewardAdInteractionListener watcher = new UnionRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() { System.out.println("  reward video on screen"); }
            public void onAdVideoBarClick() { }
            public void onAdClose() { System.out.println("  reward video closed"); }
            public void onVideoComplete() { }
            public void onVideoError() { }
            public void onSkippedVideo() { }
            public void onRewardVerify(boolean ok, int type, int amount, String name) { System.out.println("  rewarded " + ok); }
        };
        ads.loadRewardVideoAd(1001, new UnionRewardVideoAd.RewardVideoAdListener() {
            public void onLoad(UnionRewardVideoAd ad) { System.out.println("reward video (waterfall) from " + ad.getAdInfo().source + " at " + ad.getAdInfo().cpm); }
            public void onError(int code, String msg) { System.out.println("reward video (waterfall) error " + code); }
        });
        settle();
        System.out.println("reward video shown: " + ads.showRewardVideoAd(1001, watcher));
        ads.loadRewardVideoAd(1002, new UnionRewardVideoAd.RewardVideoAdListener() {
            public void onLoad(UnionRewardVideoAd ad) {
                System.out.println("reward video (backup list) from " + ad.getAdInfo().source);
                ad.setRewardAdInteractionListener(watcher);
                System.out.println("reward video (backup list) shown: " + ad.show());
            }
            public void onError(int code, String msg) { System.out.println("reward video (backup list) error " + code); }
        });
        ads.loadFullScreenVideoAd(1003, new UnionFullScreenVideoAd.FullScreenVideoAdListener() {
            public void onLoad(UnionFullScreenVideoAd ad) {
                System.out.println("full-screen video from " + ad.source() + ", shown");
                ad.showFullScreenVideoAd(screen);
            }
            public void onError(int code, String msg) { System.out.println("full-screen video error " + code); }
        });
        ads.loadSplashAd(1006, new UnionSplashAd.UnionSplashAdListener() {
            public void onLoad(UnionSplashAd ad) { System.out.println("splash from " + ad.source() + ", rendered " + ad.render(new FrameLayout(screen))); }
            public void onError(int code, String msg) { System.out.println("splash error " + code); }
        });
        ads.loadFeedAd(1005, new UnionFeedAd.UnionFeedAdListener() {
            public void onLoad(List<UnionFeedAd> list) { System.out.println("feed ad from " + list.get(0).getAdInfo().source + ", view " + list.get(0).getFeedAdView()); }
            public void onError(int code, String msg) { System.out.println("feed ad error " + code); }
        });
        // the game's own slots: a feed ad in template 102 at 320x180 dp, a draw video in scene 1 (reward)
        UnionAdSlot feedSlot = new UnionAdSlot();
        feedSlot.setSlotId(1016);
        feedSlot.setTemplate(102);
        feedSlot.setExpressViewWidth(320);
        feedSlot.setExpressViewHeight(180);
        ads.loadFeedAd(feedSlot, new UnionFeedAd.UnionFeedAdListener() {
            public void onLoad(List<UnionFeedAd> list) {
                View view = list.get(0).getFeedAdView();
                System.out.println("feed ad from " + list.get(0).getAdInfo().source + " in template " + list.get(0).getAdInfo().templateType
                        + ", view " + view.getLayoutParams().width + "x" + view.getLayoutParams().height + " px");
            }
            public void onError(int code, String msg) { System.out.println("feed ad (template) error " + code); }
        });
        UnionAdSlot drawSlot = new UnionAdSlot();
        drawSlot.setSlotId(1007);
        drawSlot.setScene(1);
        ads.loadDrawVideoAd(drawSlot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onLoad(List<UnionDrawVideoAd> list) {
                list.get(0).setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    public void onRenderSuccess(View view, float width, float height) { }
                    public void onRenderFail(View view, String msg, int code) { }
                    public void onAdShow(View view, int type) { System.out.println("  draw video on screen"); }
                    public void onAdClick(View view, int type) { }
                });
                TextView desc = list.get(0).getDrawView().findViewById(com.lannevel.union.sdk.R.id.tv_ad_desc);
                System.out.println("draw video (scene 1) from " + list.get(0).source() + ", says: " + desc.getText());
            }
            public void onError(int code, String msg) { System.out.println("draw video error " + code); }
        });
        ads.loadInteractionAd(1004, new UnionInteractionAd.UnionInteractionAdListener() {
            public void onLoad(List<UnionInteractionAd> list) {
                System.out.println("interstitial from " + list.get(0).getAdInfo().source);
                list.get(0).setInteractionListener(new UnionInteractionAd.InteractionListener() {
                    public void onAdShow(View view) { System.out.println("  interstitial on screen"); }
                    public void onAdClick(View view) { }
                    public void onAdClose() { System.out.println("  interstitial closed"); }
                    public void onRenderFail(View view, String msg, int code) { }
                });
                list.get(0).show(screen);
            }
            public void onError(int code, String msg) { System.out.println("interstitial error " + code); }
        });
        ads.loadBannerAd(1008, new UnionBannerAd.UnionBannerAdListener() {
            public void onLoad(List<UnionBannerAd> list) {
                FrameLayout bar = new FrameLayout(screen);
                bar.addView(list.get(0).getBannerView());
                System.out.println("banner from " + list.get(0).getAdInfo().source + " placed: " + list.get(0).getBannerView());
            }
            public void onError(int code, String msg) { System.out.println("banner error " + code); }
        });
        settle();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS); // the exchange's reward video plays to its end

        // job 4: a later start enters without asking again
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("later start asked again: " + (ShadowDialog.getLatestDialog() != null));

        // job 18: a page's script calls the bridge
        WebViewDialog page = (WebViewDialog) DialogHelper.showPrivacyContentDialog(activity, "Help", "https://example.com/help", 2);
        InJavaScriptLocalObj bridge = (InJavaScriptLocalObj) Shadows.shadowOf((WebView) page.findViewById(R.id.web_page))
                .getJavascriptInterface(WebViewDialog.JS_INTERFACE);
        System.out.println("bridge: client version " + bridge.getClientVersion() + ", et " + bridge.getEt()
                + ", aes round trip " + bridge.getAesDncrypData(bridge.getAesEncrypData("coins=120")));
        bridge.closePage();
        System.out.println("page closed by its script " + !page.isShowing() + ", game running " + !activity.isFinishing());

        // job 5: dialogs, answered as a user would
        DialogHelper.showLeftAndRightBtnDialog(activity, "A new version is ready", "", "Later", "Update", R.drawable.new_version, null,
                new DialogHelper.DialogBtnClickListener() {
                    @Override public void clickLeftBtn() { System.out.println("left/right dialog: left"); }
                    @Override public void clickRightBtn() { System.out.println("left/right dialog: right"); }
                }).findViewById(R.id.btn_right).performClick();
        DialogHelper.showNoticeContentDialg(activity, "Maintenance tonight", 3);
        Dialog notice = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        System.out.println("notice dialog closed itself after 3 s: " + !notice.isShowing());
        DialogHelper.showPermissionTipsDialog(activity).findViewById(R.id.btn_close).performClick();
        DialogHelper.showPermissionDesDialog(activity, "Phone state", "Keeps your progress").dismiss();
        DialogHelper.showFullDialog(activity, "https://example.com/event");
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        // job 6: permissions
        System.out.println("notifications enabled " + PhonePermissionUtils.checkNotifySetting(activity));
        PhonePermissionUtils.requestPhoneStatusPermission();
        System.out.println("phone state requested with code " + Shadows.shadowOf(activity).getLastRequestedPermission().requestCode
                + ", granted " + PhonePermissionUtils.isPermissionGranted());
        activity.onRequestPermissionsResult(4113, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED}); // refused

        // job 15: the status notification
        MusicNotification.onShowNotification(activity, "<b>Coins</b> 120");
        MusicNotification.updateData("Coins 150");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("notifications posted " + Shadows.shadowOf(nm).size());

        // job 16: the tip sound (the host has no decoder: every clip lasts 250 ms)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        MusicPlayer.instance2().playFromRawFile(activity, R.raw.tip_sound);
        ShadowLooper.idleMainLooper();
        System.out.println("tip sound playing " + MusicPlayer.instance2().mediaPlayer.isPlaying());
        MusicPlayer.instance2().pause();

        // job 17: launcher shortcut and notch checks
        Utils.showShortcut("Daily reward", "", activity);
        System.out.println("shortcuts " + activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().size()
                + ", notch (vivo/oppo/xiaomi/huawei) " + Utils.hasNotchVIVO(activity) + "/" + Utils.hasNotchOPPO(activity)
                + "/" + Utils.hasNotchXiaoMi(activity) + "/" + Utils.hasNotchHw(activity));
        // jobs 2, 9: the start fetched the remote config (sent on to C# above) and the OAID
        waitFor(() -> ConfigHelper.configEntity != null && !OAIDUtils.instance().getOaid().isEmpty());
        System.out.println("remote config " + ConfigHelper.getConfigResult() + ", forbid screen "
                + ConfigHelper.isForbidScreen() + ", oaid " + OAIDUtils.instance().getOaid());

        // job 3: the update check (the answer's four fields are read under one blank name: no dialog
        // unless it is blank), the download of the update the backend offers, and its install intent
        APKUpdateUtils.instance().checkUpdate(activity, "1.0.0");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pages opened before (settings, chat) are not the installer
        }
        APKUpdateUtils.instance().downloadAPK(backend.url() + "files/game-1.1.0.apk", "game-1.1.0.apk");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("install intent " + install.getData() + " for " + APKUpdateUtils.instance().getApkSavePath()
                + "/" + APKUpdateUtils.instance().getApkName());

        // harmless mistakes: an empty download URL (a toast) and the server gone (the update check fails quietly)
        APKUpdateUtils.instance().downloadAPK("", "game.apk");
        System.out.println("empty download URL: toasts shown " + ShadowToast.shownToastCount());
        backend.stop();
        ShadowDialog.reset();
        APKUpdateUtils.instance().checkUpdate(activity, "1.0.0");
        waitFor(() -> false);
        System.out.println("update check with the server gone: dialog shown " + (ShadowDialog.getLatestDialog() != null));
        for (BackendServer.Received r : backend.received()) {
            System.out.println("backend received " + r.method + " " + r.path);
        }

    }

    /** Jobs 7, 8, 11-14: the services the start set going after consent, and the game's calls to them. */
    private static void appServices(UnityPlayerActivity activity, BackendServer backend) throws Exception {
        // job 7: the events kept before consent went out when reporting started; the game's own events follow
        ReportUtils.setSmId("sm-demo");
        ReportUtils.setUserinfo("{\"userId\":\"u1001\",\"isTravel\":1,\"gender\":\"f\",\"createTime\":\"2024-05-01\"}");
        ReportUtils.onEvent("level_start", EventParamsFactory.generateUEventParams("3", null, null, null, null));
        ReportUtils.onPageResume("shop", null);
        ReportUtils.onPagePause("shop", null);
        MultiProcessBoxTracker.onEvent("coin", null);
        ADTracker.enterPage("shop");
        ReportUtils.setUserinfo("not json");   // a mistake the engine checks for: no user fields are sent
        ReportUtils.onPagePause("bag", null);
        Thread.sleep(1000);
        int logs = 0;
        int withUser = 0;
        int exchange = 0;
        for (BackendServer.Received r : backend.received()) {
            exchange += r.path.equals("/adx/event") ? 1 : 0;
            if (r.path.equals("/log")) {
                JSONArray batch = new JSONObject(r.body).getJSONArray("logs");
                for (int i = 0; i < batch.length(); i++) {
                    logs++;
                    withUser += batch.getJSONObject(i).has("user") ? 1 : 0;
                }
            }
        }
        System.out.println("report engine events at the backend's /log: " + logs + ", with the user's fields: " + withUser);
        System.out.println("exchange events at /adx/event (ads and the app's core events): " + exchange);

        // job 8: the device report went out at the start; the accelerometer (the host answers the
        // blank sensor service name with its sensor manager) is sampled ten times, then rests a minute
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sm).addSensor(accelerometer);
        ShadowContextImpl host = Shadow.extract(activity.getApplication().getBaseContext());
        host.setSystemService("", sm);
        SensorBdEventUtil.instance().initSensor(activity.getApplication());
        host.removeSystemService("");
        SensorBdEventUtil.instance().registerListener();
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0.01f * i, 0.2f, 9.81f}).setTimestamp((1000L + 20 * i) * 1000000L).build());
        }
        System.out.println("accelerometer sampled, listening again: " + Shadows.shadowOf(sm).getListeners().size());

        // job 12: WeChat share through the served SDK; no WeChat app here, so the SDK does not send and the user is told
        WxUtils.getInstance(activity).shareToWx(WxUtils.SHARE_TO_WX_PYQ, "https://example.org/invite", "Join me", "A new level");
        System.out.println("share web page to the timeline, toast shown: " + (ShadowToast.getLatestToast() != null));
        ShadowToast.reset();
        WxUtils.shareText(0, activity, "hello", "a greeting");
        System.out.println("share text, WeChat installed " + WxUtils.api.isWXAppInstalled() + ", toast shown: " + (ShadowToast.getLatestToast() != null));

        // job 13: the guest login ran at the start (flag 0 told the game); the play-time timer brings a notice
        System.setProperty("ysdk.anti.type", "1");
        YSDKUtils.startTimer();
        settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        System.out.println("anti-addiction notice: " + ((TextView) notice.findViewById(R.id.tv_desc)).getText());
        notice.findViewById(R.id.tv_btn).performClick();
        YSDKUtils.stopTimer();
        System.clearProperty("ysdk.anti.type");
        System.setProperty("ysdk.login.flag", "3103");   // a login the platform refuses: the player is told
        ShadowToast.reset();
        YSDKUtils.login();
        settle();
        System.out.println("login refused (3103), toast shown: " + (ShadowToast.getLatestToast() != null));
        System.clearProperty("ysdk.login.flag");

        // job 14: the start had no security-SDK licence (a mistake the code checks for: nothing started);
        // with this game's app id and licence the token goes to the game
        System.out.println("security token before: " + TTSafeSDKUtils.getDev_token());
        AppConfigManager.apps.put(AppConfigManager.package_name_znn, new CgbytAppImp() {
            @Override
            public String getHuoShanSafeSDK() {
                return "ms-demo";
            }

            @Override
            public String getHuoShanSDKLicenseStr() {
                return "demo-licence";
            }
        });
        TTSafeSDKUtils.initSafeSDK(activity, UnityInteractHelper.getChannelName());
        settle();
        TTSafeSDKUtils.reportByMS("withdraw");
        System.out.println("security token " + TTSafeSDKUtils.getDev_token());
        AppConfigManager.apps.put(AppConfigManager.package_name_znn, new CgbytAppImp());

        // job 11: customer-service chat, without a group (a mistake the code checks for: no redirect) and with one
        MQUtils.startMQ("", "Ann", "20", "female", "u1001");
        System.out.println("chat without a group redirected: " + Shadows.shadowOf(activity).getNextStartedActivity().hasExtra("scheduledGroup"));
        MQUtils.startMQ("vip", "Ann", "20", "female");
        Intent chatRequest = Shadows.shadowOf(activity).getNextStartedActivity();
        new Instrumentation().callActivityOnPause(activity);
        ActivityController<MQConversationActivity> chat = Robolectric.buildActivity(MQConversationActivity.class, chatRequest).setup();
        System.out.println("chat opened: " + ((TextView) ((ViewGroup) chat.get().findViewById(android.R.id.content)).getChildAt(0)).getText().toString().replace('\n', ';'));
        chat.pause().stop().destroy();
        new Instrumentation().callActivityOnResume(activity);
        System.out.println("chat service stopped on leaving: " + Shadows.shadowOf(activity.getApplication()).getNextStoppedService());
    }

    /** Lets the main looper and the SDK's threads answer. */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the main looper until the answers from the background threads are in. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
