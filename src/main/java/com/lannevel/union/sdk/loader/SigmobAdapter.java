/*
 * Connects the Sigmob ad SDK to the union ad layer. initSdk configures and starts the SDK, and its
 * init success callback sets the shared sdkReady flag; loadInterstitialAd and loadRewardVideoAd
 * both check that flag before requesting. Each loader builds a Sigmob request for the slot's
 * unitId and stores the SDK ad on a union holder. The SDK's load-success callback then fills an
 * AdInfo with price and slot data, reports the load, and passes the holder to the strategy in
 * cache mode or to the listener otherwise. Later show, click, skip and close callbacks become
 * report events and interaction-listener calls. reportBiddingWin and reportBiddingLoss send Sigmob
 * price notices, in fen, to holders created here and log the outcome.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.utils.InstalledAppsUtil;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.cache.AdCacheManager;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.cache.AdShowChecker;
import com.lannevel.union.sdk.cache.BiddingReporter;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static. Every load method returns as soon as the SDK request is issued, and
 * results arrive later through the anonymous SDK listeners, each of which captures the slot,
 * config and holder of its own call.
 */
public final class SigmobAdapter {
    /**
     * Only the init success callback in initSdk sets this to true, and nothing here resets it.
     * While it is false, the interstitial and reward loaders refuse to request. Once it is true,
     * initSdk does nothing.
     */
    static boolean sdkReady;

    /**
     * Sends a loss notice to the Sigmob ad held in loseAd and prices it with the winning bid
     * taken from winAd. winAd may be null when no competitor info exists. The first matching family
     * handles the call: reward video, then full-screen, then splash. The casts inside assume both
     * arguments belong to that family. Any exception, including a ClassCastException or a
     * NumberFormatException from a cpm string, goes to reportBiddingError instead of propagating.
     */
    public static void reportBiddingLoss(long slotId, Object winAd, Object loseAd) {
        try {
            // The own-DSP code is the starting value. The reward branch overwrites it in every
            // case. The full-screen and splash branches set it to an empty string when there is no
            // winner info, so a winner with an unknown source keeps this default.
            String adnId = "10001";
            // The winner price in fen, that is cpm times 100. Every branch sets it before it goes
            // into AUCTION_PRICE.
            double winCpmFen;
            // A match on either argument selects this branch. That is how a reward loss can be
            // reported with winAd null, which is handled by the else path below.
            if (winAd instanceof UnionRewardVideoAd || loseAd instanceof UnionRewardVideoAd) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    // The lowest cpm for the winner's unitId is fetched before the check below,
                    // but it is used only when the winner's cpm string is exactly "1".
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().unitId);
                    // A cpm of exactly "1" is replaced by the lowest cpm for the ad's unitId; any
                    // other cpm string is used as is. Either way it becomes fen, so "2.5" gives
                    // 250.0.
                    winCpmFen = Double.parseDouble("1".equals(((UnionRewardVideoAd) winAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) winAd).getAdInfo().cpm) * 100;
                    // The report data is built from both ads. Its source and reportCpm decide
                    // whether the winner price computed above is overridden.
                    BiddingReportData biddingReportData = BiddingReporter.buildLossReportData("smb", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                    // When buildLossReportData names a source, its report price replaces the winner
                    // price and is written back into loseAd. For example, a report cpm of 3.2
                    // gives 320.0 fen and bidPrice "3.2".
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        winCpmFen = biddingReportData.getReportCpm() * 100;
                        ((UnionRewardVideoAd) loseAd).getAdInfo().biddingCpm = winCpmFen / 100 + "";
                        ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = biddingReportData.getSource();
                    }
                    // ext holds the three values passed to sendLossNotificationWithInfo: the
                    // winner price in fen, the low-price loss reason and the winner's ADN id.
                    Map<String, Object> ext = new HashMap<>();
                    // 竞胜方出价 单位为分
                    ext.put("AUCTION_PRICE", winCpmFen);
                    // 竞败原因：价格较低
                    ext.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    // 1-sigmob 2-穿山甲 4-快手 5-自有Adn 10001 自有DSP
                    if ("smb".equals(((UnionRewardVideoAd) winAd).getAdInfo().source)) {
                        adnId = "1";
                    } else if ("tt".equals(((UnionRewardVideoAd) winAd).getAdInfo().source)) {
                        adnId = "2";
                    } else if ("ks".equals(((UnionRewardVideoAd) winAd).getAdInfo().source)) {
                        adnId = "4";
                    } else if ("ssp".equals(((UnionRewardVideoAd) winAd).getAdInfo().source)) {
                        adnId = "5";
                    } else {
                        adnId = "10001";
                    }
                    ext.put("ADN_ID", adnId);
                    // The loss notice goes to the reward ad inside loseAd; a holder without one
                    // sends nothing, but the bidding event is still reported.
                    if (((RewardAdHolder) loseAd).sigmobRewardAd != null) {
                        ((RewardAdHolder) loseAd).sigmobRewardAd.sendLossNotificationWithInfo(ext);
                    }
                    AdEventReporter.reportBiddingEvent("smb", slotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_loss");
                } else {
                    // With no winner, the slot's average cpm stands in and ADN_ID is "10001". A
                    // non-null winAd whose AdInfo is null reaches neither path, so nothing is sent
                    // or reported.
                    if (winAd == null && loseAd != null) {
                        // The slot's average cpm becomes the winner price, so an average of 4.5
                        // gives 450.0 fen.
                        winCpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                        Map<String, Object> ext = new HashMap<>();
                        // 竞胜方出价 单位为分
                        ext.put("AUCTION_PRICE", winCpmFen);
                        // 竞败原因：价格较低
                        ext.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                        ext.put("ADN_ID", "10001");
                        if (((RewardAdHolder) loseAd).sigmobRewardAd != null) {
                            ((RewardAdHolder) loseAd).sigmobRewardAd.sendLossNotificationWithInfo(ext);
                        }
                        // The event report gets null winner info on this path, because no winner
                        // AdInfo exists.
                        AdEventReporter.reportBiddingEvent("smb", slotId, null, loseAd, "third_bidding_loss");
                    }
                }
                // Returning ends reward handling, so the full-screen and splash checks are never
                // evaluated for a reward-family call.
                return;
            }

