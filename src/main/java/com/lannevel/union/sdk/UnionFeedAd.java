/*
 * Contract of a feed ad wrapper able to carry the ad object of any of several networks. It has one
 * getter per network object type, and setters for some of them, beside shared metadata, a view
 * with render, resume and release, click views, and dislike and interaction callbacks. Loads
 * report through UnionFeedAdListener with a list.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A loaded feed ad, whichever network it came from, shown as a View.
 */
public interface UnionFeedAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    TTFeedAd getTTFeedAd();

    TTNativeExpressAd getTtNativeExpressAd();

    void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd);

    NativeUnifiedADData getGdtFeedAd();

    NativeExpressADView getGdtExpressFeedAd();

    void setGdtExpressFeedAd(NativeExpressADView gdtExpressFeedAd);

    KsFeedAd getKsFeedAd();

    void setKsFeedAd(KsFeedAd ksFeedAd);

    NativeAd getNoahFeedAd();

    NativeResponse getSspFeedAd();

    void setSspFeedAd(NativeResponse sspFeedAd);

    ExpressResponse getSspExpressFeedAd();

    String getCacheTime();

    String getCpm();

    String getSource();

    String source();

    String getTitle();

    int getType();

    String getWfSort();

    boolean isValid();

    View getFeedAdView();

    void render();

    void resume();

    void release();

    void setClickViews(List<View> clickViews);

    DislikeCallback getDislikeCallback();

    void setDislikeCallback(DislikeCallback dislikeCallback);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener interactionListener);

    /**
     * Unlike the draw video listener, these callbacks receive the ad itself, so one listener can
     * serve several feed ads.
     */
    interface InteractionListener {
        void onAdClicked(View view, UnionFeedAd ad);

        void onAdShow(View view, UnionFeedAd ad);

        /**
         * The method name is used exactly as spelled, so implementers must override onAdDismised
         * by that name.
         */
        void onAdDismised();

        void onWatchVideoClick(View view);
    }

    interface DislikeCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }

    /**
     * AdUnionTool hands this listener to FeedAdLoader both when the slot has a waterfall and for
     * the direct "__sdk__tt" dispatch, so both paths report here.
     */
    interface UnionFeedAdListener {
        void onLoad(List<UnionFeedAd> ads);

        void onError(int code, String msg);
    }
}
