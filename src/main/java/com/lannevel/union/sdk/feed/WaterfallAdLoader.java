/*
 * Runs one waterfall of ad sources for a slot. Each loadAd call queues a task that waits at the
 * shared barrier, removes the head source and copies its settings onto a clone of the slot. The
 * task then hands the clone to a network loader chosen by the source's render type and network id.
 * Every arrival at the barrier first adds to loadedCount or failedCount in the shared
 * AdLoadConfig, whether it comes from loadAd, onRequest, onAdLoaded, onAdError or the exhausted
 * path taken by isDone. After the barrier trips, a load is reported when loaded plus failed
 * arrivals reach the slot's request count. A single error is reported when failures alone reach
 * that count.
 */
package com.lannevel.union.sdk.feed;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.cache.AdCacheManager;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.SigmobAdapter;
import com.lannevel.union.sdk.loader.SspAdBridge;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tries the waterfall sources in pendingAds one at a time, always taking the head. Every outcome
 * arrives at the shared barrier on the executor, and pendingAds is read and changed under its own
 * lock.
 */
public final class WaterfallAdLoader implements AdStrategy {

    /**
     * Shared with the network loaders: it holds the listener, session and token, plus the two
     * counters that the barrier steps compare against the request count.
     */
    AdLoadConfig loadState;
    UnionAdSlot adSlot;
    /**
     * May be null; then loadAd dispatches without waiting, and onExhausted and onAdError add no
     * arrival and report nothing.
     */
    CyclicBarrier barrier;
    /**
     * Any non-empty list makes isDone and onAdError return false without counting anything.
     */
    List<AdSetting.Data.As.Wf.So> pendingAds;
    /**
     * Counts the arrivals at the barrier that this loader submits.
     */
    int loadCount;
    /**
     * Number of sources taken from the head of pendingAds.
     */
    int takenCount = 0;
    private ExecutorService executor;

