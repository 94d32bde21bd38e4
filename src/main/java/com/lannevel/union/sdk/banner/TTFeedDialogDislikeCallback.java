/*
 * Counts dislike selections on a tt feed ad in the wrapper's dislikeCount and dismisses the feed
 * dialog once the count reaches 2. Showing or cancelling the dislike window does nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TTFeedDialogDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final UnionFullScreenVideoAdImpl adImpl;

    public TTFeedDialogDislikeCallback(UnionFullScreenVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onShow() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onSelected(int position, String value, boolean enforce) {
        this.adImpl.dislikeCount++;
        // Example: the first selection makes 1, with no dismiss; the second makes 2 and dismisses;
        // any later one dismisses again.
        if (this.adImpl.dislikeCount >= 2) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onCancel() {
    }
}
