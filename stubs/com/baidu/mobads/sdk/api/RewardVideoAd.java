// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.AdNetworks;

/** A reward video: load() answers on the main looper, show() plays it through to the reward and the close. */
public class RewardVideoAd extends BaiduAd {
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String unitId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(unitId);
        this.listener = listener;
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extra) {
    }

    public void setRequestParameters(RequestParameters params) {
        AdNetworks.record("ssp", "reward request " + unitId + " " + params.custExt);
    }

    public void load() {
        AdNetworks.record("ssp", "load reward " + unitId);
        AdNetworks.post(() -> {
            if (AdNetworks.fills("ssp", unitId)) {
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed("no ad for " + unitId);
            }
        });
    }

    /**
     * The SDK plays the video in its own full-screen page and calls back as the user watches; here
     * every callback fires at once inside show(), and the reward is always granted.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        AdNetworks.record("ssp", "show " + unitId);
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdClick();

        void onRewardVerify(boolean isReward);
    }
}
