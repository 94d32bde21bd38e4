/*
 * Relays events of a tt express feed ad shown in the feed dialog. Show sets the wrapper's
 * showTime, notifies the caller, and reports with adInfo.source forced to tt. Click notifies the
 * caller and then reports. Render results go only to the dialog's render listener, with a failure
 * sent as code:msg text.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TTFeedDialogInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final UnionFullScreenVideoAdImpl adImpl;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public TTFeedDialogInteractionListener(UnionFullScreenVideoAdImpl adImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = adImpl;
        this.listener = unionFullScreenAdInteractionListener;
        this.renderListener = adRenderListener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onAdClicked(View view, int type) {
        if (this.listener != null) {
            this.listener.onAdVideoBarClick();
        }
        // Reported even without a caller listener; adInfo is passed without a null check.
        AdEventReporter.reportClick(this.adImpl.adInfo);
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onAdShow(View view, int type) {
        // Recorded before the caller is notified, so the caller already sees the updated showTime
        // field.
        this.adImpl.showTime = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.onAdShow();
        }
        if (this.adImpl.adInfo != null) {
            // adInfo.source is forced to "tt" before reportShow, so the report carries it.
            this.adImpl.adInfo.source = "tt";
        }
        AdEventReporter.reportShow(this.adImpl.adInfo);
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onRenderFail(View view, String msg, int code) {
        if (this.renderListener != null) {
            // Example: code 102 with msg empty ad gives 102:empty ad.
            this.renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onRenderSuccess(View view, float width, float height) {
        if (this.renderListener != null) {
            // The width and height of the rendered view are not passed on.
            this.renderListener.onRenderSuccess();
        }
    }
}
