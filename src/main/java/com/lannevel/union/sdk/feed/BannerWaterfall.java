/*
 * Loads one fallback banner through the other of two channels after a failure. loadAd maps the
 * failed channel name to a "__sdk__" name and calls dispatchAd. dispatchAd sets the slot's ad
 * count, unit id and, for gdt only, app id, then hands off to ClickReporter or AdCacheHelper. The
 * only state is the flag set by loadAd, which isDone reports. The other callbacks do nothing.
 */
package com.lannevel.union.sdk.feed;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;

import java.util.List;

public final class BannerWaterfall implements AdStrategy {
    private UnionAdSlot adSlot;
    private UnionBannerAd.UnionBannerAdListener bannerListener;
    /**
     * Set by loadAd, never cleared, and returned by isDone.
     */
    private boolean loaded;

    public BannerWaterfall(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener callback) {
        this.adSlot = adSlot;
        this.bannerListener = callback;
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
    public void loadAd(String sdk) {
        // Set before loading, so isDone returns true from the first fallback on, whether or
        // not that load succeeds.
        loaded = true;
        // Example: loadAd("TT") gives "__sdk__gdt". loadAd("gdt") or any other value, including
        // null, gives "__sdk__tt", because equalsIgnoreCase on a literal returns false for null.
        String realSdk;
        // Switch to the other channel than the one that failed
        if ("tt".equalsIgnoreCase(sdk)) {
            realSdk = "__sdk__gdt";
        } else {
            realSdk = "__sdk__tt";
        }
        // The failed channel name travels on as priorityName, but only the tt branch forwards it.
        dispatchAd(realSdk, sdk);
    }

    @Override
    public void dispatchAd(String sdk, String priorityName) {
        // A null slot or listener means nothing loads and no error reaches the listener.
        if (adSlot != null && bannerListener != null) {
            adSlot.setAdCount(1);
            // Exact, case-sensitive match, so every other value takes the tt branch. That branch
            // keeps whatever app id the slot already holds.
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
                ClickReporter.loadBannerAd(adSlot, bannerListener, null, "", false);
            } else {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                AdCacheHelper.loadBannerAd(adSlot, bannerListener, null, priorityName, false);
            }
        }
    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd obj) {

    }

    @Override
    public boolean isDone() {
        return loaded;
    }

    @Override
    public boolean onAdError(int code, String message) {
        return false;
    }
}
