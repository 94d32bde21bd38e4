/*
 * Falls back through a queue of "__sdk__" channel names for reward-video ads. The queue comes from
 * the ad manager at construction or is replaced by onAdsLoaded. loadAd and onFailed each pop the
 * head and call startSdkLoad. startSdkLoad records the failed channel in the shared AdLoadConfig,
 * then posts a main-thread task that fills the slot for that channel and calls its loader.
 * onAdError forwards an error to the listener only once the queue is exhausted. onAdsLoaded must
 * run first for a "priority_ad" entry to reuse a ready ad.
 */
package com.lannevel.union.sdk.feed;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.AdxAdLoader;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.OpAdLoader;
import com.lannevel.union.sdk.loader.SspAdBridge;

import java.util.List;

public final class RewardVideoWaterfall implements AdStrategy {
    /**
     * Set by onAdsLoaded. Read only by the priority_ad branch.
     */
    UnionRewardVideoAd rewardVideoAd;
    AdLoadConfig loadConfig;
    UnionAdSlot adSlot;
    /**
     * Incremented once for each fallback load started by loadAd or onFailed.
     */
    private int loadCount = 0;
    private Handler handler;
    /**
     * Head is removed on every fallback. A null or empty queue makes both load paths do nothing.
     */
    private List<String> sdkList;

    /**
     * The backup list for adId comes from the ad manager and may be null. Until onAdsLoaded
     * supplies a list, every load path does nothing and isDone returns true.
     */
    public RewardVideoWaterfall(final UnionAdSlot adSlot, final AdLoadConfig loadConfig, String adId) {
        this.loadConfig = loadConfig;
        this.adSlot = adSlot;
        sdkList = AdTool.getAdTool().getAdxManager().getBackupSdkList(adId);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadAd(String sdk) {
        if (adSlot != null && loadConfig.rewardListener != null && sdkList != null && sdkList.size() != 0) {
            String realSdk;
            realSdk = sdkList.get(0);
            sdkList.remove(0);
            // Skip the next backup when it is the channel that just failed
            if (("__sdk__gdt".equalsIgnoreCase(realSdk) && "gdt".equals(sdk) && sdkList.size() > 0) || ("__sdk__tt".equalsIgnoreCase(realSdk) && "tt".equals(sdk) && sdkList.size() > 0)) {
                // Example: queue [__sdk__gdt, __sdk__tt] with sdk "gdt" drops gdt and loads tt,
                // leaving an empty queue. With gdt as the only entry, the size check fails and gdt
                // itself is loaded.
                realSdk = sdkList.get(0);
                sdkList.remove(0);
            }
            loadCount++;
            adSlot.setAdCount(1);
            // The failed channel becomes priorityName and is stored as loadConfig.reason.
            startSdkLoad(realSdk, sdk);
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onFailed(String sdk) {
        // Unlike loadAd, takes the head without skipping an entry that matches the failed channel.
        if (adSlot != null && loadConfig.rewardListener != null && sdkList != null && sdkList.size() != 0) {
            String realSdk;
            realSdk = sdkList.get(0);
            sdkList.remove(0);
            loadCount++;
            adSlot.setAdCount(1);
            startSdkLoad(realSdk, sdk);
        }
    }

    @Override
    public void onAdLoaded(Object obj) {
        if (loadConfig != null && loadConfig.rewardListener != null) {
            // The cast throws ClassCastException if obj is not a UnionRewardVideoAd.
            loadConfig.rewardListener.onLoad((UnionRewardVideoAd) obj);
        }
    }

    private void startSdkLoad(final String realSdkId, final String priorityName) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Both fields are written before posting, so the loader sees this reason and loading reset
        // to false when the task runs.
        loadConfig.reason = priorityName;
        loadConfig.loading = false;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // "__sdk__" names match exactly, while priority_ad matches case-insensitively.
                // Each unit id lookup passes "rw" with the channel.
                if ("__sdk__gdt".equals(realSdkId)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt", "rw"));
                    adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "gdt"));
                    ClickReporter.loadRewardVideoAd(adSlot, loadConfig);
                } else if ("__sdk__ks".equals(realSdkId)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks", "rw"));
                    KsAdHelper.loadRewardVideoAd(adSlot, loadConfig);
                } else if ("__sdk__op".equals(realSdkId)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "op", "rw"));
                    OpAdLoader.loadRewardVideoAd(adSlot, loadConfig);
                } else if ("__sdk__ssp".equals(realSdkId)) {
                    // The ssp branch leaves the slot's app id as it was.
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp", "rw"));
                    SspAdBridge.loadRewardVideoAd(adSlot, loadConfig);
                } else if ("priority_ad".equalsIgnoreCase(realSdkId)) {
                    // priority_ad reuses the ad handed to onAdsLoaded when there is one. When
                    // that ad is null, it requests from adx instead.
                    if (rewardVideoAd != null) {
                        loadConfig.rewardListener.onLoad(rewardVideoAd);
                    } else {
                        // The only branch that hands this strategy itself to a loader.
                        AdxAdLoader.loadRewardVideoAd(adSlot, "adx", loadConfig.rewardListener, RewardVideoWaterfall.this, false);
                    }
                } else {
                    // tt and any unrecognised channel load through tt
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt", "rw"));
                    AdCacheHelper.loadRewardVideoAd(adSlot, loadConfig);
                }
            }
        });
    }

    @Override
    public void dispatchAd(String sdk, String priorityName) {

    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd obj) {
        // With no queue yet, the passed list itself is adopted, so the removal below also changes
        // the caller's list. Otherwise its contents are copied into the current queue.
        if (this.sdkList == null) {
            this.sdkList = sdkList;
        } else {
            this.sdkList.clear();
            this.sdkList.addAll(sdkList);
        }
        List<String> sdkLists = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        // removeAll drops every occurrence of an unsupported channel. Example: [__sdk__ks,
        // __sdk__tt] with unsupported [__sdk__ks] leaves [__sdk__tt].
        if (sdkLists != null && sdkLists.size() > 0 && this.sdkList != null && this.sdkList.size() > 0) {
            this.sdkList.removeAll(sdkLists);
        }

        // Replaced on every call, including with null, which sends priority_ad to the adx request.
        rewardVideoAd = obj;
    }

    @Override
    public boolean isDone() {
        if (adSlot == null || loadConfig.rewardListener == null || sdkList == null || sdkList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onAdError(int code, String message) {
        // Returns true, after telling the listener, only when no fallback remains. False leaves
        // the listener uninformed while entries remain.
        if (adSlot == null || loadConfig.rewardListener == null || sdkList == null || sdkList.size() == 0) {
            if (loadConfig.rewardListener != null) {
                loadConfig.rewardListener.onError(code, message);
            }

            return true;
        }
        return false;
    }
}
