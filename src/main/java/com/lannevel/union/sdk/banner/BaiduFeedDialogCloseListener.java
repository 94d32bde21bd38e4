/*
 * When Baidu's express feed ad reports a close, the shared feed dialog is dismissed through
 * FeedDialogUtils. Nothing is reported, and the caller's full-screen listener is not told.
 */
package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/**
 * Closing the ExpressResponse ad dismisses the feed dialog.
 */
public final class BaiduFeedDialogCloseListener implements ExpressResponse.ExpressCloseListener {
    final UnionFullScreenVideoAdImpl adImpl;

    public BaiduFeedDialogCloseListener(UnionFullScreenVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressCloseListener
    public void onAdClose(ExpressResponse expressResponse) {
        FeedDialogUtils.dismissFeedDialog();
    }
}
