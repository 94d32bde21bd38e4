// Stand-in for the Noah ad SDK (com.noah.api); no network is contacted, see standin.AdNetworks.
package com.noah.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdNetworks;

/** What every Noah ad object here shares: its slot, its price (fen), its listener and its view. */
public abstract class NoahAd {
    final String slotKey;
    final int price;
    final AdListener listener;
    boolean valid = true;

    NoahAd(String slotKey, AdListener listener) {
        this.slotKey = slotKey;
        this.price = AdNetworks.ecpm(slotKey);
        this.listener = listener;
    }

    public double getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }

    /** Asks for an ad; answers on the main looper (code 1001 = no ad). */
    static void request(String format, String slotKey, AdListener listener, NoahAd ad) {
        AdNetworks.record("noah", "load " + format + " " + slotKey);
        boolean fill = AdNetworks.fills("noah", slotKey);
        AdNetworks.post(() -> {
            if (fill) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdError(new AdError(1001, "no ad for " + slotKey));
            }
        });
    }

    /** The ad's view: shown when attached to a window, clicked when tapped. */
    View view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label + " " + slotKey);
        view.setOnClickListener(v -> {
            AdNetworks.record("noah", "click " + slotKey);
            listener.onAdClicked(this);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdNetworks.record("noah", "show " + slotKey);
                listener.onAdShown(NoahAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface AdListener {
        void onAdLoaded(NoahAd ad);

        void onAdShown(NoahAd ad);

        void onAdClicked(NoahAd ad);

        void onAdClosed(NoahAd ad);

        void onAdError(AdError error);
    }
}
