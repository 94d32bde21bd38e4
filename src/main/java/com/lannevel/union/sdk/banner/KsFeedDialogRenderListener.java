/*
 * Forwards Kuaishou feed render results to the dialog's render listener: success unchanged, and
 * failure as one text code:msg, so code 40003 with msg no view gives 40003:no view. With no render
 * listener, both results are dropped.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsFeedDialogRenderListener implements KsFeedAd.AdRenderListener {
    final UnionFullScreenVideoAdImpl adImpl;
    final FeedDialogUtils.AdRenderListener renderListener;

    public KsFeedDialogRenderListener(UnionFullScreenVideoAdImpl adImpl, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = adImpl;
        this.renderListener = adRenderListener;
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdRenderListener
    public void onAdRenderSuccess(View view) {
        if (this.renderListener != null) {
            this.renderListener.onRenderSuccess();
        }
    }

    @Override // com.kwad.sdk.api.KsFeedAd.AdRenderListener
    public void onAdRenderFailed(int code, String msg) {
        if (this.renderListener != null) {
            this.renderListener.onRenderFail(code + ":" + msg);
        }
    }
}
