// Stand-in for the ad exchange's own ads (com.lannevel.adx.sdk, the maker's library); no server is contacted, see standin.AdNetworks.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** An exchange draw (full-height video) ad: render() draws it; a click on its view is a click. */
public class LiquidDrawVideoAd {
    private final String unitId;
    private final int ecpm;
    private TextView view;
    private InteractionListener listener;

    private LiquidDrawVideoAd(Context context, String unitId) {
        this.unitId = unitId;
        this.ecpm = AdNetworks.ecpm(unitId);
        view = new TextView(context);
        view.setText("Exchange video " + unitId);
        view.setOnClickListener(v -> {
            AdNetworks.record("adx", "click " + unitId);
            if (listener != null) {
                listener.onAdClicked(v, 1);
            }
        });
    }

    /** Asks the exchange for count draw ads of the unit; answers on the main looper (204 = no ad). */
    public static void load(Context context, String unitId, int count, LoadListener listener) {
        AdNetworks.record("adx", "load draw " + unitId);
        boolean fill = AdNetworks.fills("adx", unitId);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(204, "no ad for " + unitId);
                return;
            }
            List<LiquidDrawVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new LiquidDrawVideoAd(context, unitId));
            }
            listener.onLoad(ads);
        });
    }

    public int getEcpm() {
        return ecpm;
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return unitId;
    }

    public String getTitle() {
        return "Exchange video " + unitId;
    }

    /** Seconds. */
    public double getDuration() {
        return 15;
    }

    public void destroy() {
        view = null;
    }

    public void startVideo() {
    }

    public void render() {
        if (listener == null || view == null) {
            return;
        }
        listener.onRenderSuccess(view, 0, 0);
        AdNetworks.record("adx", "show " + unitId);
        listener.onAdShow(view, 1);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoad(List<LiquidDrawVideoAd> ads);

        void onError(int code, String msg);
    }

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }
}
