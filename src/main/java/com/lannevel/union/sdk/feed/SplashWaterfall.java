/*
 * Per loadAd call, copies the head entry's position, valid time and cpm into the shared slot and
 * removes the entry. It then posts a main-thread task that sets the app id for the entry's channel
 * and calls one of six loaders with this strategy and the timeout. isDone turns true once the list
 * is drained. dispatchAd is a separate path that takes "__sdk__" names, looks unit ids up by slot
 * id and passes no strategy. The other callbacks do nothing.
 */
package com.lannevel.union.sdk.feed;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SigmobAdapter;
import com.lannevel.union.sdk.loader.SspAdBridge;

import java.util.List;

/**
 * Splash strategy driven by a list of waterfall entries. Each loadAd consumes the head entry
 * and loads it with that entry's own unit id.
 */
public final class SplashWaterfall implements AdStrategy {
    UnionAdSlot adSlot;
    UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Set true at construction and never changed. Forwarded to every loader call.
     */
    boolean isBiddingEnabled;
    /**
     * Passed to every loader except the ks ones, in both loadAd and dispatchAd.
     */
    long timeout;
    private Handler handler;
    /**
     * The caller's list itself. loadAd removes each entry as it is consumed.
     */
    private List<AdSetting.Data.As.Wf.So> adList;

    public SplashWaterfall(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener callback, long timeout) {
        this.adSlot = adSlot;
        this.splashListener = callback;
        this.adList = adList;
        this.isBiddingEnabled = true;
        this.timeout = timeout;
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
        // A null or empty list returns without loading or reporting an error. isDone returns
        // true in the same case.
        if (adSlot == null || splashListener == null || adList == null || adList.size() == 0) {
            return;
        }
        final String sdkName = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        // One ad per request, set before the entry fields are copied.
        adSlot.setAdCount(1);
        // Built by string concatenation, so a position of 3 becomes "3".
        adSlot.setWf_sort("" + adList.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(adList.get(0).getVt());
        adSlot.setCpm(adList.get(0).getCpm());

        // Removed before posting. The task relies only on the captured sdkName and unitId.
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                adSlot.setUnitId(unitId);
                // Every branch sets the app id for its channel. An id outside these six is
                // consumed without loading or notifying the listener.
                if ("gdt".equals(sdkName)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    ClickReporter.loadSplashAd(adSlot, splashListener, SplashWaterfall.this, sdk, timeout, isBiddingEnabled);
                } else if ("tt".equals(sdkName)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdCacheHelper.loadSplashAd(adSlot, splashListener, SplashWaterfall.this, sdk, timeout, isBiddingEnabled);
                } else if ("ks".equals(sdkName)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdHelper.loadSplashAd(adSlot, splashListener, SplashWaterfall.this, sdk, isBiddingEnabled);
                } else if ("noah".equals(sdkName)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(adSlot, splashListener, SplashWaterfall.this, sdk, timeout, isBiddingEnabled);
                } else if ("ssp".equals(sdkName)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdBridge.loadSplashAd(adSlot, splashListener, SplashWaterfall.this, sdk, timeout, isBiddingEnabled);
                } else if ("smb".equals(sdkName)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    // The smb channel goes through loadSplashAdWithListener.
                    SigmobAdapter.loadSplashAdWithListener(adSlot, splashListener, SplashWaterfall.this, sdk, timeout, isBiddingEnabled);
                }

            }
        });
    }

    @Override
    public void dispatchAd(String sdk, String priorityName) {
        if (adSlot != null && splashListener != null) {
            adSlot.setAdCount(1);
            // priorityName is forwarded in every branch. The ks and tt branches keep the slot's
            // existing app id.
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
                ClickReporter.loadSplashAd(adSlot, splashListener, null, priorityName, timeout, isBiddingEnabled);
            } else if ("__sdk__ks".equals(sdk)) {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
                KsAdHelper.loadSplashAd(adSlot, splashListener, null, priorityName, isBiddingEnabled);
            } else {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                AdCacheHelper.loadSplashAd(adSlot, splashListener, null, priorityName, timeout, isBiddingEnabled);
            }
        }
    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd obj) {

    }

    @Override
    public boolean isDone() {
        // Depends on the remaining count, so it returns true as soon as loadAd takes the last
        // entry.
        if (adSlot == null || splashListener == null || adList == null || adList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onAdError(int code, String message) {
        return false;
    }
}
