// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindBaseAd;

import java.util.HashMap;

import standin.AdNetworks;

/** A new-style interstitial: loadAd() answers on the main looper; show() exposes it and closes it. */
public class WindNewInterstitialAd extends WindBaseAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load("interstitial", () -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }, e -> listener.onInterstitialAdLoadError(e, placementId));
    }

    public void show(HashMap<String, String> options) {
        if (!isReady()) {
            return;
        }
        setReady(false);
        AdNetworks.record("smb", "show " + placementId + " " + options);
        listener.onInterstitialAdShow(placementId);
        listener.onInterstitialAdClosed(placementId);
    }
}
