// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onAdFailed(String msg);

    void onAdDismissed();

    void onAdClick();

    void onAdSkip();

    void onLpClosed();

    void onAdExposed();
}
