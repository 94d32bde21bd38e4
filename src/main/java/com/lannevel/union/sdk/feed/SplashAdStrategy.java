/*
 * Loads a splash ad through one channel, using a timeout supplied by the caller. loadAd marks the
 * strategy done, turns tt into the gdt key and any other channel into the tt key, and calls
 * dispatchAd. dispatchAd configures a one-ad slot and passes it, the listener and the timeout to
 * the matching loader. The other callbacks do nothing.
 */
package com.lannevel.union.sdk.feed;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;

import java.util.List;

public final class SplashAdStrategy implements AdStrategy {

    private UnionAdSlot slot;
    private UnionSplashAd.UnionSplashAdListener listener;

    private boolean loaded;
    /**
     * Passed unchanged to whichever splash loader is chosen; it is not validated here.
     */
    private long timeoutMillis;

    public SplashAdStrategy(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.slot = slot;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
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
        // Done on the first call, whatever the outcome.
        loaded = true;
        boolean isCSJ = "tt".equalsIgnoreCase(sdkKey);
        String key = isCSJ ? "__sdk__gdt" : "__sdk__tt";
        dispatchAd(key, sdkKey);
    }

    @Override
    public void dispatchAd(String event, String sdkKey) {
        if (slot != null && listener != null) {
            slot.setAdCount(1);
            if ("__sdk__gdt".equals(event)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                ClickReporter.loadSplashAd(slot, listener, null, sdkKey, timeoutMillis, false);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(),"tt"));
                AdCacheHelper.loadSplashAd(slot, listener, null, sdkKey, timeoutMillis, false);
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
