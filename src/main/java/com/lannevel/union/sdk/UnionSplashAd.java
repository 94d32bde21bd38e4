package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A loaded splash ad, whichever network it came from.
 */
public interface UnionSplashAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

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
