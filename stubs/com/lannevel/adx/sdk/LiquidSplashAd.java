// Stand-in for the ad exchange's own ads (com.lannevel.adx.sdk, the maker's library); no server is contacted, see standin.AdNetworks.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdNetworks;

/** An exchange splash: shown when its view is attached to a window, then its time runs out. */
public class LiquidSplashAd {
    private final String unitId;
    private final int ecpm;
    private final TextView view;
    private InteractionListener listener;

    private LiquidSplashAd(Context context, String unitId) {
        this.unitId = unitId;
        this.ecpm = AdNetworks.ecpm(unitId);
        view = new TextView(context);
        view.setText("Exchange splash " + unitId);
        view.setOnClickListener(v -> {
            AdNetworks.record("adx", "click " + unitId);
            if (listener != null) {
                listener.onAdClick(v);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdNetworks.record("adx", "show " + unitId);
                if (listener != null) {
                    listener.onAdShow(v);
                    AdNetworks.post(listener::onAdTimeOver);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Asks the exchange for a splash of the unit; answers on the main looper (204 = no ad). */
    public static void load(Context context, String unitId, LoadListener listener) {
        AdNetworks.record("adx", "load splash " + unitId);
        boolean fill = AdNetworks.fills("adx", unitId);
        AdNetworks.post(() -> {
            if (fill) {
                listener.onLoad(new LiquidSplashAd(context, unitId));
            } else {
                listener.onError(204, "no ad for " + unitId);
            }
        });
    }

    public int getEcpm() {
        return ecpm;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoad(LiquidSplashAd ad);

        void onError(int code, String msg);
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();

        void onAdShow(View view);
    }
}
