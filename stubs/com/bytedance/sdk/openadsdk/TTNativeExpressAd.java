// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdNetworks;

/** An express (template) ad: render() draws it, then it is shown; a click on its view is a click. */
public class TTNativeExpressAd extends TTClientBiddingAd {
    private TextView view;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, String unitId) {
        super(unitId);
        view = new TextView(context);
        view.setText("CSJ ad " + unitId);
        view.setOnClickListener(v -> {
            AdNetworks.record("tt", "click " + unitId);
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        if (listener == null || view == null) {
            return;
        }
        // Render succeeds at once with a 0 by 0 size and counts as shown, while the real SDK
        // renders asynchronously and reports the template's real size.
        listener.onRenderSuccess(view, 0, 0);
        AdNetworks.record("tt", "show " + unitId);
        listener.onAdShow(view, getInteractionType());
    }

    public void destroy() {
        view = null;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is ignored, so no video callback ever comes, unlike the real SDK.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onClickRetry();

        void onVideoAdStartPlay();

        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad();

        void onProgressUpdate(long current, long duration);

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();
    }
}
