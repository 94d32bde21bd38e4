/*
 * Pairs a network's banner view with the AdInfo built for it; both are final fields set once by
 * the constructor and returned unchanged by the getters.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.banner.AdInfo;

/** A loaded banner: the network's banner view and its AdInfo. */
final class NetworkBannerAd implements UnionBannerAd {
    final View view;
    final AdInfo adInfo;

    NetworkBannerAd(View view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public View getBannerView() {
        return view;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
