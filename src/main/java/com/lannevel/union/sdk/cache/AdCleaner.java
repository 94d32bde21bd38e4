package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;
import java.util.Map;

/**
 * Called when an ad closes: the shown ad leaves every cache store, so it is never offered again.
 */
public final class AdCleaner {

    public static void clean(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        for (Map<Long, List<UnionRewardVideoAd>> store : new Map[]{AdCacheStore.slotAds, AdCacheStore.typeAds, AdCacheStore.unitAds, AdCacheStore.placementAds}) {
            for (List<UnionRewardVideoAd> ads : store.values()) {
                for (UnionRewardVideoAd ad : ads) {
                    if (ad.getAdInfo() == adInfo) {
                        ads.remove(ad);
                    }
                }
            }
        }
    }
}
