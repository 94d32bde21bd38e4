package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/**
 * Closing the ExpressResponse ad dismisses the feed dialog.
 */
public final class UnionFullScreenVideoAdImpl$3 implements ExpressResponse.ExpressCloseListener {
    final UnionFullScreenVideoAdImpl adImpl;

    public UnionFullScreenVideoAdImpl$3(UnionFullScreenVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressCloseListener
    public void onAdClose(ExpressResponse expressResponse) {
        FeedDialogUtils.dismissFeedDialog();
    }
}
