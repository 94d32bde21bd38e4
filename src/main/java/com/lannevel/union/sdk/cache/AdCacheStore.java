package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ads loaded ahead of their show, per slot id. slotAds holds the waterfall's ads (TYPE_A); the other
 * three stores hold TYPE_B ads. CacheCleaner prunes them, AdCacheManager reads them.
 */
public final class AdCacheStore {
    private static final AdCacheStore INSTANCE = new AdCacheStore();

    public static final Map<Long, List<UnionRewardVideoAd>> slotAds = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> typeAds = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> unitAds = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> placementAds = new ConcurrentHashMap<>();

    /** When set, a reward is reported as the server's second reward (2) instead of the network's (1). */
    public static volatile boolean serverRewardEnabled;

    public static AdCacheStore getInstance() {
        return INSTANCE;
    }

    public static void put(long slotId, UnionRewardVideoAd ad) {
        if (ad == null) {
            return;
        }
        List<UnionRewardVideoAd> ads = slotAds.get(slotId);
        if (ads == null) {
            slotAds.putIfAbsent(slotId, new CopyOnWriteArrayList<UnionRewardVideoAd>());
            ads = slotAds.get(slotId);
        }
        ads.add(ad);
    }

    /** Every store's list for the slot, for the readers. */
    static List<List<UnionRewardVideoAd>> listsOf(long slotId) {
        List<List<UnionRewardVideoAd>> lists = new CopyOnWriteArrayList<>();
        for (Map<Long, List<UnionRewardVideoAd>> store : new Map[]{slotAds, typeAds, unitAds, placementAds}) {
            List<UnionRewardVideoAd> ads = store.get(slotId);
            if (ads != null) {
                lists.add(ads);
            }
        }
        return lists;
    }
}
