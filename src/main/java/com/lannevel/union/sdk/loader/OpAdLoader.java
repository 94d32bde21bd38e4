package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * The "op" network's reward-video loader. No SDK of that network is part of this build, so the
 * network never starts: a request is reported and answered with 60006 (network not started),
 * through the strategy (which then loads its next network) or the listener.
 */
public final class OpAdLoader {
    private static final String OP = "op";

    private OpAdLoader() {
    }

    public static void loadRewardVideoAd(final UnionAdSlot slot, final AdLoadConfig config) {
        if (config == null || LoaderSupport.refused(slot, OP, LoaderSupport.rewardErrors(config))) {
            return;
        }
        AdEventReporter.reportSlotError(slot, OP, LoaderSupport.NOT_STARTED, "");
        if (config.strategy != null) {
            if (!config.strategy.onAdError(LoaderSupport.NOT_STARTED, "op not started")) {
                config.strategy.loadAd(OP);
            }
        } else if (config.rewardListener != null) {
            config.rewardListener.onError(LoaderSupport.NOT_STARTED, "op not started");
        }
    }
}
