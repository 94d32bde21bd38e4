package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTClientBiddingAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.cache.AdCacheManager;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.cache.ErrorFilter;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * What the network loaders (tt, gdt, ks, noah, adx, op) share, in the shape of SspAdBridge and
 * SigmobAdapter: the slot check, the AdInfo built from the slot and the network's price, the
 * hand-over to the strategy or the listener, and the error codes (60001 null slot, 60006 network
 * not started, 60007 failed or no ad, 60008 empty answer).
 */
final class LoaderSupport {
    static final int NULL_SLOT = 60001;
    static final int NOT_STARTED = 60006;
    static final int LOAD_FAILED = 60007;
    static final int EMPTY = 60008;

    /** Any listener with onError(int, String). */
    interface ErrorListener {
        void onError(int code, String msg);
    }

    private LoaderSupport() {
    }

    static Context context() {
        return AdUnionTool.getAdTool().getContext();
    }

    static Activity activity() {
        return UnionActivityUtils.getInstance().getCurrentNotAdActivity();
    }

    /** A null slot is refused: the listener hears 60001 and the error is reported. */
    static boolean refused(UnionAdSlot slot, String network, ErrorListener listener) {
        if (slot != null) {
            return false;
        }
        if (listener != null) {
            listener.onError(NULL_SLOT, "request " + network + " ad without slot");
        }
        AdEventReporter.reportSlotError(0L, network, NULL_SLOT, "");
        return true;
    }

    /**
     * The AdInfo of one loaded ad. With wf_switch "2" the price is the network's own bid in fen
     * (1234 gives ecpmLevel 1234 and cpm "12.34"); otherwise the slot's configured cpm.
     */
    static AdInfo adInfo(UnionAdSlot slot, Object ad, int priceFen, String position) {
        AdInfo info = AdInfo.create(slot.getSlotId(), slot.getUnitId(), ad);
        info.adPosition = position;
        info.appInfo = slot.getAppInfo();
        info.webInfo = slot.getWebInfo();
        info.templateType = slot.getTemplate();
        info.width = slot.getExpressViewWidth();
        info.height = slot.getExpressViewHeight();
        if ("2".equals(slot.getWf_switch())) {
            info.ecpmLevel = priceFen;
            info.ecpmLevelStr = String.valueOf(priceFen);
            info.cpm = String.format("%.2f", priceFen / 100f).replace(",", ".");
        } else {
            info.cpm = slot.getCpm();
        }
        info.wfSwitch = slot.getWf_switch();
        info.wfSort = slot.getWf_sort();
        info.validTime = slot.getValid_time();
        info.durationMs = System.currentTimeMillis() - slot.getStartFetchTime();
        info.reqCount = slot.getReq_count();
        info.rtyCount = slot.getRty_cn();
        info.forceFlag = slot.isIs_force();
        describe(info, ad);
        AdEventReporter.reportLoad(info);
        info.durationMs = 0;
        return info;
    }

    /** What the network's ad object tells of itself: its title, its video's length (ms), an app download. */
    private static void describe(AdInfo info, Object ad) {
        if (ad instanceof TTFeedAd) {
            info.title = ((TTFeedAd) ad).getTitle();
            info.videoDuration = ((TTFeedAd) ad).getVideoDuration() * 1000;
        } else if (ad instanceof NativeUnifiedADData) {
            info.title = ((NativeUnifiedADData) ad).getTitle();
            info.app = ((NativeUnifiedADData) ad).isAppAd();
        } else if (ad instanceof LiquidDrawVideoAd) {
            info.title = ((LiquidDrawVideoAd) ad).getTitle();
            info.videoDuration = ((LiquidDrawVideoAd) ad).getDuration() * 1000;
        }
        if (ad instanceof TTClientBiddingAd) {
            info.app = ((TTClientBiddingAd) ad).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        }
    }

    /** The AdInfo of a loaded reward video, marked TYPE_A (3) as SigmobAdapter marks its own, so the cache keeps it. */
    static AdInfo rewardAdInfo(UnionAdSlot slot, Object ad, int priceFen, String position) {
        AdInfo info = adInfo(slot, ad, priceFen, position);
        info.adType = AdCacheManager.TYPE_A;
        return info;
    }

