// Stand-in for the Noah ad SDK (com.noah.api); no network is contacted, see standin.AdNetworks.
package com.noah.api;

import android.app.Activity;

import standin.AdNetworks;

/** A reward video: show() plays it through to the reward and the close. */
public class RewardedVideoAd extends NoahAd {
    private RewardedVideoAd(String slotKey, AdListener listener) {
        super(slotKey, listener);
    }

    public static void getAd(Activity activity, String slotKey, AdListener listener) {
        request("reward", slotKey, listener, new RewardedVideoAd(slotKey, listener));
    }

    public void show() {
        if (!valid) {
            return;
        }
        valid = false;
        AdNetworks.record("noah", "show " + slotKey);
        listener.onAdShown(this);
        if (listener instanceof RewardListener) {
            ((RewardListener) listener).onRewarded(this);
        }
        listener.onAdClosed(this);
    }

    /** A listener that also hears the reward. */
    public interface RewardListener extends AdListener {
        void onRewarded(NoahAd ad);
    }
}
