// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** Loads ads of each format; every answer comes on the main looper (20001 = no ad). */
public class TTAdNative {
    static final int NO_AD = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean request(String format, AdSlot slot) {
        AdNetworks.record("tt", "load " + format + " " + slot.codeId);
        return AdNetworks.fills("tt", slot.codeId);
    }

    private static String noAd(AdSlot slot) {
        return "no ad for " + slot.codeId;
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        boolean fill = request("feed", slot);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            // This always builds max(1, adCount) ads, so a count of 0 still gives one, while the
            // real SDK may return fewer ads than asked.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTFeedAd(context, slot.codeId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        boolean fill = request("draw", slot);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTDrawFeedAd(context, slot.codeId));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    private void loadExpress(String format, AdSlot slot, NativeExpressAdListener listener) {
        boolean fill = request(format, slot);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.codeId));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("express", slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("banner", slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        boolean fill = request("fullscreen", slot);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            // Cached is reported in the same task right after load, while the real SDK reports it
            // only once the video has downloaded.
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        boolean fill = request("reward", slot);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * The timeout is ignored here, while the real SDK fails the splash load when that time runs
     * out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        boolean fill = request("splash", slot);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onSplashLoadFail(new CSJAdError(NO_AD, noAd(slot)));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot.codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
