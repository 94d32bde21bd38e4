/*
 * Gives the cache tests a UnionRewardVideoAd they can build directly: an AdInfo filled from slot,
 * unit, price string and type, plus a validity fixed at construction. Listener calls are dropped
 * and show always returns false, because these ads are only stored and read back.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;

/** A loaded reward ad as the tests cache it: its AdInfo, and whether it can still be shown. */
class CachedAd implements UnionRewardVideoAd {
    private AdInfo adInfo;
    private final boolean valid;

    CachedAd(long slotId, String unitId, String cpm, int adType, boolean valid) {
        adInfo = new AdInfo(slotId, unitId);
        adInfo.cpm = cpm;
        adInfo.adType = adType;
        this.valid = valid;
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
        return valid;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    }

    @Override
    public RewardAdInteractionListener getAdInteractionListener() {
        return null;
    }

    @Override
    public boolean show() {
        return false;
    }
}
