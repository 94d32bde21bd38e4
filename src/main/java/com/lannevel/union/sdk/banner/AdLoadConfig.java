package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.feed.AdStrategy;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state one ad request shares between its strategy and the network loaders: whom to tell
 * (reward or full-screen listener), the strategy to hand results back to, and the counters the
 * parallel waterfall steps compare after their barrier.
 */
public class AdLoadConfig {
    public AtomicInteger loadedCount = new AtomicInteger(0);
    public AtomicInteger failedCount = new AtomicInteger(0);

    /** Told when a reward video loads or the request fails. */
    public UnionRewardVideoAd.RewardVideoAdListener rewardListener;
    /** Told when a full-screen ad loads or the request fails. */
    public UnionFullScreenVideoAd.FullScreenVideoAdListener listener;

    /** The strategy results go back to when useCache is set (bidding: the strategy caches them). */
    public AdStrategy strategy;
    public boolean useCache;
    /** Where the ad will be shown, copied onto each AdInfo. */
    public String position;

    public String reason;
    public boolean loading;
    public Object session;
    public String token;
    public String errorChannel;
    public Object adxParams;
}
