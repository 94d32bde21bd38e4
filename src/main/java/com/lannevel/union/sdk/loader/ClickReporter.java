/*
 * Starts the GDT SDK and loads each ad format from it. Each load follows the same steps: a refusal
 * check, a request report, then building the SDK object with an anonymous listener that captures
 * the wrapper to fill. Listener-style formats (feed, banner, interaction, splash, draw) give the
 * wrappers to the caller's listener, and send failures to LoaderSupport.failed with the strategy,
 * the listener's error callback and the silent flag. Config-style formats (reward, feed, frw, srw)
 * give their wrapper to LoaderSupport.loaded with the AdLoadConfig. Show, click and close events
 * go to AdEventReporter and then to whatever interaction listener the game has set on the wrapper.
 * The click helpers only store an AdInfo in SspAdBridge's cache.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.cache.AdShowChecker;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Tencent GDT ("gdt") loader, and the click report of app ads: each format is loaded from the
 * GDT SDK, wrapped with its AdInfo and handed to the strategy or the listener, in the shape of
 * SspAdBridge.
 */
public final class ClickReporter {
    /**
     * Channel name used for the start report, refusals, request and failure reports, and the tag
     * on every wrapper built here.
     */
    private static final String GDT = "gdt";

    private ClickReporter() {
    }

