// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdNetworks;

/** Loads ads of each format; every answer comes on the main looper (40003 = no ad). */
public class KsLoadManager {
    static final int NO_AD = 40003;

    /**
     * Fill is decided here at load time by AdNetworks.fills on the position id, not by an ad
     * server's reply as in the real SDK; null means no fill.
     */
    private static String request(String format, KsScene scene) {
        String unitId = String.valueOf(scene.posId);
        AdNetworks.record("ks", "load " + format + " " + unitId);
        return AdNetworks.fills("ks", unitId) ? unitId : null;
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        String unitId = request("feed", scene);
        AdNetworks.post(() -> {
            if (unitId == null) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            // Always hands back max(1, adNum) ads of the same unit, so adNum 0 still gives one ad;
            // the real SDK returns only what its server fills.
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd(unitId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        String unitId = request("draw", scene);
        AdNetworks.post(() -> {
            if (unitId == null) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsDrawAd(unitId));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        String unitId = request("fullscreen", scene);
        AdNetworks.post(() -> {
            if (unitId == null) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(unitId)));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String unitId = request("reward", scene);
        AdNetworks.post(() -> {
            if (unitId == null) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(unitId)));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        String unitId = request("splash", scene);
        AdNetworks.post(() -> {
            if (unitId == null) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(unitId));
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