    /**
     * A failed load for a listener-style caller (feed, splash, draw, banner, interstitial): a
     * strategy that is not done loads its next entry, otherwise the listener hears the network's
     * code; 60007 is reported unless the request is silent.
     */
    static void failed(UnionAdSlot slot, String network, AdStrategy strategy, ErrorListener listener,
                       boolean silent, int code, String msg) {
        if (strategy != null && !strategy.isDone()) {
            strategy.loadAd(network);
        } else if (listener != null) {
            listener.onError(code, msg);
        }
        if (!silent) {
            reportFailed(slot, network, code, msg);
        }
    }

    /**
     * A failed load for a config-style caller (reward video, full-screen): the strategy hears
     * 60007 and loads the next network when it answers false; without a strategy the listener
     * hears 60007.
     */
    static void failed(UnionAdSlot slot, String network, AdLoadConfig config, ErrorListener listener, int code, String msg) {
        if (!config.useCache) {
            reportFailed(slot, network, code, msg);
        }
        if (config.strategy != null) {
            if (!config.strategy.onAdError(LOAD_FAILED, msg)) {
                config.strategy.loadAd(network);
            }
        } else if (listener != null) {
            listener.onError(LOAD_FAILED, msg);
        }
    }

    /** Reports 60007 with the network's code and message, unless ErrorFilter ignores that code. */
    static void reportFailed(UnionAdSlot slot, String network, int code, String msg) {
        if (!ErrorFilter.shouldIgnoreError(String.valueOf(slot == null ? 0 : slot.getSlotId()), code, msg)) {
            AdEventReporter.reportSlotError(slot, network, LOAD_FAILED, code + ":" + msg);
        }
    }

    static ErrorListener rewardErrors(AdLoadConfig config) {
        return (code, msg) -> {
            if (config.rewardListener != null) {
                config.rewardListener.onError(code, msg);
            }
        };
    }

    static ErrorListener fullScreenErrors(AdLoadConfig config) {
        return (code, msg) -> {
            if (config.listener != null) {
                config.listener.onError(code, msg);
            }
        };
    }

    /** A loaded reward video goes to the strategy when it caches (useCache), else to the listener. */
    static void loaded(AdLoadConfig config, UnionRewardVideoAd ad) {
        if (config.strategy != null && config.useCache) {
            config.strategy.onAdLoaded(ad);
        } else if (config.rewardListener != null) {
            config.rewardListener.onLoad(ad);
        }
    }

    /** A loaded full-screen ad goes to the strategy when it caches (useCache), else to the listener. */
    static void loaded(AdLoadConfig config, UnionFullScreenVideoAd ad) {
        if (config.strategy != null && config.useCache) {
            config.strategy.onAdLoaded(ad);
        } else if (config.listener != null) {
            config.listener.onLoad(ad);
        }
    }

    /* The reward video's events, reported and passed to the game's listener. */

    static void rewardShown(RewardAdHolder holder) {
        AdEventReporter.reportExposure(holder.getAdInfo());
        if (holder.getAdInteractionListener() != null) {
            holder.getAdInteractionListener().onAdShow();
        }
    }

    static void rewardClicked(RewardAdHolder holder) {
        AdEventReporter.reportClick(holder.getAdInfo());
        if (holder.getAdInteractionListener() != null) {
            holder.getAdInteractionListener().onAdVideoBarClick();
        }
    }

    static void rewardCompleted(RewardAdHolder holder) {
        AdEventReporter.reportVideoComplete(holder.getAdInfo());
        if (holder.getAdInteractionListener() != null) {
            holder.getAdInteractionListener().onVideoComplete();
        }
    }

    static void rewarded(RewardAdHolder holder, boolean isReward) {
        AdEventReporter.reportRewardVerify(holder.getAdInfo());
        if (holder.getAdInteractionListener() != null) {
            holder.getAdInteractionListener().onRewardVerify(isReward, AdCacheStore.serverRewardEnabled ? 2 : 1, 0, "");
        }
    }

    static void rewardError(RewardAdHolder holder) {
        if (holder.getAdInteractionListener() != null) {
            holder.getAdInteractionListener().onVideoError();
        }
    }

    static void rewardClosed(RewardAdHolder holder) {
        AdEventReporter.reportClose(holder.getAdInfo());
        if (holder.getAdInteractionListener() != null) {
            holder.getAdInteractionListener().onAdClose();
        }
        AdCleaner.clean(holder.getAdInfo());
    }

    /** Reports a network's start, as the two bridges do. */
    static void started(String network, boolean ok, String msg) {
        AdEventReporter.reportInit(network, ok ? 1 : 0, msg == null ? "" : msg);
    }
}
