// Stand-in for the Noah ad SDK (com.noah.api); no network is contacted, see standin.AdNetworks.
package com.noah.api;

import android.app.Activity;
import android.view.ViewGroup;

import standin.AdNetworks;

/** A splash: shown in the container given, then closed as its time runs out. */
public class SplashAd extends NoahAd {
    private SplashAd(String slotKey, AdListener listener) {
        super(slotKey, listener);
    }

    public static void getAd(Activity activity, String slotKey, AdListener listener) {
        request("splash", slotKey, listener, new SplashAd(slotKey, listener));
    }

    public void showSplashAd(ViewGroup container) {
        if (!valid) {
            return;
        }
        valid = false;
        container.addView(view(container.getContext(), "Noah splash"));
        AdNetworks.post(() -> listener.onAdClosed(this));
    }
}
