// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdNetworks;

/** A splash: when its view is attached to a window it is shown, and then it closes as its time runs out. */
public class CSJSplashAd extends TTClientBiddingAd {
    private final TextView view;
    private SplashAdListener listener;

    public CSJSplashAd(Context context, String unitId) {
        super(unitId);
        view = new TextView(context);
        view.setText("CSJ splash " + unitId);
        view.setOnClickListener(v -> {
            AdNetworks.record("tt", "click " + unitId);
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdNetworks.record("tt", "show " + unitId);
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                    AdNetworks.post(() -> listener.onSplashAdClose(CSJSplashAd.this, 2));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);
    }
}
