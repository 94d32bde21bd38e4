/*
 * Relays clicks and exposures of a Kuaishou feed ad shown in the feed dialog to the caller's
 * listener and to AdEventReporter. Render results go through KsFeedDialogRenderListener instead,
 * and the dislike and download-tip callbacks do nothing.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;

public final class KsFeedDialogInteractionListener implements KsFeedAd.AdInteractionListener {
    final UnionFullScreenVideoAdImpl adImpl;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;

    public KsFeedDialogInteractionListener(UnionFullScreenVideoAdImpl adImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener) {
        this.adImpl = adImpl;
        this.listener = unionFullScreenAdInteractionListener;
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdVideoBarClick();
        }
        // Reported after the caller, and even when the caller's listener is null; adInfo is passed
        // without a null check.
        AdEventReporter.reportClick(this.adImpl.adInfo);
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public void onAdShow() {
        // The caller is notified before adInfo.source is set to "ks" and the show is reported.
        // showTime is not updated here, unlike the tt feed listener.
        if (this.listener != null) {
            this.listener.onAdShow();
        }
        if (this.adImpl.adInfo != null) {
            this.adImpl.adInfo.source = "ks";
        }
        AdEventReporter.reportShow(this.adImpl.adInfo);
    }

    /**
     * Dislike is ignored here, whereas for tt feed ads TTFeedDialogDislikeCallback dismisses the
     * dialog on the second selection.
     */
    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public void onDislikeClicked() {
    }

    /**
     * Tips dialog events are not passed to the render listener, unlike the dismiss handler in
     * KsSplashDialogListener.
     */
    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public void onDownloadTipsDialogDismiss() {
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
    public void onDownloadTipsDialogShow() {
    }
}
