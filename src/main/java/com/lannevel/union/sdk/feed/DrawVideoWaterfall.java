/*
 * Walks a list of waterfall entries for draw-video ads, one entry per loadAd call. Each call
 * copies the head entry's position, valid time and cpm into the shared slot and removes the entry.
 * It then posts a main-thread task that sets the entry's unit id and calls the loader matching the
 * entry id, passing this strategy along. isDone turns true once the list is empty. dispatchAd is a
 * separate path that takes "__sdk__" names, looks unit ids up by slot id and passes no strategy.
 */
package com.lannevel.union.sdk.feed;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;

import java.util.List;

public final class DrawVideoWaterfall implements AdStrategy {
    UnionAdSlot adSlot;
    UnionDrawVideoAd.UnionDrawVideoAdListener drawListener;
    boolean isBiddingEnabled;
    private Handler handler;
    /**
     * The constructor stores the caller's list itself, and loadAd removes entries from it, so each
     * entry is tried once, in order.
     */
    private List<AdSetting.Data.As.Wf.So> adList;

    public DrawVideoWaterfall(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> list, UnionDrawVideoAd.UnionDrawVideoAdListener callback) {
        this.adSlot = adSlot;
        this.drawListener = callback;
        this.adList = list;
        // Never changed after construction. loadAd forwards it, while dispatchAd passes true
        // directly.
        this.isBiddingEnabled = true;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onFailed(String sdk) {

    }

    @Override
    public void onAdLoaded(Object obj) {

    }

    @Override
    public void loadAd(final String sdk) {
        // A null or empty list returns without loading or notifying. isDone returns true in
        // that case.
        if (adSlot == null || drawListener == null || adList == null || adList.size() == 0) {
            return;
        }
        // Entry values are read into finals before removal, so the posted task uses this entry
        // whatever happens to the list afterwards.
        final String sdkName = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        adSlot.setWf_sort("" + adList.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(adList.get(0).getVt());
        adSlot.setCpm(adList.get(0).getCpm());

        // Removal happens before the load runs, so isDone can already return true while the last
        // entry is still loading.
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The unit id is written inside the task, so it is set on the main thread just before the
        // loader reads the slot.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adSlot.setUnitId(unitId);
                // An entry id other than gdt, tt or ks is consumed without loading anything or
                // notifying the listener.
                if ("gdt".equals(sdkName)) {
                    ClickReporter.loadDrawVideoAd(adSlot, DrawVideoWaterfall.this, drawListener, sdk, isBiddingEnabled);
                } else if ("tt".equals(sdkName)) {
                    AdCacheHelper.loadDrawVideoAd(adSlot, DrawVideoWaterfall.this, drawListener, sdk, isBiddingEnabled);
                } else if ("ks".equals(sdkName)) {
                    // The ks loader gets an empty priority name rather than sdk.
                    KsAdHelper.loadDrawVideoAd(adSlot, DrawVideoWaterfall.this, drawListener, "", isBiddingEnabled);
                }

            }
        });
    }

    @Override
    public void dispatchAd(String sdk, String priorityName) {
        if (adSlot != null && drawListener != null) {
            // Any name other than the gdt or ks one falls through to tt. Only gdt also sets the
            // app id.
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
                ClickReporter.loadDrawVideoAd(adSlot, null, drawListener, "", true);
            } else if ("__sdk__ks".equals(sdk)) {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
                KsAdHelper.loadDrawVideoAd(adSlot, null, drawListener, "", true);
            } else {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                AdCacheHelper.loadDrawVideoAd(adSlot, null, drawListener, priorityName, true);
            }
        }
    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd obj) {

    }

    @Override
    public boolean isDone() {
        if (adSlot == null || drawListener == null || adList == null || adList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onAdError(int code, String message) {
        return false;
    }
}
