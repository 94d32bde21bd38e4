/*
 * Reports the start and the end of an app download launched from a tt feed ad, each at most once
 * per listener instance. On finish it saves adInfo under its package name via AdCacheHelper.
 * Paused, failed, installed and idle are ignored, so after a failure and a restart no second start
 * report is sent.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.report.AdEventReporter;

public final class TTFeedDialogDownloadListener implements TTAppDownloadListener {
    private boolean downloadActive;
    private boolean downloadFinished;
    final UnionFullScreenVideoAdImpl adImpl;

    public TTFeedDialogDownloadListener(UnionFullScreenVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!this.downloadActive) {
            AdEventReporter.reportDownloadStart(this.adImpl.adInfo);
            this.downloadActive = true;
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!this.downloadFinished) {
            AdEventReporter.reportDownloadFinish(this.adImpl.adInfo);
            // Unlike the full-screen download listener in UnionFullScreenVideoAdImpl, this one
            // does not mark the package as downloaded in PkgInstallUtils.
            if (this.adImpl.adInfo != null) {
                String pkgName = this.adImpl.adInfo.pkgName;
                AdCacheHelper.saveAdInfo(pkgName, this.adImpl.adInfo);
            }
            // Set even when adInfo was null, which skips the save for good.
            this.downloadFinished = true;
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public void onInstalled(String fileName, String appName) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAppDownloadListener
    public void onIdle() {
    }
}