            if (winAd instanceof UnionFullScreenVideoAd || loseAd instanceof UnionFullScreenVideoAd) {
                // loadInterstitialAd and loadFullScreenSplashAd both build this impl type, so the
                // losing impl can hold either a Sigmob interstitial or a Sigmob splash ad. The
                // notice below goes to whichever one is set.
                UnionFullScreenVideoAdImpl loseImpl = (UnionFullScreenVideoAdImpl) loseAd;
                // The default cpm is a floor, and the winner's cpm replaces it only when higher.
                // With a default of 2, a winner cpm of 1.5 keeps 200.0 fen and a winner cpm of 3
                // gives 300.0 fen.
                winCpmFen = AdCacheManager.getDefaultCpm() * 100;
                AdInfo lossInfo = null;
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    AdInfo winInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
                    if (winCpmFen < Double.parseDouble(winInfo.cpm) * 100) {
                        winCpmFen = Double.parseDouble(winInfo.cpm) * 100;
                    }
                    // The winner's own AdInfo becomes the object passed to the bidding event
                    // report.
                    lossInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
                    // 1-sigmob 2-穿山甲 4-快手 5-自有Adn 其余 10001 自有DSP
                    if ("smb".equals(((UnionFullScreenVideoAd) winAd).getAdInfo().source)) {
                        adnId = "1";
                    } else if ("tt".equals(((UnionFullScreenVideoAd) winAd).getAdInfo().source)) {
                        adnId = "2";
                    } else if ("ks".equals(((UnionFullScreenVideoAd) winAd).getAdInfo().source)) {
                        adnId = "4";
                    } else if ("ssp".equals(((UnionFullScreenVideoAd) winAd).getAdInfo().source)) {
                        adnId = "5";
                    }


                } else {
                    // Without winner info, ADN_ID is sent as an empty string rather than the
                    // own-DSP code.
                    adnId = "";
                }

                // This applies when the floor and any winner price are both zero or less. For
                // example, a default of 0 with no winner gives 0, which is then replaced by the
                // slot average times 100.
                if (winCpmFen <= 0) {
                    // 无有效价格时取平均价
                    winCpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                }

