/*
 * Loads a draw video ad through a single channel chosen from the incoming channel key. loadAd
 * counts its calls and maps the key to a different channel. dispatchAd then fills the slot's app
 * and unit ids for that channel and hands the slot, this strategy and the listener to that
 * channel's loader. isDone reports true from the second loadAd call on, and the other callbacks do
 * nothing.
 */
package com.lannevel.union.sdk.feed;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;

import java.util.List;

public final class DrawVideoAdStrategy implements AdStrategy {

    private UnionAdSlot slot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    private boolean ready;
    /**
     * Counts loadAd calls; it is never reset, so the done state cannot be undone.
     */
    private int retryCount;

    public DrawVideoAdStrategy(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onFailed(String sdkKey) {

    }

    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void loadAd(String sdkKey) {
        // After one call the strategy is not done; after two or more, isDone returns true.
        retryCount++;
        if (retryCount >= 2) {
            ready = true;
        }
        boolean isCSJ = "tt".equalsIgnoreCase(sdkKey);
        // The key always names a channel other than the incoming one: tt goes to gdt, gdt to ks,
        // and anything else, null included, to tt. Example: "GDT" matches case-insensitively and
        // is dispatched to ks.
        String key = isCSJ ? "__sdk__gdt" : "gdt".equalsIgnoreCase(sdkKey) ? "__sdk__ks" : "__sdk__tt";
        dispatchAd(key, sdkKey);
    }

    @Override
    public void dispatchAd(String event, String sdkKey) {
        // Without a slot or listener nothing loads and no callback fires, yet loadAd has still
        // counted the attempt.
        if (slot != null && listener != null) {
            if ("__sdk__gdt".equals(event)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                ClickReporter.loadDrawVideoAd(slot, this, listener, sdkKey, false);
            }
            else if ("__sdk__ks".equals(event)) {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsAdHelper.loadDrawVideoAd(slot, this, listener, sdkKey, false);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(),"tt"));
                AdCacheHelper.loadDrawVideoAd(slot, this, listener, sdkKey, false);
            }
        }
    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isDone() {
        return ready;
    }

    @Override
    public boolean onAdError(int code, String msg) {
        // Always false, since errors are not handled by this strategy.
        return false;
    }
}
