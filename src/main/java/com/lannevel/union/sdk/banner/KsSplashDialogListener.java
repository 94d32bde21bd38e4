/*
 * Handles a Kuaishou splash ad shown in the full-screen dialog. Unlike the other listeners here,
 * it reads the caller's listener from adImpl.adInteractionListener at each event, so a listener
 * set after construction still gets calls. onAdShowStart stores the start time that onAdShowEnd
 * subtracts to report the watch duration. End and skip both grant the reward, clean up adInfo and
 * send a render-failure text, while a download-tips dismiss sends only that text.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsSplashDialogListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final UnionFullScreenVideoAdImpl adImpl;
    final FeedDialogUtils.AdRenderListener renderListener;
    /**
     * Stays 0 until onAdShowStart; if the end came first, the reported duration would equal the
     * current epoch time in ms.
     */
    private long showStartTime;

    public KsSplashDialogListener(UnionFullScreenVideoAdImpl adImpl, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = adImpl;
        this.renderListener = adRenderListener;
        this.showStartTime = 0;
    }

    @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
    public void onAdClicked() {
        AdEventReporter.reportClick(this.adImpl.adInfo);
        if (this.adImpl.adInteractionListener != null) {
            this.adImpl.adInteractionListener.onAdVideoBarClick();
        }
    }

    @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
    public void onAdShowError(int code, String msg) {
        // adInfo must be non-null, since slotId is read without a check.
        AdEventReporter.reportSlotError(this.adImpl.adInfo.slotId, "ks", code, msg);
        if (this.adImpl.adInteractionListener != null) {
            this.adImpl.adInteractionListener.onVideoError();
        }
    }

    @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
    public void onAdShowStart() {
        AdEventReporter.reportShow(this.adImpl.adInfo);
        this.showStartTime = System.currentTimeMillis();
        if (this.adImpl.adInteractionListener != null) {
            this.adImpl.adInteractionListener.onAdShow();
        }
    }

    @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
    public void onAdShowEnd() {
        AdEventReporter.reportClose(this.adImpl.adInfo);
        // Example: a start at 1,000 and an end at 6,500 report 5,500 ms.
        long playDuration = System.currentTimeMillis() - this.showStartTime;
        AdEventReporter.reportWatchDuration(this.adImpl.adInfo, playDuration);
        if (this.adImpl.adInteractionListener != null) {
            this.adImpl.adInteractionListener.onAdClose();
            // The reward is granted after onAdClose, with amount 0 and an empty name.
            this.adImpl.adInteractionListener.onRewardVerify(true, 0, "");
        }
        // Cleanup here comes before the render-failure text, and onSkippedAd keeps the same order.
        AdCleaner.clean(this.adImpl.adInfo);
        if (this.renderListener != null) {
            this.renderListener.onRenderFail("ks onAdShowEnd");
        }
    }

    @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
    public void onSkippedAd() {
        // A skip reports neither the close nor the watch duration, only the skip itself.
        AdEventReporter.reportSkip(this.adImpl.adInfo);
        if (this.adImpl.adInteractionListener != null) {
            this.adImpl.adInteractionListener.onSkippedVideo();
            this.adImpl.adInteractionListener.onRewardVerify(true, 0, "");
        }
        AdCleaner.clean(this.adImpl.adInfo);
        if (this.renderListener != null) {
            this.renderListener.onRenderFail("ks onSkippedAd");
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (this.renderListener != null) {
            // Handled like end and skip for the dialog, but with no cleanup and no caller call.
            this.renderListener.onRenderFail("ks onDownloadTipsDialogDismiss");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }
}
