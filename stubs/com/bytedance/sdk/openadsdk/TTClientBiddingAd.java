// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetworks;

/** What every CSJ ad object here shares: its unit and its price (getMediaExtraInfo "price", fen). */
public abstract class TTClientBiddingAd {
    final String unitId;
    final int price;
    TTAppDownloadListener downloadListener;

    TTClientBiddingAd(String unitId) {
        this.unitId = unitId;
        this.price = AdNetworks.ecpm(unitId);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    public int getInteractionType() {
        return AdNetworks.app(unitId) ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

}
