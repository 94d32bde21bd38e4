/*
 * Connects a ByteDance splash ad shown in the full-screen dialog to AdEventReporter, the caller's
 * listener and the dialog's render listener. Show and click are reported before the caller hears
 * of them. Close ends the ad in this order: close report, caller close and reward, a
 * render-failure message to the dialog, then AdCleaner.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class CSJSplashDialogListener implements CSJSplashAd.SplashAdListener {
    final UnionFullScreenVideoAdImpl adImpl;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public CSJSplashDialogListener(UnionFullScreenVideoAdImpl adImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = adImpl;
        this.listener = unionFullScreenAdInteractionListener;
        this.renderListener = adRenderListener;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        AdEventReporter.reportShow(this.adImpl.adInfo);
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        // closeType is not read, so every way of closing grants the reward below.
        AdEventReporter.reportClose(this.adImpl.adInfo);
        if (this.listener != null) {
            this.listener.onAdClose();
            // The reward is always granted, with amount 0 and an empty name, after onAdClose; the
            // full-screen close handlers use the reverse order.
            this.listener.onRewardVerify(true, 0, "");
        }
        if (this.renderListener != null) {
            // The close is passed on as a render-failure text; this class never calls
            // onRenderSuccess.
            this.renderListener.onRenderFail("tt onSplashAdClose");
        }
        AdCleaner.clean(this.adImpl.adInfo);
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        AdEventReporter.reportClick(this.adImpl.adInfo);
        if (this.listener != null) {
            this.listener.onAdVideoBarClick();
        }
    }
}
