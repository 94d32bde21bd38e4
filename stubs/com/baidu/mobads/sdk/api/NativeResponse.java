// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {
    String getECPMLevel();

    void biddingSuccess(LinkedHashMap<String, Object> info, Object listener);

    void biddingFail(LinkedHashMap<String, Object> info, Object listener);

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getIconUrl();

    String getBaiduLogoUrl();

    String getTitle();

    String getDesc();

    int getAdActionType();

    void recordImpression(View view);

    void handleClick(View view);

    interface AdDislikeListener {
        void onDislikeClick();
    }
}
