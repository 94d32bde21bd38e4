/*
 * Loads reward video ads by walking a list of channel entries, with each step running as an
 * executor task. A step counts a failure in the shared AdLoadConfig, waits at an optional
 * CyclicBarrier and stops if an ad has loaded. Otherwise it removes the head entry and sends a
 * cloned slot to that channel's loader. Loaded ads are cached and reported to the reward listener
 * once the loaded and failed counts reach the slot's request count. An empty list leads to
 * onExhausted or onAdError, which count failures at the barrier, and onAdError reports an error
 * once failures reach that count.
 */
package com.lannevel.union.sdk.feed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.AdxAdLoader;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.OpAdLoader;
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

public final class WaterfallAdStrategy implements AdStrategy {

    /**
     * Consumed from the head; the list object itself is the lock that guards reading and removing
     * entries.
     */
    List<AdSetting.Data.As.Wf.So> waterfall;

    Handler mainHandler;
    /**
     * May be null; steps then neither wait nor count a failure before dispatching, and onExhausted
     * and onAdError do nothing.
     */
    CyclicBarrier barrier;
    UnionAdSlot slot;
    AdLoadConfig request; // request status
    /**
     * Incremented from executor tasks without a lock.
     */
    int attempts;
    private ExecutorService executor;

    /**
     * Counts entries taken from the list and is only changed under the list's lock.
     */
    int position = 0;

