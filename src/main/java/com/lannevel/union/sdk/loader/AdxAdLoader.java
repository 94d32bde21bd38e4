/*
 * Loads one reward video from the exchange SDK, wraps it in a RewardAdHolder with its AdInfo, and
 * hands it to the strategy if one is given, else to the listener. Handing it over does not show
 * it. The interaction listener attached at load shows the ad in a full-screen dialog once it
 * renders, and sends show and click to the holder's reward callbacks. On a load error the failure
 * is reported, and then either the strategy may reload the same channel or the listener gets
 * LOAD_FAILED.
 */
package com.lannevel.union.sdk.loader;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.cache.AdShowChecker;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.report.AdEventReporter;

import java.util.List;

/**
 * The ad exchange's own reward video ("adx", or "ctest" for its test channel): a video ad from the
 * exchange, wrapped with its AdInfo and handed to the strategy or, without one, to the listener.
 */
public final class AdxAdLoader {

    private AdxAdLoader() {
    }

    public static void loadRewardVideoAd(final UnionAdSlot slot, final String channel, final UnionRewardVideoAd.RewardVideoAdListener listener,
                                         final AdStrategy strategy, final Object adxParams) {
        // With no listener, a refusal has no error callback to tell. Either way, a refused slot
        // returns before any request is reported.
        if (LoaderSupport.refused(slot, channel, listener == null ? null : listener::onError)) {
            return;
        }
        AdEventReporter.reportRequest(slot, channel);
        // Asks for a count of 1, which is why onLoad takes only the first entry.
        LiquidDrawVideoAd.load(LoaderSupport.context(), slot.getUnitId(), 1, new LiquidDrawVideoAd.LoadListener() {
            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
                LiquidDrawVideoAd ad = ads.get(0);
                final RewardAdHolder holder = new RewardAdHolder(channel);
                holder.adxRewardAd = ad;
                // The AdInfo carries the ad's own eCPM and an empty position.
                holder.setAdInfo(LoaderSupport.rewardAdInfo(slot, ad, ad.getEcpm(), ""));
                ad.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering, not loading, puts the ad on screen; a render failure goes to
                        // the holder's error callback instead.
                        showFullScreen(view, ad, holder);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LoaderSupport.rewardError(holder);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LoaderSupport.rewardShown(holder);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        LoaderSupport.rewardClicked(holder);
                    }
                });
                // The strategy wins when both are given; with neither, the holder is built but
                // handed to no one.
                if (strategy != null) {
                    strategy.onAdLoaded(holder);
                } else if (listener != null) {
                    listener.onLoad(holder);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LoaderSupport.reportFailed(slot, channel, code, msg);
                if (strategy != null) {
                    // A false return from onAdError makes the strategy load the same channel
                    // again.
                    if (!strategy.onAdError(LoaderSupport.LOAD_FAILED, msg)) {
                        strategy.loadAd(channel);
                    }
                } else if (listener != null) {
                    listener.onError(LoaderSupport.LOAD_FAILED, msg);
                }
            }
        });
    }

    /**
     * The exchange's video plays full screen over the game until its length has played, or the
     * player goes back; the time watched decides the reward (AdShowChecker), then the ad closes.
     */
    private static void showFullScreen(View view, LiquidDrawVideoAd ad, final RewardAdHolder holder) {
        final Dialog dialog = new Dialog(LoaderSupport.activity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        final long shownAt = SystemClock.elapsedRealtime();
        // Runs on either way out, the timed dismiss or the back key, so the watch time, reward
        // check and close are all handled here.
        dialog.setOnDismissListener(d -> {
            long watched = SystemClock.elapsedRealtime() - shownAt;
            AdEventReporter.reportWatchDuration(holder.getAdInfo(), watched);
            // Completion and reward are sent before close, and only when AdShowChecker accepts the
            // time watched.
            if (AdShowChecker.checkReward(holder.getAdInfo(), watched)) {
                LoaderSupport.rewardCompleted(holder);
                LoaderSupport.rewarded(holder, true);
            }
            LoaderSupport.rewardClosed(holder);
        });
        dialog.show();
        // The duration is scaled by 1000 into milliseconds, so an ad of 15.5 gives a 15500 ms
        // timer; the cast drops any fraction of a millisecond.
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, (long) (ad.getDuration() * 1000));
    }
}
