package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A loaded reward video, whichever network it came from.
 */
public interface UnionRewardVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    boolean isValid();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    RewardAdInteractionListener getAdInteractionListener();

    /** Shows the ad to the listener set above; false when there is nothing to show. */
    boolean show();

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        /** rewardType: 1 the network's reward, 2 the server's second reward. */
        void onRewardVerify(boolean rewardVerify, int rewardType, int rewardAmount, String rewardName);
    }

    interface RewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String msg);
    }
}
