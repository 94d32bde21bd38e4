// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdNetworks;

/** A splash: load() answers on the main looper; show() puts its view in the container, then it is dismissed. */
public class SplashAd extends BaiduAd {
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String unitId, RequestParameters params, SplashInteractionListener listener) {
        super(unitId);
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        AdNetworks.record("ssp", "load splash " + unitId);
        AdNetworks.post(() -> {
            if (AdNetworks.fills("ssp", unitId)) {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed("no ad for " + unitId);
            }
        });
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("Baidu splash " + unitId);
        container.addView(view);
        AdNetworks.record("ssp", "show " + unitId);
        listener.onAdPresent();
        listener.onAdExposed();
        AdNetworks.post(listener::onAdDismissed);
    }
}
