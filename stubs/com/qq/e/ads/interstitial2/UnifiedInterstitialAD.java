// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.AdNetworks;

/** An interstitial (half or full screen): load answers on the main looper, show exposes it and closes it. */
public class UnifiedInterstitialAD {
    /**
     * Loading answers on the main looper with onADReceive then onRenderSuccess, or with onNoAD and
     * code 5004. Either show method fires opened, exposure and closed at once, and only once per
     * successful load.
     */
    private final String unitId;
    private final int price;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String unitId, UnifiedInterstitialADListener listener) {
        this.unitId = unitId;
        this.price = AdNetworks.ecpm(unitId);
        this.listener = listener;
    }

    public int getECPM() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }

    public void loadAD() {
        load("interstitial");
    }

    public void loadFullScreenAD() {
        load("fullscreen");
    }

    private void load(String format) {
        AdNetworks.record("gdt", "load " + format + " " + unitId);
        boolean fill = AdNetworks.fills("gdt", unitId);
        AdNetworks.post(() -> {
            if (fill) {
                valid = true;
                listener.onADReceive();
                listener.onRenderSuccess();
            } else {
                listener.onNoAD(new AdError(5004, "no ad for " + unitId));
            }
        });
    }

    public void show(Activity activity) {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        if (!valid) {
            return;
        }
        valid = false;
        AdNetworks.record("gdt", "show " + unitId);
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }

    public interface UnifiedInterstitialADListener {
        void onADReceive();

        void onNoAD(AdError error);

        void onADOpened();

        void onADExposure();

        void onADClicked();

        void onADClosed();

        void onRenderSuccess();

        void onRenderFail();
    }
}
