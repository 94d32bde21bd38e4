// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** A native feed ad: texts and image addresses made from its unit id. */
public class XAdNativeResponse extends BaiduAd implements NativeResponse {
    AdDislikeListener dislikeListener;

    public XAdNativeResponse(String unitId) {
        super(unitId);
    }

    @Override
    public String getImageUrl() {
        return AdNetworks.mediaUrl() + "baidu/" + unitId + "/image.png";
    }

    @Override
    public List<String> getMultiPicUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            urls.add(AdNetworks.mediaUrl() + "baidu/" + unitId + "/image" + i + ".png");
        }
        return urls;
    }

    @Override
    public String getIconUrl() {
        return AdNetworks.mediaUrl() + "baidu/" + unitId + "/icon.png";
    }

    @Override
    public String getBaiduLogoUrl() {
        return AdNetworks.mediaUrl() + "baidu/logo.png";
    }

    @Override
    public String getTitle() {
        return "Baidu ad " + unitId;
    }

    @Override
    public String getDesc() {
        return "Baidu stand-in ad for unit " + unitId;
    }

    @Override
    public int getAdActionType() {
        return AdNetworks.app(unitId) ? 2 : 1; // 2 downloads an app, 1 opens a page
    }

    @Override
    public void recordImpression(View view) {
        AdNetworks.record("ssp", "show " + unitId);
    }

    /**
     * Here the click is only recorded; the SDK opens the landing page or starts the download.
     */
    @Override
    public void handleClick(View view) {
        AdNetworks.record("ssp", "click " + unitId);
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
        this.dislikeListener = listener;
    }
}
