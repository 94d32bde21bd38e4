/*
 * Loads Kuaishou ads through seven load methods and hands each ad on. Each method refuses a null
 * slot, reports the request, builds a KsScene from the slot's unit id and asks the Kuaishou load
 * manager. The manager's callback wraps each ad with an AdInfo from LoaderSupport.adInfo. Feed,
 * splash and draw calls pass their ads to the game's listener and send failures through the
 * strategy-first failed overload. Reward and full-screen calls take an AdLoadConfig and use the
 * config overloads of failed and loaded. A unit id that Long.parseLong rejects ends in each
 * method's NumberFormatException handler and fails with 60007.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.report.AdEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Kuaishou ("ks") loader: each format is loaded from the Kuaishou SDK, wrapped with its AdInfo
 * and handed to the strategy or the listener, in the shape of SspAdBridge. Kuaishou position ids
 * are numbers; a unit id that is not one fails like a load without an ad.
 */
public final class KsAdHelper {
    /**
     * Network name passed to every report and to LoaderSupport, and the tag given to
     * RewardAdHolder and UnionFullScreenVideoAdImpl.
     */
    private static final String KS = "ks";

    private KsAdHelper() {
    }

    /** Starts Kuaishou with the game's ks app id. */
    public static void init(Context context, String appId) {
        // An empty or null app id skips the start entirely, so no init event is reported for
        // Kuaishou.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            // The SDK's boolean answer becomes the reported start status (1 or 0); the app name
            // comes from GlobalConfig for the given context.
            boolean ok = KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).appName(GlobalConfig.getAppName(context)).build());
            LoaderSupport.started(KS, ok, "");
        } catch (Exception e) {
            // A thrown Exception is reported as a failed start with its message and does not leave
            // init.
            LoaderSupport.started(KS, false, e.getMessage());
        }
    }

    /** Keeps the AdInfo of a clicked app ad by package name, as the other download trackers do. */
    public static void trackAppClick(String pkgName, AdInfo adInfo) {
        AdCacheHelper.saveAdInfo(pkgName, adInfo);
    }

    private static KsScene scene(UnionAdSlot slot) {
        // The unit id must parse as a long: "8000001" gives position 8000001, while "abc" or a
        // null id throws NumberFormatException, which every load method catches; adNum(1) asks for
        // a single ad.
        return new KsScene.Builder(Long.parseLong(slot.getUnitId())).adNum(1).build();
    }

    private static KsLoadManager manager() {
        return KsAdSDK.getLoadManager();
    }

    /* ===================== listener-style formats ===================== */

    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdStrategy strategy,
                                  final String source, final boolean isSilent) {
        // Adapts the game's listener to LoaderSupport's ErrorListener; it stays null when there is
        // no listener, so refusals and failures then only report.
        final LoaderSupport.ErrorListener errors = listener == null ? null : listener::onError;
        if (LoaderSupport.refused(slot, KS, errors)) {
            return;
        }
        // The request is reported before the scene is built, so a bad position id shows up as a
        // request followed by a 60007 failure.
        AdEventReporter.reportRequest(slot, KS);
        try {
            manager().loadFeedAd(scene(slot), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Listener-style failure: a strategy that is not done moves on to its next
                    // entry, otherwise the listener gets Kuaishou's own code; the failure is
                    // reported unless isSilent.
                    LoaderSupport.failed(slot, KS, strategy, errors, isSilent, code, msg);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> ads) {
                    List<UnionFeedAd> list = new ArrayList<>();
                    // Every returned ad is wrapped, and each AdInfo creation reports its own load;
                    // an empty list reaches the listener as an empty list.
                    for (KsFeedAd ad : ads) {
                        // ad.getECPM() becomes the price only when the slot's wf_switch is "2",
                        // for example 1234 fen gives cpm "12.34"; otherwise the slot's configured
                        // cpm is kept.
                        list.add(new FeedAdImpl(ad, LoaderSupport.adInfo(slot, ad, ad.getECPM(), source), isSilent, slot));
                    }
                    // Without a listener the wrapped ads are dropped, though their loads were
                    // already reported.
                    if (listener != null) {
                        listener.onLoad(list);
                    }
                }
            });
        } catch (NumberFormatException e) {
            // A non-numeric unit id fails with 60007 and a message naming the id, taking the same
            // strategy-or-listener path as a network error.
            LoaderSupport.failed(slot, KS, strategy, errors, isSilent, LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy,
                                    final String source, final boolean isSilent) {
        final LoaderSupport.ErrorListener errors = listener == null ? null : listener::onError;
        if (LoaderSupport.refused(slot, KS, errors)) {
            return;
        }
        AdEventReporter.reportRequest(slot, KS);
        try {
            manager().loadSplashScreenAd(scene(slot), new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LoaderSupport.failed(slot, KS, strategy, errors, isSilent, code, msg);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                    if (listener != null) {
                        // The splash gets its AdInfo when it is wrapped, using source as the
                        // position.
                        listener.onLoad(new SplashAdWrapper(ad, LoaderSupport.adInfo(slot, ad, ad.getECPM(), source)));
                    }
                }
            });
        } catch (NumberFormatException e) {
            LoaderSupport.failed(slot, KS, strategy, errors, isSilent, LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdStrategy strategy, final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       final String source, final boolean isSilent) {
        final LoaderSupport.ErrorListener errors = listener == null ? null : listener::onError;
        if (LoaderSupport.refused(slot, KS, errors)) {
            return;
        }
        AdEventReporter.reportRequest(slot, KS);
        try {
            manager().loadDrawAd(scene(slot), new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LoaderSupport.failed(slot, KS, strategy, errors, isSilent, code, msg);
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> ads) {
                    List<UnionDrawVideoAd> list = new ArrayList<>();
                    for (KsDrawAd ad : ads) {
                        // Each draw ad also carries the slot's scene along with the slot itself.
                        list.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, ad.getECPM(), source), slot.getScene(), slot));
                    }
                    if (listener != null) {
                        listener.onLoad(list);
                    }
                }
            });
        } catch (NumberFormatException e) {
            LoaderSupport.failed(slot, KS, strategy, errors, isSilent, LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }

    /* ===================== config-style formats ===================== */

    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdLoadConfig config) {
        // A null config returns before anything is reported; a null slot notifies
        // config.rewardListener with 60001 through the rewardErrors adapter.
        if (config == null || LoaderSupport.refused(slot, KS, LoaderSupport.rewardErrors(config))) {
            return;
        }
        // config.useCache goes into the request report and later decides whether failures are
        // reported and where a loaded ad goes.
        AdEventReporter.reportRequest(slot, KS, config.useCache);
        try {
            manager().loadRewardVideoAd(scene(slot), new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Config-style failure: reported only when not caching, then the strategy
                    // hears 60007 and, if it answers false, loads the next network; without a
                    // strategy the reward listener hears 60007, not Kuaishou's code.
                    LoaderSupport.failed(slot, KS, config, LoaderSupport.rewardErrors(config), code, msg);
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                    // Only the first ad of the list is used; the scene asks for one.
                    KsRewardVideoAd ad = ads.get(0);
                    final RewardAdHolder holder = new RewardAdHolder(KS);
                    holder.ksRewardAd = ad;
                    // rewardAdInfo marks the info TYPE_A so the cache keeps it; the position comes
                    // from config.position rather than a source.
                    holder.setAdInfo(LoaderSupport.rewardAdInfo(slot, ad, ad.getECPM(), config.position));
                    // The interaction listener is attached before the holder is handed over, so
                    // every playback event goes through LoaderSupport, which reports it and
                    // forwards it to the listener the holder has at that moment.
                    ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LoaderSupport.rewardClicked(holder);
                        }

                        @Override
                        public void onPageDismiss() {
                            // Closing reports the close, tells the game, then cleans the ad's info
                            // through AdCleaner.
                            LoaderSupport.rewardClosed(holder);
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Play errors are forwarded without a report, and Kuaishou's code and
                            // extra are not passed on.
                            LoaderSupport.rewardError(holder);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LoaderSupport.rewardCompleted(holder);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LoaderSupport.rewardShown(holder);
                        }

                        @Override
                        public void onRewardVerify() {
                            // Kuaishou's verification always passes true; the reward type sent on
                            // is 2 when server rewards are enabled in AdCacheStore, else 1.
                            LoaderSupport.rewarded(holder, true);
                        }
                    });
                    // With a caching strategy the holder goes to config.strategy, otherwise to
                    // config.rewardListener.
                    LoaderSupport.loaded(config, holder);
                }
            });
        } catch (NumberFormatException e) {
            LoaderSupport.failed(slot, KS, config, LoaderSupport.rewardErrors(config), LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }

    /** Full-screen entry of the waterfall's "feed" kind: Kuaishou's full-screen video. */
    public static void loadFullScreenVideo(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, KS, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, KS, config.useCache);
        try {
            manager().loadFullScreenVideoAd(scene(slot), new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LoaderSupport.failed(slot, KS, config, LoaderSupport.fullScreenErrors(config), code, msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                    KsFullScreenVideoAd ad = ads.get(0);
                    // The full-screen video is wrapped directly from the first ad; loaded sends it
                    // to the caching strategy or to config.listener.
                    LoaderSupport.loaded(config, new UnionFullScreenVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, ad.getECPM(), config.position)));
                }
            });
        } catch (NumberFormatException e) {
            LoaderSupport.failed(slot, KS, config, LoaderSupport.fullScreenErrors(config), LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }

    /** Full-screen entry of the waterfall's "frw" kind: a feed ad shown full screen. */
    public static void loadExpressFeed(final UnionAdSlot slot, final AdLoadConfig config) {
        // Errors here reach config.listener through fullScreenErrors, as for the other full-screen
        // entries.
        if (config == null || LoaderSupport.refused(slot, KS, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, KS, config.useCache);
        try {
            manager().loadFeedAd(scene(slot), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LoaderSupport.failed(slot, KS, config, LoaderSupport.fullScreenErrors(config), code, msg);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> ads) {
                    KsFeedAd ad = ads.get(0);
                    // The first feed ad goes into the same full-screen wrapper type as the
                    // full-screen video.
                    LoaderSupport.loaded(config, new UnionFullScreenVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, ad.getECPM(), config.position)));
                }
            });
        } catch (NumberFormatException e) {
            LoaderSupport.failed(slot, KS, config, LoaderSupport.fullScreenErrors(config), LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }

    /** Full-screen entry of the waterfall's "srw" kind: a splash shown full screen. */
    public static void loadSplash(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, KS, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, KS, config.useCache);
        try {
            manager().loadSplashScreenAd(scene(slot), new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LoaderSupport.failed(slot, KS, config, LoaderSupport.fullScreenErrors(config), code, msg);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                    // The splash uses the wrapper's AdInfo-and-network constructor, and the
                    // Kuaishou splash is set on its ksSplashAd field before loaded hands it on.
                    UnionFullScreenVideoAdImpl impl = new UnionFullScreenVideoAdImpl(LoaderSupport.adInfo(slot, ad, ad.getECPM(), config.position), KS);
                    impl.ksSplashAd = ad;
                    LoaderSupport.loaded(config, impl);
                }
            });
        } catch (NumberFormatException e) {
            LoaderSupport.failed(slot, KS, config, LoaderSupport.fullScreenErrors(config), LoaderSupport.LOAD_FAILED, "bad position id " + slot.getUnitId());
        }
    }
}
