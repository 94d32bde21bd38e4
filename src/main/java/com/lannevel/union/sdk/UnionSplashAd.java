/*
 * Describes a loaded splash ad. UnionSplashAdListener hands it over, or an error code and message.
 * The caller sets an InteractionListener and calls render with a parent container. Getters and
 * setters expose each network's own splash object next to the shared AdInfo, price, waterfall sort
 * and cache time.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A loaded splash ad, whichever network it came from.
 */
public interface UnionSplashAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    CSJSplashAd getTTSplashAd();

    KsSplashScreenAd getKsSplashAd();

    SplashAD getSplashAD();

    void setSplashAd(SplashAD splashAd);

    SplashAd getBdSplashAd();

    void setBdSplashAd(SplashAd splashAd);

    com.noah.api.SplashAd getNoahSplashAd();

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    String getCacheTime();

    String getCpm();

    String getId();

    String getPkgName();

    String getWfSort();

    String source();

    boolean isValid();

    boolean render(ViewGroup parentContainer);

    View getVivoSplashView();

    void setVivoSplashAdView(View view);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener interactionListener);

    /**
     * Unlike the full-screen listener, this one has no close or reward callback; the end is heard
     * through onAdSkip or onAdTimeOver.
     */
    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String msg);
    }
}
