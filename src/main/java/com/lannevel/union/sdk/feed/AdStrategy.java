/*
 * Declares the callbacks an ad-loading strategy answers: request, load and failure events,
 * dispatch to a channel, completion checks and error handling.
 */
package com.lannevel.union.sdk.feed;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdStrategy {

    void onRequest();
    void onFailed(String sdkKey);
    void onAdLoaded(Object ad);

    void loadAd(String sdkKey);
    void dispatchAd(String event, String sdkKey);

    void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd ad);

    boolean isDone();

    boolean onAdError(int code, String msg);

}
