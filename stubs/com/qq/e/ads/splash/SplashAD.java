// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.AdNetworks;

/** A splash: fetchAdOnly() answers on the main looper; showAd() puts its view in the container, then it is dismissed. */
public class SplashAD {
    /**
     * fetchDelay is ignored and onADTick never fires. A fill reports an expiry 30 minutes ahead.
     * showAd works once per load: it adds a text view, fires present and exposure, and posts the
     * dismissal to the main looper.
     */
    private final String unitId;
    private final int price;
    private final SplashADListener listener;
    private boolean valid;

    public SplashAD(Context context, String unitId, SplashADListener listener, int fetchDelay) {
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

    public void fetchAdOnly() {
        AdNetworks.record("gdt", "load splash " + unitId);
        boolean fill = AdNetworks.fills("gdt", unitId);
        AdNetworks.post(() -> {
            if (fill) {
                valid = true;
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            } else {
                listener.onNoAD(new AdError(5004, "no ad for " + unitId));
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!valid) {
            return;
        }
        valid = false;
        TextView view = new TextView(container.getContext());
        view.setText("GDT splash " + unitId);
        view.setOnClickListener(v -> {
            AdNetworks.record("gdt", "click " + unitId);
            listener.onADClicked();
        });
        container.addView(view);
        AdNetworks.record("gdt", "show " + unitId);
        listener.onADPresent();
        listener.onADExposure();
        AdNetworks.post(listener::onADDismissed);
    }

    public interface SplashADListener {
        void onADDismissed();

        void onNoAD(AdError error);

        void onADPresent();

        void onADClicked();

        void onADTick(long millisUntilFinished);

        void onADExposure();

        void onADLoaded(long expireTimestamp);
    }
}
