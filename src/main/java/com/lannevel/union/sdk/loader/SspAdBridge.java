/*
 * Connects the ad union layer to the Baidu Mobads SDK. It starts the SDK and loads splash, feed,
 * reward, interstitial and full-screen ads, wrapping each result with an AdInfo built from the
 * UnionAdSlot and passing SDK callbacks on to union listeners and AdEventReporter. A load failure
 * goes to the AdStrategy when one is given and still open, and otherwise to the caller's listener.
 * Static state links the calls: initialized is set by the init callback and gates four of the
 * eight loaders, appId feeds the reward request extras, and adnCode and ecpmText carry the last
 * prepared price into the next reward request. reportBiddingWin and reportBiddingLoss send auction
 * results back to the SDK.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.AdExposureTracker;
import com.lannevel.union.sdk.cache.AdCacheManager;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.cache.AdShowChecker;
import com.lannevel.union.sdk.cache.BiddingReporter;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static-only class: the fields below are shared by all calls and by every SDK callback that
 * reaches them, so a change made by one load is seen by the next.
 */
public final class SspAdBridge {

    /**
     * Set true only by the SDK init success callback and never reset here. While it is false,
     * loadExpressFeedAd, loadExpressFeedAdWithConfig, loadRewardVideoAd and
     * loadExpressInterstitialAd refuse to load. Once it is true, initBaiduSdk skips starting a new
     * init.
     */
    private static boolean initialized;
    /**
     * App id passed to the SDK. It is stored on the init thread right after config.init() returns,
     * whether or not init later succeeds. loadRewardVideoAd passes it to
     * ExtraParamsUtils.getExtraParams.
     */
    private static String appId;
    /**
     * Created lazily by cacheAdInfo and keyed by ad id. As a WeakHashMap it can drop an entry once
     * nothing else holds its key string, so removeCachedAdInfo can miss an id that was cached
     * earlier.
     */
    private static WeakHashMap<String, AdInfo> adInfoCache;
    /**
     * Network code of the last AdInfo given to prepareAdInfo, sent as custom ext "A" on reward
     * requests. It stays empty until the first prepare and keeps its old value when no new AdInfo
     * is prepared.
     */
    public static String adnCode = "";
    /**
     * Price of that same AdInfo in hundredths, as a whole-number string, sent as custom ext "B".
     * Neither value is sent unless both it and adnCode are non-empty.
     */
    public static String ecpmText = "";

    /**
     * Has no body. A call only makes the JVM load this class and set its static fields.
     */
    public static void empty() {
    }

    /* ===================== 初始化 ===================== */