    /** Starts GDT with the game's gdt app id. */
    public static void init(Context context, String appId) {
        // An empty or null app id starts nothing and reports nothing.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            // Success is reported with an empty message; any exception is caught and reported as a
            // failed start with its message, not rethrown.
            GDTAdSdk.init(context, appId);
            LoaderSupport.started(GDT, true, "");
        } catch (Exception e) {
            LoaderSupport.started(GDT, false, e.getMessage());
        }
    }

    /** The first effective click of an app ad: its AdInfo goes to the click cache by ad id. */
    public static void reportClick(String adId, AdInfo adInfo) {
        // Only caches the AdInfo under the given key in SspAdBridge; no event is reported here.
        SspAdBridge.cacheAdInfo(adId, adInfo);
    }

    /** The same click, under the name SigmobAdapter calls it by. */
    public static void report(String clickUrl, AdInfo adInfo) {
        // The click URL is used as the cache key in place of an ad id.
        reportClick(clickUrl, adInfo);
    }

    public static void showInterstitial(UnifiedInterstitialAD ad, Activity activity) {
        // Shows an interstitial that loadInteractionAd stored in its wrapper, full screen over the
        // given activity.
        ad.showFullScreenAD(activity);
    }

    public static void showSplash(ViewGroup container, SplashAD ad, AdInfo adInfo) {
        // Shows a splash that loadSplashAd fetched without showing; the adInfo argument is not
        // read.
        ad.showAd(container);
    }

    /**
     * Chooses the first listener interface the object implements, in the order written, and
     * returns its onError. It returns null for a null listener or any other type, so refusals and
     * failures then have no game callback.
     */
    private static LoaderSupport.ErrorListener errors(Object listener) {
        if (listener instanceof UnionFeedAd.UnionFeedAdListener) {
            return ((UnionFeedAd.UnionFeedAdListener) listener)::onError;
        } else if (listener instanceof UnionBannerAd.UnionBannerAdListener) {
            return ((UnionBannerAd.UnionBannerAdListener) listener)::onError;
        } else if (listener instanceof UnionInteractionAd.UnionInteractionAdListener) {
            return ((UnionInteractionAd.UnionInteractionAdListener) listener)::onError;
        } else if (listener instanceof UnionSplashAd.UnionSplashAdListener) {
            return ((UnionSplashAd.UnionSplashAdListener) listener)::onError;
        } else if (listener instanceof UnionDrawVideoAd.UnionDrawVideoAdListener) {
            return ((UnionDrawVideoAd.UnionDrawVideoAdListener) listener)::onError;
        }
        return null;
    }

    /** Express (template) ads of one slot; each view is answered to onLoaded. */
    private static void loadExpressViews(final UnionAdSlot slot, final AdStrategy strategy, final Object listener, final boolean isSilent,
                                         final ViewsLoaded onLoaded) {
        // Shared express request for feed and banner: full width, height chosen by the SDK, and a
        // count of one. Load, exposure and click go to the owner's ViewsLoaded; render results and
        // close are dropped here.
        new NativeExpressAD(LoaderSupport.context(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), slot.getUnitId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        onLoaded.onLoaded(views);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // The failure carries the strategy and the silent flag, so LoaderSupport
                        // can decide between the strategy and the listener's error callback.
                        LoaderSupport.failed(slot, GDT, strategy, errors(listener), isSilent, error.getErrorCode(), error.getErrorMsg());
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        onLoaded.onShow(view);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        onLoaded.onClick(view);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                    }
                }).loadAD(1);
    }

    /** What the owner of express views does with them once loaded, and when gdt tells of a view's show or click. */
    private interface ViewsLoaded {
        void onLoaded(List<NativeExpressADView> views);

        void onShow(NativeExpressADView view);

        void onClick(NativeExpressADView view);
    }

    /* ===================== listener-style formats ===================== */

    /** Feed of slot type 1: express ads. */
    public static void loadExpressFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdStrategy strategy,
                                         final String source, final boolean isSilent) {
        // The same listener supplies both the refusal callback and, through loadExpressViews, the
        // failure callback.
        if (LoaderSupport.refused(slot, GDT, errors(listener))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT);
        // Exposure and click callbacks get only the view, so this map, kept alive by the capturing
        // listener, finds the view's wrapper and AdInfo.
        final Map<NativeExpressADView, FeedAdImpl> feedAds = new HashMap<>();
        loadExpressViews(slot, strategy, listener, isSilent, new ViewsLoaded() {
            @Override
            public void onLoaded(List<NativeExpressADView> views) {
                List<UnionFeedAd> list = new ArrayList<>();
                for (NativeExpressADView view : views) {
                    FeedAdImpl feedAd = new FeedAdImpl(view);
                    // Each view gets its own AdInfo from its own eCPM and the caller's source.
                    feedAd.setAdInfo(LoaderSupport.adInfo(slot, view, view.getECPM(), source));
                    feedAds.put(view, feedAd);
                    list.add(feedAd);
                }
                // Only the listener hears of a load; the strategy is used here only on failure.
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public void onShow(NativeExpressADView view) {
                FeedAdImpl feedAd = feedAds.get(view);
                // The show is reported before the game's own interaction listener is told; that
                // listener is optional.
                AdEventReporter.reportShow(feedAd.getAdInfo());
                if (feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdShow(view, feedAd);
                }
            }

            @Override
            public void onClick(NativeExpressADView view) {
                FeedAdImpl feedAd = feedAds.get(view);
                // The click is reported before the game is told, as with shows.
                AdEventReporter.reportClick(feedAd.getAdInfo());
                if (feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdClicked(view, feedAd);
                }
            }
        });
    }

    /** Feed of any other slot type: native (self-rendered) ads. */
    public static void loadNativeFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdStrategy strategy,
                                        final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, GDT, errors(listener))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT);
        // Native ads come back as data for the game to render; no show or click events are wired
        // here, so those are left to FeedAdImpl.
        new NativeUnifiedAD(LoaderSupport.context(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionFeedAd> list = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // Unlike the express path, the wrapper also keeps the slot.
                    FeedAdImpl feedAd = new FeedAdImpl(ad, slot);
                    feedAd.setAdInfo(LoaderSupport.adInfo(slot, ad, ad.getECPM(), source));
                    list.add(feedAd);
                }
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LoaderSupport.failed(slot, GDT, strategy, errors(listener), isSilent, error.getErrorCode(), error.getErrorMsg());
            }
        }).loadData(1);
    }

    /**
     * Banners reuse the express request, keeping only an AdInfo per view, since the banner wrapper
     * carries the view and its AdInfo itself.
     */
    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdStrategy strategy,
                                    final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, GDT, errors(listener))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT);
        final Map<NativeExpressADView, AdInfo> infos = new HashMap<>();
        loadExpressViews(slot, strategy, listener, isSilent, new ViewsLoaded() {
            @Override
            public void onLoaded(List<NativeExpressADView> views) {
                List<UnionBannerAd> list = new ArrayList<>();
                for (NativeExpressADView view : views) {
                    // The AdInfo is stored first and read back from the map, so the banner and
                    // later show and click reports share the same object.
                    infos.put(view, LoaderSupport.adInfo(slot, view, view.getECPM(), source));
                    list.add(new NetworkBannerAd(view, infos.get(view)));
                    // Each view is rendered as soon as it is wrapped; the render results are
                    // ignored by loadExpressViews' listener.
                    view.render();
                }
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public void onShow(NativeExpressADView view) {
                AdEventReporter.reportShow(infos.get(view));
            }

            @Override
            public void onClick(NativeExpressADView view) {
                AdEventReporter.reportClick(infos.get(view));
            }
        });
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                         final AdStrategy strategy, final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, GDT, errors(listener))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT);
        // The wrapper exists before the request, so every callback below can fill it or read from
        // it.
        final InteractionAdImpl interactionAd = new InteractionAdImpl(GDT);
        // A one-slot array lets the listener, built inside the constructor call, reach the ad it
        // belongs to; slot 0 is set before loadAD, so the callbacks find it filled.
        final UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
        holder[0] = new UnifiedInterstitialAD(LoaderSupport.activity(), slot.getUnitId(), new InterstitialEvents() {
            @Override
            public void onADReceive() {
                // The AdInfo is set only when the ad arrives, using the ad's eCPM at that time.
                interactionAd.setAdInfo(LoaderSupport.adInfo(slot, holder[0], holder[0].getECPM(), source));
                List<UnionInteractionAd> list = new ArrayList<>();
                list.add(interactionAd);
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LoaderSupport.failed(slot, GDT, strategy, errors(listener), isSilent, error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportShow(interactionAd.getAdInfo());
                if (interactionAd.getInteractionListener() != null) {
                    // The interstitial has no view to pass, so the game's callbacks get null.
                    interactionAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(interactionAd.getAdInfo());
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdClick(null);
                }
            }

            @Override
            public void onADClosed() {
                AdEventReporter.reportClose(interactionAd.getAdInfo());
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdClose();
                }
            }
        });
        // The wrapper keeps the GDT ad so it can be shown later, for example through
        // showInterstitial.
        interactionAd.gdtInteractionAd = holder[0];
        holder[0].loadAD();
    }

    /** The interstitial callbacks a loader does not need, left empty. */
    private abstract static class InterstitialEvents implements UnifiedInterstitialAD.UnifiedInterstitialADListener {
        @Override
        public void onADOpened() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }
    }

    /**
     * Loads a splash without showing it. The caller's timeout is narrowed to int for SplashAD, so
     * 3000L becomes 3000.
     */
    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy,
                                    final String source, long timeout, final boolean isSilent) {
        if (LoaderSupport.refused(slot, GDT, errors(listener))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT);
        // The wrapper is created first; its SplashAD is set below, before the fetch, so onADLoaded
        // can read the ad's eCPM through it.
        final SplashAdWrapper wrapper = new SplashAdWrapper(GDT);
        SplashAD splashAD = new SplashAD(LoaderSupport.context(), slot.getUnitId(), new SplashEvents() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                wrapper.setAdInfo(LoaderSupport.adInfo(slot, wrapper.getSplashAD(), wrapper.getSplashAD().getECPM(), source));
                if (listener != null) {
                    listener.onLoad(wrapper);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LoaderSupport.failed(slot, GDT, strategy, errors(listener), isSilent, error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                AdEventReporter.reportShow(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdClick(null);
                }
            }

            @Override
            public void onADDismissed() {
                AdEventReporter.reportClose(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    // A dismissed splash is passed to the game as time over, after the close is
                    // reported.
                    wrapper.getInteractionListener().onAdTimeOver();
                }
            }
        }, (int) timeout);
        wrapper.setSplashAd(splashAD);
        // Fetches without showing; showSplash with a container shows it later.
        splashAD.fetchAdOnly();
    }

    /** The splash callbacks a loader does not need, left empty. */
    private abstract static class SplashEvents implements SplashAD.SplashADListener {
        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADExposure() {
        }
    }

    /**
     * Draw videos come from the native request; each ad is wrapped with its AdInfo, the slot's
     * scene and the slot.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdStrategy strategy, final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, GDT, errors(listener))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT);
        NativeUnifiedAD nativeAd = new NativeUnifiedAD(LoaderSupport.context(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // Each ad gets its own AdInfo from its own eCPM and the caller's source.
                    list.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, ad.getECPM(), source), slot.getScene(), slot));
                }
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LoaderSupport.failed(slot, GDT, strategy, errors(listener), isSilent, error.getErrorCode(), error.getErrorMsg());
            }
        });
        nativeAd.setVideoPlayPolicy(1);
        // Asks for a count of one, as the other loaders here do.
        nativeAd.loadData(1);
    }

    /* ===================== config-style formats ===================== */

    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdLoadConfig config) {
        // A null config returns before any refusal or request is reported; the config also
        // supplies the reward error callback.
        if (config == null || LoaderSupport.refused(slot, GDT, LoaderSupport.rewardErrors(config))) {
            return;
        }
        // The request report also carries whether the config uses the cache.
        AdEventReporter.reportRequest(slot, GDT, config.useCache);
        final RewardAdHolder holder = new RewardAdHolder(GDT);
        // Same one-slot array pattern as the interstitial, so the callbacks can read the ad the
        // constructor returns.
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = new RewardVideoAD(LoaderSupport.context(), slot.getUnitId(), new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The holder gets the ad only once it has loaded, with an AdInfo tagged by the
                // config's position.
                holder.gdtRewardAd = ad[0];
                holder.setAdInfo(LoaderSupport.rewardAdInfo(slot, ad[0], ad[0].getECPM(), config.position));
                // Success goes to LoaderSupport.loaded with the config, not to a listener or
                // strategy directly.
                LoaderSupport.loaded(config, holder);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                LoaderSupport.rewardShown(holder);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The SDK's own reward callback grants the reward; completion is a separate event
                // below.
                LoaderSupport.rewarded(holder, true);
            }

            @Override
            public void onADClick() {
                LoaderSupport.rewardClicked(holder);
            }

            @Override
            public void onVideoComplete() {
                LoaderSupport.rewardCompleted(holder);
            }

            @Override
            public void onADClose() {
                LoaderSupport.rewardClosed(holder);
            }

            @Override
            public void onError(AdError error) {
                // Config-style failures take the config in place of the strategy and the silent
                // flag.
                LoaderSupport.failed(slot, GDT, config, LoaderSupport.rewardErrors(config), error.getErrorCode(), error.getErrorMsg());
            }
        });
        ad[0].loadAD();
    }

    private static UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listenerOf(UnionFullScreenVideoAdImpl impl) {
        // Read afresh at each event rather than captured at load, so a listener set after loading
        // is still reached; it is null until one is set.
        return impl.getAdInteractionListener();
    }

    /** Full-screen entry of the waterfall's "feed" kind: GDT's full-screen interstitial. */
    public static void loadFeed(final UnionAdSlot slot, final AdLoadConfig config) {
        // A null config returns before anything is reported; errors go to the full-screen error
        // callback.
        if (config == null || LoaderSupport.refused(slot, GDT, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT, config.useCache);
        // The wrapper starts with no AdInfo; one is set when the ad is received.
        final UnionFullScreenVideoAdImpl impl = new UnionFullScreenVideoAdImpl(null, GDT);
        // The ad is stored on the wrapper before loadFullScreenAD, and the callbacks reach it
        // through the wrapper.
        impl.gdtInterstitialAd = new UnifiedInterstitialAD(LoaderSupport.activity(), slot.getUnitId(), new InterstitialEvents() {
            @Override
            public void onADReceive() {
                impl.setAdInfo(LoaderSupport.adInfo(slot, impl.gdtInterstitialAd, impl.gdtInterstitialAd.getECPM(), config.position));
                LoaderSupport.loaded(config, impl);
            }

            @Override
            public void onNoAD(AdError error) {
                LoaderSupport.failed(slot, GDT, config, LoaderSupport.fullScreenErrors(config), error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                // The show time is kept on the wrapper so onADClosed can measure how long the ad
                // was on screen.
                impl.showTime = System.currentTimeMillis();
                AdEventReporter.reportShow(impl.getAdInfo());
                if (listenerOf(impl) != null) {
                    listenerOf(impl).onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(impl.getAdInfo());
                if (listenerOf(impl) != null) {
                    listenerOf(impl).onAdVideoBarClick();
                }
            }

            @Override
            public void onADClosed() {
                // reported and rewarded by the time shown, as the other interstitials are
                long duration = System.currentTimeMillis() - impl.showTime;
                AdEventReporter.reportWatchDuration(impl.getAdInfo(), duration);
                AdEventReporter.reportClose(impl.getAdInfo());
                // Video complete is reported on every close, whether or not a reward follows.
                AdEventReporter.reportVideoComplete(impl.getAdInfo());
                boolean rewarded = AdShowChecker.checkReward(impl.getAdInfo(), duration);
                if (rewarded) {
                    AdEventReporter.reportRewardVerify(impl.getAdInfo());
                }
                if (listenerOf(impl) != null) {
                    listenerOf(impl).onVideoComplete();
                    // The game gets the reward verdict with a zero amount and an empty name, then
                    // the close.
                    listenerOf(impl).onRewardVerify(rewarded, 0, "");
                    listenerOf(impl).onAdClose();
                }
                // The AdInfo is cleaned only after every report and callback above has used it.
                AdCleaner.clean(impl.getAdInfo());
            }
        });
        impl.gdtInterstitialAd.loadFullScreenAD();
    }

    /** Full-screen entry of the waterfall's "frw" kind: an express ad shown full screen. */
    public static void loadExpress(final UnionAdSlot slot, final AdLoadConfig config) {
        // Same null-config and refusal gate as the other full-screen kinds.
        if (config == null || LoaderSupport.refused(slot, GDT, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT, config.useCache);
        // One-slot holder for the wrapper built in onADLoaded; the render, exposure and click
        // callbacks read it from here.
        final UnionFullScreenVideoAdImpl[] loaded = new UnionFullScreenVideoAdImpl[1];
        // shown in the feed dialog: render results go to the dialog, show and click to the game, as tt's do
        new NativeExpressAD(LoaderSupport.context(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), slot.getUnitId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        UnionFullScreenVideoAdImpl impl = new UnionFullScreenVideoAdImpl(
                                LoaderSupport.adInfo(slot, views.get(0), views.get(0).getECPM(), config.position), GDT);
                        impl.gdtFeedView = views.get(0);
                        loaded[0] = impl;
                        LoaderSupport.loaded(config, impl);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        LoaderSupport.failed(slot, GDT, config, LoaderSupport.fullScreenErrors(config), error.getErrorCode(), error.getErrorMsg());
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                        // Render results go to the wrapper's render listener, which is optional,
                        // rather than to the game's interaction listener.
                        if (loaded[0].renderListener != null) {
                            loaded[0].renderListener.onRenderFail("gdt onRenderFail");
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                        if (loaded[0].renderListener != null) {
                            loaded[0].renderListener.onRenderSuccess();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        // The show time is set at exposure, as on the interstitial path.
                        loaded[0].showTime = System.currentTimeMillis();
                        if (listenerOf(loaded[0]) != null) {
                            listenerOf(loaded[0]).onAdShow();
                        }
                        AdEventReporter.reportShow(loaded[0].getAdInfo());
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        // The game hears of the click before it is reported, the reverse of the
                        // interstitial's order.
                        if (listenerOf(loaded[0]) != null) {
                            listenerOf(loaded[0]).onAdVideoBarClick();
                        }
                        AdEventReporter.reportClick(loaded[0].getAdInfo());
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        // Closing the view dismisses the feed dialog; no close is reported from
                        // this path.
                        FeedDialogUtils.dismissFeedDialog();
                    }
                }).loadAD(1);
    }

    /** Full-screen entry of the waterfall's "srw" kind: a splash shown full screen. */
    public static void loadSplash(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, GDT, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, GDT, config.useCache);
        // As with the interstitial, the AdInfo is filled in only when the splash loads.
        final UnionFullScreenVideoAdImpl impl = new UnionFullScreenVideoAdImpl(null, GDT);
        // The timeout slot that loadSplashAd fills from its caller is fixed here at 3000.
        impl.gdtSplashAd = new SplashAD(LoaderSupport.context(), slot.getUnitId(), new SplashEvents() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                impl.setAdInfo(LoaderSupport.adInfo(slot, impl.gdtSplashAd, impl.gdtSplashAd.getECPM(), config.position));
                LoaderSupport.loaded(config, impl);
            }

            @Override
            public void onNoAD(AdError error) {
                LoaderSupport.failed(slot, GDT, config, LoaderSupport.fullScreenErrors(config), error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                // The show is reported before the game's listener is told, if one is set.
                AdEventReporter.reportShow(impl.getAdInfo());
                if (listenerOf(impl) != null) {
                    listenerOf(impl).onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(impl.getAdInfo());
                if (listenerOf(impl) != null) {
                    listenerOf(impl).onAdVideoBarClick();
                }
            }

            @Override
            public void onADDismissed() {
                AdEventReporter.reportClose(impl.getAdInfo());
                if (listenerOf(impl) != null) {
                    listenerOf(impl).onAdClose();
                    // Whenever a listener is set, a dismissed splash counts as a granted reward,
                    // sent after the close; no watch time is checked.
                    listenerOf(impl).onRewardVerify(true, 0, "");
                }
                if (impl.renderListener != null) {
                    // the splash has ended: its dialog closes, as on the other networks' paths
                    impl.renderListener.onRenderFail("gdt onADDismissed");
                }
            }
        }, 3000);
        // Fetches only; the splash is shown later through the wrapper's SplashAD.
        impl.gdtSplashAd.fetchAdOnly();
    }
}
