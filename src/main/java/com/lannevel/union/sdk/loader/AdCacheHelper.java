/*
 * Loads every ad format the CSJ SDK offers and turns each loaded network ad into this SDK's
 * wrapper type, paired with an AdInfo from LoaderSupport.adInfo (or rewardAdInfo) that carries the
 * price read by price(). init must succeed first; it sets initialized only inside CSJ's success
 * callback and reports the outcome through LoaderSupport.started. Each load method follows the
 * same order: LoaderSupport.refused, then AdEventReporter.reportRequest, then the TTAdNative call
 * built from adSlot. Network errors go to LoaderSupport.failed, and loaded ads go to the caller's
 * listener or, for the config-style formats, to LoaderSupport.loaded. saveAdInfo, cacheAd and
 * trackInstall all end in PkgInstallUtils.cacheAdInfoList.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBiddingAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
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
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ByteDance CSJ ("tt") loader: each format is loaded from the CSJ SDK, wrapped with its AdInfo
 * and handed to the strategy or the listener, in the shape of SspAdBridge.
 */
public final class AdCacheHelper {
    /**
     * The network tag passed to every LoaderSupport and AdEventReporter call below and to the
     * wrappers, so each report and failure names this loader.
     */
    private static final String TT = "tt";
    /**
     * Written only by the success callback, so a failed or exception-raising init leaves it false
     * and a later init call tries again; volatile makes the callback's write visible to the thread
     * that next calls init.
     */
    static volatile boolean initialized;

    /**
     * Only static members, so no instance is ever made.
     */
    private AdCacheHelper() {
    }

