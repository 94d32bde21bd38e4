package com.lannevel.union.sdk;

import java.util.List;

/**
 * A loaded banner ad, whichever network it came from.
 */
public interface UnionBannerAd {

    interface UnionBannerAdListener {
        void onLoad(List<UnionBannerAd> ads);

        void onError(int code, String msg);
    }
}
