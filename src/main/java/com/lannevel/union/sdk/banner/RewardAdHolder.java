package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

/**
 * A loaded reward video from one network: the network's own ad object (Baidu or Sigmob), its
 * AdInfo, and the game's listener. It can be shown for its AdInfo's validTime after loading,
 * or 10 minutes when that is not set.
 */
public class RewardAdHolder implements UnionRewardVideoAd {
    static final long DEFAULT_VALID_MS = 10 * 60 * 1000;

    public RewardVideoAd baiduRewardAd;
    public WindRewardVideoAd rewardAd;

    private final String source;
    private final long createTime = System.currentTimeMillis();
    private AdInfo adInfo;
    private RewardAdInteractionListener listener;

    public RewardAdHolder(String source) {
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
    public boolean isValid() {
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
}