    /**
     * A null executor falls back to a pool of two threads, which end when idle. Any exception
     * during setup is swallowed, which leaves the remaining fields unset.
     */
    public WaterfallAdStrategy(UnionAdSlot slot, AdLoadConfig request, List<AdSetting.Data.As.Wf.So> waterfall, CyclicBarrier barrier, ExecutorService executor) {
        try {
            this.slot = slot;
            this.request = request;
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.barrier = barrier;
            this.executor = executor;
            if (this.executor == null) {
                // The queue is unbounded, so extra tasks wait in it rather than being rejected.
                ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("union_ad"));
                pool.allowCoreThreadTimeOut(true);
                this.executor = pool;
            }
            this.waterfall = waterfall;
        } catch (Exception e) {}
    }

    @Override
    public void onRequest() {
        try {
            // a request has no ad yet: it counts as a failure, as a step waiting to dispatch does
            request.failedCount.incrementAndGet();
            // Waiting on the executor keeps the caller's thread from blocking in barrier.await.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        attempts = attempts + 1;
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

    @Override
    public void onFailed(String sdkKey) {
        // A failure moves on to the next entry, passing the failed channel key along as the error
        // channel.
        loadAd(sdkKey);
    }

    /**
     * Used when a step finds the list empty and by isDone: it adds one failure and arrives at the
     * barrier so the other parties are not left waiting.
     */
    void onExhausted() {
        if (barrier != null) {
            try {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            attempts = attempts + 1;

                            if (request.failedCount != null) {
                                request.failedCount.incrementAndGet();
                            }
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

    @Override
    public void onAdLoaded(final Object ad) {
        try {
            // cache ad
            AdCacheStore.put(this.slot.getSlotId(), (UnionRewardVideoAd) ad);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        attempts = attempts + 1;

                        request.loadedCount.incrementAndGet();
                        if (barrier != null) {
                            try {
                                barrier.await();
                            } catch (Exception e) {
                                // a broken barrier: the counts so far decide
                                e.printStackTrace();
                            }
                        }
                        // Example: with req_count 3, one loaded and two failed make 3, so the
                        // listener gets this ad; with one loaded and one failed the sum is 2 and
                        // nothing is reported.
                        if (request.rewardListener != null && request.loadedCount.get() + request.failedCount.get() >= slot.getReq_count()) {
                            request.rewardListener.onLoad((UnionRewardVideoAd) ad);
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
    public void loadAd(final String errorChannel) {
        // With no slot, listener or entries nothing is scheduled, so no failure is counted and the
        // barrier gets no party from this call.
        if (slot == null || request.rewardListener == null || waterfall == null || waterfall.size() == 0) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (barrier != null) {
                    try {
                        attempts = attempts + 1;
                        // The step counts as a failure while it waits; the failure is taken back
                        // below once an entry is chosen.
                        request.failedCount.incrementAndGet();
                        barrier.await(); // wait for the other parties
                        // If any party has loaded an ad by now, this step stops and its counted
                        // failure stays.
                        if (request.loadedCount.get() > 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String id, si, pi;
                // each parallel step requests its own entry on its own copy of the slot
                final UnionAdSlot slot = WaterfallAdStrategy.this.slot.clone();
                // The head is read and removed under the list's lock, so two concurrent steps
                // never dispatch the same entry, with or without a barrier.
                synchronized (waterfall) {
                    // Another step may have emptied the list since the size check in loadAd.
                    if (waterfall.size() <= 0) {
                        onExhausted();
                        return;
                    }
                    id = waterfall.get(0).getId();
                    si = waterfall.get(0).getSi();
                    pi = waterfall.get(0).getPi();
                    position += 1;
                    slot.setAdCount(1);
                    // Entry values go onto the clone only, so the shared slot stays unchanged
                    // between steps.
                    slot.setWf_sort(waterfall.get(0).getPos() + "");
                    slot.setWf_switch("1");
                    slot.setValid_time(waterfall.get(0).getVt());
                    slot.setCpm(waterfall.get(0).getCpm());
                    slot.setPlacementId(pi);
                    if ("adx".equalsIgnoreCase(id) || "ctest".equalsIgnoreCase(id)) {
                        // Only adx and ctest entries may override the rpm, and only with a
                        // non-empty value other than "0".
                        if (!"0".equals(waterfall.get(0).getRpm()) && !TextUtils.isEmpty(waterfall.get(0).getRpm())) {
                            slot.setRpm(waterfall.get(0).getRpm());
                        }
                    }
                    waterfall.remove(0);
                }
                // Once an entry is chosen this step takes back the failure it counted while waiting,
                // so the next round counts from zero without losing a failure another step counted.
                // Without a barrier it counted none.
                if (barrier != null) {
                    request.failedCount.decrementAndGet();
                }

                // Rebuilt here in case construction failed before the handler was set.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                slot.setUnitId(si);
                // Channel ids are matched case-sensitively from here on.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    // Only the gdt loader reads the failed channel, which is stored on the shared
                    // request.
                    request.errorChannel = errorChannel;
                    ClickReporter.loadRewardVideoAd(slot, request);
                }
                else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdBridge.loadRewardVideoAd(slot, request);
                }
                else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdHelper.loadRewardVideoAd(slot, request);
                }
                else if ("op".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    OpAdLoader.loadRewardVideoAd(slot, request);
                }
                else if ("adx".equals(id) || "ctest".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("adx"));
                    // Unlike the other loaders, this one gets the listener, this strategy and the
                    // adx params directly instead of the request.
                    AdxAdLoader.loadRewardVideoAd(slot, id, request.rewardListener, WaterfallAdStrategy.this, request.adxParams); // use the original channelCode
                }
                else if ("noah".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadRewardVideoAd(slot, request);
                }
                else if ("smb".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SigmobAdapter.loadRewardVideoAd(slot, request);
                } else {
                    // "tt" and any other channel
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdCacheHelper.loadRewardVideoAd(slot, request);
                }
            }
        });
    }

    @Override
    public void dispatchAd(String event, String sdkKey) {
        // The event is ignored; every dispatch takes the next entry in the list.
        loadAd(sdkKey);
    }

    @Override
    public void onAdsLoaded(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isDone() {
        // Not done only while entries remain. A missing slot or listener also counts as done, but
        // without the extra failure.
        if (slot != null && request.rewardListener != null) {
            if (waterfall != null && waterfall.size() != 0) {
                return false;
            }
            // Each call made on an empty list adds another failure and another barrier party.
            onExhausted();
        }
        return true;
    }

    @Override
    public boolean onAdError(final int code, final String msg) {
        if (slot != null && request.rewardListener != null) {
            // While entries remain, the error is not handled here and false is returned.
            if (waterfall != null && waterfall.size() != 0) {
                return false;
            }
            if (barrier != null) {
                try {
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                attempts = attempts + 1;
                                request.failedCount.incrementAndGet();
                                barrier.await();
                                if (request.rewardListener != null) {
                                    // The lock lets exactly one party report. Example: with
                                    // req_count 2, two parties each add a failure and both read 2
                                    // after the barrier; the first resets the count to 0 and calls
                                    // onError, and the second reads 0 and skips.
                                    synchronized (barrier) {
                                        if (request.failedCount.get() >= slot.getReq_count()) {
                                            request.failedCount.set(0);
                                            request.rewardListener.onError(code, msg);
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
        // Returns true even when there is no barrier and nothing gets reported.
        return true;
    }
}
