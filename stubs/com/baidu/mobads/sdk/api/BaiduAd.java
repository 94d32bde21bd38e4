// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

import standin.AdNetworks;

/** What every Baidu ad object here shares: its unit, its price level and the bidding notices it is sent. */
abstract class BaiduAd {
    final String unitId;
    final int price;

    BaiduAd(String unitId) {
        this.unitId = unitId;
        this.price = AdNetworks.ecpm(unitId);
    }

    public String getECPMLevel() {
        return String.valueOf(price);
    }

    /** The listener is the caller's own; the notice is kept in the run's record. */
    public void biddingSuccess(LinkedHashMap<String, Object> info, Object listener) {
        AdNetworks.record("ssp", "win " + unitId + " " + info);
    }

    public void biddingFail(LinkedHashMap<String, Object> info, Object listener) {
        AdNetworks.record("ssp", "loss " + unitId + " " + info);
    }
}
