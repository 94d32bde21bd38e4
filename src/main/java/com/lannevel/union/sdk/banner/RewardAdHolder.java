/*
 * Holds one loaded reward video. A loader fills the field for its network plus the AdInfo; the
 * caller sets a listener, checks isValid and calls show. Age is counted from createTime, which is
 * taken when the holder is built.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.SspAdBridge;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.RewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;

/**
 * A loaded reward video from one network: the network's own ad object (one field per network), its
 * AdInfo, and the game's listener. It can be shown for its AdInfo's validTime after loading,
 * or 10 minutes when that is not set.
 */
public class RewardAdHolder implements UnionRewardVideoAd {
    /**
     * Ten minutes in ms: 10 * 60 * 1000 = 600000.
     */
    static final long DEFAULT_VALID_MS = 10 * 60 * 1000;

    public RewardVideoAd baiduRewardAd;
    public WindRewardVideoAd sigmobRewardAd;
    public TTRewardVideoAd ttRewardAd;
    public RewardVideoAD gdtRewardAd;
    public KsRewardVideoAd ksRewardAd;
    public RewardedVideoAd noahRewardAd;
    public LiquidDrawVideoAd adxRewardAd;

    private final String source;
    private final long createTime = System.currentTimeMillis();
    private AdInfo adInfo;
    private RewardAdInteractionListener listener;

    public RewardAdHolder(String source) {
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
    public boolean isValid() {
        // A null AdInfo or a validTime of 0 or less falls back to the default. With validTime
        // 30000, a holder built at t=0 is valid through t=29999 and invalid from t=30000, because
        // the test is strict.
        long valid = adInfo != null && adInfo.validTime > 0 ? adInfo.validTime : DEFAULT_VALID_MS;
        return System.currentTimeMillis() - createTime < valid;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public RewardAdInteractionListener getAdInteractionListener() {
        return listener;
    }

    /** Shows the network's ad that is set, in the current activity; false when none is. */
    @Override
    public boolean show() {
        // The current activity is looked up on every call, but only the tt and ks branches pass it
        // on.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // Fields are tried in a fixed order (Baidu, sigmob, tt, gdt, ks, noah, adx), and only the
        // first non-null one is shown.
        if (baiduRewardAd != null) {
            SspAdBridge.showRewardVideo(baiduRewardAd, adInfo);
        } else if (sigmobRewardAd != null) {
            sigmobRewardAd.show(new HashMap<String, String>());
        } else if (ttRewardAd != null) {
            ttRewardAd.showRewardVideoAd(activity);
        } else if (gdtRewardAd != null) {
            gdtRewardAd.showAD();
        } else if (ksRewardAd != null) {
            ksRewardAd.showRewardVideoAd(activity, new KsVideoPlayConfig());
        } else if (noahRewardAd != null) {
            noahRewardAd.show();
        } else if (adxRewardAd != null) {
            // The adx ad is rendered rather than shown, yet true is returned as for the others.
            adxRewardAd.render();
        } else {
            return false;
        }
        return true;
    }
}
