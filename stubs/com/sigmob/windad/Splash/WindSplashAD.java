// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindBaseAd;

import standin.AdNetworks;

/** A splash: loadAd() answers on the main looper; show() puts its view in the container, then it closes. */
public class WindSplashAD extends WindBaseAd {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request.placementId);
        this.listener = listener;
    }

    public void loadAd() {
        load("splash", () -> listener.onSplashAdLoadSuccess(placementId), e -> listener.onSplashAdLoadFail(e, placementId));
    }

    public void show(ViewGroup container) {
        if (!isReady()) {
            return;
        }
        setReady(false);
        TextView view = new TextView(container.getContext());
        view.setText("Sigmob splash " + placementId);
        view.setOnClickListener(v -> {
            AdNetworks.record("smb", "click " + placementId);
            listener.onSplashAdClick(placementId);
        });
        container.addView(view);
        AdNetworks.record("smb", "show " + placementId);
        listener.onSplashAdShow(placementId);
        AdNetworks.post(() -> listener.onSplashAdClose(placementId));
    }

    public void destroy() {
        setReady(false);
    }
}
