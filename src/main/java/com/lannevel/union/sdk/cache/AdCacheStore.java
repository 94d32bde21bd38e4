package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.feed.DrawVideoAdStrategy;
import com.lannevel.union.sdk.feed.InteractionAdStrategy;
import com.lannevel.union.sdk.loader.SigmobAdapter;
import com.lannevel.union.sdk.loader.SspAdBridge;

import java.util.ArrayList;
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

    /** Draw-video and interaction ads loaded ahead by the preloads below, per slot id. */
    public static final Map<Long, List<UnionDrawVideoAd>> drawAds = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionAds = new ConcurrentHashMap<>();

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

    /** After a draw-video ad shows, the slot's next ones load (tt, then gdt, then ks) into drawAds. */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        final long slotId = slot.getSlotId();
        new DrawVideoAdStrategy(slot.clone(), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                keep(drawAds, slotId, ads);
            }

            @Override
            public void onError(int code, String msg) {
            }
        }).loadAd(null);
    }

    /** After an interaction ad closes, the slot's next one loads (tt, else gdt) into interactionAds. */
    public void preloadInteractionAdWf(UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        final long slotId = slot.getSlotId();
        new InteractionAdStrategy(slot.clone(), new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onLoad(List<UnionInteractionAd> ads) {
                keep(interactionAds, slotId, ads);
            }

            @Override
            public void onError(int code, String msg) {
            }
        }).loadAd(null);
    }

    private static <T> void keep(Map<Long, List<T>> store, long slotId, List<T> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        store.putIfAbsent(slotId, new CopyOnWriteArrayList<T>());
        store.get(slotId).addAll(ads);
    }

    /** Removes and returns the ads kept for the slot. */
    public static <T> List<T> takeAll(Map<Long, List<T>> store, long slotId) {
        List<T> ads = store.remove(slotId);
        return ads == null ? new ArrayList<T>() : ads;
    }

    /**
     * Picks the best priced reward video cached for the slot and takes it out of the cache. The
     * Baidu and Sigmob ads among them hear the result: the winner quotes the runner-up, each loser
     * the winner. Null when none can be shown.
     */
    public UnionRewardVideoAd takeBestRewardAd(long slotId) {
        AdCacheManager.prune(slotId);
        List<UnionRewardVideoAd> ads = new ArrayList<>();
        for (List<UnionRewardVideoAd> list : listsOf(slotId)) {
            ads.addAll(list);
        }
        UnionRewardVideoAd winner = null;
        UnionRewardVideoAd runnerUp = null;
        for (UnionRewardVideoAd ad : ads) {
            if (winner == null || cpm(ad) > cpm(winner)) {
                runnerUp = winner;
                winner = ad;
            } else if (runnerUp == null || cpm(ad) > cpm(runnerUp)) {
                runnerUp = ad;
            }
        }
        if (winner == null) {
            return null;
        }
        for (List<UnionRewardVideoAd> list : listsOf(slotId)) {
            list.remove(winner);
        }
        if ("ssp".equals(sourceOf(winner))) {
            SspAdBridge.reportBiddingWin(slotId, winner, runnerUp);
        } else if ("smb".equals(sourceOf(winner))) {
            SigmobAdapter.reportBiddingWin(slotId, winner, runnerUp);
        }
        for (UnionRewardVideoAd loser : ads) {
            if (loser == winner) {
                continue;
            }
            if ("ssp".equals(sourceOf(loser))) {
                SspAdBridge.reportBiddingLoss(slotId, winner, loser);
            } else if ("smb".equals(sourceOf(loser))) {
                SigmobAdapter.reportBiddingLoss(slotId, winner, loser);
            }
        }
        return winner;
    }

    private static double cpm(UnionRewardVideoAd ad) {
        return ad.getAdInfo() == null ? 0 : AdCacheManager.cpmOf(ad.getAdInfo());
    }

    private static String sourceOf(UnionRewardVideoAd ad) {
        AdInfo info = ad.getAdInfo();
        return info == null ? null : info.source;
    }
}
