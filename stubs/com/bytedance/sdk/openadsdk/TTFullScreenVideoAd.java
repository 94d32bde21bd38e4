// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdNetworks;

/** A full-screen video (also CSJ's new interstitial): showing it plays it to the end and closes it. */
public class TTFullScreenVideoAd extends TTClientBiddingAd {
    private FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(String unitId) {
        super(unitId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdNetworks.record("tt", "show " + unitId);
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
