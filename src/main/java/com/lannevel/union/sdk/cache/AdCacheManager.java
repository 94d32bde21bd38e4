package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the ad cache by price. Every read first prunes the slot's stores (wrong type or expired),
 * so only ads that can still be shown are counted.
 */
public final class AdCacheManager {
    /** Ads a waterfall caches per slot (the loaders mark them 3). */
    public static final int TYPE_A = 3;
    /** Ads kept in the other stores. */
    public static final int TYPE_B = 1;

    static void prune(long slotId) {
        CacheCleaner.pruneMismatchedSlotAds(slotId);
        CacheCleaner.pruneOtherTypeAds(slotId);
        CacheCleaner.pruneUnitAds(slotId);
        CacheCleaner.pruneNonMatchingAds(slotId);
    }

    private static Set<Long> slotIds() {
        Set<Long> ids = new HashSet<>();
        for (Map<Long, List<UnionRewardVideoAd>> store : new Map[]{AdCacheStore.slotAds, AdCacheStore.typeAds, AdCacheStore.unitAds, AdCacheStore.placementAds}) {
            ids.addAll(store.keySet());
        }
        return ids;
    }

    static double cpmOf(AdInfo info) {
        try {
            return Double.parseDouble(info.cpm);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The best priced ad cached for the slot, or null. */
    private static AdInfo best(long slotId) {
        prune(slotId);
        AdInfo best = null;
        for (List<UnionRewardVideoAd> ads : AdCacheStore.listsOf(slotId)) {
            for (UnionRewardVideoAd ad : ads) {
                AdInfo info = ad.getAdInfo();
                if (info != null && (best == null || cpmOf(info) > cpmOf(best))) {
                    best = info;
                }
            }
        }
        return best;
    }

    /** The highest price (yuan) cached for the slot; 0 when nothing is cached. */
    public static double ecpmOf(long slotId) {
        AdInfo best = best(slotId);
        return best == null ? 0 : cpmOf(best);
    }

    public static AdInfo getCachedAdInfo(long slotId) {
        return best(slotId);
    }

    /** True when an ad of this unit id is cached and can still be shown. */
    public static boolean hasCache(String unitId) {
        if (unitId == null) {
            return false;
        }
        for (long slotId : slotIds()) {
            prune(slotId);
            for (List<UnionRewardVideoAd> ads : AdCacheStore.listsOf(slotId)) {
                for (UnionRewardVideoAd ad : ads) {
                    if (ad.getAdInfo() != null && unitId.equals(ad.getAdInfo().unitId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The highest price (yuan) cached over all slots; the price a bidding notice quotes when it knows no other. */
    public static double getDefaultCpm() {
        double max = 0;
        for (long slotId : slotIds()) {
            max = Math.max(max, ecpmOf(slotId));
        }
        return max;
    }
}