                Map<String, Object> ext = new HashMap<>();
                // 竞胜方出价 单位为分
                ext.put("AUCTION_PRICE", winCpmFen);
                // 竞败原因：价格较低
                ext.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                ext.put("ADN_ID", adnId);
                // The interstitial ad is tried first. An impl holding neither SDK ad sends no
                // notice, but the bidding event below is still reported.
                if(loseImpl.sigmobInterstitialAd!=null) {
                    loseImpl.sigmobInterstitialAd.sendLossNotificationWithInfo(ext);
                } else if(loseImpl.sigmobSplashAd!=null){
                    loseImpl.sigmobSplashAd.sendLossNotificationWithInfo(ext);
                }
                // Without winner info, a fresh AdInfo is built only to carry the price, divided
                // back by 100. For example, 450.0 fen becomes cpm "4.5".
                if (lossInfo == null) {
                    lossInfo = new AdInfo();
                    lossInfo.cpm = winCpmFen / 100 + "";
                }
                AdEventReporter.reportBiddingEvent("smb", slotId, lossInfo, loseAd, "third_bidding_loss");
                return;
            }
            if (winAd instanceof UnionSplashAd || loseAd instanceof UnionSplashAd) {
                // This branch works like the full-screen one, but loseAd must be a
                // SplashAdWrapper, which carries only a Sigmob splash ad.
                SplashAdWrapper loseWrapper = (SplashAdWrapper) loseAd;
                winCpmFen = AdCacheManager.getDefaultCpm() * 100;
                AdInfo lossInfo = null;
                if (winAd != null && ((UnionSplashAd) winAd).getAdInfo() != null) {
                    AdInfo winInfo = ((UnionSplashAd) winAd).getAdInfo();
                    if (winCpmFen < Double.parseDouble(winInfo.cpm) * 100) {
                        winCpmFen = Double.parseDouble(winInfo.cpm) * 100;
                    }
                    lossInfo = ((UnionSplashAd) winAd).getAdInfo();
                    // 1-sigmob 2-穿山甲 4-快手 5-自有Adn 其余 10001 自有DSP
                    if ("smb".equals(((UnionSplashAd) winAd).getAdInfo().source)) {
                        adnId = "1";
                    } else if ("tt".equals(((UnionSplashAd) winAd).getAdInfo().source)) {
                        adnId = "2";
                    } else if ("ks".equals(((UnionSplashAd) winAd).getAdInfo().source)) {
                        adnId = "4";
                    } else if ("ssp".equals(((UnionSplashAd) winAd).getAdInfo().source)) {
                        adnId = "5";
                    }


                } else {
                    adnId = "";
                }

                if (winCpmFen <= 0) {
                    // 无有效价格时取平均价
                    winCpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                }
                Map<String, Object> ext = new HashMap<>();
                // 竞胜方出价 单位为分
                ext.put("AUCTION_PRICE", winCpmFen);
                // 竞败原因：价格较低
                ext.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                ext.put("ADN_ID", adnId);
                if (loseWrapper.sigmobSplashAd != null) {
                    loseWrapper.sigmobSplashAd.sendLossNotificationWithInfo(ext);
                }
                if (lossInfo == null) {
                    lossInfo = new AdInfo();
                    lossInfo.cpm = winCpmFen / 100 + "";
                }
                // This is the last branch. A call whose arguments match none of the three families
                // sends nothing and reports nothing.
                AdEventReporter.reportBiddingEvent("smb", slotId, lossInfo, loseAd, "third_bidding_loss");
            }
        } catch (Exception ex) {
            AdEventReporter.reportBiddingError("smb", slotId, "third_bidding_loss", ex.getLocalizedMessage());
        }
    }

    /**
     * Requests one Sigmob new-interstitial ad and delivers it as a UnionFullScreenVideoAdImpl. A
     * null config returns silently with no report. A null slot, or an SDK not yet initialized,
     * gives the listener NOT_STARTED. The slot-error report, sent only outside cache mode, picks
     * its code from sdkReady, so a null slot after init is logged as NULL_SLOT with slot id 0.
     */
    public static void loadInterstitialAd(final UnionAdSlot slot, final AdLoadConfig config) {
        if(config==null) return;
        if (slot == null || !sdkReady) {
            if (config.listener != null) {
                config.listener.onError(LoaderSupport.NOT_STARTED, "请求Sigmob全屏新插屏视频广告错误");
            }
            if (!config.useCache) {
                AdEventReporter.reportSlotError(slot == null ? 0 : slot.getSlotId(), "smb", sdkReady ? LoaderSupport.NULL_SLOT : LoaderSupport.NOT_STARTED, "");
            }
            return;
        }
        slot.setAdCount(1);
        // The request is reported before the SDK call, and useCache is passed along with it.
        AdEventReporter.reportRequest(slot, "smb", config.useCache);

        // The impl is created first so the listener below can capture it. Its SDK field is filled
        // only after the listener is attached.
        final UnionFullScreenVideoAdImpl unionImpl = new UnionFullScreenVideoAdImpl(null, "smb");
        WindNewInterstitialAdRequest windNewInterstitialAdRequest =
                new WindNewInterstitialAdRequest(slot.getUnitId(), null, null);
        final WindNewInterstitialAd interstitialAd = new WindNewInterstitialAd(windNewInterstitialAdRequest);
        interstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            // clicked limits the effective-click report to once per ad, even if the SDK reports
            // several clicks. showTime is set on show and read on close to compute watch duration.
            private boolean clicked;
            private long showTime = 0;

            // Both preload callbacks are ignored. Only the load success and load error callbacks
            // drive delivery.
            @Override
            public void onInterstitialAdPreLoadSuccess(final String placementId) {
            }

            @Override
            public void onInterstitialAdPreLoadFail(final String placementId) {
            }

            @Override
            public void onInterstitialAdLoadSuccess(final String placementId) {
                /** 广告位 placementId 加载成功回调 */

                String adId = null;
                // When the SDK metadata is missing, adId stays null on the AdInfo.
                if (interstitialAd.getWindAdMetaData() != null) {
                    adId = interstitialAd.getWindAdMetaData().getAdId();
                }

                AdInfo adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
                adInfo.source = "smb";
                adInfo.adType = AdCacheManager.TYPE_A;
                adInfo.adPosition = config.position;
                adInfo.appInfo = slot.getAppInfo();
                adInfo.webInfo = slot.getWebInfo();
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        // With wf_switch "2" the price comes from the SDK eCPM string in fen, so
                        // "1234" gives ecpm 1234 and cpm "12.34", and "12.5" gives ecpm 12 and cpm
                        // "0.13". A string that is no number throws before either field is set.
                        // The exception is swallowed, so ecpm and cpm keep the values AdInfo was
                        // built with and the load still proceeds. Any other wf_switch takes the
                        // slot's configured cpm.
                        adInfo.ecpmLevel = (int) Float.parseFloat(unionImpl.sigmobInterstitialAd.getEcpm());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(unionImpl.sigmobInterstitialAd.getEcpm()) / 100f);
                        // String.format follows the default locale and may print a comma as the
                        // decimal separator. The replace turns "12,34" into "12.34" so the cpm can
                        // later be read with Double.parseDouble.
                        adInfo.cpm = adInfo.cpm.replace(",", ".");
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.adId = adId;
                adInfo.validTime = slot.getValid_time();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.adnFlag = "1";
                adInfo.adOnlineStatus = slot.getAd_online_staus();
                // Load time in milliseconds, from the slot's fetch start to this callback.
                adInfo.durationMs = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCount = slot.getRty_cn();
                adInfo.forceFlag = slot.isIs_force();
                unionImpl.setAdInfo(adInfo);
                AdEventReporter.reportLoad(adInfo);
                // durationMs is non-zero only for the load report; every later report of this
                // AdInfo carries 0.
                adInfo.durationMs = 0L;
                // Outside bidding the load result is reported here. In bidding the result is left
                // to the strategy. If useCache is set but there is no strategy, the ad still goes
                // to the listener.
                if (!config.useCache) {
                    AdEventReporter.reportPreload(adInfo);
                }
                if (config.strategy != null && config.useCache) {
                    config.strategy.onAdLoaded(unionImpl);
                } else if (config.listener != null) {
                    config.listener.onLoad(unionImpl);
                }
            }

            // With a strategy, an onAdError result of false makes the strategy load its next
            // source, and true stops there. Without a strategy, the listener gets the SDK error
            // code and message. The slot error is reported only outside cache mode. Any exception
            // in this handler is swallowed.
            @Override
            public void onInterstitialAdLoadError(final WindAdError windAdError, final String placementId) {
                /** 广告位 placementId 加载失败回调 */

                try {
                    int errCode = windAdError.getErrorCode();
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(slot, "smb", LoaderSupport.LOAD_FAILED, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    }
                    if (config.strategy != null) {
                        if (config.strategy != null && !config.strategy.onAdError(errCode, windAdError.getMessage())) {
                            config.strategy.loadAd("smb");
                        }
                    } else if (config.listener != null) {
                        config.listener.onError(errCode, windAdError.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            // The show time is recorded here so the close callback can compute watch duration, and
            // then the show is reported and forwarded.
            @Override
            public void onInterstitialAdShow(final String placementId) {
                /** 广告位 placementId 展示成功回调 */

                showTime = System.currentTimeMillis();
                AdEventReporter.reportShow(unionImpl.getAdInfo());
                if (unionImpl.getAdInteractionListener() != null) {
                    unionImpl.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onInterstitialAdShowError(final WindAdError windAdError, final String placementId) {
                /** 广告位 placementId 展示失败回调 */

                try {
                    // Show errors use the fixed code 60009. Unlike load errors, they are reported
                    // whether or not cache mode is on.
                    AdEventReporter.reportSlotError(slot.getSlotId(), "smb", 60009, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    if (unionImpl.getAdInteractionListener() != null) {
                        unionImpl.getAdInteractionListener().onVideoError();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onInterstitialAdClicked(final String placementId) {
                /** 广告位 placementId 点击回调 */

                try {
                    AdEventReporter.reportClick(unionImpl.getAdInfo());

                    if (unionImpl.getAdInteractionListener() != null) {
                        unionImpl.getAdInteractionListener().onAdVideoBarClick();
                    }
                    // isApp decides whether a click counts as effective. A later click on the same
                    // ad is still reported as a click, but not again as effective.
                    if (unionImpl.getAdInfo() != null && unionImpl.isApp() && !clicked) {
                        AdEventReporter.reportClickEffective(unionImpl.getAdInfo());
                        ClickReporter.report(unionImpl.getAdInfo().adId, unionImpl.getAdInfo());
                        clicked = true;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onInterstitialAdClosed(final String placementId) {
                /** 广告位 placementId 关闭回调 */

                try {
                    // Duration runs from onInterstitialAdShow to this close. A show at 10000 ms
                    // and a close at 25000 ms give 15000, which AdShowChecker.checkReward weighs
                    // together with the AdInfo to decide the reward.
                    long duration = System.currentTimeMillis() - showTime;
                    AdEventReporter.reportClose(unionImpl.getAdInfo());
                    AdEventReporter.reportWatchDuration(unionImpl.getAdInfo(), duration);
                    // Completion is reported on every close, ahead of the reward check.
                    AdEventReporter.reportVideoComplete(unionImpl.getAdInfo());
                    boolean rewardable = AdShowChecker.checkReward(unionImpl.getAdInfo(), duration);
                    if (rewardable) {
                        AdEventReporter.reportRewardVerify(unionImpl.getAdInfo());
                    }
                    // The listener gets completion, then the reward verdict, then close, in that
                    // order. The amount passed with the verdict is always 0.
                    if (unionImpl.getAdInteractionListener() != null) {
                        unionImpl.getAdInteractionListener().onVideoComplete();
                        unionImpl.getAdInteractionListener().onRewardVerify(rewardable, 0, "");
                        unionImpl.getAdInteractionListener().onAdClose();
                    }
                    // Cleanup and stopping the keyboard check run last, after every report above
                    // has read the AdInfo.
                    AdCleaner.clean(unionImpl.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }
        });
        // This is stored before loadAd because the load-success callback reads the eCPM through
        // unionImpl.sigmobInterstitialAd.
        unionImpl.sigmobInterstitialAd = interstitialAd;
        interstitialAd.loadAd();

    }

    /**
     * Loads a Sigmob splash ad but delivers it through the full-screen video interface, using the
     * same impl type as loadInterstitialAd with its splash field set. Unlike loadInterstitialAd,
     * only a null slot stops the request here, and that case is reported as NULL_SLOT.
     */
    public static void loadFullScreenSplashAd(final UnionAdSlot slot, final AdLoadConfig config) {
        if(config==null) return;
        if (slot == null) {
            if (config.listener != null) {
                config.listener.onError(LoaderSupport.NULL_SLOT, "请求Sigmob全屏开屏广告错误");
            }
            if (!config.useCache) {
                // The slot is null inside this branch, so the error is logged with slot id 0.
                AdEventReporter.reportSlotError(slot == null ? 0 : slot.getSlotId(), "smb", LoaderSupport.NULL_SLOT, "");
            }
            return;
        }
        AdEventReporter.reportRequest(slot, "smb", config.useCache);
        WindSplashAdRequest request = new WindSplashAdRequest(slot.getUnitId(), null, null);
        request.setDisableAutoHideAd(true);
        // The fetch delay is the ADX manager's splash timeout cast to int, rather than a per-call
        // value as in loadSplashAdWithListener.
        int timeout = (int) AdTool.getAdTool().getAdxManager().getSplashTimeout();
        request.setFetchDelay(timeout);
        final UnionFullScreenVideoAdImpl unionFullScreenVideoAd = new UnionFullScreenVideoAdImpl(null, "smb");
        // The SDK ad is created together with its listener and assigned before loadAd, so the
        // success callback can read its eCPM through this field.
        unionFullScreenVideoAd.sigmobSplashAd = new WindSplashAD(request, new WindSplashADListener() {
            private boolean clicked;
            private long showTime = 0;

            @Override
            public void onSplashAdLoadSuccess(final String placementId) {

                // Fewer fields are filled than on the interstitial path. adId, reqCount, rtyCount,
                // forceFlag and adOnlineStatus are not set here.
                AdInfo adInfo = AdInfo.create(slot.getSlotId(), slot.getUnitId());
                adInfo.adPosition = config.position;
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        // The fen-to-cpm conversion and the locale comma handling are the same as
                        // in loadInterstitialAd.
                        adInfo.ecpmLevel = (int) Float.parseFloat(unionFullScreenVideoAd.sigmobSplashAd.getEcpm());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(unionFullScreenVideoAd.sigmobSplashAd.getEcpm()) / 100f);
                        adInfo.cpm = adInfo.cpm.replace(",", ".");
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception parseException) {
                }
                adInfo.wfSort = slot.getWf_sort();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.appInfo = slot.getAppInfo();
                adInfo.adnFlag = "1";
                adInfo.webInfo = slot.getWebInfo();
                adInfo.unitId = slot.getUnitId();
                adInfo.validTime = slot.getValid_time();
                adInfo.durationMs = System.currentTimeMillis() - slot.getStartFetchTime();
                unionFullScreenVideoAd.setAdInfo(adInfo);
                AdEventReporter.reportLoad(adInfo);
                adInfo.durationMs = 0L;
                if (!config.useCache) {
                    AdEventReporter.reportPreload(adInfo);
                }
                if (config.strategy != null && config.useCache) {
                    config.strategy.onAdLoaded(unionFullScreenVideoAd);
                } else if (config.listener != null) {
                    config.listener.onLoad(unionFullScreenVideoAd);
                }

            }

            // Here the strategy is asked only whether it is done. While it is not done, it loads
            // the next source and the listener hears nothing. The interstitial path instead
            // consults onAdError.
            @Override
            public void onSplashAdLoadFail(final WindAdError windAdError, final String placementId) {

                if (!config.useCache) {
                    AdEventReporter.reportSlotError(slot, "smb", LoaderSupport.LOAD_FAILED, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }
                // 策略未结束时交由策略加载下一个广告源
                if (config.strategy != null && !config.strategy.isDone()) {
                    config.strategy.loadAd("smb");
                    return;
                }
                if (config.listener != null) {
                    config.listener.onError(windAdError.getErrorCode(), "请求Sigmob全屏开屏广告失败 " + windAdError.getMessage());
                }
            }

            @Override
            public void onSplashAdShow(String placementId) {
                showTime = System.currentTimeMillis();
                AdEventReporter.reportShow(unionFullScreenVideoAd.getAdInfo());
                if (unionFullScreenVideoAd.getAdInteractionListener() != null) {
                    unionFullScreenVideoAd.getAdInteractionListener().onAdShow();
                }
            }


            @Override
            public void onSplashAdShowError(WindAdError error, String placementId) {
                // A show error is reported only outside cache mode, with the fixed code 60009.
                if (!config.useCache) {
                    AdEventReporter.reportSlotError(slot, "smb", 60009, error.getErrorCode() + ":" + error.getMessage());
                }
                if (unionFullScreenVideoAd.getAdInteractionListener() != null) {
                    unionFullScreenVideoAd.getAdInteractionListener().onVideoError();
                }
            }

            // A skip counts as a finished view. The listener gets onSkippedVideo and then a
            // granted reward, the render listener gets onRenderFail, and finally the AdInfo is
            // cleaned.
            @Override
            public void onSplashAdSkip(final String s) {
                AdEventReporter.reportSkip(unionFullScreenVideoAd.getAdInfo());
                if (unionFullScreenVideoAd.getAdInteractionListener() != null) {
                    unionFullScreenVideoAd.getAdInteractionListener().onSkippedVideo();
                    unionFullScreenVideoAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                if (unionFullScreenVideoAd.renderListener != null) {
                    unionFullScreenVideoAd.renderListener.onRenderFail("smb onSplashAdSkip");
                }
                AdCleaner.clean(unionFullScreenVideoAd.getAdInfo());
            }

            @Override
            public void onSplashAdClick(final String s) {
                AdEventReporter.reportClick(unionFullScreenVideoAd.getAdInfo());
                if (unionFullScreenVideoAd.getAdInteractionListener() != null) {
                    unionFullScreenVideoAd.getAdInteractionListener().onAdVideoBarClick();
                }
                // The effective-click check here reads AdInfo.app directly instead of calling
                // isApp.
                if (unionFullScreenVideoAd.getAdInfo() != null && unionFullScreenVideoAd.getAdInfo().app && !clicked) {
                    AdEventReporter.reportClickEffective(unionFullScreenVideoAd.getAdInfo());
                    ClickReporter.report(unionFullScreenVideoAd.getAdInfo().adId, unionFullScreenVideoAd.getAdInfo());
                    clicked = true;
                }
            }

            // Close grants the reward unconditionally, whereas the interstitial close asks
            // AdShowChecker. Here onAdClose is called before onRewardVerify.
            @Override
            public void onSplashAdClose(final String s) {
                AdEventReporter.reportClose(unionFullScreenVideoAd.getAdInfo());
                AdEventReporter.reportWatchDuration(unionFullScreenVideoAd.getAdInfo(), System.currentTimeMillis() - showTime);
                if (unionFullScreenVideoAd.getAdInteractionListener() != null) {
                    unionFullScreenVideoAd.getAdInteractionListener().onAdClose();
                    unionFullScreenVideoAd.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                if (unionFullScreenVideoAd.renderListener != null) {
                    unionFullScreenVideoAd.renderListener.onRenderFail("smb onSplashAdSkip");
                }
                AdCleaner.clean(unionFullScreenVideoAd.getAdInfo());
            }
        }
        );
        // After this loadAd, every result arrives through the listener built above.
        unionFullScreenVideoAd.sigmobSplashAd.loadAd();
    }

    /**
     * The win notice goes to the Sigmob ad in winAd. AUCTION_PRICE is winAd's own ecpm and
     * HIGHEST_LOSS_PRICE is the runner-up price from loseAd. Only winAd's type picks the branch. A
     * winAd without AdInfo sends nothing and reports no event. Exceptions go to reportBiddingError.
     */
    public static void reportBiddingWin(long slotId, Object winAd, Object loseAd) {
        try {
            // The runner-up price in fen, sent as HIGHEST_LOSS_PRICE.
            double loseCpmFen;
            if (winAd instanceof UnionRewardVideoAd) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    if (loseAd != null && loseAd instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) loseAd).getAdInfo() != null) {
                        // The lowest cpm for the runner-up's unitId is used only when the
                        // runner-up cpm string is exactly "1".
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loseAd).getAdInfo().unitId);
                        // A runner-up cpm of "1" is replaced by the lowest cpm for its unitId. A
                        // bidding report with a source overrides the price and is written back
                        // into loseAd, the same way as in the loss report.
                        loseCpmFen = Double.parseDouble("1".equals(((UnionRewardVideoAd) loseAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) loseAd).getAdInfo().cpm) * 100;
                        BiddingReportData biddingReportData = BiddingReporter.buildWinReportData("smb", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) loseAd);
                        if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                            loseCpmFen = biddingReportData.getReportCpm() * 100;
                            ((UnionRewardVideoAd) loseAd).getAdInfo().biddingCpm = loseCpmFen / 100 + "";
                            ((UnionRewardVideoAd) loseAd).getAdInfo().bidSource = biddingReportData.getSource();
                        }
                    } else {
                        // Without a reward runner-up that has AdInfo, the slot average is used, so
                        // an average of 3.0 gives 300.0 fen.
                        loseCpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }

                    // AUCTION_PRICE is the winner's integer ecpmLevel, which the load callbacks in
                    // this class set only when wf_switch is "2". It is already in fen, taken from
                    // the SDK eCPM.
                    Map<String, Object> ext = new HashMap<>();
                    // 竞胜方出价 单位为分
                    ext.put("AUCTION_PRICE", ((UnionRewardVideoAd) winAd).getAdInfo().ecpmLevel);
                    // 竞败方最高出价 单位为分
                    ext.put("HIGHEST_LOSS_PRICE", loseCpmFen);
                    if (((RewardAdHolder) winAd).sigmobRewardAd != null) {
                        ((RewardAdHolder) winAd).sigmobRewardAd.sendWinNotificationWithInfo(ext);
                    }
                    AdEventReporter.reportBiddingEvent("smb", slotId, ((UnionRewardVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                    return;
                }
            } else if (winAd instanceof UnionFullScreenVideoAd) {
                if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
                    // The default cpm is the starting price. A full-screen runner-up with AdInfo
                    // overwrites it outright, even when lower, so a default of 2 and a runner-up
                    // cpm of 1.5 give 150.0 fen. The loss path instead keeps the higher of the
                    // two.
                    loseCpmFen = AdCacheManager.getDefaultCpm() * 100;
                    if (loseAd != null && loseAd instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) loseAd).getAdInfo() != null) {
                        AdInfo loseInfo = ((UnionFullScreenVideoAd) loseAd).getAdInfo();
                        loseCpmFen = Double.parseDouble(loseInfo.cpm) * 100;
                    }
                    // A price of zero or less, such as a runner-up cpm of "0" or a default of 0
                    // with no runner-up, falls back to the slot average.
                    if (loseCpmFen <= 0) {
                        // 无有效价格时取平均价
                        loseCpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }

                    Map<String, Object> ext = new HashMap<>();
                    // 竞胜方出价 单位为分
                    ext.put("AUCTION_PRICE", ((UnionFullScreenVideoAd) winAd).getAdInfo().ecpmLevel);
                    // 竞败方最高出价 单位为分
                    ext.put("HIGHEST_LOSS_PRICE", loseCpmFen);
                    // The win notice goes to whichever SDK ad the impl holds, with the
                    // interstitial tried first.
                    UnionFullScreenVideoAdImpl winImpl = (UnionFullScreenVideoAdImpl) winAd;
                    if(winImpl.sigmobInterstitialAd!=null) {
                        winImpl.sigmobInterstitialAd.sendWinNotificationWithInfo(ext);
                    } else if(winImpl.sigmobSplashAd!=null){
                        winImpl.sigmobSplashAd.sendWinNotificationWithInfo(ext);
                    }
                    AdEventReporter.reportBiddingEvent("smb", slotId, ((UnionFullScreenVideoAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                    return;
                }
            } else if (winAd instanceof UnionSplashAd) {
                if (winAd != null && ((UnionSplashAd) winAd).getAdInfo() != null) {
                    // The pricing rule is the same as in the full-screen branch, but the runner-up
                    // must be a UnionSplashAd.
                    loseCpmFen = AdCacheManager.getDefaultCpm() * 100;
                    if (loseAd != null && loseAd instanceof UnionSplashAd && ((UnionSplashAd) loseAd).getAdInfo() != null) {
                        AdInfo loseInfo = ((UnionSplashAd) loseAd).getAdInfo();
                        loseCpmFen = Double.parseDouble(loseInfo.cpm) * 100;
                    }
                    if (loseCpmFen <= 0) {
                        // 无有效价格时取平均价
                        loseCpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }

                    Map<String, Object> ext = new HashMap<>();
                    // 竞胜方出价 单位为分
                    ext.put("AUCTION_PRICE", ((UnionSplashAd) winAd).getAdInfo().ecpmLevel);
                    // 竞败方最高出价 单位为分
                    ext.put("HIGHEST_LOSS_PRICE", loseCpmFen);
                    // winAd is cast to SplashAdWrapper, the type that loadSplashAdWithListener
                    // hands out.
                    if (((SplashAdWrapper) winAd).sigmobSplashAd != null) {
                        ((SplashAdWrapper) winAd).sigmobSplashAd.sendWinNotificationWithInfo(ext);
                    }
                    AdEventReporter.reportBiddingEvent("smb", slotId, ((UnionSplashAd) winAd).getAdInfo(), loseAd, "third_bidding_win");
                }
            }
        } catch (Exception ex) {
            AdEventReporter.reportBiddingError("smb", slotId, "third_bidding_win", ex.getLocalizedMessage());
        }
    }

    /**
     * appIdAndKey must split into exactly two non-empty parts. "a&b&c" is rejected. "a&" splits into one
     * part because String.split drops trailing empties. "&b" passes the split but fails the empty
     * check on appId. sdkReady turns true only in the init success callback, so calls made before
     * that callback arrives pass this guard again. An exception here is reported as a failed init.
     */
    public static void initSdk(final Context appCtx, final String appIdAndKey) {
        try {
            // Empty input, or an SDK already marked ready, makes the whole call a no-op with no
            // report.
            if (!TextUtils.isEmpty(appIdAndKey) && !sdkReady) {
                String appId;
                String appKey;
                // 格式为 appId&appKey
                String[] parts = appIdAndKey.split("&");
                if (parts != null && parts.length == 2) {
                    appId = parts[0];
                    appKey = parts[1];
                } else {
                    return;
                }
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                    return;
                }
                // A single switch, the inverse of the ADX forbid-permission flag, drives the SDK
                // sensor status and every isCanUse answer below.
                boolean allowPerm = !AdTool.getAdTool().getAdxManager().isForbidPerm();
                WindAds windAds = WindAds.sharedAds();
                windAds.setSensorStatus(allowPerm);
                WindAdOptions options = new WindAdOptions(appId, appKey);
                // The controller answers the SDK's questions about device data. Each isCanUse
                // method returns allowPerm. Location and both SIM operator values are always
                // returned as null, and IMEI, OAID and Android ID come from GlobalConfig.
                options.setCustomController(new WindCustomController() {

                    @Override
                    public boolean isCanUseLocation() {
                        return allowPerm;
                    }

                    @Override
                    public Location getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return allowPerm;
                    }

                    @Override
                    public String getDevImei() {
                        return GlobalConfig.getImei();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return allowPerm;
                    }

                    @Override
                    public String getDevOaid() {
                        return GlobalConfig.getOAID();
                    }

                    @Override
                    public String getAndroidId() {
                        return GlobalConfig.getAndroidId();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return allowPerm;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return allowPerm;
                    }

                    @Override
                    public List<PackageInfo> getInstallPackageInfoList() {
                        // Package names from InstalledAppsUtil become PackageInfo objects fetched
                        // with flags 0. The first lookup that throws ends the loop, and the list
                        // gathered up to that point is returned.
                        List<PackageInfo> infoList = new ArrayList<>();
                        try {
                            List<String> localList = InstalledAppsUtil.getInstance().getInstalledPackages(appCtx);
                            // Return a List of all packages that are installed on the device.
                            for (String packageName : localList) {
                                PackageInfo packageInfo = appCtx.getPackageManager().getPackageInfo(packageName, 0);
                                infoList.add(packageInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return infoList;
                    }

                    @Override
                    public boolean isCanUseSimOperator() {
                        return allowPerm;
                    }

                    @Override
                    public String getDevSimOperatorName() {
                        return null;
                    }

                    @Override
                    public String getDevSimOperatorCode() {
                        return null;
                    }

                });

                // init and start are issued back to back in this call, and neither waits for the
                // other. Only the init success callback marks the adapter ready; the start results
                // are only reported.
                windAds.init(appCtx, options, new OnInitializationListener() {
                    @Override
                    public void onInitializationSuccess() {
                        sdkReady = true;
                        AdEventReporter.reportInit("smb", 1, "");
                    }

                    @Override
                    public void onInitializationFail(String s) {
                        AdEventReporter.reportInit("smb", 0, s);
                    }
                });
                windAds.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        // Start outcomes use the same init event key, with 1 for success and 0 for
                        // failure.
                        AdEventReporter.reportInit("smb", 1, "Sigmob启动成功");
                    }

                    @Override
                    public void onStartFail(String s) {
                        AdEventReporter.reportInit("smb", 0, "Sigmob启动失败" + s);
                    }
                });
            }
        } catch (Exception e) {
            // A null exception message is sent as an empty string.
            AdEventReporter.reportInit("smb", 0, e.getMessage() == null ? "" : e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads a Sigmob splash ad for direct display through a SplashAdWrapper. It takes an explicit
     * listener, strategy, position tag, fetch timeout and bidding flag instead of an AdLoadConfig.
     * isBidding does what useCache does elsewhere and suppresses slot-error reports. The loaded
     * wrapper always goes to splashListener, never to the strategy.
     */
    public static void loadSplashAdWithListener(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener splashListener,
                                                final AdStrategy strategy, final String adTag, long timeout, boolean isBidding) {
        if (slot == null) {
            if (splashListener != null) {
                splashListener.onError(LoaderSupport.NULL_SLOT, "请求Sigmob开屏广告错误");
            }
            if (!isBidding) {
                AdEventReporter.reportSlotError(slot == null ? 0 : slot.getSlotId(), "smb", LoaderSupport.NULL_SLOT, "");
            }
            return;
        }
        // This request report carries no cache flag, unlike the AdLoadConfig loaders.
        AdEventReporter.reportRequest(slot, "smb");
        WindSplashAdRequest request = new WindSplashAdRequest(slot.getUnitId(), null, null);
        request.setDisableAutoHideAd(true);
        request.setFetchDelay((int) timeout);
        final SplashAdWrapper splashAdWrapper = new SplashAdWrapper("smb");
        splashAdWrapper.sigmobSplashAd = new WindSplashAD(request, new WindSplashADListener() {
            private boolean clicked;

            @Override
            public void onSplashAdLoadSuccess(final String placementId) {
                AdInfo adInfo = AdInfo.create(slot.getSlotId(), slot.getUnitId());
                adInfo.adPosition = adTag;
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        adInfo.ecpmLevel = (int) Float.parseFloat(splashAdWrapper.sigmobSplashAd.getEcpm());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(splashAdWrapper.sigmobSplashAd.getEcpm()) / 100f);
                        adInfo.cpm = adInfo.cpm.replace(",", ".");
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception parseException) {
                }
                adInfo.wfSort = slot.getWf_sort();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.appInfo = slot.getAppInfo();
                adInfo.webInfo = slot.getWebInfo();
                adInfo.unitId = slot.getUnitId();
                adInfo.validTime = slot.getValid_time();
                adInfo.durationMs = System.currentTimeMillis() - slot.getStartFetchTime();
                // No preload report is sent on this path.
                splashAdWrapper.setAdInfo(adInfo);
                AdEventReporter.reportLoad(adInfo);
                adInfo.durationMs = 0L;
                if (splashListener != null) {
                    splashListener.onLoad(splashAdWrapper);
                }
            }

            @Override
            public void onSplashAdLoadFail(final WindAdError windAdError, final String placementId) {

                if (!isBidding) {
                    AdEventReporter.reportSlotError(slot, "smb", LoaderSupport.LOAD_FAILED, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }
                // 策略未结束时交由策略加载下一个广告源
                if (strategy != null && !strategy.isDone()) {
                    strategy.loadAd("smb");
                    return;
                }
                if (splashListener != null) {
                    splashListener.onError(windAdError.getErrorCode(), "请求Sigmob开屏广告失败 " + windAdError.getMessage());
                }

            }

            // The interaction listener receives null as its view argument.
            @Override
            public void onSplashAdShow(String placementId) {
                AdEventReporter.reportShow(splashAdWrapper.getAdInfo());
                if (splashAdWrapper.getInteractionListener() != null) {
                    splashAdWrapper.getInteractionListener().onAdShow(null);
                }
            }

            // Show errors go to splashListener.onError, the same callback used for load failures,
            // so a caller can receive onError after onLoad.
            @Override
            public void onSplashAdShowError(WindAdError error, String placementId) {
                if (!isBidding) {
                    AdEventReporter.reportSlotError(slot, "smb", 60009, error.getErrorCode() + ":" + error.getMessage());
                }
                if (splashListener != null) {
                    splashListener.onError(error.getErrorCode(), "Sigmob开屏广告展示失败 " + error.getMessage());
                }
            }

            @Override
            public void onSplashAdSkip(final String s) {
                AdEventReporter.reportSkip(splashAdWrapper.getAdInfo());
                if (splashAdWrapper.getInteractionListener() != null) {
                    splashAdWrapper.getInteractionListener().onAdSkip();
                }
            }

            @Override
            public void onSplashAdClick(final String s) {
                AdEventReporter.reportClick(splashAdWrapper.getAdInfo());
                if (splashAdWrapper.getInteractionListener() != null) {
                    splashAdWrapper.getInteractionListener().onAdClick(null);
                }
                if (splashAdWrapper.getAdInfo() != null && splashAdWrapper.getAdInfo().app && !clicked) {
                    AdEventReporter.reportClickEffective(splashAdWrapper.getAdInfo());
                    ClickReporter.report(splashAdWrapper.getAdInfo().adId, splashAdWrapper.getAdInfo());
                    clicked = true;
                }
            }

            // Every close is reported as a dismiss and surfaces as onAdTimeOver, whatever caused
            // it. No AdInfo cleanup runs here, unlike the full-screen splash close.
            @Override
            public void onSplashAdClose(final String s) {
                AdEventReporter.reportDismiss(splashAdWrapper.getAdInfo());
                if (splashAdWrapper.getInteractionListener() != null) {
                    splashAdWrapper.getInteractionListener().onAdTimeOver();
                }
            }
        }
        );
        splashAdWrapper.sigmobSplashAd.loadAd();
    }

    /**
     * Requests one Sigmob reward video and delivers it as a RewardAdHolder. The guards match
     * loadInterstitialAd, but errors go to config.rewardListener.
     */
    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdLoadConfig config) {
        if(config==null) return;
        if (slot == null || !sdkReady) {
            if (config.rewardListener != null) {
                config.rewardListener.onError(LoaderSupport.NOT_STARTED, "请求Sigmob激励视频广告错误");
            }
            if (!config.useCache) {
                AdEventReporter.reportSlotError(slot == null ? 0 : slot.getSlotId(), "smb", sdkReady ? LoaderSupport.NULL_SLOT : LoaderSupport.NOT_STARTED, "");
            }
            return;
        }
        slot.setAdCount(1);
        // In cache mode, an existing cached ad for the unitId stops the request. The strategy is
        // told of a LOAD_FAILED error and, if it does not handle it, loads its next source. No
        // request is reported.
        if (config.useCache && AdCacheManager.hasCache(slot.getUnitId())) {
            if (config.strategy != null && !config.strategy.onAdError(
                    LoaderSupport.LOAD_FAILED, slot.getUnitId() + "广告位已经存在缓存")) {
                config.strategy.loadAd("smb");
            }
            return;
        }
        AdEventReporter.reportRequest(slot, "smb", config.useCache);

        final RewardAdHolder holder = new RewardAdHolder("smb");

        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(slot.getUnitId(), null, null);
        final WindRewardVideoAd rewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);

        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            // clicked limits the effective-click report to once per ad. showTime is set when
            // playback starts and read on close.
            public boolean clicked;
            private long showTime = 0;

            // Both preload callbacks are ignored here as well.
            @Override
            public void onRewardAdPreLoadSuccess(final String placementId) {
            }

            @Override
            public void onRewardAdPreLoadFail(final String placementId) {
            }

            // The AdInfo is filled as in the interstitial path, but adnFlag and adOnlineStatus are
            // not set. The holder then goes to the strategy in cache mode, or to rewardListener
            // otherwise.
            @Override
            public void onRewardAdLoadSuccess(final String placementId) {
                /** 广告位 placementId 加载成功回调 */

                String adId = null;
                if (rewardVideoAd.getWindAdMetaData() != null) {
                    adId = rewardVideoAd.getWindAdMetaData().getAdId();
                }

                AdInfo adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
                adInfo.source = "smb";
                adInfo.adType = AdCacheManager.TYPE_A;
                adInfo.adPosition = config.position;
                adInfo.appInfo = slot.getAppInfo();
                adInfo.webInfo = slot.getWebInfo();
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        adInfo.ecpmLevel = (int) Float.parseFloat(holder.sigmobRewardAd.getEcpm());
                        adInfo.cpm = String.format("%.2f", Float.parseFloat(holder.sigmobRewardAd.getEcpm()) / 100f);
                        adInfo.cpm = adInfo.cpm.replace(",", ".");
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.adId = adId;
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.validTime = slot.getValid_time();
                adInfo.durationMs = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCount = slot.getRty_cn();
                adInfo.forceFlag = slot.isIs_force();
                holder.setAdInfo(adInfo);
                AdEventReporter.reportLoad(adInfo);
                adInfo.durationMs = 0L;
                if (!config.useCache) {
                    AdEventReporter.reportPreload(adInfo);
                }
                if (config.strategy != null && config.useCache) {
                    config.strategy.onAdLoaded(holder);
                } else if (config.rewardListener != null) {
                    config.rewardListener.onLoad(holder);
                }
            }

            // On load failure, a strategy that does not handle the error loads its next source.
            // Without a strategy, rewardListener gets the SDK code. Exceptions are swallowed.
            @Override
            public void onRewardAdLoadError(final WindAdError windAdError, final String placementId) {
                /** 广告位 placementId 加载失败回调 */

                try {
                    int errCode = windAdError.getErrorCode();
                    if (!config.useCache) {
                        AdEventReporter.reportSlotError(slot, "smb", LoaderSupport.LOAD_FAILED, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    }
                    if (config.strategy != null) {
                        if (!config.strategy.onAdError(errCode, windAdError.getMessage())) {
                            config.strategy.loadAd("smb");
                        }
                    } else if (config.rewardListener != null) {
                        config.rewardListener.onError(errCode, windAdError.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            // The show is reported and showTime recorded when playback starts, so watch duration
            // on close is measured from this point.
            @Override
            public void onRewardAdPlayStart(final String placementId) {
                /** 广告位 placementId 播放成功回调 */

                AdEventReporter.reportShow(holder.getAdInfo());
                showTime = System.currentTimeMillis();
                if (holder.getAdInteractionListener() != null) {
                    holder.getAdInteractionListener().onAdShow();
                }
            }

            // Completion is reported only when the SDK signals that playback ended, not on close.
            @Override
            public void onRewardAdPlayEnd(final String placementId) {
                /** 广告位 placementId 播放结束回调 */

                AdEventReporter.reportVideoComplete(holder.getAdInfo());
                if (holder.getAdInteractionListener() != null) {
                    holder.getAdInteractionListener().onVideoComplete();
                }
            }

            @Override
            public void onRewardAdPlayError(final WindAdError windAdError, final String placementId) {
                /** 广告位 placementId 播放失败回调 */

                try {
                    // Play errors are reported with code 60009 whatever the cache mode, and then
                    // the listener gets onVideoError.
                    AdEventReporter.reportSlotError(slot.getSlotId(), "smb", 60009, windAdError.getErrorCode() + ":" + windAdError.getMessage());
                    if (holder.getAdInteractionListener() != null) {
                        holder.getAdInteractionListener().onVideoError();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onRewardAdClicked(final String placementId) {
                /** 广告位 placementId 点击回调 */

                AdEventReporter.reportClick(holder.getAdInfo());
                if (holder.getAdInteractionListener() != null) {
                    holder.getAdInteractionListener().onAdVideoBarClick();
                }
                if (holder.getAdInfo() != null && holder.getAdInfo().app && !clicked) {
                    AdEventReporter.reportClickEffective(holder.getAdInfo());
                    ClickReporter.report(holder.getAdInfo().adId, holder.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, final String placementId) {
                try {
                    // Nothing is reported or called back when isReward is false. The second
                    // argument to onRewardVerify is 2 when AdCacheStore.serverRewardEnabled is set,
                    // and 1 otherwise.
                    if (rewardInfo.isReward()) {
                        AdEventReporter.reportRewardVerify(holder.getAdInfo());
                        if (holder.getAdInteractionListener() != null) {
                            holder.getAdInteractionListener().onRewardVerify(true, AdCacheStore.serverRewardEnabled ? 2 : 1, 0, "");
                        }
                    }
                } catch (Exception e) {
                }
            }

            // No reward is decided on close; rewards come only from onRewardAdRewarded.
            // showAgainDialog receives the interaction listener and AdInfo before the AdInfo is
            // cleaned, and stopping the keyboard check runs last.
            @Override
            public void onRewardAdClosed(final String placementId) {
                /** 广告位 placementId 关闭回调 */
                try {

                    AdEventReporter.reportClose(holder.getAdInfo());
                    AdEventReporter.reportWatchDuration(holder.getAdInfo(), System.currentTimeMillis() - showTime);
                    FeedDialogUtils.showAgainDialog(holder.getAdInteractionListener(), holder.getAdInfo());
                    AdCleaner.clean(holder.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }
        });

        // The SDK ad is stored on the holder before loadAd because the load-success callback reads
        // the eCPM through holder.sigmobRewardAd.
        holder.sigmobRewardAd = rewardVideoAd;
        rewardVideoAd.loadAd();
    }

    /**
     * The splash ad is shown in the container only when the SDK reports it ready. A null or
     * unready ad shows nothing and leads to a show-error report with null AdInfo.
     */
    public static void showSplashAd(WindSplashAD windSplashAd, ViewGroup container) {
        if (windSplashAd != null && windSplashAd.isReady()) {
            windSplashAd.show(container);
        } else {
            AdEventReporter.reportShowError(null, "smb");
        }
    }
}
