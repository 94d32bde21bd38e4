// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

import standin.AdNetworks;

/** An express interstitial: load() answers on the main looper, show() exposes it and closes it. */
public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Activity activity, String unitId) {
        super(unitId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        AdNetworks.record("ssp", "load interstitial " + unitId);
        AdNetworks.post(() -> {
            if (AdNetworks.fills("ssp", unitId)) {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onNoAd(3040, "no ad for " + unitId);
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdNetworks.record("ssp", "show " + unitId);
        listener.onADExposed();
        listener.onAdClose();
    }
}
