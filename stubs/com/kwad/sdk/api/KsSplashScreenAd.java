// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdNetworks;

/** A splash: its view reports show when attached, then the splash ends as its time runs out. */
public class KsSplashScreenAd extends KsAd {
    public KsSplashScreenAd(String unitId) {
        super(unitId);
    }

    public boolean isAdEnable() {
        return true;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return view(context, "Kuaishou splash", () -> {
            listener.onAdShowStart();
            AdNetworks.post(listener::onAdShowEnd);
        }, listener::onAdClicked);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }
}