    /** Starts CSJ with the game's tt app id. */
    public static void init(Context context, String appId) {
        // TextUtils.isEmpty is true for both null and "", and this early return reports nothing to
        // LoaderSupport.started; once init has succeeded, repeat calls also return here quietly.
        if (initialized || TextUtils.isEmpty(appId)) {
            return;
        }
        // Covers exceptions thrown synchronously by TTAdSdk.init; they are reported as a failed
        // start carrying the exception's message, which may itself be null.
        try {
            // The app name comes from GlobalConfig, and the two InitCallback methods are the only
            // places that report an asynchronous outcome.
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(GlobalConfig.getAppName(context)).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    initialized = true;
                    LoaderSupport.started(TT, true, "");
                }

                @Override
                public void fail(int code, String msg) {
                    // The failure text is "code:msg"; for example, code 4000 with "init error"
                    // gives "4000:init error".
                    LoaderSupport.started(TT, false, code + ":" + msg);
                }
            });
        } catch (Exception e) {
            LoaderSupport.started(TT, false, e.getMessage());
        }
    }

    /**
     * Builds a new TTAdNative for every load instead of keeping one, using the context
     * LoaderSupport supplies.
     */
    private static TTAdNative adNative() {
        return TTAdSdk.getAdManager().createAdNative(LoaderSupport.context());
    }

    private static AdSlot adSlot(UnionAdSlot slot) {
        // The code id is the slot's unit id, and one ad is asked for per request; the express size
        // only matters to the template formats (feed type 1, banner, "frw" fallback).
        return new AdSlot.Builder().setCodeId(slot.getUnitId()).setAdCount(1)
                .setExpressViewAcceptedSize(slot.getExpressViewWidth(), slot.getExpressViewHeight()).build();
    }

    /**
     * The bid price comes from the "price" entry of the ad's media extra info; a Number is cut to
     * an int (12.9 becomes 12), and a missing or non-numeric entry gives 0.
     */
    private static int price(TTClientBiddingAd ad) {
        Object price = ad.getMediaExtraInfo().get("price");
        return price instanceof Number ? ((Number) price).intValue() : 0;
    }

    /** Keeps the AdInfo by package name, so the installed app can be traced to the ad. */
    public static void saveAdInfo(String pkgName, AdInfo adInfo) {
        // The package name is the key, so a later install of that package can be matched back to
        // this AdInfo.
        PkgInstallUtils.cacheAdInfoList(pkgName, adInfo);
    }

    /**
     * Despite its name, the cache key is stored as if it were a package name, through the same
     * call as saveAdInfo.
     */
    public static void cacheAd(String cacheKey, AdInfo adInfo) {
        saveAdInfo(cacheKey, adInfo);
    }

    public static void trackInstall(String pkgName, AdInfo adInfo) {
        saveAdInfo(pkgName, adInfo);
    }

    /* ===================== listener-style formats ===================== */

    /** Feed: slot type 1 asks for express (template) ads, any other for native ads. */
    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdStrategy strategy,
                                  final String source, final boolean isSilent) {
        // Refusal is checked before anything else, so a refused slot reports no request; a null
        // listener passes a null error callback rather than failing here.
        if (LoaderSupport.refused(slot, TT, listener == null ? null : listener::onError)) {
            return;
        }
        // The request is counted before the network call, so a load that later errors still shows
        // up as requested.
        AdEventReporter.reportRequest(slot, TT);
        // Built once and shared by both branches' onError handlers.
        final LoaderSupport.ErrorListener errors = listener == null ? null : listener::onError;
        // Express ads get the slot's template size; both branches finish in deliverFeed, so an
        // empty answer is handled the same way for either.
        if (slot.getSlotType() == 1) {
            adNative().loadNativeExpressAd(adSlot(slot), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LoaderSupport.failed(slot, TT, strategy, errors, isSilent, code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionFeedAd> list = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // Express wrappers receive isSilent, while the native wrappers below are
                        // built without it.
                        list.add(new FeedAdImpl(ad, LoaderSupport.adInfo(slot, ad, price(ad), source), isSilent, slot));
                    }
                    deliverFeed(slot, list, listener, strategy);
                }
            });
        } else {
            adNative().loadFeedAd(adSlot(slot), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    LoaderSupport.failed(slot, TT, strategy, errors, isSilent, code, message);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    List<UnionFeedAd> list = new ArrayList<>();
                    for (TTFeedAd ad : ads) {
                        list.add(new FeedAdImpl(ad, LoaderSupport.adInfo(slot, ad, price(ad), source), slot));
                    }
                    deliverFeed(slot, list, listener, strategy);
                }
            });
        }
    }

    /**
     * An empty list becomes a failure with code -1 and isSilent forced to true whatever the caller
     * passed, followed by a slot error with LoaderSupport.EMPTY; a non-empty list with a null
     * listener is dropped without any call.
     */
    static void deliverFeed(UnionAdSlot slot, List<UnionFeedAd> list, UnionFeedAd.UnionFeedAdListener listener, AdStrategy strategy) {
        if (list.isEmpty()) {
            LoaderSupport.failed(slot, TT, strategy, listener == null ? null : listener::onError, true, -1, "empty answer");
            AdEventReporter.reportSlotError(slot.getSlotId(), TT, LoaderSupport.EMPTY, "");
        } else if (listener != null) {
            listener.onLoad(list);
        }
    }

    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdStrategy strategy,
                                    final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, TT, listener == null ? null : listener::onError)) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT);
        // Banners are always express ads, so the slot's express width and height decide the
        // rendered size.
        adNative().loadBannerExpressAd(adSlot(slot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoaderSupport.failed(slot, TT, strategy, listener == null ? null : listener::onError, isSilent, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<UnionBannerAd> list = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // One AdInfo per ad, captured by the listener below, so the show and click
                    // reports for an ad carry the same object as its wrapper.
                    final AdInfo info = LoaderSupport.adInfo(slot, ad, price(ad), source);
                    // Attached before render so that show and click events reach the reporter;
                    // render success and failure are ignored, and the banner is delivered whatever
                    // the render outcome.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdEventReporter.reportClick(info);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdEventReporter.reportShow(info);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    });
                    ad.render();
                    // The express view is read right after render() is called, and the wrapper
                    // keeps that view together with its AdInfo.
                    list.add(new NetworkBannerAd(ad.getExpressAdView(), info));
                }
                // Unlike deliverFeed, an empty answer reaches onLoad as an empty list instead of
                // becoming an error.
                if (listener != null) {
                    listener.onLoad(list);
                }
            }
        });
    }

    /** Interstitial: CSJ's new interstitial is its full-screen video. */
    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                         final AdStrategy strategy, final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, TT, listener == null ? null : listener::onError)) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT);
        adNative().loadFullScreenVideoAd(adSlot(slot), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoaderSupport.failed(slot, TT, strategy, listener == null ? null : listener::onError, isSilent, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The CSJ full-screen ad is kept on the wrapper and its AdInfo is set before the
                // callbacks are wired, so every report below reads a filled AdInfo.
                final InteractionAdImpl interactionAd = new InteractionAdImpl(TT);
                interactionAd.ttInteractionAd = ad;
                interactionAd.setAdInfo(LoaderSupport.adInfo(slot, ad, price(ad), source));
                // Each callback reads getInteractionListener() when the event fires, so a listener
                // set on the wrapper after onLoad still hears show, click and close; the reports
                // run even when no listener is set, and the caller's callbacks get a null view.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdEventReporter.reportShow(interactionAd.getAdInfo());
                        if (interactionAd.getInteractionListener() != null) {
                            interactionAd.getInteractionListener().onAdShow(null);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdEventReporter.reportClick(interactionAd.getAdInfo());
                        if (interactionAd.getInteractionListener() != null) {
                            interactionAd.getInteractionListener().onAdClick(null);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdEventReporter.reportClose(interactionAd.getAdInfo());
                        if (interactionAd.getInteractionListener() != null) {
                            interactionAd.getInteractionListener().onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // CSJ hands back a single ad here, so the caller always gets a one-element list.
                List<UnionInteractionAd> list = new ArrayList<>();
                list.add(interactionAd);
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            // Ignored: the caller is told at load time, before CSJ reports the video as cached.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy,
                                    final String source, long timeout, final boolean isSilent) {
        if (LoaderSupport.refused(slot, TT, listener == null ? null : listener::onError)) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT);
        // onSplashLoadSuccess does nothing; the ad reaches the caller only after a successful
        // render, and a render failure is routed into the load-failure path.
        adNative().loadSplashAd(adSlot(slot), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The CSJAdError's code and message feed LoaderSupport.failed the same way a plain
                // network error does in the other formats.
                LoaderSupport.failed(slot, TT, strategy, listener == null ? null : listener::onError, isSilent, error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (listener != null) {
                    listener.onLoad(new SplashAdWrapper(ad, LoaderSupport.adInfo(slot, ad, price(ad), source)));
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // Sending render failures through onSplashLoadFail keeps one failure path, so a
                // splash that loads but fails to render counts as one failure.
                onSplashLoadFail(error);
            }
        }, (int) timeout);
    }

    /**
     * The strategy comes before the listener in this signature, the reverse of the other
     * listener-style loaders.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdStrategy strategy, final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       final String source, final boolean isSilent) {
        if (LoaderSupport.refused(slot, TT, listener == null ? null : listener::onError)) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT);
        adNative().loadDrawFeedAd(adSlot(slot), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LoaderSupport.failed(slot, TT, strategy, listener == null ? null : listener::onError, isSilent, code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    list.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, price(ad), source), slot));
                }
                // As with banners, an empty answer is delivered as an empty list rather than as a
                // failure.
                if (listener != null) {
                    listener.onLoad(list);
                }
            }
        });
    }

    /* ===================== config-style formats ===================== */

    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdLoadConfig config) {
        // A null config returns without any report or error callback, since there is nowhere to
        // send one.
        if (config == null || LoaderSupport.refused(slot, TT, LoaderSupport.rewardErrors(config))) {
            return;
        }
        // The request report also carries whether this load fills the cache.
        AdEventReporter.reportRequest(slot, TT, config.useCache);
        adNative().loadRewardVideoAd(adSlot(slot), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoaderSupport.failed(slot, TT, config, LoaderSupport.rewardErrors(config), code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                final RewardAdHolder holder = new RewardAdHolder(TT);
                holder.ttRewardAd = ad;
                // The reward AdInfo is keyed by config.position instead of a source string.
                holder.setAdInfo(LoaderSupport.rewardAdInfo(slot, ad, price(ad), config.position));
                // Every event except a skip goes to a LoaderSupport helper with the holder, so
                // reward show, click, close, completion, error and verification are handled in one
                // place.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LoaderSupport.rewardShown(holder);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LoaderSupport.rewardClicked(holder);
                    }

                    @Override
                    public void onAdClose() {
                        LoaderSupport.rewardClosed(holder);
                    }

                    @Override
                    public void onVideoComplete() {
                        LoaderSupport.rewardCompleted(holder);
                    }

                    @Override
                    public void onVideoError() {
                        LoaderSupport.rewardError(holder);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only the verify flag is passed on; CSJ's reward amount, name and error
                        // fields are dropped.
                        LoaderSupport.rewarded(holder, rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips are handled inline: the skip is reported first, then the holder's
                        // listener is told if one is set.
                        AdEventReporter.reportSkip(holder.getAdInfo());
                        if (holder.getAdInteractionListener() != null) {
                            holder.getAdInteractionListener().onSkippedVideo();
                        }
                    }
                });
                // Handed over only after the interaction listener is attached, so no event from a
                // later show can be missed.
                LoaderSupport.loaded(config, holder);
            }

            // Ignored, as for the interstitial: loaded fires before CSJ has cached the video.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /** Full-screen entry of the waterfall's "feed" kind: CSJ's full-screen video. */
    public static void loadFeedFallback(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, TT, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT, config.useCache);
        adNative().loadFullScreenVideoAd(adSlot(slot), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoaderSupport.failed(slot, TT, config, LoaderSupport.fullScreenErrors(config), code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The full-screen ad is wrapped directly, with its AdInfo taking config.position
                // as the source.
                LoaderSupport.loaded(config, new UnionFullScreenVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, price(ad), config.position)));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /** Full-screen entry of the waterfall's "frw" kind: an express ad shown full screen. */
    public static void loadExpressFallback(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, TT, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT, config.useCache);
        adNative().loadNativeExpressAd(adSlot(slot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoaderSupport.failed(slot, TT, config, LoaderSupport.fullScreenErrors(config), code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty answer goes through this listener's own onError with
                // LoaderSupport.EMPTY, so it takes the same failure path as a network error.
                if (ads == null || ads.isEmpty()) {
                    onError(LoaderSupport.EMPTY, "empty answer");
                    return;
                }
                // Only the first ad is used; any others in the list are left unused.
                TTNativeExpressAd ad = ads.get(0);
                LoaderSupport.loaded(config, new UnionFullScreenVideoAdImpl(ad, LoaderSupport.adInfo(slot, ad, price(ad), config.position)));
            }
        });
    }

    /** Full-screen entry of the waterfall's "srw" kind: a splash shown full screen. */
    public static void loadSplashFallback(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, TT, LoaderSupport.fullScreenErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, TT, config.useCache);
        // Uses a fixed 3000 ms timeout, unlike loadSplashAd, which takes the caller's timeout.
        adNative().loadSplashAd(adSlot(slot), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                LoaderSupport.failed(slot, TT, config, LoaderSupport.fullScreenErrors(config), error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A splash has no full-screen video object, so the wrapper is built from the
                // AdInfo and tag, and the CSJ splash is attached afterwards, before it is handed
                // over.
                UnionFullScreenVideoAdImpl impl = new UnionFullScreenVideoAdImpl(LoaderSupport.adInfo(slot, ad, price(ad), config.position), TT);
                impl.csjSplashAd = ad;
                LoaderSupport.loaded(config, impl);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                onSplashLoadFail(error);
            }
        }, 3000);
    }
}
