// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

/** A native ad: binding it to a container shows it (on the main looper); a click on a bound view is a click. */
public class NativeUnifiedADData {
    /**
     * Media links come from AdNetworks.mediaUrl() and the unit id. Binding makes each click view
     * record a click, then posts the exposure to the main looper; both read whichever event
     * listener is set when they fire. bindMediaView fires init, ready and a 15000 duration at
     * once. startVideo only calls onVideoStart, while resume and setVideoMute do nothing.
     */
    private final String unitId;
    private final int price;
    private final int patternType;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean destroyed;

    /** patternType: 1 two images and text, 2 video, 3 three images, 4 one image. */
    public NativeUnifiedADData(String unitId, int patternType) {
        this.unitId = unitId;
        this.patternType = patternType;
        this.price = AdNetworks.ecpm(unitId);
    }

    public int getECPM() {
        return price;
    }

    public String getImgUrl() {
        return AdNetworks.mediaUrl() + "gdt/" + unitId + "/image.png";
    }

    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(AdNetworks.mediaUrl() + "gdt/" + unitId + "/image" + i + ".png");
        }
        return list;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public String getTitle() {
        return "GDT ad " + unitId;
    }

    public String getDesc() {
        return "GDT stand-in ad for unit " + unitId;
    }

    public boolean isAppAd() {
        return AdNetworks.app(unitId);
    }

    public String getIconUrl() {
        return AdNetworks.mediaUrl() + "gdt/" + unitId + "/icon.png";
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void resume() {
    }

    public void startVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void setVideoMute(boolean mute) {
    }

    /** 0: not an app / not installed. */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(unitId);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        List<View> all = new ArrayList<>();
        if (clickViews != null) {
            all.addAll(clickViews);
        }
        if (customClickViews != null) {
            all.addAll(customClickViews);
        }
        for (View v : all) {
            v.setOnClickListener(view -> {
                AdNetworks.record("gdt", "click " + unitId);
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        AdNetworks.post(() -> {
            AdNetworks.record("gdt", "show " + unitId);
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        if (listener != null) {
            listener.onVideoInit();
            listener.onVideoReady();
            listener.onVideoLoaded(15000);
        }
    }
}
