// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindBaseAd;

import java.util.HashMap;

import standin.AdNetworks;

/** A reward video: loadAd() answers on the main looper; show() plays it through to the reward and the close. */
public class WindRewardVideoAd extends WindBaseAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.placementId);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load("reward", () -> {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        }, e -> listener.onRewardAdLoadError(e, placementId));
    }

    public void show(HashMap<String, String> options) {
        if (!isReady()) {
            return;
        }
        setReady(false);
        AdNetworks.record("smb", "show " + placementId);
        listener.onRewardAdPlayStart(placementId);
        listener.onRewardAdPlayEnd(placementId);
        listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
        listener.onRewardAdClosed(placementId);
    }
}