    /**
     * An exception during setup is swallowed, so fields assigned after the failing step stay null.
     */
    public WaterfallAdLoader(UnionAdSlot adSlot, AdLoadConfig loadState, List<AdSetting.Data.As.Wf.So> pendingAds, CyclicBarrier barrier, ExecutorService executor) {
        try {
            this.loadState = loadState;
            this.adSlot = adSlot;
            this.barrier = barrier;
            this.executor = executor;
            // Without a supplied executor, this loader owns a two-thread pool whose threads end when idle.
            if (this.executor == null) {
                ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("union_ad"));
                pool.allowCoreThreadTimeOut(true);
                this.executor = pool;
            }
            this.pendingAds = pendingAds;
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the best cached ecpm among the buffered slot ids and the splash bidding
     * slot beats the slot's cpm. For example, cached 3.5 and 2.0 plus a splash value of 4.0
     * against cpm "3.0" give a maximum of 4.0 > 3.0, so true. It returns false when the full
     * bidding slot id is negative, and also on any exception, such as a cpm that does not parse.
     */
    static boolean hasHigherFullBidding(UnionAdSlot adSlot) {
        try {
            if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() < 0) {
                return false;
            }
            // Starting at 0 means a buffer holding no positive ecpm leaves maxCpm at 0, which
            // beats only a negative cpm.
            double maxCpm = 0;
            List<Long> slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            for (int i = 0; i < slotIdBuff.size(); i++) {
                double cpm = AdCacheManager.ecpmOf(slotIdBuff.get(i));
                if (cpm > maxCpm) {
                    maxCpm = cpm;
                }
            }
            maxCpm = Math.max(AdCacheManager.ecpmOf(AdTool.getAdTool().getAdxManager().getSplashBiddingSlotId()), maxCpm);
            // The comparison is strict, so an equal cached ecpm does not cut the waterfall.
            if (maxCpm > Double.parseDouble(adSlot.getCpm())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Compares only the cached ecpm for the slot's own id against its cpm: cached 5.0 against cpm
     * "5.0" gives false, while 5.1 gives true. Any exception gives false.
     */
    static boolean hasHigherSlotBidding(UnionAdSlot adSlot) {
        try {
            double maxCpm = AdCacheManager.ecpmOf(adSlot.getSlotId());
            if (maxCpm > Double.parseDouble(adSlot.getCpm())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onRequest() {
        try {
            // A request has no ad yet: it is counted in failedCount, as a waiting loadAd step is,
            // before it arrives at the barrier.
            loadState.failedCount.incrementAndGet();
            // The arrival runs on the executor, so the caller is not blocked while the barrier
            // waits for its other parties.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadCount++;
                        barrier.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AdEventReporter.logError(e.getMessage());
        }
    }

    /**
     * Empty; a failed source changes no counter through this method.
     */
    @Override
    public void onFailed(String adId) {

    }

    /**
     * Adds one failed arrival when no source is left to try; with no barrier it changes no
     * counter.
     */
    final void onExhausted() {
        if (barrier != null) {
            try {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadCount++;
                            if (loadState.failedCount != null) loadState.failedCount.incrementAndGet();
                            barrier.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                AdEventReporter.logError(e.getMessage());
            }
        }
    }

    /**
     * The load is counted before the wait, so every party that passes the same barrier trip sees
     * it in loadedCount. The result is cast to UnionFullScreenVideoAd, and a result of another
     * type throws inside the task, where the exception is only printed.
     */
    @Override
    public void onAdLoaded(final Object result) {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadCount++;
                        loadState.loadedCount.incrementAndGet();
                        if (barrier != null) {
                            try {
                                barrier.await();
                            } catch (Exception e) {
                                // a broken barrier: the counts so far decide
                                e.printStackTrace();
                            }
                        }
                        // With a request count of 3, one load and two counted failures give 1 + 2
                        // = 3, which is at least 3, so onLoad fires. With only one counted failure
                        // it stays silent, and this task does not report the load later.
                        if (loadState.listener != null && loadState.loadedCount.get() + loadState.failedCount.get() >= adSlot.getReq_count()) {
                            loadState.listener.onLoad((UnionFullScreenVideoAd) result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AdEventReporter.logError(e.getMessage());
        }
    }

    @Override
    public void onAdsLoaded(List<String> result, UnionRewardVideoAd data) {
    }

    /**
     * Returns false while sources remain. Once the list is empty, each call adds another exhausted
     * arrival and returns true. Without a slot or a session it returns true and arrives nowhere.
     */
    @Override
    public boolean isDone() {
        if (adSlot != null && loadState.session != null) {
            if (pendingAds != null && pendingAds.size() != 0) {
                return false;
            }
            onExhausted();
        }
        return true;
    }

    @Override
    public void dispatchAd(final String tp, final String requestId) {
    }

    /**
     * Returns false, counting nothing, while sources remain. Once none remain it submits one
     * failed arrival when there is a barrier, and it returns true in every case that reaches that
     * point.
     */
    @Override
    public boolean onAdError(final int code, final String msg) {
        if (adSlot != null && loadState.session != null) {
            if (pendingAds != null && pendingAds.size() != 0) {
                return false;
            }
            if (barrier != null) {
                try {
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadCount++;
                                loadState.failedCount.incrementAndGet();
                                barrier.await();
                                if (loadState.listener != null) {
                                    // Locking on the barrier makes the check and the reset one
                                    // step. When several failing tasks pass the barrier together,
                                    // only the first to see the threshold calls onError. For
                                    // example, with a request count of 2 and failedCount at 2, the
                                    // first task resets the count to 0 and reports, and a second
                                    // task then sees 0 and stays silent.
                                    synchronized (barrier) {
                                        if (loadState.failedCount.get() >= adSlot.getReq_count()) {
                                            loadState.failedCount.set(0);
                                            loadState.listener.onError(code, msg);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    AdEventReporter.logError(e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Returns at once without a slot, a listener or a remaining source; otherwise all the work,
     * the barrier wait included, runs on the executor.
     */
    @Override
    public void loadAd(final String requestId) {
        if (adSlot == null || loadState.listener == null || pendingAds == null || pendingAds.size() == 0) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String sdkName;
                String adUnitId;
                String vat;
                if (barrier != null) {
                    try {
                        loadCount++;
                        // A step still waiting counts as a failure, so it adds to the totals that
                        // onAdLoaded and onAdError compare against the request count.
                        loadState.failedCount.incrementAndGet();
                        barrier.await();
                        // another parallel request already delivered an ad
                        if (loadState.loadedCount.get() > 0) {
                            return;
                        }
                    } catch (Exception e) {
                        // After a broken or interrupted wait, the loadedCount check is skipped and
                        // the step still goes on to take a source.
                        e.printStackTrace();
                    }
                }
                // each parallel step requests its own entry on its own copy of the slot
                final UnionAdSlot adSlot = WaterfallAdLoader.this.adSlot.clone();
                // The lock makes reading and removing the head one step, so two steps never take
                // the same source.
                synchronized (pendingAds) {
                    if (pendingAds.size() <= 0) {
                        // Another step emptied the list first. With a barrier, the failure counted
                        // while waiting stays counted and the exhausted arrival adds one more.
                        onExhausted();
                        return;
                    }
                    sdkName = pendingAds.get(0).getId();
                    adUnitId = pendingAds.get(0).getSi();
                    String placementId = pendingAds.get(0).getPi();
                    vat = pendingAds.get(0).getVat();
                    takenCount++;

                    // The clone asks for one ad using this source's waterfall position, valid time
                    // and cpm, and this cpm is what the bidding checks below compare against.
                    adSlot.setAdCount(1);
                    adSlot.setWf_sort(pendingAds.get(0).getPos() + "");
                    adSlot.setWf_switch("1");
                    adSlot.setValid_time(pendingAds.get(0).getVt());
                    adSlot.setCpm(pendingAds.get(0).getCpm());
                    adSlot.setPlacementId(placementId);
                    // rpm is set only for adx or ctest sources, and only when it is neither empty
                    // nor "0"; otherwise setRpm is not called.
                    if (("adx".equalsIgnoreCase(sdkName) || "ctest".equalsIgnoreCase(sdkName))
                            && !"0".equals(pendingAds.get(0).getRpm()) && !TextUtils.isEmpty(pendingAds.get(0).getRpm())) {
                        adSlot.setRpm(pendingAds.get(0).getRpm());
                    }
                    // The head is removed before the bidding check, so a cut source is not taken
                    // again whichever way the check goes.
                    pendingAds.remove(0);

                    // stop the waterfall when a cached bidding ad pays more than this source
                    if (AdTool.getAdTool().getAdxManager().isFullScene(adSlot.getSlotId()) ? hasHigherSlotBidding(adSlot) : hasHigherFullBidding(adSlot)) {
                        // Clearing first makes onAdError see an empty list, so with a barrier it
                        // submits a failed arrival and may report the cut to the listener. The
                        // failure counted while waiting is not taken back on this path.
                        pendingAds.clear();
                        onAdError(60007, "瀑布流被更高cpm截断请求");
                        return;
                    }
                }
                // Takes back the failure this step counted while waiting, so the onError threshold
                // counts only from this dispatch without losing a failure another step counted.
                // Without a barrier it counted none.
                if (barrier != null) {
                    loadState.failedCount.decrementAndGet();
                }
                // Matching ignores case here, and a null or unrecognised vat goes to loadFeed.
                if ("frw".equalsIgnoreCase(vat)) {
                    loadExpress(adSlot, sdkName, adUnitId, requestId, loadState);
                } else if ("srw".equalsIgnoreCase(vat)) {
                    loadSplash(adSlot, sdkName, adUnitId, requestId, loadState);
                } else {
                    loadFeed(adSlot, sdkName, adUnitId, requestId, loadState);
                }
            }
        });
    }

    /**
     * The unit id and token are set before dispatch. A null sdkName becomes "" and falls to the
     * default, which behaves the same as "tt".
     */
    void loadFeed(UnionAdSlot adSlot, String sdkName, String adUnitId, String requestId, AdLoadConfig loadState) {
        adSlot.setUnitId(adUnitId);
        loadState.token = requestId;
        // Labels match case-sensitively, so "GDT" takes the default branch. Only the gdt, ks, ssp
        // and smb branches set an app id from AdUnionTool.
        switch (sdkName == null ? "" : sdkName) {
            case "tt":
                AdCacheHelper.loadFeedFallback(adSlot, loadState);
                break;
            case "gdt":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                ClickReporter.loadFeed(adSlot, loadState);
                break;
            case "ks":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                KsAdHelper.loadFullScreenVideo(adSlot, loadState);
                break;
            case "ssp":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                SspAdBridge.loadExpressInterstitialAd(adSlot, loadState);
                break;
            case "smb":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                SigmobAdapter.loadInterstitialAd(adSlot, loadState);
                break;
            default:
                AdCacheHelper.loadFeedFallback(adSlot, loadState);
                break;
        }
    }

    /**
     * Takes the same steps as loadFeed but calls the express entry points. There is no smb case,
     * so an smb source uses the express fallback, as do null and unknown names.
     */
    void loadExpress(UnionAdSlot adSlot, String sdkName, String adUnitId, String requestId, AdLoadConfig loadState) {
        adSlot.setUnitId(adUnitId);
        loadState.token = requestId;
        switch (sdkName == null ? "" : sdkName) {
            case "tt":
                AdCacheHelper.loadExpressFallback(adSlot, loadState);
                break;
            case "gdt":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                ClickReporter.loadExpress(adSlot, loadState);
                break;
            case "ks":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                KsAdHelper.loadExpressFeed(adSlot, loadState);
                break;
            case "ssp":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                SspAdBridge.loadExpressFeedAdWithConfig(adSlot, loadState);
                break;
            default:
                AdCacheHelper.loadExpressFallback(adSlot, loadState);
                break;
        }
    }

    /**
     * Takes the same steps as loadFeed for splash sources. gdt, ks, ssp and smb each get their own
     * app id and splash loader, while tt, null and unknown names use the splash fallback.
     */
    void loadSplash(UnionAdSlot adSlot, String sdkName, String adUnitId, String requestId, AdLoadConfig loadState) {
        adSlot.setUnitId(adUnitId);
        loadState.token = requestId;
        switch (sdkName == null ? "" : sdkName) {
            case "tt":
                AdCacheHelper.loadSplashFallback(adSlot, loadState);
                break;
            case "gdt":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                ClickReporter.loadSplash(adSlot, loadState);
                break;
            case "ks":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                KsAdHelper.loadSplash(adSlot, loadState);
                break;
            case "ssp":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                SspAdBridge.loadSplashAdWithConfig(adSlot, loadState);
                break;
            case "smb":
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                SigmobAdapter.loadFullScreenSplashAd(adSlot, loadState);
                break;
            default:
                AdCacheHelper.loadSplashFallback(adSlot, loadState);
                break;
        }
    }

}
