package com.lannevel.union.sdk;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A loaded interstitial ad, whichever network it came from.
 */
public interface UnionInteractionAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    ExpressInterstitialAd getBdExpressInterstitialAd();

    void setBdExpressInterstitialAd(ExpressInterstitialAd ad);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener interactionListener);

    /** Shows the interstitial over the activity; its listener hears show, click and close. */
    void show(Activity activity);

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();

        void onRenderFail(View view, String msg, int code);
    }

    interface UnionInteractionAdListener {
        void onLoad(List<UnionInteractionAd> ads);

        void onError(int code, String msg);
    }
}
