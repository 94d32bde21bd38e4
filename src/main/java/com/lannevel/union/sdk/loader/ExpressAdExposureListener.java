package com.lannevel.union.sdk.loader;

/**
 * The listener SspAdBridge hands to Baidu with each bidding notice (biddingSuccess / biddingFail).
 */
public interface ExpressAdExposureListener {
    void onAdExposure();

    void onAdLoad();
}
