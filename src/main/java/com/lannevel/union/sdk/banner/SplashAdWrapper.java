/*
 * Wraps one loaded splash ad from one of several ad networks behind the UnionSplashAd interface,
 * and the sdkName string set at construction picks which network's ad field is used. The typed
 * constructors fill the matching ad field directly. The name-only constructor leaves every ad and
 * adInfo null, so a setter or the public sigmobSplashAd field must supply the ad before render can
 * use it. isValid checks the ad's age against its lifetime and then asks the network's own ad.
 * render clears the caller's container, attaches the ad's view and maps that network's callbacks
 * onto the InteractionListener, reporting events through AdEventReporter along the way.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.SigmobAdapter;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdWrapper implements UnionSplashAd {
    private static AtomicInteger createCount = new AtomicInteger(0);
    private static AtomicInteger destroyCount = new AtomicInteger(0);

    /**
     * Wall-clock millis at construction; getCacheTime and isValid both measure the ad's age from
     * it.
     */
    private long createTime = 0;
    private CSJSplashAd ttSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private com.noah.api.SplashAd noahSplashAd;
    private SplashAD gdtSplashAd;
    private SplashAd baiduSplashAd;
    public WindSplashAD sigmobSplashAd;
    private LiquidSplashAd adxSplashAd;
    private String sdkName;
    /**
     * Receives the unified show, click, skip and time-over callbacks that render maps from each
     * network's own listener.
     */
    private InteractionListener interactionListener;
    private View vivoSplashView;
    /**
     * Package-visible and nullable; the getters below fall back to "0", "" or null when it is
     * missing.
     */
    AdInfo adInfo;

    /**
     * Stamps the creation time and tags the wrapper "tt", so isValid and render take the
     * CSJSplashAd path.
     */
    public SplashAdWrapper(CSJSplashAd splashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sdkName = "tt";
        this.ttSplashAd = splashAd;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(KsSplashScreenAd splashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sdkName = "ks";
        this.ksSplashAd = splashAd;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(LiquidSplashAd splashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sdkName = "adx";
        this.adxSplashAd = splashAd;
        this.adInfo = adInfo;
    }

    /**
     * Leaves every ad object and adInfo null. The caller fills in the ad through the matching
     * setter (or sigmobSplashAd) and adInfo through setAdInfo; otherwise render finds no ad for
     * this name and returns false.
     */
    public SplashAdWrapper( String sdkName) {
        this.createTime = System.currentTimeMillis();
        adInfo=null;
        this.sdkName = sdkName;
    }

    @Override
    public com.noah.api.SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public void setNoahSplashAd(com.noah.api.SplashAd splashAd) {
        this.noahSplashAd = splashAd;
    }

    @Override
    public CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public SplashAD getSplashAD() {
        return gdtSplashAd;
    }

    @Override
    public void setSplashAd(SplashAD splashAd) {
        this.gdtSplashAd = splashAd;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since creation, truncated by integer division: an age of 2,999 ms gives
        // "2".
        long now = System.currentTimeMillis();
        return "" + (now - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public String getId() {
        return adInfo != null ? adInfo.adId : "";
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public void setVivoSplashAdView(View view) {
        this.vivoSplashView = view;
    }

    @Override
    public String getPkgName() {
        // The package name is exposed only when PkgInstallUtils accepts it for this source;
        // otherwise the result is null, as it is when adInfo is missing.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source)) {
            return adInfo.pkgName;
        }
        return null;
    }

    @Override
    public SplashAd getBdSplashAd() {
        return baiduSplashAd;
    }

    @Override
    public void setBdSplashAd(SplashAd splashAd) {
        this.baiduSplashAd = splashAd;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // Default lifetime of 600,000 ms (ten minutes). A positive adInfo.validTime replaces it.
        long intervalValid = 10 * 1000 * 60;
        //毫秒值
        if (adInfo != null && adInfo.validTime > 0) {
            intervalValid = adInfo.validTime;
        }
        // An age equal to the lifetime already counts as expired: with validTime 30,000 and an age
        // of 30,000 ms the ad is invalid. Only a still-fresh ad goes on to the network's own
        // readiness check.
        if (System.currentTimeMillis() - createTime >= intervalValid) {
            return false;
        }
        // Names match exactly and case-sensitively here, while render ignores case. A name whose
        // ad object is null falls through to true.
        if ("gdt".equals(sdkName) && gdtSplashAd != null) {
            return gdtSplashAd.isValid();
        }
        if ("ssp".equals(sdkName) && baiduSplashAd != null) {
            return baiduSplashAd.isReady();
        }
        if ("noah".equals(sdkName) && noahSplashAd != null) {
            return noahSplashAd.isValid();
        }
        if ("smb".equals(sdkName) && sigmobSplashAd != null) {
            return sigmobSplashAd.isReady();
        }
        if ("ks".equals(sdkName) && ksSplashAd != null) {
            return ksSplashAd.isAdEnable();
        }
        //csj默认都有效
        return true;
    }

    @Override
    public String source() {
        if (null != adInfo) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public boolean render(final ViewGroup parentContainer) {
        // With no container nothing is touched. False is also returned at the end when sdkName
        // matches no branch or that branch's ad object is null.
        if (parentContainer == null) {
            return false;
        }
        if ("adx".equalsIgnoreCase(sdkName) && adxSplashAd != null) {
            // The listener is copied now, so a later setInteractionListener does not reach this
            // ad's callbacks; the tt branch does the same.
            final InteractionListener parent = interactionListener;
            if (adxSplashAd != null) {
                adxSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        if (parent != null) {
                            parent.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (parent != null) {
                            parent.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (parent != null) {
                            parent.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onAdShow(View view) {
                        if (parent != null) {
                            parent.onAdShow(view);
                        }
                    }
                });
            }
            // Each branch removes the existing children first, so the ad view is the container's
            // only content.
            parentContainer.removeAllViews();
            parentContainer.addView(adxSplashAd.getView());
            return true;
        }
        if ("tt".equalsIgnoreCase(sdkName) && ttSplashAd != null) {
            // Render is reported as soon as the view is attached; show, click and close are
            // reported later from the callbacks below.
            AdEventReporter.reportRender(adInfo);
            final InteractionListener parent = interactionListener;
            if (ttSplashAd != null) {
                ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        AdEventReporter.reportClose(adInfo);
                        if (parent != null) {
                            parent.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AdEventReporter.reportClick(adInfo);
                        if (parent != null) {
                            parent.onAdClick(csjSplashAd.getSplashView());
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AdEventReporter.reportShow(adInfo);
                        if (parent != null) {
                            parent.onAdShow(csjSplashAd.getSplashView());
                        }
                    }
                });
                // Download callbacks are wired only for ads whose interaction type is a download.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // These flags limit download start and download finish to one report each
                        // for this listener, however often the callbacks fire.
                        private boolean activeReported;
                        private boolean finishedReported;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finishedReported) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (null != adInfo) {
                                    String pkgName = adInfo.pkgName;
                                    // Hands the package name and this ad's info over so the
                                    // install can be tracked against the ad.
                                    AdCacheHelper.trackInstall(pkgName, adInfo);
                                }
                                finishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
            parentContainer.removeAllViews();
            parentContainer.addView(ttSplashAd.getSplashView());
            return true;
        } else if ("gdt".equalsIgnoreCase(sdkName) && gdtSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            parentContainer.removeAllViews();
            // Showing is delegated to ClickReporter, which receives the container, the ad and
            // adInfo.
            ClickReporter.showSplash(parentContainer,gdtSplashAd,adInfo);
            return true;
        } else if ("ssp".equalsIgnoreCase(sdkName) && baiduSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            parentContainer.removeAllViews();
            baiduSplashAd.show(parentContainer);
            return true;
        } else if ("smb".equalsIgnoreCase(sdkName) && sigmobSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            parentContainer.removeAllViews();
            SigmobAdapter.showSplashAd(sigmobSplashAd, parentContainer);
            return true;
        }else if ("ks".equalsIgnoreCase(sdkName) && ksSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            parentContainer.removeAllViews();
            // The view is built for the activity that UnionActivityUtils reports as current.
            // Unlike the tt and adx branches, these callbacks read the interactionListener field
            // when they fire, so a listener set after render still receives them.
            View ksView = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdShowError(int code, String msg) {
                    // A show error is passed on as a skip, so the caller leaves the splash the
                    // same way as when the user skips.
                    AdEventReporter.reportShowError(adInfo.slotId,"ks",code,msg);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdEventReporter.reportClick(adInfo);
                    if (interactionListener != null) {
                        // These callbacks supply no view, so click and show pass null to the
                        // listener.
                        interactionListener.onAdClick(null);
                    }
                }

                @Override
                public void onAdShowStart() {
                    AdEventReporter.reportShow(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null);
                    }
                }

                @Override
                public void onAdShowEnd() {
                    AdEventReporter.reportClose(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdTimeOver();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onSkippedAd() {
                    AdEventReporter.reportSkip(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }
            });
            // The view is sized to fill the container in both directions.
            ksView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(ksView);
            return true;
        } else if ("noah".equalsIgnoreCase(sdkName) && noahSplashAd != null) {
            AdEventReporter.reportRender(adInfo);
            parentContainer.removeAllViews();
            if (noahSplashAd != null) {
                noahSplashAd.showSplashAd(parentContainer);
            }
            return true;
        }

        return false;
    }

    @Override
    public void setInteractionListener(final InteractionListener interactionListener) {
        // Call this before render for the adx and tt paths, which capture the listener at render
        // time.
        this.interactionListener = interactionListener;
    }

}