    public static void initBaiduSdk(final Context context, final String appIdValue, final boolean debug) {
        // The permission switches are applied on every call with a non-empty id, before the
        // initialized check, so they are set again even after init. Storage is always allowed,
        // while device id, location, app list and device info follow the ADX forbid-permission
        // flag. Any exception here is swallowed and init goes ahead anyway.
        try {
            if (!TextUtils.isEmpty(appIdValue)) {
                boolean forbidPerm = AdTool.getAdTool().getAdxManager().isForbidPerm();
                boolean allowPerm = !forbidPerm;
                MobadsPermissionSettings.setPermissionStorage(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(allowPerm);
                MobadsPermissionSettings.setPermissionLocation(allowPerm);
                MobadsPermissionSettings.setPermissionAppList(allowPerm);
                MobadsPermissionSettings.setPermissionDeviceInfo(allowPerm);
            }
        } catch (Exception ignored) {
        }
        // An empty id never starts init. initialized turns true only inside the success callback,
        // so a call that arrives before that callback passes this check again.
        if (initialized || TextUtils.isEmpty(appIdValue)) return;
        // SDK setup runs on its own thread named baiduInitThread. This method returns before init
        // finishes, so callers cannot rely on initialized right after it returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BDDialogParams dialogParams = new BDDialogParams.Builder()
                            .setDlDialogType(1)
                            .setDlDialogAnimStyle(0)
                            .build();
                    // The app name comes from GlobalConfig and the debug flag is the caller's. The
                    // init listener reports the result to AdEventReporter under source "ssp", with
                    // status 1 for success and 0 for failure.
                    BDAdConfig config = new BDAdConfig
                            .Builder()
                            .setAppName(GlobalConfig.getAppName(context))
                            .setAppsid(appIdValue)
                            .setDialogParams(dialogParams)
                            .setDebug(debug)
                            .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                                @Override
                                public void fail() {
                                    AdEventReporter.reportInit("ssp", 0, "");
                                }

                                @Override
                                public void success() {
                                    // This is the only assignment that makes initialized true, so
                                    // the gated loaders stay closed until the SDK confirms init.
                                    initialized = true;
                                    AdEventReporter.reportInit("ssp", 1, "");
                                }
                            })
                            .build(context);
                    config.init();
                    // Stored after init() is called and before any callback. It is not stored if
                    // building the config or calling init throws.
                    appId = appIdValue;
                } catch (Exception e) {
                    // An exception from building or starting init is reported as a failed init
                    // with the exception message, or with an empty string when the message is
                    // null.
                    AdEventReporter.reportInit("ssp", 0, e.getMessage() == null ? "" : e.getMessage());
                    e.printStackTrace();
                }
            }
        }, "baiduInitThread");
        thread.start();
    }

    /* ===================== 保存 adnCode / ecpm ===================== */

    public static void prepareAdInfo(AdInfo adInfo) {
        // setAdnCode returns early on a null AdInfo. saveEcpmText throws on null and swallows it,
        // so a null argument leaves both static values unchanged.
        setAdnCode(adInfo);
        saveEcpmText(adInfo);
    }

    /**
     * Maps the AdInfo source to the code sent as ext "A": "tt" gives 1, "ssp" 2, "gdt" 3, "ks" 4,
     * and any other value or null gives 5. This table differs from toAdnCode, which feeds the
     * bidding parameters, so the two kinds of code must not be mixed.
     */
    private static void setAdnCode(AdInfo adInfo) {
        if (adInfo == null) return;
        final String src = adInfo.source;
        if ("tt".equals(src)) {
            adnCode = "1";
        } else if ("ssp".equals(src)) {
            adnCode = "2";
        } else if ("gdt".equals(src)) {
            adnCode = "3";
        } else if ("ks".equals(src)) {
            adnCode = "4";
        } else {
            adnCode = "5";
        }
    }

    /**
     * Converts the decimal cpm string to hundredths, truncated toward zero: "12.345" becomes
     * 1234.5 and then "1234". A null or non-numeric cpm throws inside the try and leaves the
     * previous ecpmText in place.
     */
    private static void saveEcpmText(AdInfo adInfo) {
        try {
            ecpmText = (int) (Double.parseDouble(adInfo.cpm) * 100) + "";
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Keeps the AdInfo of a clicked app ad so removeCachedAdInfo can find it later by the same id.
     * Empty ids and null AdInfos are ignored, and a repeated id replaces the earlier entry.
     */
    public static void cacheAdInfo(String adId, AdInfo adInfo) {
        if (TextUtils.isEmpty(adId)) return;
        if (adInfo == null) return;
        if (adInfoCache == null) {
            adInfoCache = new WeakHashMap<String, AdInfo>();
        }
        adInfoCache.put(adId, adInfo);
    }

    /**
     * Removes the entry for sourceId and reports the removal with the given cpm. Returns true only
     * when an entry was found, and false when the cache was never created or is empty.
     */
    public static boolean removeCachedAdInfo(String sourceId, int cpm) {
        if (adInfoCache == null || adInfoCache.isEmpty()) return false;
        AdInfo adInfo = adInfoCache.remove(sourceId);
        if (adInfo != null) {
            AdEventReporter.reportCacheRemove(adInfo, cpm);
            return true;
        }
        return false;
    }

    /* ===================== showInterstitial/showRewardVideo ===================== */

    public static void showExpressInterstitial(ExpressInterstitialAd expressInterstitialAd, AdInfo adInfo, Activity activity) {
        // A null ad is reported as a show error. A non-null ad that is not ready yet is neither
        // shown nor reported, so the call ends silently.
        if (expressInterstitialAd != null) {
            if (expressInterstitialAd.isReady()) {
                expressInterstitialAd.show(activity);
            }
        } else {
            AdEventReporter.reportShowError(adInfo, "ssp");
        }
    }

    /**
     * Turns off the SDK's dialog on skip before showing. A null ad is reported as a show error
     * instead.
     */
    public static void showRewardVideo(RewardVideoAd rewardVideoAd, AdInfo adInfo) {
        if (rewardVideoAd != null) {
            rewardVideoAd.setShowDialogOnSkip(false);
            rewardVideoAd.show();
        } else {
            AdEventReporter.reportShowError(adInfo, "ssp");
        }
    }

    /* ===================== Bidding ===================== */

    private static LinkedHashMap<String, Object> buildBidParams(double cpm, String adnString, String wfSwitch) {
        // LinkedHashMap keeps its keys in insertion order: ecpm, adn, ad_time, bid_t, and reason
        // when buildBidParamsWithReason adds it.
        LinkedHashMap<String, Object> bidMap = new LinkedHashMap<>();
        // The price is truncated to int, so 1234.9 becomes 1234. Callers already pass it in
        // hundredths of the cpm.
        bidMap.put("ecpm", (int) cpm);
        // adnString must be numeric or Integer.valueOf throws. Callers here pass a toAdnCode
        // result or the literal "10" or "1", and their catch turns any throw into a bidding error
        // report.
        bidMap.put("adn", Integer.valueOf(adnString));
        // Epoch time in whole seconds.
        bidMap.put("ad_time", System.currentTimeMillis() / 1000);
        // wfSwitch "2" gives bid_t 3, "1" gives 2, and empty, null or any other value gives 4. For
        // example, a loser loaded with wfSwitch "2" is reported with bid_t 3.
        int bid_t;
        if (!TextUtils.isEmpty(wfSwitch)) {
            if ("2".equals(wfSwitch)) {
                bid_t = 3;
            } else if ("1".equals(wfSwitch)) {
                bid_t = 2;
            } else {
                bid_t = 4;
            }
        } else {
            bid_t = 4;
        }
        bidMap.put("bid_t", bid_t);
        return bidMap;
    }

    /**
     * Adds a reason code to the base map. The callers here pass 203 when the winning price is
     * known and 201 when a reward loss has no winner.
     */
    private static LinkedHashMap<String, Object> buildBidParamsWithReason(double cpm, String adnString, String wfSwitch, int reason) {
        LinkedHashMap<String, Object> bidMap = buildBidParams(cpm, adnString, wfSwitch);
        bidMap.put("reason", reason);
        return bidMap;
    }

    /**
     * Tells the SDK that our ad beat loseAd. The reward branch needs only winAd to be a reward ad
     * and uses the slot's average cpm when there is no loser. The other branches need both ads to
     * be of the same type. Any exception, such as a failed parse or cast, ends in
     * reportBiddingError, and the SDK notice is not sent.
     */
    public static void reportBiddingWin(long slotId, Object winAd, Object loseAd) {
        try {
            if (winAd instanceof UnionRewardVideoAd) {
                // Defaults used when there is no usable loser: adn "10" and an empty wf switch,
                // which buildBidParams turns into bid_t 4. The price is set from the slot average
                // in the else branch.
                double ecpm = 0d;
                String adnString = "10";
                String wfStr = "";
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    // The loser counts only if it is a reward ad with an AdInfo. Otherwise the bid
                    // is priced from the slot average.
                    if (loseAd != null && loseAd instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) loseAd).getAdInfo() != null) {
                        int adnCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loseAd).getAdInfo().unitId);
                        // If the loser's cpm string is exactly "1", the configured lowest cpm for
                        // its unitId is used in its place. Otherwise the string itself is
                        // parsed. A non-numeric cpm throws here and ends in reportBiddingError,
                        // and the SDK is not notified.
                        double baiduCpm = Double.parseDouble("1".equals(((UnionRewardVideoAd) loseAd).getAdInfo().cpm) ? String.valueOf(adnCpm) : ((UnionRewardVideoAd) loseAd).getAdInfo().cpm);
                        // Prices go to the SDK in hundredths, so a loser cpm of "12.5" sends 1250.
                        ecpm = baiduCpm * 100;
                        BiddingReportData dataReport = BiddingReporter.buildWinReportData("ssp", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                        // When BiddingReporter returns a non-empty source, its report cpm times
                        // 100 replaces the loser's price. The loser's AdInfo then records that
                        // price as biddingCpm and that source as bidSource; a report cpm of 12.0
                        // stores "12.0".
                        if (!TextUtils.isEmpty(dataReport.getSource())) {
                            ecpm = dataReport.getReportCpm() * 100;
                            ((UnionRewardVideoAd) loseAd).getAdInfo().biddingCpm = (ecpm / 100) + "";
                            ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = dataReport.getSource();
                        }
                        // The adn code and wf switch describe the competing loser, not our winning
                        // ad.
                        adnString = toAdnCode(((UnionRewardVideoAd) loseAd).getAdInfo().source);
                        wfStr = ((UnionRewardVideoAd) loseAd).getAdInfo().wfSwitch;
                    } else {
                        // With no usable loser the slot's average cpm is sent: an average of 8.0
                        // sends 800, with adn 10 and bid_t 4.
                        ecpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }

                    ((RewardAdHolder) winAd).baiduRewardAd.biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                    // The win event is reported after the SDK call, so it is skipped if that call
                    // throws.
                    AdEventReporter.reportBiddingEvent("ssp", slotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionSplashAd && loseAd instanceof UnionSplashAd) {
                double ecpm = 0d;
                String adnString = "10";
                String wfStr = "";
                if (winAd != null && ((UnionSplashAd) winAd).getAdInfo() != null) {
                    // If the loser has no AdInfo, adn stays "10" and the wf switch stays empty.
                    if (loseAd != null && ((UnionSplashAd) loseAd).getAdInfo() != null) {
                        wfStr = ((UnionSplashAd) loseAd).getAdInfo().wfSwitch;
                        String source = ((UnionSplashAd) loseAd).getAdInfo().source;
                        adnString = toAdnCode(source);
                    }
                    // The loser's ecpmLevel is sent as it is. The loaders here store it already in
                    // hundredths, for example 1500 for a cpm of 15.00. It is read outside the null
                    // check above, so a loser without AdInfo throws here and ends in the error
                    // report.
                    ecpm = ((UnionSplashAd) loseAd).getAdInfo().ecpmLevel;
                    ((UnionSplashAd) winAd).getBdSplashAd().biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                    AdEventReporter.reportBiddingEvent("ssp", slotId, ((UnionSplashAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionInteractionAd && loseAd instanceof UnionInteractionAd) {
                double ecpm = 0d;
                String adnString = "10";
                String wfStr = "";
                if (winAd != null && ((UnionInteractionAd) winAd).getAdInfo() != null) {
                    if (loseAd != null && ((UnionInteractionAd) loseAd).getAdInfo() != null) {
                        wfStr = ((UnionInteractionAd) loseAd).getAdInfo().wfSwitch;
                        String source = ((UnionInteractionAd) loseAd).getAdInfo().source;
                        adnString = toAdnCode(source);
                    }
                    // Priced as in the splash branch: the loser's ecpmLevel in hundredths, with
                    // adn and wf switch taken from the loser.
                    ecpm = ((UnionInteractionAd) loseAd).getAdInfo().ecpmLevel;
                    ((UnionInteractionAd) winAd).getBdExpressInterstitialAd().biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                    AdEventReporter.reportBiddingEvent("ssp", slotId, ((UnionInteractionAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionFeedAd && loseAd instanceof UnionFeedAd) {
                double ecpm = 0d;
                String adnString = "10";
                String wfStr = "";
                if (winAd != null && ((UnionFeedAd) winAd).getAdInfo() != null) {
                    if (loseAd != null && ((UnionFeedAd) loseAd).getAdInfo() != null) {
                        wfStr = ((UnionFeedAd) loseAd).getAdInfo().wfSwitch;
                        String source = ((UnionFeedAd) loseAd).getAdInfo().source;
                        adnString = toAdnCode(source);
                    }
                    // Same loser pricing as the splash and interaction branches.
                    ecpm = ((UnionFeedAd) loseAd).getAdInfo().ecpmLevel;
                    // A native feed response is used first, and the express response only when
                    // there is none. With neither, the SDK gets no notice, but the win event is
                    // still reported.
                    if (((UnionFeedAd) winAd).getSspFeedAd() != null) {
                        ((UnionFeedAd) winAd).getSspFeedAd().biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                            @Override
                            public void onAdExposure() {}
                            @Override
                            public void onAdLoad() {}
                        });
                    } else if (((UnionFeedAd) winAd).getSspExpressFeedAd() != null) {
                        ((UnionFeedAd) winAd).getSspExpressFeedAd().biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                            @Override
                            public void onAdExposure() {}
                            @Override
                            public void onAdLoad() {}
                        });
                    }
                    AdEventReporter.reportBiddingEvent("ssp", slotId, ((UnionFeedAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            } else if (winAd instanceof UnionFullScreenVideoAd && loseAd instanceof UnionFullScreenVideoAd) {
                double ecpm = 0d;
                String adnString = "10";
                String wfStr = "";
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    if (loseAd != null && ((UnionFullScreenVideoAd) loseAd).getAdInfo() != null) {
                        wfStr = ((UnionFullScreenVideoAd) loseAd).getAdInfo().wfSwitch;
                        String source = ((UnionFullScreenVideoAd) loseAd).getAdInfo().source;
                        adnString = toAdnCode(source);
                    }
                    // The loser's ecpmLevel is sent unscaled, as in the branches above.
                    ecpm = ((UnionFullScreenVideoAd) loseAd).getAdInfo().ecpmLevel;
                    // The first non-null SDK object is notified, checked in the order
                    // interstitial, feed response, splash; any others are not notified.
                    if (((UnionFullScreenVideoAdImpl) winAd).baiduInterstitialAd != null) {
                        ((UnionFullScreenVideoAdImpl) winAd).baiduInterstitialAd.biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                            @Override
                            public void onAdExposure() {}
                            @Override
                            public void onAdLoad() {}
                        });
                    } else if (((UnionFullScreenVideoAdImpl) winAd).baiduFeedResponse != null) {
                        ((UnionFullScreenVideoAdImpl) winAd).baiduFeedResponse.biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                            @Override
                            public void onAdExposure() {}
                            @Override
                            public void onAdLoad() {}
                        });
                    } else if (((UnionFullScreenVideoAdImpl) winAd).baiduSplashAd != null) {
                        ((UnionFullScreenVideoAdImpl) winAd).baiduSplashAd.biddingSuccess(buildBidParams(ecpm, adnString, wfStr), new ExpressAdExposureListener() {
                            @Override
                            public void onAdExposure() {}
                            @Override
                            public void onAdLoad() {}
                        });
                    }
                    AdEventReporter.reportBiddingEvent("ssp", slotId, ((UnionFullScreenVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            }
        } catch (Exception e) {
            // After a failure, this error event is the only record of the attempt; the SDK notice
            // and the win event may both be missing.
            AdEventReporter.reportBiddingError("ssp", slotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Maps a source to the bidding adn value: "tt" gives 1, "gdt" 2, "ks" 3, "ssp" 9, and anything
     * else or null gives 10. The ternary sets ssp and the fallback, and the if chain overrides the
     * other three.
     */
    private static String toAdnCode(String src) {
        String adnStr = "ssp".equals(src) ? "9" : "10";
        if ("tt".equals(src)) {
            adnStr = "1";
        } else if ("gdt".equals(src)) {
            adnStr = "2";
        } else if ("ks".equals(src)) {
            adnStr = "3";
        }
        return adnStr;
    }

    /**
     * Tells the SDK that our ad lost to winAd, priced from the winner. A branch is chosen when
     * either argument has its type, and loseAd is then cast to that type's holder to reach the SDK
     * object, so loseAd must be the ad this class loaded. Failures end in reportBiddingError for
     * third_bidding_loss.
     */
    public static void reportBiddingLoss(long slotId, Object winAd, Object loseAd) {
        try {
            if (loseAd instanceof UnionRewardVideoAd || winAd instanceof UnionRewardVideoAd) {
                // With a winner AdInfo the loss is priced from the winner. A cpm of exactly "1" is
                // replaced by the lowest cpm configured for the winner's unit; any other value is
                // parsed, so "9.5" sends 950.
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    int adnCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().unitId);
                    double baiduCpm = Double.parseDouble("1".equals(((UnionRewardVideoAd) winAd).getAdInfo().cpm) ? String.valueOf(adnCpm) : ((UnionRewardVideoAd) winAd).getAdInfo().cpm);
                    double ecpm = baiduCpm * 100;
                    // The wf switch always comes from the winner, even when BiddingReporter
                    // overrides the source and price below.
                    String wfStr = ((UnionRewardVideoAd) winAd).getAdInfo().wfSwitch;
                    String source = ((UnionRewardVideoAd) winAd).getAdInfo().source;

                    BiddingReportData dataReport = BiddingReporter.buildLossReportData("ssp", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                    // A non-empty report source overrides both the winner's source and its price,
                    // and is recorded on the loser's AdInfo as bidSource, with the price as
                    // biddingCpm.
                    if (!TextUtils.isEmpty(dataReport.getSource())) {
                        source = dataReport.getSource();
                        ecpm = dataReport.getReportCpm() * 100;
                        ((UnionRewardVideoAd) loseAd).getAdInfo().biddingCpm = (ecpm / 100) + "";
                        ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = dataReport.getSource();
                    }

                    // The adn code is computed after any override, so it follows the reported
                    // source rather than the winner's own.
                    String adnString = toAdnCode(source);
                    ((RewardAdHolder) loseAd).baiduRewardAd.biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                    // Reported after the SDK call, so an exception from biddingFail skips this
                    // event.
                    AdEventReporter.reportBiddingEvent("ssp", slotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");
                    return;
                }
                // Runs only when there is no winner at all. The loss then uses the slot average,
                // adn "10", an empty wf switch (bid_t 4) and reason 201. A non-null winner without
                // AdInfo matches neither block, so nothing is sent for it.
                if (winAd == null && loseAd != null) {
                    // no winning ad: report the slot's average cpm
                    double ecpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    ((RewardAdHolder) loseAd).baiduRewardAd.biddingFail(buildBidParamsWithReason(ecpm, "10", "", 201), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                    AdEventReporter.reportBiddingEvent("ssp", slotId, null, loseAd, "third_bidding_loss");
                }
            } else if (winAd instanceof UnionSplashAd || loseAd instanceof UnionSplashAd) {
                double ecpm;
                // Defaults are adn "1", an empty wf switch and the slot average in hundredths. A
                // winning splash ad with an AdInfo replaces all three with its own network code,
                // wf switch and cpm times 100.
                String adnString = "1";
                String wfStr = "";
                AdInfo adInfo = null;
                ecpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                if (winAd instanceof UnionSplashAd && winAd != null && ((UnionSplashAd) winAd).getAdInfo() != null) {
                    adInfo = ((UnionSplashAd) winAd).getAdInfo();
                    // Unlike the reward branch, "1" is not replaced by a lowest cpm; the winner's
                    // cpm is parsed as given, and a non-numeric value throws into the error
                    // report.
                    ecpm = Double.parseDouble(adInfo.cpm) * 100;
                    wfStr = adInfo.wfSwitch;
                    adnString = toAdnCode(adInfo.source);
                }
                ((UnionSplashAd) loseAd).getBdSplashAd().biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                    @Override
                    public void onAdExposure() {}
                    @Override
                    public void onAdLoad() {}
                });
                // adInfo stays null when there was no splash winner with an AdInfo, and the event
                // then carries no winner data.
                AdEventReporter.reportBiddingEvent("ssp", slotId, adInfo, loseAd, "third_bidding_loss");
            } else if (winAd instanceof UnionInteractionAd || loseAd instanceof UnionInteractionAd) {
                double ecpm;
                String adnString = "1";
                String wfStr = "";
                // no winning ad: the slot's average price, as for a splash
                ecpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                // The winner is used only if it is an interaction ad with an AdInfo; otherwise the
                // slot-average defaults stay.
                if (winAd instanceof UnionInteractionAd && winAd != null && ((UnionInteractionAd) winAd).getAdInfo() != null) {
                    ecpm = Double.parseDouble(((UnionInteractionAd) winAd).getAdInfo().cpm) * 100;
                    wfStr = ((UnionInteractionAd) winAd).getAdInfo().wfSwitch;
                    adnString = toAdnCode(((UnionInteractionAd) winAd).getAdInfo().source);
                }
                ((UnionInteractionAd) loseAd).getBdExpressInterstitialAd().biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                    @Override
                    public void onAdExposure() {}
                    @Override
                    public void onAdLoad() {}
                });
                AdEventReporter.reportBiddingEvent("ssp", slotId, winAd != null ? ((UnionInteractionAd) winAd).getAdInfo() : null, loseAd, "third_bidding_loss");
            } else if (winAd instanceof UnionFeedAd || loseAd instanceof UnionFeedAd) {
                double ecpm;
                String adnString = "1";
                String wfStr = "";
                // no winning ad: the slot's average price, as for a splash
                ecpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                // Same pricing as the splash and interaction branches: the winner's parsed cpm
                // times 100, its wf switch and adn code, or the slot average defaults.
                if (winAd != null && ((UnionFeedAd) winAd).getAdInfo() != null) {
                    ecpm = Double.parseDouble(((UnionFeedAd) winAd).getAdInfo().cpm) * 100;
                    wfStr = ((UnionFeedAd) winAd).getAdInfo().wfSwitch;
                    adnString = toAdnCode(((UnionFeedAd) winAd).getAdInfo().source);
                }
                // Native response first, then express, as in reportBiddingWin. With neither, only
                // the event is reported.
                if (((UnionFeedAd) loseAd).getSspFeedAd() != null) {
                    ((UnionFeedAd) loseAd).getSspFeedAd().biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                } else if (((UnionFeedAd) loseAd).getSspExpressFeedAd() != null) {
                    ((UnionFeedAd) loseAd).getSspExpressFeedAd().biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                }
                AdEventReporter.reportBiddingEvent("ssp", slotId, winAd != null ? ((UnionFeedAd) winAd).getAdInfo() : null, loseAd, "third_bidding_loss");
            } else if (winAd instanceof UnionFullScreenVideoAd || loseAd instanceof UnionFullScreenVideoAd) {
                double ecpm;
                String adnString = "10";
                String wfStr = "";
                AdInfo adInfo = null;

                // Starts from the default cpm in hundredths and raises it to the winner's cpm when
                // that is higher. With a default of 5.0, a winner at "8" sends 800, while a winner
                // at "3" still sends 500.
                ecpm = AdCacheManager.getDefaultCpm() * 100;
                if (winAd != null && winAd instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    adInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
                    double adnCpm = Double.parseDouble(adInfo.cpm) * 100;
                    if (ecpm < adnCpm) {
                        ecpm = Double.parseDouble(adInfo.cpm) * 100;
                    }
                    adnString = toAdnCode(adInfo.source);
                    wfStr = adInfo.wfSwitch;
                }

                // A zero or negative result, as with no default and no winner, is replaced by the
                // slot average.
                if (ecpm <= 0) {
                    ecpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                }

                // Same holder order as in reportBiddingWin: interstitial, then feed response, then
                // splash.
                if (((UnionFullScreenVideoAdImpl) loseAd).baiduInterstitialAd != null) {
                    ((UnionFullScreenVideoAdImpl) loseAd).baiduInterstitialAd.biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                } else if (((UnionFullScreenVideoAdImpl) loseAd).baiduFeedResponse != null) {
                    ((UnionFullScreenVideoAdImpl) loseAd).baiduFeedResponse.biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                } else if (((UnionFullScreenVideoAdImpl) loseAd).baiduSplashAd != null) {
                    ((UnionFullScreenVideoAdImpl) loseAd).baiduSplashAd.biddingFail(buildBidParamsWithReason(ecpm, adnString, wfStr, 203), new ExpressAdExposureListener() {
                        @Override
                        public void onAdExposure() {}
                        @Override
                        public void onAdLoad() {}
                    });
                }
                // With no winner, a bare AdInfo carrying only the price sent is reported; 500 in
                // hundredths gives cpm "5.0".
                if (adInfo == null) {
                    adInfo = new AdInfo();
                    adInfo.cpm = ecpm / 100 + "";
                }
                AdEventReporter.reportBiddingEvent("ssp", slotId, adInfo, loseAd, "third_bidding_loss");
            }
        } catch (Exception e) {
            AdEventReporter.reportBiddingError("ssp", slotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /* ===================== loadNativeFeedAd ===================== */

    public static void loadNativeFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdStrategy strategy, final String source, final boolean isSilent) {
        // This loader checks only for a null slot, not whether init has finished.
        if (adSlot == null) {
            if (unionFeedAdListener != null) {
                unionFeedAdListener.onError(LoaderSupport.NULL_SLOT, "请求SSP信息流广告错误");
            }
            // This path runs only for a null slot, so the slot id reported is 0.
            AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", LoaderSupport.NULL_SLOT, "");
            return;
        }
        // The request is reported without a silent flag, and this loader never sends a preload
        // report.
        AdEventReporter.reportRequest(adSlot, "ssp");
        BaiduNativeManager.FeedAdListener listener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty result counts as a failure. An open strategy is asked to load again
                // and, failing that, the listener gets code -1. The EMPTY slot error is reported
                // either way, even for a silent load.
                if (list == null || list.size() == 0) {
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(-1, "请求SSP信息流模版广告无返回数据");
                    }
                    AdEventReporter.reportSlotError(adSlot.getSlotId(), "ssp", LoaderSupport.EMPTY, "");
                    return;
                }
                // Every response becomes a FeedAdImpl with an AdInfo built from the slot. Ads are
                // collected only when there is a listener, but each load is reported either way.
                List<UnionFeedAd> arrayList = new ArrayList<UnionFeedAd>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    adInfo.adPosition = source;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = adSlot.getWebInfo();
                    adInfo.templateType = adSlot.getTemplate();
                    adInfo.width = adSlot.getExpressViewWidth();
                    adInfo.height = adSlot.getExpressViewHeight();
                    // With wf switch "2" the price comes from the response's ecpm level, read as
                    // hundredths: "1500" gives ecpmLevel 1500 and cpm "15.00". The replace keeps a
                    // dot in locales that format decimals with a comma. Otherwise the slot's
                    // configured cpm is used. A non-numeric level throws at parseInt and leaves
                    // cpm as AdInfo.create set it.
                    try {
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.ecpmLevel = Integer.parseInt(list.get(i).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100)).replace(",", ".");
                            adInfo.ecpmLevelStr = list.get(i).getECPMLevel();
                        } else {
                            adInfo.cpm = adSlot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    // Waterfall fields are copied from the slot after pricing, so they are set
                    // even when pricing threw.
                    adInfo.wfSwitch = adSlot.getWf_switch();
                    adInfo.wfSort = adSlot.getWf_sort();
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.rtyCount = adSlot.getRty_cn();
                    UnionFeedAd feedAd = new FeedAdImpl(list.get(i), adInfo, isSilent, adSlot);
                    if (unionFeedAdListener != null) {
                        arrayList.add(feedAd);
                    }
                    AdEventReporter.reportLoad(adInfo);
                }
                if (unionFeedAdListener != null) {
                    // The listener gets one onLoad call with the whole batch, after every AdInfo
                    // is built.
                    unionFeedAdListener.onLoad(arrayList);
                }
            }

            // Failure and no-ad callbacks are handled the same way. An open strategy is asked to
            // load again; otherwise the listener receives the SDK code and message. The slot error
            // is reported only when the load is not silent.
            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                if (strategy != null && !strategy.isDone()) {
                    strategy.loadAd("ssp");
                } else if (unionFeedAdListener != null) {
                    unionFeedAdListener.onError(i, s);
                }
                if (!isSilent) {
                    AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                }
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                if (strategy != null && !strategy.isDone()) {
                    strategy.loadAd("ssp");
                } else if (unionFeedAdListener != null) {
                    unionFeedAdListener.onError(i, s);
                }
                if (!isSilent) {
                    AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }
        };
        // Each call creates a new BaiduNativeManager for the unit and sends empty request
        // parameters; results come back through the listener above.
        new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId()).loadFeedAd(new RequestParameters.Builder().build(), listener);
    }

    /* ===================== loadExpressFeedAd ===================== */

    public static void loadExpressFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdStrategy strategy, final String source, final boolean isSilent) {
        // Needs both a slot and finished SDK init. Either failure reports NOT_STARTED to the
        // listener, while the error event tells NOT_STARTED apart from NULL_SLOT and is skipped
        // when silent.
        if (adSlot == null || !initialized) {
            if (unionFeedAdListener != null) {
                unionFeedAdListener.onError(LoaderSupport.NOT_STARTED, "请求ssp信息流广告错误");
            }
            if (!isSilent) {
                AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", !initialized ? LoaderSupport.NOT_STARTED : LoaderSupport.NULL_SLOT, "");
            }
            return;
        }
        // Unlike loadNativeFeedAd, the request report receives the isSilent flag.
        AdEventReporter.reportRequest(adSlot, "ssp", isSilent);
        final BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // As in the native loader, an empty list reports the EMPTY error whatever isSilent
                // is.
                if (list == null || list.size() == 0) {
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(-1, "请求SSP信息流模版广告无返回数据");
                    }
                    AdEventReporter.reportSlotError(adSlot.getSlotId(), "ssp", LoaderSupport.EMPTY, "");
                    return;
                }
                List<UnionFeedAd> arrayList = new ArrayList<UnionFeedAd>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    adInfo.adPosition = source;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = adSlot.getWebInfo();
                    adInfo.templateType = adSlot.getTemplate();
                    adInfo.width = adSlot.getExpressViewWidth();
                    adInfo.height = adSlot.getExpressViewHeight();
                    try {
                        // Same pricing rule as the native loader: ecpm level in hundredths when wf
                        // switch is "2", slot cpm otherwise.
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.ecpmLevel = Integer.parseInt(list.get(i).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100)).replace(",", ".");
                            adInfo.ecpmLevelStr = list.get(i).getECPMLevel();
                        } else {
                            adInfo.cpm = adSlot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    adInfo.wfSwitch = adSlot.getWf_switch();
                    adInfo.wfSort = adSlot.getWf_sort();
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.rtyCount = adSlot.getRty_cn();
                    UnionFeedAd feedAd = new FeedAdImpl(list.get(i), adInfo, isSilent, adSlot);
                    if (unionFeedAdListener != null) {
                        arrayList.add(feedAd);
                    }
                    AdEventReporter.reportLoad(adInfo);
                    // durationMs is zeroed after reportLoad, so the preload report and any later
                    // reader of this AdInfo see 0 instead of a load time.
                    adInfo.durationMs = 0;
                    // The preload report is only for non-silent loads.
                    if (!isSilent) {
                        AdEventReporter.reportPreload(adInfo);
                    }
                }
                if (unionFeedAdListener != null) {
                    unionFeedAdListener.onLoad(arrayList);
                }
            }

            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                // Exceptions thrown by the strategy, listener or reporter are swallowed inside
                // these callbacks and do not reach the SDK.
                try {
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(i, s);
                    }
                    if (!isSilent) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                try {
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else if (unionFeedAdListener != null) {
                        unionFeedAdListener.onError(i, s);
                    }
                    if (!isSilent) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }

        };
        // As in the native loader, a new manager with empty parameters is created per request.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId());
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadExpressAd(requestParameters, listener);
    }

    /* ===================== loadExpressFeedAdWithConfig ===================== */

    public static void loadExpressFeedAdWithConfig(final UnionAdSlot adSlot, final AdLoadConfig config) {
        // A null config returns without any report. With a config, a missing slot or unfinished
        // init reports NOT_STARTED to config.listener, and useCache turns off the error event.
        if (config == null) return;
        if (adSlot == null || !initialized) {
            if (config.listener != null) {
                config.listener.onError(LoaderSupport.NOT_STARTED, "请求ssp全屏信息流广告错误");
            }
            if (!config.useCache) {
                AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", !initialized ? LoaderSupport.NOT_STARTED : LoaderSupport.NULL_SLOT, "");
            }
            return;
        }
        // useCache is passed to the request report in the place where the feed loader passes
        // isSilent.
        AdEventReporter.reportRequest(adSlot, "ssp", config.useCache);
        final BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                if (list == null || list.size() == 0) {
                    // With a strategy, onAdError decides what happens: if it returns false the
                    // strategy loads the next source, and if it returns true nothing more happens.
                    // config.listener is not called in either case.
                    if (config.strategy != null) {
                        if (!config.strategy.onAdError(-1, "请求SSP模板信息流广告无返回数据")) {
                            config.strategy.loadAd("ssp");
                        }
                    } else if (config.listener != null) {
                        config.listener.onError(-1, "请求SSP模板信息流广告无返回数据");
                    }
                    AdEventReporter.reportSlotError(adSlot.getSlotId(), "ssp", LoaderSupport.EMPTY, "");
                    return;
                }
                // Each response is delivered separately as a UnionFullScreenVideoAdImpl, not as a
                // batch, so a list of three gives three callbacks.
                for (int i = 0; i < list.size(); i++) {
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    // The position comes from config.position, not from a separate argument as in
                    // the feed loaders.
                    adInfo.adPosition = config.position;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = adSlot.getWebInfo();
                    adInfo.templateType = adSlot.getTemplate();
                    adInfo.width = adSlot.getExpressViewWidth();
                    adInfo.height = adSlot.getExpressViewHeight();
                    try {
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.ecpmLevel = Integer.parseInt(list.get(i).getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100)).replace(",", ".");
                            adInfo.ecpmLevelStr = list.get(i).getECPMLevel();
                        } else {
                            adInfo.cpm = adSlot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    adInfo.wfSwitch = adSlot.getWf_switch();
                    adInfo.wfSort = adSlot.getWf_sort();
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.rtyCount = adSlot.getRty_cn();
                    UnionFullScreenVideoAdImpl feedAd = new UnionFullScreenVideoAdImpl(list.get(i), adInfo);
                    AdEventReporter.reportLoad(adInfo);
                    adInfo.durationMs = 0;
                    // For this loader useCache plays the part of a silent flag: cache loads send
                    // no preload report and no slot error.
                    if (!config.useCache) {
                        AdEventReporter.reportPreload(adInfo);
                    }
                    // A cache load with a strategy goes to onAdLoaded. A cache load without a
                    // strategy, or any non-cache load, goes to config.listener.
                    if (config.strategy != null && config.useCache) {
                        config.strategy.onAdLoaded(feedAd);
                    } else if (config.listener != null) {
                        config.listener.onLoad(feedAd);
                    }
                }
            }

            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                try {
                    // The error event is reported before the strategy or listener is told, and
                    // only for non-cache loads.
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                    if (config.strategy != null) {
                        if (!config.strategy.onAdError(i, s)) {
                            config.strategy.loadAd("ssp");
                        }
                    } else if (config.listener != null) {
                        config.listener.onError(i, s);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                try {
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                    if (config.strategy != null) {
                        if (!config.strategy.onAdError(i, s)) {
                            config.strategy.loadAd("ssp");
                        }
                    } else if (config.listener != null) {
                        config.listener.onError(i, s);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }

        };
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId());
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadExpressAd(requestParameters, listener);
    }

    /* ===================== loadRewardVideoAd ===================== */

    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final AdLoadConfig config) {
        // A null config returns without any report. A null slot or unfinished init is reported as
        // NULL_SLOT to the reward listener, with an error event even for cache loads.
        if (config == null) return;
        if (adSlot == null || !initialized) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(LoaderSupport.NULL_SLOT, "请求SSP激励视频广告错误");
            }
            AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", LoaderSupport.NULL_SLOT, "");
            return;
        }
        // Sets the ad count on the caller's slot itself, not on a copy.
        adSlot.setAdCount(1);
        // A cache load is skipped when the unit already has a cached ad. An attached strategy
        // hears of it through onAdError and may move on; with no strategy nobody is told.
        if (config.useCache) {
            if (AdCacheManager.hasCache(adSlot.getUnitId())) {
                if (config.strategy != null) {
                    if (!config.strategy.onAdError(LoaderSupport.LOAD_FAILED, adSlot.getUnitId() + "广告位已经存在缓存")) {
                        config.strategy.loadAd("ssp");
                    }
                }
                return;
            }
        }
        try {
            AdEventReporter.reportRequest(adSlot, "ssp", config.useCache);
            // The holder is created before the SDK ad so the listener can refer to it; its
            // baiduRewardAd is set just before load().
            final RewardAdHolder holder = new RewardAdHolder("ssp");
            RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {
                // Set when the ad is shown, and used for the watch duration reported at close.
                long startTime = 0;
                // Limits the effective-click report and the AdInfo caching to the first click on
                // this ad.
                private boolean clicked;

                @Override
                public void onAdLoaded() {
                    // The AdInfo is built only once loading succeeds, from the SDK ad in the
                    // holder, so holder.getAdInfo() is null in any callback that comes before this
                    // one.
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), holder.baiduRewardAd);
                    adInfo.adType = AdCacheManager.TYPE_A; // a reward ad, kept by the cache as SigmobAdapter marks its own
                    adInfo.adPosition = config.position;
                    adInfo.appInfo = adSlot.getAppInfo();
                    adInfo.webInfo = adSlot.getWebInfo();
                    try {
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.ecpmLevel = Integer.parseInt(holder.baiduRewardAd.getECPMLevel());
                            adInfo.ecpmLevelStr = holder.baiduRewardAd.getECPMLevel();
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(holder.baiduRewardAd.getECPMLevel()) / 100)).replace(",", ".");
                        } else {
                            adInfo.cpm = adSlot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    adInfo.wfSwitch = adSlot.getWf_switch();
                    adInfo.wfSort = adSlot.getWf_sort();
                    adInfo.validTime = adSlot.getValid_time();
                    // Load time is measured from the slot's fetch start. reportLoad reports it and
                    // then it is zeroed.
                    adInfo.durationMs = System.currentTimeMillis() - adSlot.getStartFetchTime();
                    adInfo.reqCount = adSlot.getReq_count();
                    adInfo.rtyCount = adSlot.getRty_cn();
                    adInfo.forceFlag = adSlot.isIs_force();
                    // The AdInfo is attached before any report or delivery, so show, click and
                    // close callbacks can read it from the holder.
                    holder.setAdInfo(adInfo);
                    AdEventReporter.reportLoad(adInfo);
                    adInfo.durationMs = 0;
                    if (!config.useCache) {
                        AdEventReporter.reportPreload(adInfo);
                    }
                    // A cache load with a strategy goes to onAdLoaded; otherwise the reward
                    // listener receives the holder.
                    if (config.strategy != null && config.useCache) {
                        config.strategy.onAdLoaded(holder);
                    } else {
                        if (config.rewardListener != null) {
                            config.rewardListener.onLoad(holder);
                        }
                    }
                }

                @Override
                public void onAdShow() {
                    // Exposure is reported first. startTime then starts the watch timer, and the
                    // ad id is marked in AdExposureTracker when the AdInfo exists.
                    AdEventReporter.reportExposure(holder.getAdInfo());
                    startTime = System.currentTimeMillis();
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onAdShow();
                    }
                    if (holder.getAdInfo() != null) {
                        AdExposureTracker.markExposed(holder.getAdInfo().adId);
                    }
                }

                @Override
                public void onAdClose(float v) {
                    // On close the code reports the close and the watch duration, may show the
                    // again dialog through the interaction listener, and then releases the ad with
                    // AdCleaner. An exception in any step skips the steps after it.
                    try {
                        AdEventReporter.reportClose(holder.getAdInfo());
                        AdEventReporter.reportWatchDuration(holder.getAdInfo(), System.currentTimeMillis() - startTime);
                        FeedDialogUtils.showAgainDialog(holder.getAdInteractionListener(), holder.getAdInfo());
                        AdCleaner.clean(holder.getAdInfo());
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdSkip(float v) {
                    // A skip is reported and then passed on as onSkippedVideo.
                    AdEventReporter.reportSkip(holder.getAdInfo());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onSkippedVideo();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    // Only non-cache loads send the slot error. The strategy decides through
                    // onAdError, and the reward listener is used only when there is no strategy.
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, s);
                    }
                    if (config.strategy != null) {
                        if (!config.strategy.onAdError(LoaderSupport.LOAD_FAILED, s)) {
                            config.strategy.loadAd("ssp");
                        }
                    } else {
                        if (config.rewardListener != null) {
                            config.rewardListener.onError(LoaderSupport.LOAD_FAILED, s);
                        }
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void playCompletion() {
                    // Video completion is reported before the listener's onVideoComplete.
                    AdEventReporter.reportVideoComplete(holder.getAdInfo());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onVideoComplete();
                    }
                }

                @Override
                public void onAdClick() {
                    try {
                        if (holder.getAdInteractionListener() != null) {
                            holder.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdEventReporter.reportClick(holder.getAdInfo());
                        // The first click of an app ad also caches its AdInfo for
                        // removeCachedAdInfo and reports it effective, once only. A null AdInfo
                        // throws and is swallowed.
                        if (holder.getAdInfo().app && !clicked) {
                            cacheAdInfo(holder.getAdInfo().adId, holder.getAdInfo());
                            AdEventReporter.reportClickEffective(holder.getAdInfo());
                            clicked = true;
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onRewardVerify(boolean isReward) {
                    // The reward type passed is 2 when AdCacheStore.serverRewardEnabled is set and
                    // 1 otherwise. The verify event is reported whether or not there is a
                    // listener.
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onRewardVerify(isReward, AdCacheStore.serverRewardEnabled ? 2 : 1, 0, "");
                    }
                    AdEventReporter.reportRewardVerify(holder.getAdInfo());
                }
            };
            // The ad is bound to the current non-ad Activity from UnionActivityUtils. The last
            // argument is passed to the SDK as false.
            RewardVideoAd rewardVideoAd = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), listener, false);
            holder.baiduRewardAd = rewardVideoAd;
            // The GlobalConfig device id is used as the SDK user id, and the extra info is built
            // from appId and the slot.
            rewardVideoAd.setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
            rewardVideoAd.setExtraInfo(ExtraParamsUtils.getExtraParams(appId, adSlot));
            // A cached AdInfo for this slot, if there is one, is prepared so its network code and
            // price go out as custom ext values. Without one, the values from an earlier prepare
            // are sent again.
            AdInfo cachedAdInfo = AdCacheManager.getCachedAdInfo(adSlot.getSlotId());
            if (cachedAdInfo != null) {
                prepareAdInfo(cachedAdInfo);
            }
            // Custom ext "S" always carries the OAID. "A" and "B" are added only when adnCode and
            // ecpmText are both non-empty, for example "2" and "1250" after preparing an ssp
            // AdInfo with cpm "12.5".
            RequestParameters.Builder builder = new RequestParameters.Builder()
                    .addCustExt("S", GlobalConfig.getOAID());
            if (!TextUtils.isEmpty(adnCode) && !TextUtils.isEmpty(ecpmText)) {
                builder.addCustExt("A", adnCode)
                        .addCustExt("B", ecpmText);
            }
            rewardVideoAd.setRequestParameters(builder.build());
            // The request parameters are set before load(), so they go with this request.
            rewardVideoAd.load();
        } catch (Exception e) {
            // Construction or load failures are logged as an "ad_error_ssp" event with slot and
            // message, then handled as a failed load.
            long slotId = adSlot.getSlotId();
            String message = e.getMessage();
            Map<String, String> params = AdEventReporter.buildEventMap(null);
            params.put("slot_id", String.valueOf(slotId));
            params.put("source", "ssp");
            params.put("error_message", message);
            ReportHandler.onEvent("ad_error_ssp", params);
            // Handled like onAdFailed: onAdError first, then the next source if it returns false,
            // or the reward listener when there is no strategy.
            if (config.strategy != null) {
                if (!config.strategy.onAdError(LoaderSupport.LOAD_FAILED, message)) {
                    config.strategy.loadAd("ssp");
                }
            } else if (config.rewardListener != null) {
                config.rewardListener.onError(LoaderSupport.LOAD_FAILED, message);
            }
        }
    }

    /* ===================== loadInteractionAd ===================== */

    public static void loadInteractionAd(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener unionInteractionAddListener, final AdStrategy strategy, final String source, final boolean isSilent) {
        // Only a null slot is rejected here; init state is not checked. The error event is skipped
        // when silent.
        if (adSlot == null) {
            if (unionInteractionAddListener != null) {
                unionInteractionAddListener.onError(LoaderSupport.NULL_SLOT, "请求SSP插屏1.0广告错误");
            }
            if (!isSilent) {
                AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", LoaderSupport.NULL_SLOT, "");
            }
            return;
        }
        AdEventReporter.reportRequest(adSlot, "ssp");
        // The wrapper exists before the SDK ad so the listener can refer to it; the SDK ad is
        // attached before load() is called.
        final UnionInteractionAd interactionAd = new InteractionAdImpl("ssp");
        ExpressInterstitialListener adListener = new ExpressInterstitialListener() {
            long showStart = 0;
            private boolean clicked;

            // Nothing happens on load. The AdInfo and the onLoad call wait for onAdCacheSuccess,
            // so the ad is delivered only after its material is cached.
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onADExposed() {
                // Starts the timer for the watch duration reported at close, and tells the
                // interaction listener before the exposure is reported.
                showStart = System.currentTimeMillis();
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdShow(null);
                }
                AdEventReporter.reportExposure(interactionAd.getAdInfo());
            }

            @Override
            public void onADExposureFailed() {
            }

            // Failure and no-ad are handled the same way: a slot error when not silent, then the
            // strategy if it is still open, otherwise the caller's listener.
            @Override
            public void onAdFailed(int i, String s) {
                try {
                    if (!isSilent) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else {
                        if (unionInteractionAddListener != null) {
                            unionInteractionAddListener.onError(i, s);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                try {
                    if (!isSilent) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else {
                        if (unionInteractionAddListener != null) {
                            unionInteractionAddListener.onError(i, s);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // A cache failure reaches the interaction listener as a render failure with an empty
            // message and code 0; no load error is reported.
            @Override
            public void onAdCacheFailed() {
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            @Override
            public void onAdCacheSuccess() {
                // The AdInfo is built from the SDK ad attached to the wrapper before load().
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), interactionAd.getBdExpressInterstitialAd());
                adInfo.adPosition = source;
                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.webInfo = adSlot.getWebInfo();
                adInfo.screenType = adSlot.getScreenType();
                adInfo.templateType = adSlot.getTemplate();
                adInfo.width = adSlot.getExpressViewWidth();
                adInfo.height = adSlot.getExpressViewHeight();
                // Priced from the ecpm level when wf switch is "2", as in the other loaders. Here
                // a parse failure falls back to the slot cpm instead of leaving cpm unset.
                try {
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.ecpmLevel = Integer.parseInt(interactionAd.getBdExpressInterstitialAd().getECPMLevel());
                        adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(interactionAd.getBdExpressInterstitialAd().getECPMLevel()) / 100)).replace(",", ".");
                        adInfo.ecpmLevelStr = interactionAd.getBdExpressInterstitialAd().getECPMLevel();
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    adInfo.cpm = adSlot.getCpm();
                }
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.validTime = adSlot.getValid_time();
                adInfo.rtyCount = adSlot.getRty_cn();
                // Load time from the slot's fetch start, reported by reportLoad and then zeroed.
                adInfo.durationMs = System.currentTimeMillis() - adSlot.getStartFetchTime();
                interactionAd.setAdInfo(adInfo);
                AdEventReporter.reportLoad(adInfo);
                adInfo.durationMs = 0;
                if (!isSilent) {
                    AdEventReporter.reportPreload(adInfo);
                }
                // The caller gets a list with this single ad.
                if (unionInteractionAddListener != null) {
                    List<UnionInteractionAd> list = new ArrayList<>();
                    list.add(interactionAd);
                    unionInteractionAddListener.onLoad(list);
                }
            }

            @Override
            public void onAdClick() {
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdClick(null);
                }
                AdEventReporter.reportClick(interactionAd.getAdInfo());

                // 只上报一次
                if (interactionAd.getAdInfo() != null && interactionAd.getAdInfo().app && !clicked) {
                    AdEventReporter.reportClickEffective(interactionAd.getAdInfo());
                    ClickReporter.reportClick(interactionAd.getAdInfo().adId, interactionAd.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onAdClose() {
                try {
                    // After the listener's close, the watch duration and the close are reported.
                    // Then AdCacheStore is asked to preload the next interaction ad for the same
                    // slot.
                    if (interactionAd.getInteractionListener() != null) {
                        interactionAd.getInteractionListener().onAdClose();
                    }
                    AdEventReporter.reportWatchDuration(interactionAd.getAdInfo(), System.currentTimeMillis() - showStart);
                    AdEventReporter.reportClose(interactionAd.getAdInfo());
                    AdCacheStore.getInstance().preloadInteractionAdWf(adSlot);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLpClosed() {
            }

        };

        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId());
        expressInterstitialAd.setLoadListener(adListener);
        interactionAd.setBdExpressInterstitialAd(expressInterstitialAd);
        expressInterstitialAd.load();
    }

    /* ===================== loadSplashAd ===================== */

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener unionSplashAdListener, final AdStrategy strategy, final String source, long timeout, final boolean isSilent) {
        // Callbacks read a clone of the slot. A null slot makes clone() throw, which is caught, so
        // adSlot stays null and the error path runs.
        UnionAdSlot adSlot = null;
        try {
            adSlot = slot.clone();
        } catch (Exception ignored) {
        }
        if (adSlot == null) {
            if (unionSplashAdListener != null) {
                unionSplashAdListener.onError(LoaderSupport.NULL_SLOT, "请求百度开屏广告错误");
            }
            // adSlot is null on this path, so the slot id reported is 0.
            AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", LoaderSupport.NULL_SLOT, "");
            return;
        }
        // An exception while building or loading is handled as a failed load.
        try {
            AdEventReporter.reportRequest(adSlot, "ssp");
            // The wrapper exists before the SDK ad so the listener can reach it; setBdSplashAd
            // runs before load().
            final UnionSplashAd splashInteractionAd = new SplashAdWrapper("ssp");
            final UnionAdSlot finalAdSlot = adSlot;
            SplashInteractionListener adListener = new SplashInteractionListener() {
                private boolean clicked;
                private long showStart = 0;

                @Override
                public void onADLoaded() {
                }

                @Override
                public void onAdCacheSuccess() {
                    // Built only after the splash material is cached. This loader sends no preload
                    // report, and the slot's unit id is written to the AdInfo explicitly.
                    AdInfo adInfo = AdInfo.create(finalAdSlot.getSlotId(), finalAdSlot.getUnitId(), splashInteractionAd.getBdSplashAd());
                    adInfo.adPosition = source;
                    try {
                        if ("2".equals(finalAdSlot.getWf_switch())) {
                            adInfo.ecpmLevel = Integer.parseInt(splashInteractionAd.getBdSplashAd().getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(splashInteractionAd.getBdSplashAd().getECPMLevel()) / 100)).replace(",", ".");
                            adInfo.ecpmLevelStr = splashInteractionAd.getBdSplashAd().getECPMLevel();
                        } else {
                            adInfo.cpm = finalAdSlot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    adInfo.wfSort = finalAdSlot.getWf_sort();
                    adInfo.wfSwitch = finalAdSlot.getWf_switch();
                    adInfo.appInfo = finalAdSlot.getAppInfo();
                    adInfo.webInfo = finalAdSlot.getWebInfo();
                    adInfo.unitId = finalAdSlot.getUnitId();
                    adInfo.validTime = finalAdSlot.getValid_time();
                    adInfo.durationMs = System.currentTimeMillis() - finalAdSlot.getStartFetchTime();
                    splashInteractionAd.setAdInfo(adInfo);
                    AdEventReporter.reportLoad(adInfo);
                    adInfo.durationMs = 0;
                    // The listener receives the wrapper only after setAdInfo, so its AdInfo is
                    // available from the first callback.
                    if (unionSplashAdListener != null) {
                        unionSplashAdListener.onLoad(splashInteractionAd);
                    }
                }

                @Override
                public void onAdCacheFailed() {
                }

                @Override
                public void onAdPresent() {
                    // Starts the timer read when the splash is dismissed.
                    showStart = System.currentTimeMillis();
                    if (splashInteractionAd.getInteractionListener() != null) {
                        splashInteractionAd.getInteractionListener().onAdShow(null);
                    }
                    AdEventReporter.reportExposure(splashInteractionAd.getAdInfo());
                }

                @Override
                public void onAdFailed(String s) {
                    if (!isSilent) {
                        AdEventReporter.reportSlotError(finalAdSlot, "ssp", LoaderSupport.LOAD_FAILED, s);
                    }
                    // The listener gets error code 1 with the SDK message added to a fixed prefix.
                    if (strategy != null && !strategy.isDone()) {
                        strategy.loadAd("ssp");
                    } else if (unionSplashAdListener != null) {
                        unionSplashAdListener.onError(1, "请求ssp开屏广告失败 " + s);
                    }
                }

                @Override
                public void onAdDismissed() {
                    // On dismissal the watch time and the dismiss are reported, then the listener
                    // is told through onAdTimeOver.
                    AdEventReporter.reportWatchDuration(splashInteractionAd.getAdInfo(), System.currentTimeMillis() - showStart);
                    AdEventReporter.reportDismiss(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.getInteractionListener() != null) {
                        splashInteractionAd.getInteractionListener().onAdTimeOver();
                    }
                }

                @Override
                public void onAdClick() {
                    if (splashInteractionAd.getInteractionListener() != null) {
                        splashInteractionAd.getInteractionListener().onAdClick(null);
                    }
                    AdEventReporter.reportClick(splashInteractionAd.getAdInfo());
                    // Only the first click on an app ad reports the effective click and calls
                    // ClickReporter.
                    if (splashInteractionAd.getAdInfo() != null && splashInteractionAd.getAdInfo().app && !clicked) {
                        if (splashInteractionAd.getAdInfo().app) {
                            AdEventReporter.reportClickEffective(splashInteractionAd.getAdInfo());
                            ClickReporter.reportClick(splashInteractionAd.getAdInfo().adId, splashInteractionAd.getAdInfo());
                        }
                        clicked = true;
                    }
                }

                @Override
                public void onAdSkip() {
                    AdEventReporter.reportSkip(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.getInteractionListener() != null) {
                        splashInteractionAd.getInteractionListener().onAdSkip();
                    }
                }

                @Override
                public void onLpClosed() {
                    // Closing the landing page is reported and passed on as a skip, the same as
                    // onAdSkip.
                    AdEventReporter.reportSkip(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.getInteractionListener() != null) {
                        splashInteractionAd.getInteractionListener().onAdSkip();
                    }
                }

                @Override
                public void onAdExposed() {
                    // the watch duration is reported on dismiss
                }

            };
            // Request extras: the caller's timeout as a string, plus displayDownloadInfo and
            // use_dialog_frame set to "true".
            RequestParameters.Builder builder = new RequestParameters.Builder();
            builder.addExtra("timeout", String.valueOf(timeout));
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("use_dialog_frame", "true");

            // The splash size is the screen size from UIUtils: width read in dp, height read in
            // pixels and converted. Both are truncated to whole numbers.
            float screenWidthDp = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int screenHeightPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float screenHeightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeightPx);
            builder.setWidth((int) screenWidthDp);
            builder.setHeight((int) screenHeightDp);

            // The SDK splash is bound to the current non-ad Activity and is attached to the
            // wrapper before load().
            SplashAd splashAd = new SplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), builder.build(), adListener);
            splashInteractionAd.setBdSplashAd(splashAd);
            splashAd.load();
        } catch (Exception e) {
            // Any exception from building or loading goes to the strategy if it is open, or else
            // to the listener with code 1 and the exception message.
            if (strategy != null && !strategy.isDone()) {
                strategy.loadAd("ssp");
            } else if (unionSplashAdListener != null) {
                unionSplashAdListener.onError(1, "请求ssp开屏广告失败 " + e.getMessage());
            }
        }
    }

    /* ===================== loadSplashAdWithConfig ===================== */

    public static void loadSplashAdWithConfig(final UnionAdSlot adSlot, final AdLoadConfig config) {
        // A null config returns without any report. Only a null slot is rejected, and init state
        // is not checked.
        if (config == null) return;
        if (adSlot == null) {
            if (config.listener != null) {
                config.listener.onError(LoaderSupport.NULL_SLOT, "请求百度开屏广告错误");
            }
            AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", LoaderSupport.NULL_SLOT, "");
            return;
        }
        try {
            AdEventReporter.reportRequest(adSlot, "ssp");
            // The splash is wrapped as a full-screen video ad and delivered through the same
            // config strategy and listener path as the full-screen loaders. Its baiduSplashAd is
            // set just before load().
            final UnionFullScreenVideoAdImpl splashInteractionAd = new UnionFullScreenVideoAdImpl(null, "ssp");
            SplashInteractionListener adListener = new SplashInteractionListener() {
                private boolean clicked;
                private long showStart = 0;

                @Override
                public void onADLoaded() {
                }

                @Override
                public void onAdCacheSuccess() {
                    // Built from the SDK splash in the wrapper, priced by the same wf switch "2"
                    // rule as the other loaders.
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), splashInteractionAd.baiduSplashAd);
                    adInfo.adPosition = config.position;
                    try {
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.ecpmLevel = Integer.parseInt(splashInteractionAd.baiduSplashAd.getECPMLevel());
                            adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(splashInteractionAd.baiduSplashAd.getECPMLevel()) / 100)).replace(",", ".");
                            adInfo.ecpmLevelStr = splashInteractionAd.baiduSplashAd.getECPMLevel();
                        } else {
                            adInfo.cpm = adSlot.getCpm();
                        }
                    } catch (Exception ignored) {
                    }
                    adInfo.wfSort = adSlot.getWf_sort();
                    adInfo.wfSwitch = adSlot.getWf_switch();
                    adInfo.appInfo = adSlot.getAppInfo();
                    // adnFlag "1" is set here as in loadExpressInterstitialAd, but not in
                    // loadSplashAd.
                    adInfo.adnFlag = "1";
                    adInfo.webInfo = adSlot.getWebInfo();
                    adInfo.unitId = adSlot.getUnitId();
                    adInfo.validTime = adSlot.getValid_time();
                    adInfo.durationMs = System.currentTimeMillis() - adSlot.getStartFetchTime();
                    splashInteractionAd.setAdInfo(adInfo);
                    AdEventReporter.reportLoad(adInfo);
                    adInfo.durationMs = 0;
                    if (!config.useCache) {
                        AdEventReporter.reportPreload(adInfo);
                    }
                    // A cache load with a strategy goes to onAdLoaded; otherwise config.listener
                    // gets the wrapper.
                    if (config.strategy != null && config.useCache) {
                        config.strategy.onAdLoaded(splashInteractionAd);
                    } else if (config.listener != null) {
                        config.listener.onLoad(splashInteractionAd);
                    }
                }

                @Override
                public void onAdCacheFailed() {
                }

                @Override
                public void onAdPresent() {
                    // Starts the timer read when the splash is dismissed, and calls the
                    // interaction listener's onAdShow.
                    showStart = System.currentTimeMillis();
                    if (splashInteractionAd.getAdInteractionListener() != null) {
                        splashInteractionAd.getAdInteractionListener().onAdShow();
                    }
                    AdEventReporter.reportExposure(splashInteractionAd.getAdInfo());
                }

                // Unlike the express feed loader, the strategy is consulted here only through
                // isDone and loadAd, not onAdError.
                @Override
                public void onAdFailed(String s) {
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, s);
                    }
                    if (config.strategy != null && !config.strategy.isDone()) {
                        config.strategy.loadAd("ssp");
                    } else {
                        if (config.listener != null) {
                            config.listener.onError(1, "请求ssp开屏广告失败 " + s);
                        }
                    }
                }

                // Dismiss, skip and landing-page close all end the ad in a similar way: the
                // listener gets a close or skip plus onRewardVerify(true) with no watch-time
                // check, the AdInfo is cleaned, and renderListener gets onRenderFail naming the
                // event.
                @Override
                public void onAdDismissed() {
                    AdEventReporter.reportWatchDuration(splashInteractionAd.getAdInfo(), System.currentTimeMillis() - showStart);
                    AdEventReporter.reportDismiss(splashInteractionAd.getAdInfo());
                    AdEventReporter.reportClose(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.getAdInteractionListener() != null) {
                        splashInteractionAd.getAdInteractionListener().onAdClose();
                        splashInteractionAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }
                    AdCleaner.clean(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.renderListener != null) {
                        splashInteractionAd.renderListener.onRenderFail("ssp onAdDismissed");
                    }
                }

                @Override
                public void onAdClick() {
                    if (splashInteractionAd.getAdInteractionListener() != null) {
                        splashInteractionAd.getAdInteractionListener().onAdVideoBarClick();
                    }
                    AdEventReporter.reportClick(splashInteractionAd.getAdInfo());
                    // Only the first click on an app ad reports the effective click and calls
                    // ClickReporter.
                    if (splashInteractionAd.getAdInfo() != null && splashInteractionAd.getAdInfo().app && !clicked) {
                        AdEventReporter.reportClickEffective(splashInteractionAd.getAdInfo());
                        ClickReporter.reportClick(splashInteractionAd.getAdInfo().adId, splashInteractionAd.getAdInfo());
                        clicked = true;
                    }
                }

                @Override
                public void onAdSkip() {
                    // A skip also grants the reward and frees the ad, the same as a dismissal.
                    AdEventReporter.reportSkip(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.getAdInteractionListener() != null) {
                        splashInteractionAd.getAdInteractionListener().onSkippedVideo();
                        splashInteractionAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }
                    AdCleaner.clean(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.renderListener != null) {
                        splashInteractionAd.renderListener.onRenderFail("ssp onAdSkip");
                    }
                }

                @Override
                public void onLpClosed() {
                    // Closing the landing page reports a close, grants the reward and frees the
                    // ad.
                    AdEventReporter.reportClose(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.getAdInteractionListener() != null) {
                        splashInteractionAd.getAdInteractionListener().onAdClose();
                        splashInteractionAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }
                    AdCleaner.clean(splashInteractionAd.getAdInfo());
                    if (splashInteractionAd.renderListener != null) {
                        splashInteractionAd.renderListener.onRenderFail("ssp onLpClosed");
                    }
                }

                @Override
                public void onAdExposed() {
                    // the watch duration is reported on dismiss
                }
            };
            // Same extras as loadSplashAd except that no timeout is sent.
            RequestParameters.Builder builder = new RequestParameters.Builder();
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("use_dialog_frame", "true");
            float screenWidthDp = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int screenHeightPx = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float screenHeightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), screenHeightPx);
            builder.setWidth((int) screenWidthDp);
            builder.setHeight((int) screenHeightDp);
            // The SDK splash is bound to the current non-ad Activity and assigned to the wrapper
            // before load(), so onAdCacheSuccess can read it.
            splashInteractionAd.baiduSplashAd = new SplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), builder.build(), adListener);
            splashInteractionAd.baiduSplashAd.load();
        } catch (Exception e) {
            // handled as a failed load
            if (config.strategy != null && !config.strategy.isDone()) {
                config.strategy.loadAd("ssp");
            } else if (config.listener != null) {
                config.listener.onError(1, "请求ssp开屏广告失败 " + e.getMessage());
            }
        }
    }

    /* ===================== loadExpressInterstitialAd ===================== */

    public static void loadExpressInterstitialAd(final UnionAdSlot adSlot, final AdLoadConfig config) {
        // A missing slot or unfinished init reports NOT_STARTED to config.listener even when a
        // strategy is set; useCache turns off the error event.
        if (adSlot == null || !initialized) {
            if (config.listener != null) {
                config.listener.onError(LoaderSupport.NOT_STARTED, "请求ssp全屏插屏视频广告错误");
            }
            if (!config.useCache) {
                AdEventReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", !initialized ? LoaderSupport.NOT_STARTED : LoaderSupport.NULL_SLOT, "");
            }
            return;
        }
        // Sets the ad count on the caller's slot to 1, as loadRewardVideoAd does.
        adSlot.setAdCount(1);
        AdEventReporter.reportRequest(adSlot, "ssp", config.useCache);

        // The wrapper holds the SDK ad in baiduInterstitialAd, which is set before load() so
        // onAdCacheSuccess can build the AdInfo from it.
        final UnionFullScreenVideoAdImpl interactionAd = new UnionFullScreenVideoAdImpl(null, "ssp");
        ExpressInterstitialListener adListener = new ExpressInterstitialListener() {
            long showStart = 0;
            private boolean clicked;

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onADExposureFailed() {
            }

            // Built only after the ad is cached. Price follows wf switch "2" as in the other
            // loaders, with the slot cpm as the fallback on a parse failure. Load time is measured
            // from the slot's fetch start and zeroed after reportLoad.
            @Override
            public void onAdCacheSuccess() {
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), interactionAd.baiduInterstitialAd);
                adInfo.adPosition = config.position;
                adInfo.appInfo = adSlot.getAppInfo();
                adInfo.webInfo = adSlot.getWebInfo();
                adInfo.screenType = adSlot.getScreenType();
                adInfo.adOnlineStatus = adSlot.getAd_online_staus();
                adInfo.templateType = adSlot.getTemplate();
                adInfo.width = adSlot.getExpressViewWidth();
                adInfo.height = adSlot.getExpressViewHeight();
                try {
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.ecpmLevel = Integer.parseInt(interactionAd.baiduInterstitialAd.getECPMLevel());
                        adInfo.ecpmLevelStr = interactionAd.baiduInterstitialAd.getECPMLevel();
                        adInfo.cpm = String.format("%.2f", Float.valueOf(Float.parseFloat(interactionAd.baiduInterstitialAd.getECPMLevel()) / 100)).replace(",", ".");
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    adInfo.cpm = adSlot.getCpm();
                }
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.validTime = adSlot.getValid_time();
                adInfo.durationMs = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.rtyCount = adSlot.getRty_cn();
                adInfo.forceFlag = adSlot.isIs_force();
                adInfo.adnFlag = "1";
                interactionAd.setAdInfo(adInfo);
                AdEventReporter.reportLoad(adInfo);
                adInfo.durationMs = 0;
                if (!config.useCache) {
                    AdEventReporter.reportPreload(adInfo);
                }
                // A cache load with a strategy goes to onAdLoaded; otherwise config.listener gets
                // the wrapper.
                if (config.strategy != null && config.useCache) {
                    config.strategy.onAdLoaded(interactionAd);
                } else if (config.listener != null) {
                    config.listener.onLoad(interactionAd);
                }
            }

            // Failure and no-ad go to the strategy if it is open, or else to config.listener; the
            // error event is sent only for non-cache loads.
            @Override
            public void onAdFailed(int i, String s) {
                try {
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                    if (config.strategy != null && !config.strategy.isDone()) {
                        config.strategy.loadAd("ssp");
                    } else if (config.listener != null) {
                        config.listener.onError(i, s);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                try {
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(adSlot, "ssp", LoaderSupport.LOAD_FAILED, i + ":" + s);
                    }
                    if (config.strategy != null && !config.strategy.isDone()) {
                        config.strategy.loadAd("ssp");
                    } else {
                        if (config.listener != null) {
                            config.listener.onError(i, s);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onADExposed() {
                // Starts the watch timer read at close, tells the listener, reports exposure and
                // marks the ad id in AdExposureTracker.
                showStart = System.currentTimeMillis();
                if (interactionAd.getAdInteractionListener() != null) {
                    interactionAd.getAdInteractionListener().onAdShow();
                }
                AdEventReporter.reportExposure(interactionAd.getAdInfo());
                if (interactionAd.getAdInfo() != null) {
                    AdExposureTracker.markExposed(interactionAd.getAdInfo().adId);
                }
            }

            @Override
            public void onAdClose() {
                try {
                    // Watch time runs from exposure to close: closing 12 s after exposure gives
                    // 12000 ms, which AdShowChecker.checkReward judges together with the AdInfo.
                    long watchDur = System.currentTimeMillis() - showStart;
                    AdEventReporter.reportWatchDuration(interactionAd.getAdInfo(), watchDur);
                    AdEventReporter.reportClose(interactionAd.getAdInfo());
                    // Video completion is reported on every close, while the verify event is sent
                    // only when checkReward allows it.
                    AdEventReporter.reportVideoComplete(interactionAd.getAdInfo());
                    // the reward is granted only when the ad was watched long enough
                    boolean enableVerify = AdShowChecker.checkReward(interactionAd.getAdInfo(), watchDur);
                    if (enableVerify) {
                        AdEventReporter.reportRewardVerify(interactionAd.getAdInfo());
                    }

                    // The listener hears video complete, then the reward result, then close, in
                    // that order, and the ad is cleaned afterwards.
                    if (interactionAd.getAdInteractionListener() != null) {
                        interactionAd.getAdInteractionListener().onVideoComplete();
                        interactionAd.getAdInteractionListener().onRewardVerify(enableVerify, 0, "");
                        interactionAd.getAdInteractionListener().onAdClose();
                    }
                    AdCleaner.clean(interactionAd.getAdInfo());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdClick() {
                try {
                    if (interactionAd.getAdInteractionListener() != null) {
                        interactionAd.getAdInteractionListener().onAdVideoBarClick();
                    }
                    AdEventReporter.reportClick(interactionAd.getAdInfo());
                    // The first click on an app ad reports the effective click and caches the
                    // AdInfo for removeCachedAdInfo; later clicks only report the click.
                    if (interactionAd.getAdInfo() != null && interactionAd.getAdInfo().app && !clicked) {
                        AdEventReporter.reportClickEffective(interactionAd.getAdInfo());
                        cacheAdInfo(interactionAd.getAdInfo().adId, interactionAd.getAdInfo());
                        clicked = true;
                    }
                } catch (Exception ignored) {
                }
            }

        };
        // Bound to the current non-ad Activity; the listener and the wrapper field are set before
        // load() is called.
        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId());
        expressInterstitialAd.setLoadListener(adListener);
        interactionAd.baiduInterstitialAd = expressInterstitialAd;
        expressInterstitialAd.load();
    }
}
