package com.unity3d.player;

import com.android.appconfig.AppConfigManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.appbox.backend.BackendServer;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        System.out.println("started " + activity.getClass().getName());

        AppConfigManager config = AppConfigManager.getInstance();
        System.out.println("config reward slot " + config.getRewardSlotId() + ", splash slot " + config.getSplashSlotId()
                + ", banner slot " + config.getBannerSlotId() + ", full-screen slot " + config.getFullScreenSlotId()
                + ", insert slot " + config.getInsertSlotId() + ", privacy page '" + config.getUrlPrivacy() + "'");

        // jobs 30, 31: the ad SDK and the exchange started, on the backend's ad settings
        System.out.println("ad SDK started " + UnityPlayerActivity.isAdInit + ", exchange flag is_tf '"
                + AdTool.getAdTool().getAdxManager().getIs_tf() + "', splash timeout "
                + AdTool.getAdTool().getAdxManager().getSplashTimeout() + " ms");
    
        // jobs 21-28: each ad format as the game's scripts ask AdUnionTool for it, and what the game gets
        final UnityPlayerActivity screen = activity;
        AdUnionTool ads = AdUnionTool.getAdTool();
        ads.loadRewardVideoAd(1001, new UnionRewardVideoAd.RewardVideoAdListener() {
            public void onLoad(UnionRewardVideoAd ad) { System.out.println("reward video (waterfall) from " + ad.getAdInfo().source + " at " + ad.getAdInfo().cpm); }
            public void onError(int code, String msg) { System.out.println("reward video (waterfall) error " + code); }
        });
        settle();
        System.out.println("reward video shown: " + ads.showRewardVideoAd(1001, null));
        ads.loadRewardVideoAd(1002, new UnionRewardVideoAd.RewardVideoAdListener() {
            public void onLoad(UnionRewardVideoAd ad) { System.out.println("reward video (backup list) from " + ad.getAdInfo().source); }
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
        ads.loadDrawVideoAd(1007, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onLoad(List<UnionDrawVideoAd> list) { System.out.println("draw video from " + list.get(0).source()); }
            public void onError(int code, String msg) { System.out.println("draw video error " + code); }
        });
        ads.loadInteractionAd(1004, new UnionInteractionAd.UnionInteractionAdListener() {
            public void onLoad(List<UnionInteractionAd> list) { System.out.println("interstitial from " + list.get(0).getAdInfo().source); }
            public void onError(int code, String msg) { System.out.println("interstitial error " + code); }
        });
        ads.loadBannerAd(1008, new UnionBannerAd.UnionBannerAdListener() {
            public void onLoad(List<UnionBannerAd> list) { System.out.println("banner ads " + list.size()); }
            public void onError(int code, String msg) { System.out.println("banner error " + code); }
        });
        settle();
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
}
