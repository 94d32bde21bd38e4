// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A draw (full-height video) ad: its view reports show and play start when attached, click when tapped. */
public class KsDrawAd extends KsAd {
    private AdInteractionListener listener;

    public KsDrawAd(String unitId) {
        super(unitId);
    }

    public View getDrawView(Context context) {
        return view(context, "Kuaishou draw ad", () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
