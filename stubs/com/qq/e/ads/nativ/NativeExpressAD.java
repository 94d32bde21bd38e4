// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** Loads express ads of one unit; the answer comes on the main looper (5004 = no ad). */
public class NativeExpressAD {
    /**
     * loadAD asks AdNetworks for a fill, then on the main looper reports onNoAD (5004) or at least
     * one view, so loadAD(0) still gives one.
     */
    private final Context context;
    private final String unitId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String unitId, NativeExpressADListener listener) {
        this.context = context;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdNetworks.record("gdt", "load express " + unitId);
        boolean fill = AdNetworks.fills("gdt", unitId);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onNoAD(new AdError(5004, "no ad for " + unitId));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, unitId, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }
}
