/*
 * Wraps one loaded ad from one of several ad SDKs behind UnionFullScreenVideoAd, with adInfo
 * holding the metadata used by the getters, reports and caches. Typed constructors set a source
 * tag and one SDK object, while the (AdInfo, String) constructor leaves the SDK object to be
 * assigned through the public fields. isValid combines a lifetime counted from construction with
 * the SDK's own readiness check. showFullScreenVideoAd posts to the main thread and takes the
 * first branch whose source and ad object match. It then either plays the ad with listeners
 * defined here or hands the wrapper to FeedDialogUtils for a dialog.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.AdExposureTracker;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.SspAdBridge;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.cache.AdShowChecker;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.HashMap;

public final class UnionFullScreenVideoAdImpl implements UnionFullScreenVideoAd {
    /**
     * Each typed constructor sets one of these SDK fields; source, together with whichever field
     * is non-null, decides the branch in isValid and showFullScreenVideoAd.
     */
    public TTFullScreenVideoAd ttFullScreenAd;
    public TTNativeExpressAd ttFeedAd;
    public KsFeedAd ksFeedAd;
    public KsFullScreenVideoAd ksFullScreenAd;
    public KsSplashScreenAd ksSplashAd;
    public CSJSplashAd csjSplashAd;
    public ExpressResponse baiduFeedResponse;
    public ExpressInterstitialAd baiduInterstitialAd;
    public SplashAd baiduSplashAd;
    public UnifiedInterstitialAD gdtInterstitialAd;
    public SplashAD gdtSplashAd;
    public NativeExpressADView gdtFeedView;
    public WindNewInterstitialAd sigmobInterstitialAd;
    public WindSplashAD sigmobSplashAd;
    public boolean splashReady;
    public FeedDialogUtils.AdRenderListener renderListener;
    /**
     * Construction time in ms: the start of the validity window in isValid and of the seconds
     * counted in getCacheTime.
     */
    private long createTime = 0;
    /**
     * The caller's listener; KsSplashDialogListener reads it at every event rather than holding a
     * copy.
     */
    public UnionFullScreenAdInteractionListener adInteractionListener;
    /**
     * Package-private so this package's listeners read and change it directly, for example
     * overwriting source on show; null is allowed, and the getters then fall back to defaults.
     */
    AdInfo adInfo;
    /**
     * Picks the show branch; it is separate from adInfo.source, which the feed listeners overwrite
     * when the ad is shown.
     */
    public String source;
    /**
     * Show time in ms; close handlers subtract it from now, so an ad shown at 10,000 and closed at
     * 40,000 gives 30,000 ms of watch duration.
     */
    public long showTime = 0;
    /**
     * Dislike selections counted by TTFeedDialogDislikeCallback; the feed dialog is dismissed from
     * a count of 2 on.
     */
    int dislikeCount = 0;

    /**
     * Static, so all instances share one count; only the two tt constructors zero it, and the tt
     * full-screen click handler raises it.
     */
    public static int clickCount = 0;

    public UnionFullScreenVideoAdImpl(TTFullScreenVideoAd ad, AdInfo info) {
        createTime = System.currentTimeMillis();
        source = "tt";
        ttFullScreenAd = ad;
        adInfo = info;

        clickCount = 0; // 创建新的则点击数清零
    }

    public UnionFullScreenVideoAdImpl(TTNativeExpressAd ad, AdInfo info) {
        createTime = System.currentTimeMillis();
        source = "tt";
        ttFeedAd = ad;
        adInfo = info;

        clickCount = 0; // 创建新的则点击数清零
    }

    public UnionFullScreenVideoAdImpl(KsFeedAd ad, AdInfo info) {
        createTime = System.currentTimeMillis();
        source = "ks";
        ksFeedAd = ad;
        adInfo = info;
    }

    public UnionFullScreenVideoAdImpl(KsFullScreenVideoAd ad, AdInfo info) {
        createTime = System.currentTimeMillis();
        source = "ks";
        ksFullScreenAd = ad;
        adInfo = info;
    }

    /**
     * For sources whose SDK object is assigned later through the public fields. Until that
     * happens, isValid tests only the lifetime and showFullScreenVideoAd falls through to
     * reportShowError; with null info, adInfo stays null.
     */
    public UnionFullScreenVideoAdImpl(AdInfo info, String source) {
        createTime = System.currentTimeMillis();
        this.source = source;
        if (info != null) {
            adInfo = info;
        }
    }

    /**
     * Baidu express feed responses are tagged ssp, the same tag used for Baidu interstitial and
     * splash ads.
     */
    public UnionFullScreenVideoAdImpl(ExpressResponse ad, AdInfo info) {
        createTime = System.currentTimeMillis();
        source = "ssp";
        baiduFeedResponse = ad;
        adInfo = info;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * The listeners in this package and the full-screen callbacks read adInfo at each event, so
     * replacing it during a show changes what later reports carry.
     */
    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getAppName() {
        // Returned only when PkgInstallUtils.isMatchPkgName accepts adInfo's package name and
        // source; otherwise the result is null, as it is with a missing adInfo.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName,adInfo.source)) {
            return adInfo.appName;
        } else {
            return null;
        }
    }

    @Override
    public String getId() {
        // An empty string when there is no adInfo.
        return adInfo != null ? adInfo.adId : "";
    }

    @Override
    public String getPkgName() {
        // Same rule as getAppName.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName,adInfo.source)) {
            return adInfo.pkgName;
        } else {
            return null;
        }
    }

    @Override
    public String getCpm() {
        // A missing adInfo reads as a cpm of 0.
        if (adInfo == null) {
            return "0";
        }
        return adInfo.cpm;
    }

    @Override
    public String source() {
        return source;
    }

    @Override
    public String getAct() {
        if (adInfo != null) {
            return adInfo.act;
        }
        return null;
    }

    @Override
    public boolean isApp() {
        if (adInfo != null) {
            return adInfo.app;
        }
        // Without adInfo, the ad is treated as an app ad.
        return true;
    }

    @Override
    public boolean isValid() {
        // The ad expires after adInfo.validTime, or after 600000 ms (10 minutes) when that value
        // is unset or not positive. Example: with validTime 0 and creation at t=0, the ad is
        // invalid from t=600000 on.
        long validMillis = RewardAdHolder.DEFAULT_VALID_MS;
        if (adInfo != null && adInfo.validTime > 0) {
            validMillis = adInfo.validTime;
        }
        // The lifetime check comes first. tt full-screen, tt feed, ks feed and ByteDance splash
        // ads have no SDK check below, so for them this is the only test.
        if (System.currentTimeMillis() - createTime >= validMillis) {
            return false;
        }
        // Each check applies only when source and the matching field both fit; source is compared
        // case-sensitively here, while the show branches ignore case.
        if ("ssp".equals(source) && baiduFeedResponse != null) {
            if (!baiduFeedResponse.isAdAvailable()) {
                return false;
            }
        }

        if ("gdt".equals(source) && gdtFeedView != null) {
            if (!gdtFeedView.isValid()) {
                return false;
            }
        }

        if ("gdt".equals(source) && gdtSplashAd != null) {
            if (!gdtSplashAd.isValid()) {
                return false;
            }
        }

        if ("smb".equals(source) && sigmobSplashAd != null) {
            if (!sigmobSplashAd.isReady()) {
                return false;
            }
        }

        if ("ssp".equals(source) && baiduSplashAd != null) {
            if (!baiduSplashAd.isReady()) {
                return false;
            }
        }

        if ("ks".equals(source) && ksSplashAd != null) {
            if (!ksSplashAd.isAdEnable()) {
                return false;
            }
        }

        if ("ks".equals(source) && ksFullScreenAd != null) {
            if (!ksFullScreenAd.isAdEnable()) {
                return false;
            }
        }

        if ("gdt".equals(source) && gdtInterstitialAd != null) {
            if (!gdtInterstitialAd.isValid()) {
                return false;
            }
        }

        if ("ssp".equals(source) && baiduInterstitialAd != null) {
            if (!baiduInterstitialAd.isReady()) {
                return false;
            }
        }

        if ("smb".equals(source) && sigmobInterstitialAd != null) {
            if (!sigmobInterstitialAd.isReady()) {
                return false;
            }
        }

        // Reached when the ad is within its lifetime and no applicable readiness check failed.
        return true;
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        // Posting defers the work to the main thread even when this is called from it, so
        // everything below, including use of activity, happens after this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo != null) {
                    // The age in whole seconds is written into adInfo before PkgInstallUtils
                    // caches it under its package name.
                    adInfo.cacheTime = getCacheTime();
                    PkgInstallUtils.cacheAdInfoList(adInfo.pkgName,adInfo);
                }

                // Counted on every show attempt before a branch is chosen, including the
                // fall-through error case.
                UnionRewardAdCountUtils.addRewardAdCount();
                // Branches are tried in order and the first match wins: with source tt, a
                // full-screen ad beats a feed ad, which beats a ByteDance splash ad.
                if ("tt".equalsIgnoreCase(source) && ttFullScreenAd != null) {
                    TTFullScreenVideoAd ad = ttFullScreenAd;
                    // Captured now, so a listener set after this runnable runs does not receive
                    // these callbacks.
                    final UnionFullScreenAdInteractionListener adListener = adInteractionListener;
                    if (ad != null) {
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            private boolean skipped;

                            @Override
                            public void onAdShow() {
                                // The show is reported before the caller is told; the showTime set
                                // here is what onAdClose measures from.
                                AdEventReporter.reportShow(adInfo);
                                showTime = System.currentTimeMillis();
                                if (adListener != null) {
                                    adListener.onAdShow();
                                }
                                // Keyboard status is checked from show until close, where
                                // stopCheckKeyboardStatus ends it.
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                                if (adInfo != null) {
                                    // The package name is marked as exposed at show time, but only
                                    // when adInfo exists.
                                    AdExposureTracker.markExposed(adInfo.pkgName);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                AdEventReporter.reportClick(adInfo);
                                if (adListener != null) {
                                    adListener.onAdVideoBarClick();
                                }
                                // vivo侧监播逻辑
                                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                                    // Pre-increment: the first click makes the shared count 1, and
                                    // the second makes 2 and finishes the current activity. The
                                    // count carries across instances until a tt constructor resets
                                    // it.
                                    if (++clickCount >= 2) {
                                        UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                    }
                                }
                            }

                            @Override
                            public void onAdClose() {
                                try {
                                    // If the close arrives without a preceding show, showTime
                                    // still holds 0 or an earlier show's time, and the duration is
                                    // counted from there.
                                    long playDuration = System.currentTimeMillis() - showTime;
                                    AdEventReporter.reportWatchDuration(adInfo, playDuration);
                                    AdEventReporter.reportClose(adInfo);
                                    // AdShowChecker decides the reward from the measured duration;
                                    // the caller gets onRewardVerify before onAdClose, the reverse
                                    // of the splash dialog listeners.
                                    boolean hasReward = AdShowChecker.checkReward(adInfo,playDuration);
                                    if (hasReward) {
                                        AdEventReporter.reportRewardVerify(adInfo);
                                    }
                                    if (adListener != null) {
                                        adListener.onRewardVerify(hasReward, 0, "");
                                        adListener.onAdClose();

                                    }
                                    // Cleanup follows the caller's callbacks; an exception in any
                                    // earlier step skips it and the rest, since the catch swallows
                                    // everything.
                                    AdCleaner.clean(adInfo);
                                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (adListener != null) {
                                    adListener.onVideoComplete();
                                }

                                // vivo侧监播逻辑
                                if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
                                    // Finishes the current activity only when both isVivoEnable()
                                    // and isClose() of the ad manager return true.
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                AdEventReporter.reportSkip(adInfo);
                                skipped = true;
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }

                                // vivo侧监播逻辑
                                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                                    // A skip finishes the current activity whenever isVivoEnable()
                                    // holds, without the isClose() condition used on completion.
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }
                        });
                        // Only download-type ads get this listener. A new one is built on each
                        // show call, so its flags make start and finish reported once per show.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                private boolean downloadActive;
                                private boolean downloadFinished;

                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                        String appName) {
                                    if (!downloadActive) {
                                        AdEventReporter.reportDownloadStart(adInfo);
                                        downloadActive = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                        String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                        String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    if (!downloadFinished) {
                                        AdEventReporter.reportDownloadFinish(adInfo);
                                        if(adInfo != null){
                                            String pkgName = adInfo.pkgName;
                                            // Unlike the feed and splash download listeners, this
                                            // one also marks the package as downloaded in
                                            // PkgInstallUtils before saving adInfo.
                                            PkgInstallUtils.cacheDownloadInfo(pkgName, true);
                                            AdCacheHelper.saveAdInfo(pkgName, adInfo);
                                        }

                                        downloadFinished = true;
                                    }
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {

                                }
                            });
                        }
                    }

                    ttFullScreenAd.showFullScreenVideoAd(activity);
                } else if ("gdt".equalsIgnoreCase(source) && gdtInterstitialAd != null) {
                    ClickReporter.showInterstitial(
                            gdtInterstitialAd,
                            activity);
                } else if ("ks".equalsIgnoreCase(source) && ksFullScreenAd != null) {
                    KsFullScreenVideoAd ad = ksFullScreenAd;
                    final UnionFullScreenAdInteractionListener adListener = adInteractionListener;
                    // The listener is attached only when the SDK reports the ad as enabled; the
                    // show call after this block runs either way.
                    if (ad != null && ad.isAdEnable()) {
                        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            private boolean clicked;
                            private boolean skipped;

                            @Override
                            public void onAdClicked() {
                                AdEventReporter.reportClick(adInfo);
                                if (adListener != null) {
                                    adListener.onAdVideoBarClick();
                                }
                                // For app ads, only the first click in this show reports a
                                // download start and tracks the click through KsAdHelper; later
                                // clicks report just the click.
                                if (adInfo.app && !clicked) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    KsAdHelper.trackAppClick(adInfo.pkgName, adInfo);
                                    clicked = true;
                                }
                            }

                            @Override
                            public void onPageDismiss() {
                                try {
                                    // Same close sequence as the tt onAdClose, measured from the
                                    // showTime set in onVideoPlayStart.
                                    long playDuration = System.currentTimeMillis() - showTime;
                                    AdEventReporter.reportWatchDuration(adInfo, playDuration);
                                    AdEventReporter.reportClose(adInfo);
                                    boolean hasReward = AdShowChecker.checkReward(adInfo,  playDuration);
                                    if (hasReward) {
                                        AdEventReporter.reportRewardVerify(adInfo);
                                    }
                                    if (adListener != null) {
                                        adListener.onRewardVerify(hasReward, 0, "");
                                        adListener.onAdClose();
                                    }
                                    AdCleaner.clean(adInfo);
                                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (adListener != null) {
                                    adListener.onVideoComplete();
                                }

                                // vivo侧监播逻辑
                                if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                // Reported against the slot with the fixed code 60009 and a
                                // message code:extra, so code 1 with extra 2 gives 1:2.
                                AdEventReporter.reportSlotError(adInfo.slotId, "ks",
                                        60009, code + ":" + extra);
                                if (adListener != null) {
                                    adListener.onVideoError();
                                }
                            }

                            @Override
                            public void onVideoPlayStart() {
                                AdEventReporter.reportShow(adInfo);
                                showTime = System.currentTimeMillis();
                                if (adListener != null) {
                                    adListener.onAdShow();
                                }
                                // Same show sequence as the tt onAdShow: report, showTime, caller,
                                // keyboard check, then exposure mark.
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                                if (adInfo != null) {
                                    AdExposureTracker.markExposed(adInfo.pkgName);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                AdEventReporter.reportSkip(adInfo);
                                skipped = true;
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }

                                // vivo侧监播逻辑
                                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }
                        });
                    }
                    ksFullScreenAd.showFullScreenVideoAd(activity, null);
                } else if ("ssp".equalsIgnoreCase(source) && baiduInterstitialAd != null) {
                    // Display and events of this interstitial are left to SspAdBridge, which also
                    // receives adInfo.
                    SspAdBridge.showExpressInterstitial(baiduInterstitialAd,adInfo,activity);
                } else if ("smb".equalsIgnoreCase(source) && adInfo != null && sigmobInterstitialAd != null) {
                    WindNewInterstitialAd ad = sigmobInterstitialAd;
                    AdInfo info = adInfo;
                    try {
                        // Readiness is checked again at show time; a not-ready ad and any
                        // exception both end in a show-error report tagged smb.
                        if (ad != null && ad.isReady()) {
                            HashMap<String, String> map = new HashMap<>();
                            // scene_id carries the slot id as text, and scene_desc is a fixed
                            // label.
                            map.put("scene_id", String.valueOf(info.slotId));
                            map.put("scene_desc", "\u5168\u5c4f");
                            ad.show(map);
                        } else {
                            AdEventReporter.reportShowError(info, "smb");
                        }
                    } catch (Exception e) {
                        // The stack trace is printed as well; the exception is not rethrown.
                        AdEventReporter.reportShowError(info, "smb");
                        e.printStackTrace();
                    }
                } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
                    // Feed ads of every source open in a dialog through FeedDialogUtils, which
                    // gets this wrapper and the listener current at this moment.
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("gdt".equalsIgnoreCase(source) && gdtFeedView != null) {
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("ks".equalsIgnoreCase(source) && ksFeedAd != null) {
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("ssp".equalsIgnoreCase(source) && baiduFeedResponse != null) {
                    FeedDialogUtils.showFeedDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("tt".equalsIgnoreCase(source) && csjSplashAd != null) {
                    // Splash ads of every source open through the full-screen splash dialog
                    // instead.
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("gdt".equalsIgnoreCase(source) && gdtSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("ks".equalsIgnoreCase(source) && ksSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("ssp".equalsIgnoreCase(source) && baiduSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else if ("smb".equalsIgnoreCase(source) && sigmobSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, UnionFullScreenVideoAdImpl.this, adInteractionListener);
                } else {
                    // No branch matched: either the source tag is unknown or its ad field was
                    // never set. Only a show error is reported, and the caller's listener is not
                    // called.
                    AdEventReporter.reportShowError(adInfo, source);
                }
            }
        });
    }

    @Override
    public String getCacheTime() {
        // Example: 12,999 ms since construction gives 12, as integer division drops the remainder.
        long time = System.currentTimeMillis() - createTime;
        return time / 1000 + "";
    }

    @Override
    public void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
        // A running tt or ks full-screen show keeps the listener it captured;
        // KsSplashDialogListener picks up the new one at its next event.
        adInteractionListener = listener;
    }

    @Override
    public boolean isClose() {
        if (adInfo != null) {
            // True only for the exact string 1.
            return "1".equals(adInfo.close);
        }
        return false;
    }

    @Override
    public UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    /***
     * 释放广告资源
     */
    public void releaseAds() {
        // Only these three SDK objects are destroyed, and the fields are not cleared afterwards.
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (gdtFeedView != null) {
            gdtFeedView.destroy();
        }
        if (sigmobSplashAd != null) {
            sigmobSplashAd.destroy();
        }
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        } else {
            return adInfo.wfSort;
        }
    }

    /**
     * Field initialisers run before every constructor body, so the handler exists before any show
     * call. Because it is bound to the main looper, posted work runs on the UI thread whichever
     * thread built the wrapper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

}
