/*
 * Describes a loaded full-screen ad and its callbacks. FullScreenVideoAdListener hands over the
 * ad, or an error code and message. The caller then sets an interaction listener and calls
 * showFullScreenVideoAd, and show, click, close and reward events reach that listener.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Any network's ad (video, interstitial, feed or splash) shown full screen.
 */
public interface UnionFullScreenVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getAppName();

    String getId();

    String getPkgName();

    String getCpm();

    String source();

    String getAct();

    boolean isApp();

    boolean isValid();

    void showFullScreenVideoAd(Activity activity);

    String getCacheTime();

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    boolean isClose();

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    String getWfSort();

    interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        /**
         * The splash dialog listeners call this with true, 0 and an empty name, right after
         * onAdClose or onSkippedVideo.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    interface FullScreenVideoAdListener {
        void onLoad(UnionFullScreenVideoAd ad);

        void onError(int code, String msg);
    }
}
