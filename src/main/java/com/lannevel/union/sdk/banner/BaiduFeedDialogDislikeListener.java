/*
 * Receives the dislike callbacks of a Baidu express feed response shown for a full-screen ad
 * wrapper. All three handlers return without acting, so picking a reason or opening or closing the
 * dislike window produces no report, listener call or dialog change.
 */
package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class BaiduFeedDialogDislikeListener implements ExpressResponse.ExpressDislikeListener {
    final UnionFullScreenVideoAdImpl adImpl;

    public BaiduFeedDialogDislikeListener(UnionFullScreenVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressDislikeListener
    public void onDislikeItemClick(String reason) {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressDislikeListener
    public void onDislikeWindowShow() {
    }

    @Override // com.baidu.mobads.sdk.api.ExpressResponse.ExpressDislikeListener
    public void onDislikeWindowClose() {
    }
}
