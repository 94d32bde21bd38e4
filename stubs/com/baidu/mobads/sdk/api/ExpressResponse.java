// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdNetworks;

/** An express (template) feed ad: render() draws it and reports the exposure. */
public class ExpressResponse extends BaiduAd {
    private final View view;
    private ExpressInteractionListener interactionListener;

    public ExpressResponse(Context context, String unitId) {
        super(unitId);
        TextView text = new TextView(context);
        text.setText("Baidu ad " + unitId);
        text.setOnClickListener(v -> {
            AdNetworks.record("ssp", "click " + unitId);
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        });
        this.view = text;
    }

    /**
     * Always true here; the SDK reports false once the ad has expired.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onAdRenderSuccess(view, 0, 0);
        }
        AdNetworks.record("ssp", "show " + unitId);
        if (interactionListener != null) {
            interactionListener.onAdExposed();
        }
    }

    /**
     * The close, privacy and dislike listeners are dropped here, so their callbacks never fire,
     * while the SDK calls them when the user taps.
     */
    public void setAdCloseListener(ExpressCloseListener listener) {
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADFunctionClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
