/*
 * Relays events of a Baidu express feed ad shown in the feed dialog. Exposure and click go first
 * to the caller's full-screen listener and then to AdEventReporter. Render success and failure go
 * only to the dialog's render listener, with a failure sent as one text of the form code:msg. Both
 * listeners are optional and are null-checked at every event.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class BaiduFeedDialogInteractionListener implements ExpressResponse.ExpressInteractionListener {
    final UnionFullScreenVideoAdImpl adImpl;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public BaiduFeedDialogInteractionListener(UnionFullScreenVideoAdImpl adImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = adImpl;
        this.listener = unionFullScreenAdInteractionListener;
        this.renderListener = adRenderListener;
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener
    public void onAdExposed() {
        if (this.listener != null) {
            // The caller is notified first; then adInfo.source is set to "ssp" so the show report
            // carries it. showTime is not updated here.
            this.listener.onAdShow();
        }
        if (this.adImpl.adInfo != null) {
            this.adImpl.adInfo.source = "ssp";
        }
        // Reported even when adInfo is null; only the source update needs it.
        AdEventReporter.reportShow(this.adImpl.adInfo);
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener
    public void onAdClick() {
        if (this.listener != null) {
            this.listener.onAdVideoBarClick();
        }
        // The click goes to the reporter after the caller, and adInfo.source is left unchanged
        // here.
        AdEventReporter.reportClick(this.adImpl.adInfo);
    }

    /**
     * Union clicks are neither reported nor passed on.
     */
    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener
    public void onAdUnionClick() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener
    public void onAdRenderSuccess(View ad, float width, float height) {
        if (this.renderListener != null) {
            this.renderListener.onRenderSuccess();
        }
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener
    public void onAdRenderFail(View ad, String msg, int code) {
        if (this.renderListener != null) {
            // Example: code 3001 with msg timeout yields the text 3001:timeout.
            this.renderListener.onRenderFail(code + ":" + msg);
        }
    }
}
