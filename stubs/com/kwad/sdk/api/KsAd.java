// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdNetworks;

/** What every Kuaishou ad object here shares: its unit (position id) and its price (fen). */
public abstract class KsAd {
    final String unitId;
    final int price;

    KsAd(String unitId) {
        this.unitId = unitId;
        this.price = AdNetworks.ecpm(unitId);
    }

    public int getECPM() {
        return price;
    }

    /** A view showing the ad, reporting show when attached to a window and click when tapped. */
    View view(Context context, String label, Runnable onShow, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(label + " " + unitId);
        view.setOnClickListener(v -> {
            AdNetworks.record("ks", "click " + unitId);
            onClick.run();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdNetworks.record("ks", "show " + unitId);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
