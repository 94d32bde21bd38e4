// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdNetworks;

/** A full-screen video: showing it plays it to the end and dismisses the page. */
public class KsFullScreenVideoAd extends KsAd {
    private FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(String unitId) {
        super(unitId);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdNetworks.record("ks", "show " + unitId);
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
