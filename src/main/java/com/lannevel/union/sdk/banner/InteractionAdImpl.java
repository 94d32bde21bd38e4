/*
 * Holds one loaded interstitial. A loader sets the network object it got (tt or gdt through a
 * public field, Baidu's express interstitial through its setter), along with the AdInfo and
 * listener. show then hands the activity to whichever object is set, so the choice depends on
 * which field is filled, not on source.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A loaded interstitial from one network (Baidu's express interstitial, tt's or gdt's), its AdInfo
 * and the game's listener.
 */
public class InteractionAdImpl implements UnionInteractionAd {
    private final String source;
    private AdInfo adInfo;
    private ExpressInterstitialAd bdExpressInterstitialAd;
    private InteractionListener interactionListener;
    /** The tt or gdt interstitial its loader got (Baidu's is the express interstitial above). */
    public TTFullScreenVideoAd ttInteractionAd;
    public UnifiedInterstitialAD gdtInteractionAd;

    /**
     * source is fixed at construction, and nothing in this class reads it afterwards.
     */
    public InteractionAdImpl(String source) {
        this.source = source;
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

    @Override
    public void show(Activity activity) {
        // The order tt, gdt, Baidu decides which ad shows if more than one is set. With none set,
        // show does nothing and the listener hears nothing.
        if (ttInteractionAd != null) {
            ttInteractionAd.showFullScreenVideoAd(activity);
        } else if (gdtInteractionAd != null) {
            gdtInteractionAd.show(activity);
        } else if (bdExpressInterstitialAd != null) {
            bdExpressInterstitialAd.show(activity);
        }
    }
}
