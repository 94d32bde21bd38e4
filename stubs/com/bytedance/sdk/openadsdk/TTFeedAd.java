// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** A native feed ad: texts and image addresses made from its unit id; registering its views shows it. */
public class TTFeedAd extends TTClientBiddingAd implements TTNativeAd {
    private final Context context;
    private View adView;
    private VideoAdListener videoAdListener;

    public TTFeedAd(Context context, String unitId) {
        super(unitId);
        this.context = context;
    }

    /** 3 large image (the usual one here), 2 small, 4 group, 15 or 166 video; the run may set it per unit. */
    public int getImageMode() {
        return AdNetworks.mode(unitId, 3);
    }

    public List<TTImage> getImageList() {
        List<TTImage> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(new TTImage(AdNetworks.mediaUrl() + "csj/" + unitId + "/image" + i + ".png"));
        }
        return list;
    }

    public Bitmap getAdLogo() {
        // This gives a blank 1x1 bitmap, unlike the real SDK, which gives the network's logo
        // image.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public String getTitle() {
        return "CSJ ad " + unitId;
    }

    public String getDescription() {
        return "CSJ stand-in ad for unit " + unitId;
    }

    public String getButtonText() {
        return "Open";
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        return adView;
    }

    public ComplianceInfo getComplianceInfo() {
        return new ComplianceInfo(unitId);
    }

    public TTImage getIcon() {
        return new TTImage(AdNetworks.mediaUrl() + "csj/" + unitId + "/icon.png");
    }

    public TTImage getVideoCoverImage() {
        return new TTImage(AdNetworks.mediaUrl() + "csj/" + unitId + "/cover.png");
    }

    public double getVideoDuration() {
        return 15;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void destroy() {
        adView = null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                AdNetworks.record("tt", "click " + unitId);
                listener.onAdClicked(view, this);
            });
        }
        for (View v : creativeViews) {
            v.setOnClickListener(view -> {
                AdNetworks.record("tt", "click " + unitId);
                listener.onAdCreativeClick(view, this);
            });
        }
        // Here onAdShow fires as soon as the views are registered, while the real SDK reports the
        // show only when they are seen on screen.
        AdNetworks.record("tt", "show " + unitId);
        listener.onAdShow(this);
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad(this);
            videoAdListener.onVideoAdStartPlay(this);
        }
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
