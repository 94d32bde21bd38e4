// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** Loads native ads of one unit; the answer comes on the main looper (5004 = no ad). */
public class NativeUnifiedAD {
    private final String unitId;
    private final NativeADUnifiedListener listener;
    private int patternType = 4;

    public NativeUnifiedAD(Context context, String unitId, NativeADUnifiedListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    /** Video ads (pattern 2) are asked for by the draw-video loaders. */
    public void setVideoPlayPolicy(int policy) {
        patternType = 2;
    }

    public void loadData(int count) {
        AdNetworks.record("gdt", "load native " + unitId);
        boolean fill = AdNetworks.fills("gdt", unitId);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onNoAD(new AdError(5004, "no ad for " + unitId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(unitId, patternType));
            }
            listener.onADLoaded(ads);
        });
    }

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }
}
