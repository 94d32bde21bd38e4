package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.lannevel.union.sdk.UnionInteractionAd;

/**
 * A loaded interstitial from one network (Baidu's express interstitial), its AdInfo and the game's
 * listener.
 */
public class InteractionAdImpl implements UnionInteractionAd {
    private final String source;
    private AdInfo adInfo;
    private ExpressInterstitialAd bdExpressInterstitialAd;
    private InteractionListener interactionListener;

    public InteractionAdImpl(String source) {
        this.source = source;
    }

    public String source() {
        return source;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public ExpressInterstitialAd getBdExpressInterstitialAd() {
        return bdExpressInterstitialAd;
    }

    @Override
    public void setBdExpressInterstitialAd(ExpressInterstitialAd ad) {
        this.bdExpressInterstitialAd = ad;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
