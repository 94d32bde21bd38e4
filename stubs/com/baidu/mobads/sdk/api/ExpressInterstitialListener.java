// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onADExposureFailed();

    void onAdFailed(int code, String msg);

    void onNoAd(int code, String msg);

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onAdClick();

    void onAdClose();

    void onLpClosed();
}
