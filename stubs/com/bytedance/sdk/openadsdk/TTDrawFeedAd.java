// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** A draw (full-height video) feed ad. */
public class TTDrawFeedAd extends TTFeedAd {
    public TTDrawFeedAd(Context context, String unitId) {
        super(context, unitId);
    }

    /** 15: vertical video. */
    @Override
    public int getImageMode() {
        return 15;
    }
}
