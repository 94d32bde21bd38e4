/*
 * Receives the download-window callbacks of a Baidu express feed response for a full-screen ad
 * wrapper. Each of the six handlers is empty, so function, permission and privacy clicks and the
 * download window showing or closing trigger no report and no caller notification.
 */
package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class BaiduFeedDialogDownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {
    final UnionFullScreenVideoAdImpl adImpl;

    public BaiduFeedDialogDownloadWindowListener(UnionFullScreenVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    /**
     * Clicks here are not reported; for this ad, clicks are reported only by
     * BaiduFeedDialogInteractionListener.
     */
    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener
    public void onADFunctionClick() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener
    public void onADPermissionShow() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener
    public void onADPermissionClose() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener
    public void onADPrivacyClick() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener
    public void adDownloadWindowShow() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressAdDownloadWindowListener
    public void adDownloadWindowClose() {
    }
}
