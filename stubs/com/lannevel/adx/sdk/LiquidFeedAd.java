// Stand-in for the ad exchange's own ads (com.lannevel.adx.sdk, the maker's library); no server is contacted, see standin.AdNetworks.
package com.lannevel.adx.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** An exchange feed ad: texts and image addresses made from its unit id; registering its views shows it. */
public class LiquidFeedAd {
    private final String unitId;
    private final int ecpm;

    private LiquidFeedAd(String unitId) {
        this.unitId = unitId;
        this.ecpm = AdNetworks.ecpm(unitId);
    }

    /** Asks the exchange for count feed ads of the unit; answers on the main looper (204 = no ad). */
    public static void load(String unitId, int count, LoadListener listener) {
        AdNetworks.record("adx", "load feed " + unitId);
        boolean fill = AdNetworks.fills("adx", unitId);
        AdNetworks.post(() -> {
            if (!fill) {
                listener.onError(204, "no ad for " + unitId);
                return;
            }
            List<LiquidFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new LiquidFeedAd(unitId));
            }
            listener.onLoad(ads);
        });
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getImageUrl() {
        return AdNetworks.mediaUrl() + "adx/" + unitId + "/image1.png";
    }

    public String getimageUrl2() {
        return AdNetworks.mediaUrl() + "adx/" + unitId + "/image2.png";
    }

    public String getImageUrl3() {
        return AdNetworks.mediaUrl() + "adx/" + unitId + "/image3.png";
    }

    /** 1 one large image (the usual one here), 5 three images, others a small image; the run may set it per unit. */
    public int getMode() {
        return AdNetworks.mode(unitId, 1);
    }

    public Bitmap getLogo() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public String getTitle() {
        return "Exchange ad " + unitId;
    }

    public String getDescreption() {
        return "Exchange stand-in ad for unit " + unitId;
    }

    /** 1: landing page (5 would be a download). */
    public int getType() {
        return 1;
    }

    public void registerInteraction(ViewGroup container, ViewGroup clickView, InteractionListener listener) {
        clickView.setOnClickListener(v -> {
            AdNetworks.record("adx", "click " + unitId);
            listener.onClick(v, getType());
        });
        AdNetworks.record("adx", "show " + unitId);
        listener.onExposure(container);
    }

    public void setDownloadListener(DownloadListener listener) {
    }

    public interface LoadListener {
        void onLoad(List<LiquidFeedAd> ads);

        void onError(int code, String msg);
    }

    public interface InteractionListener {
        void onClick(View view, int type);

        void onExposure(View view);

        void onClose();
    }

    public interface DownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes);

        void onDownloadPaused(long totalBytes, long currBytes);

        void onDownloadFailed(long totalBytes, long currBytes);

        void onDownloadFinished(long totalBytes);

        void onInstalled();
    }
}
