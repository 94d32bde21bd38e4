/*
 * Loads Noah feed, splash and reward video ads into the SDK's wrappers. Each load refuses a null
 * slot, reports the request, then asks the Noah SDK with the current non-ad activity and the
 * slot's unit id as a string. Load callbacks build the AdInfo from LoaderSupport.adInfo with the
 * ad's price cast to int. Feed and splash take the listener-style failed path, reward video the
 * AdLoadConfig path. The splash wrapper and reward holder are created before the request, so later
 * show, click and close callbacks reach the same object that onAdLoaded fills.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.feed.AdStrategy;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.noah.api.AdError;
import com.noah.api.NativeAd;
import com.noah.api.NoahAd;
import com.noah.api.NoahSdk;
import com.noah.api.RewardedVideoAd;
import com.noah.api.SplashAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The Noah ("noah") loader: feed, splash and reward video from the Noah SDK, wrapped with their
 * AdInfo and handed to the strategy or the listener, in the shape of SspAdBridge.
 */
public final class NoahAdLoader {
    /**
     * Network name used in every report and as the tag of the splash wrapper and reward holder.
     */
    private static final String NOAH = "noah";

    private NoahAdLoader() {
    }

    /** Starts Noah with the game's noah app key. */
    public static void init(Context context, String appKey) {
        // An empty or null app key skips the start without any init report.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        try {
            // NoahSdk.init's boolean result is reported as the start status; a thrown Exception is
            // reported as a failed start with its message.
            LoaderSupport.started(NOAH, NoahSdk.init(context, appKey), "");
        } catch (Exception e) {
            LoaderSupport.started(NOAH, false, e.getMessage());
        }
    }

    /** The callbacks a loader does not need, left empty. */
    private abstract static class Events implements NoahAd.AdListener {
        /**
         * Feed loads extend this so they implement only onAdLoaded and onAdError; shows, clicks
         * and closes of a feed ad are ignored by that listener.
         */
        @Override
        public void onAdShown(NoahAd ad) {
        }

        @Override
        public void onAdClicked(NoahAd ad) {
        }

        @Override
        public void onAdClosed(NoahAd ad) {
        }
    }

    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdStrategy strategy,
                                  final String source, final boolean isSilent) {
        final LoaderSupport.ErrorListener errors = listener == null ? null : listener::onError;
        if (LoaderSupport.refused(slot, NOAH, errors)) {
            return;
        }
        AdEventReporter.reportRequest(slot, NOAH);
        // The unit id is passed as given, so unlike the Kuaishou loader there is no parse failure
        // path.
        NativeAd.getAd(LoaderSupport.activity(), slot.getUnitId(), new Events() {
            @Override
            public void onAdLoaded(NoahAd ad) {
                List<UnionFeedAd> list = new ArrayList<>();
                // Exactly one ad is wrapped per load; getPrice() is cast to int and counts as the
                // price only when wf_switch is "2".
                list.add(new FeedAdImpl((NativeAd) ad, LoaderSupport.adInfo(slot, ad, (int) ad.getPrice(), source), isSilent, slot));
                // With no listener the wrapped ad is dropped after its load was already reported.
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public void onAdError(AdError error) {
                // Noah's code and message take the strategy-or-listener path and are reported
                // unless isSilent.
                LoaderSupport.failed(slot, NOAH, strategy, errors, isSilent, error.getErrorCode(), error.getErrorMessage());
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy,
                                    final String source, long timeout, final boolean isSilent) {
        final LoaderSupport.ErrorListener errors = listener == null ? null : listener::onError;
        if (LoaderSupport.refused(slot, NOAH, errors)) {
            return;
        }
        AdEventReporter.reportRequest(slot, NOAH);
        // The wrapper exists before the request so the show, click and close callbacks below work
        // on the same object that onAdLoaded fills and hands out.
        final SplashAdWrapper wrapper = new SplashAdWrapper(NOAH);
        SplashAd.getAd(LoaderSupport.activity(), slot.getUnitId(), new NoahAd.AdListener() {
            @Override
            public void onAdLoaded(NoahAd ad) {
                wrapper.setNoahSplashAd((SplashAd) ad);
                wrapper.setAdInfo(LoaderSupport.adInfo(slot, ad, (int) ad.getPrice(), source));
                if (listener != null) {
                    listener.onLoad(wrapper);
                }
            }

            @Override
            public void onAdShown(NoahAd ad) {
                // Show and click read the wrapper's AdInfo and interaction listener at callback
                // time; the listener gets null in place of a view.
                AdEventReporter.reportShow(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onAdClicked(NoahAd ad) {
                AdEventReporter.reportClick(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdClick(null);
                }
            }

            @Override
            public void onAdClosed(NoahAd ad) {
                AdEventReporter.reportClose(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) {
                    // A Noah close is passed on as the splash's time-over event, after the close
                    // is reported.
                    wrapper.getInteractionListener().onAdTimeOver();
                }
            }

            @Override
            public void onAdError(AdError error) {
                LoaderSupport.failed(slot, NOAH, strategy, errors, isSilent, error.getErrorCode(), error.getErrorMessage());
            }
        });
    }

    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, NOAH, LoaderSupport.rewardErrors(config))) {
            return;
        }
        AdEventReporter.reportRequest(slot, NOAH, config.useCache);
        // One holder is shared by every callback of this request.
        final RewardAdHolder holder = new RewardAdHolder(NOAH);
        RewardedVideoAd.getAd(LoaderSupport.activity(), slot.getUnitId(), new RewardedVideoAd.RewardListener() {
            @Override
            public void onAdLoaded(NoahAd ad) {
                holder.noahRewardAd = (RewardedVideoAd) ad;
                // rewardAdInfo adds the TYPE_A mark and the position from config; loaded then
                // picks the caching strategy or config.rewardListener.
                holder.setAdInfo(LoaderSupport.rewardAdInfo(slot, ad, (int) ad.getPrice(), config.position));
                LoaderSupport.loaded(config, holder);
            }

            @Override
            public void onAdShown(NoahAd ad) {
                LoaderSupport.rewardShown(holder);
            }

            @Override
            public void onAdClicked(NoahAd ad) {
                LoaderSupport.rewardClicked(holder);
            }

            @Override
            public void onRewarded(NoahAd ad) {
                // Noah has one reward callback, so it reports completion first and then a reward
                // verified with true.
                LoaderSupport.rewardCompleted(holder);
                LoaderSupport.rewarded(holder, true);
            }

            @Override
            public void onAdClosed(NoahAd ad) {
                // Closing also cleans the ad's info through AdCleaner after the close is reported.
                LoaderSupport.rewardClosed(holder);
            }

            @Override
            public void onAdError(AdError error) {
                // Failures are reported only when not caching, and the strategy or reward listener
                // hears 60007 instead of Noah's code.
                LoaderSupport.failed(slot, NOAH, config, LoaderSupport.rewardErrors(config), error.getErrorCode(), error.getErrorMessage());
            }
        });
    }
}
