package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A loaded banner ad, whichever network it came from.
 */
public interface UnionBannerAd {

    /** The banner's view, rendered, for the game to place. */
    View getBannerView();

    AdInfo getAdInfo();

    interface UnionBannerAdListener {
        void onLoad(List<UnionBannerAd> ads);

        void onError(int code, String msg);
    }
}
