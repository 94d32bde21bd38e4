/*
 * Loads an interaction ad through one channel chosen from the incoming key. loadAd marks the
 * strategy done at once, maps tt to the gdt key and any other channel to the tt key, and calls
 * dispatchAd. dispatchAd sets a count of one ad, the channel's app id and unit id, then calls that
 * channel's loader with the listener. The remaining callbacks have no effect.
 */
package com.lannevel.union.sdk.feed;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.SspAdBridge;

import java.util.List;

public final class InteractionAdStrategy implements AdStrategy {

    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;

    private boolean loaded;

    public InteractionAdStrategy(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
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
        // Done after the first call, whatever the load result turns out to be.
        loaded = true;
        boolean isCSJ = "tt".equalsIgnoreCase(sdkKey);
        // Only the gdt and tt keys come out of here; the ssp branch and the final else in
        // dispatchAd are reached only when dispatchAd is called directly with another event.
        String key = isCSJ ? "__sdk__gdt" : "__sdk__tt";
        dispatchAd(key, sdkKey);
    }

    @Override
    public void dispatchAd(String event, String sdkKey) {
        if (slot != null && listener != null) {
            // Every request here asks for exactly one ad.
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(event)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                ClickReporter.loadInteractionAd(slot, listener, null, sdkKey, false);
            }
            else if ("__sdk__ssp".equals(event)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
                SspAdBridge.loadInteractionAd(slot, listener, null, sdkKey, false);
            }
            else if ("__sdk__tt".equals(event)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                AdCacheHelper.loadInteractionAd(slot, listener, null, sdkKey, false);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(),"tt"));
                slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(),"tt"));
                AdCacheHelper.loadInteractionAd(slot, listener, null, sdkKey, false);
            }
        }
    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isDone() {
        return loaded;
    }

    @Override
    public boolean onAdError(int code, String msg) {
        // Always false, since errors are not handled by this strategy.
        return false;
    }
}
