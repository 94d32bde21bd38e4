package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * The price a bidding notice quotes. A win notice quotes the loser's price, a loss notice the
 * winner's; only an ad that bid in real time (wfSwitch "2") has a price of its own (its bid in
 * fen). Otherwise the source is empty and the caller keeps the price it worked out.
 */
public final class BiddingReporter {

    public static BiddingReportData buildWinReportData(String network, UnionRewardVideoAd winAd, UnionRewardVideoAd loseAd) {
        return quote(loseAd);
    }

    public static BiddingReportData buildLossReportData(String network, UnionRewardVideoAd winAd, UnionRewardVideoAd loseAd) {
        return quote(winAd);
    }

    private static BiddingReportData quote(UnionRewardVideoAd ad) {
        AdInfo info = ad == null ? null : ad.getAdInfo();
        if (info == null || !"2".equals(info.wfSwitch) || info.ecpmLevel <= 0 || info.source == null) {
            return new BiddingReportData("", 0);
        }
        return new BiddingReportData(info.source, info.ecpmLevel / 100d);
    }
}
