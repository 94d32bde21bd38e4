// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdNetworks;

/** Loads feed ads of one unit; the answer comes on the main looper. */
public class BaiduNativeManager {
    private final Context context;
    private final String unitId;

    public BaiduNativeManager(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * Only onNativeLoad with a single ad or onNoAd ever fire here; the SDK may return several ads
     * and can also call onNativeFail.
     */
    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        AdNetworks.record("ssp", "load feed " + unitId);
        AdNetworks.post(() -> {
            if (AdNetworks.fills("ssp", unitId)) {
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(unitId)));
            } else {
                listener.onNoAd(3040, "no ad for " + unitId, null);
            }
        });
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        AdNetworks.record("ssp", "load express " + unitId);
        AdNetworks.post(() -> {
            if (AdNetworks.fills("ssp", unitId)) {
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, unitId)));
            } else {
                listener.onNoAd(3040, "no ad for " + unitId, null);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
