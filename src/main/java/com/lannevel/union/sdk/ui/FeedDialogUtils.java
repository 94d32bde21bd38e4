package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.banner.BaiduFeedDialogCloseListener;
import com.lannevel.union.sdk.banner.BaiduFeedDialogDislikeListener;
import com.lannevel.union.sdk.banner.BaiduFeedDialogDownloadWindowListener;
import com.lannevel.union.sdk.banner.BaiduFeedDialogInteractionListener;
import com.lannevel.union.sdk.banner.CSJSplashDialogDownloadListener;
import com.lannevel.union.sdk.banner.CSJSplashDialogListener;
import com.lannevel.union.sdk.banner.KsFeedDialogInteractionListener;
import com.lannevel.union.sdk.banner.KsFeedDialogRenderListener;
import com.lannevel.union.sdk.banner.KsSplashDialogListener;
import com.lannevel.union.sdk.banner.TTFeedDialogDislikeCallback;
import com.lannevel.union.sdk.banner.TTFeedDialogDownloadListener;
import com.lannevel.union.sdk.banner.TTFeedDialogInteractionListener;
import com.lannevel.union.sdk.cache.AdCleaner;
import com.lannevel.union.sdk.cache.AdShowChecker;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Shows feed and splash ads "full screen" in a dialog over the activity, and the dialog a reward
 * video closes into. One ad dialog is on screen at a time.
 */
public final class FeedDialogUtils {

    /** How the ad in the dialog rendered. A failure, or a splash ad's end, closes the dialog. */
    public interface AdRenderListener {
        void onRenderSuccess();

        void onRenderFail(String msg);
    }

    private static Dialog feedDialog;

    /**
     * Shows the wrapper's feed ad (tt express, gdt express, ks or ssp express) in a dialog with a
     * close button. The network's listeners go to the caller's listener; however the dialog
     * closes (close button, back key, the ad's own close, a second dislike, a render failure), the
     * time since show decides the reward, and the listener gets onRewardVerify, then onAdClose.
     */
    public static void showFeedDialog(Activity activity, final UnionFullScreenVideoAdImpl ad,
                                      final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        dismissFeedDialog();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_feed_ad);
        FrameLayout adFrame = dialog.findViewById(R.id.feed_ad_frame);
        dialog.findViewById(R.id.feed_ad_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);

        final AdRenderListener renderListener = renderListener(dialog);
        ad.renderListener = renderListener;
        dialog.setOnDismissListener(d -> {
            if (feedDialog == dialog) {
                feedDialog = null;
            }
            closeFeed(ad, listener);
        });

        View adView = null;
        Runnable render = null;
        if ("tt".equalsIgnoreCase(ad.source) && ad.ttFeedAd != null) {
            final TTNativeExpressAd ttAd = ad.ttFeedAd;
            ttAd.setExpressInteractionListener(new TTFeedDialogInteractionListener(ad, listener, renderListener));
            ttAd.setDislikeCallback(activity, new TTFeedDialogDislikeCallback(ad));
            if (ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttAd.setDownloadListener(new TTFeedDialogDownloadListener(ad));
            }
            adView = ttAd.getExpressAdView();
            render = ttAd::render;
        } else if ("gdt".equalsIgnoreCase(ad.source) && ad.gdtFeedView != null) {
            adView = ad.gdtFeedView;
            render = ad.gdtFeedView::render;
        } else if ("ks".equalsIgnoreCase(ad.source) && ad.ksFeedAd != null) {
            ad.ksFeedAd.setAdInteractionListener(new KsFeedDialogInteractionListener(ad, listener));
            adView = ad.ksFeedAd.getFeedView(activity);
            // The ks feed view is built at once: its render result is whether a view came back.
            final View ksView = adView;
            final KsFeedAd.AdRenderListener ksRender = new KsFeedDialogRenderListener(ad, renderListener);
            render = () -> {
                if (ksView != null) {
                    ksRender.onAdRenderSuccess(ksView);
                } else {
                    ksRender.onAdRenderFailed(-1, "no feed view");
                }
            };
        } else if ("ssp".equalsIgnoreCase(ad.source) && ad.baiduFeedResponse != null) {
            final ExpressResponse response = ad.baiduFeedResponse;
            response.setAdCloseListener(new BaiduFeedDialogCloseListener(ad));
            response.setAdPrivacyListener(new BaiduFeedDialogDownloadWindowListener(ad));
            response.setAdDislikeListener(new BaiduFeedDialogDislikeListener(ad));
            response.setInteractionListener(new BaiduFeedDialogInteractionListener(ad, listener, renderListener));
            adView = response.getExpressAdView();
            render = response::render;
        }
        if (adView != null) {
            detach(adView);
            adFrame.addView(adView);
        }
        feedDialog = dialog;
        ad.showTime = System.currentTimeMillis();
        dialog.show();
        if (render != null) {
            render.run();
        } else {
            renderListener.onRenderFail("no feed ad");
        }
    }

    /**
     * Shows the wrapper's splash ad (tt CSJ, gdt, ks, ssp or smb) full screen in a dialog. The
     * splash ad's own listener reports show, click and close to the caller and ends the dialog
     * through the render listener.
     */
    public static void showSplashFullDialog(Activity activity, final UnionFullScreenVideoAdImpl ad,
                                            final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        dismissFeedDialog();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_splash_ad);
        FrameLayout container = dialog.findViewById(R.id.splash_container);
        dialog.setCancelable(false);

        final AdRenderListener renderListener = renderListener(dialog);
        ad.renderListener = renderListener;
        dialog.setOnDismissListener(d -> {
            if (feedDialog == dialog) {
                feedDialog = null;
            }
            ad.releaseAds();
        });
        feedDialog = dialog;
        dialog.show();

        if ("tt".equalsIgnoreCase(ad.source) && ad.csjSplashAd != null) {
            CSJSplashAd splashAd = ad.csjSplashAd;
            splashAd.setSplashAdListener(new CSJSplashDialogListener(ad, listener, renderListener));
            if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                splashAd.setDownloadListener(new CSJSplashDialogDownloadListener(ad));
            }
            View splashView = splashAd.getSplashView();
            detach(splashView);
            container.addView(splashView, fill());
        } else if ("gdt".equalsIgnoreCase(ad.source) && ad.gdtSplashAd != null) {
            ad.gdtSplashAd.showAd(container);
        } else if ("ks".equalsIgnoreCase(ad.source) && ad.ksSplashAd != null) {
            View splashView = ad.ksSplashAd.getView(activity, new KsSplashDialogListener(ad, renderListener));
            container.addView(splashView, fill());
        } else if ("ssp".equalsIgnoreCase(ad.source) && ad.baiduSplashAd != null) {
            ad.baiduSplashAd.show(container);
        } else if ("smb".equalsIgnoreCase(ad.source) && ad.sigmobSplashAd != null) {
            ad.sigmobSplashAd.show(container);
        } else {
            renderListener.onRenderFail("no splash ad");
        }
    }

    /** Closes the ad dialog on screen, if any. */
    public static void dismissFeedDialog() {
        Dialog dialog = feedDialog;
        feedDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A reward video has closed: a dialog over the app's own activity says so, and closing it
     * hands onAdClose to the listener. With no activity to show it on, onAdClose comes at once.
     */
    public static void showAgainDialog(final UnionRewardVideoAd.RewardAdInteractionListener listener, AdInfo adInfo) {
        Runnable show = () -> {
            Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            if (activity == null || activity.isFinishing()) {
                if (listener != null) {
                    listener.onAdClose();
                }
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage("视频播放结束，点击继续")
                    .setPositiveButton("继续", null)
                    .create();
            dialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            dialog.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static AdRenderListener renderListener(final Dialog dialog) {
        return new AdRenderListener() {
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail(String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
    }

    /** The feed dialog closed: reward by the time shown, then close, as the video ads do. */
    private static void closeFeed(UnionFullScreenVideoAdImpl ad,
                                  UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        AdInfo adInfo = ad.getAdInfo();
        long playDuration = System.currentTimeMillis() - ad.showTime;
        AdEventReporter.reportWatchDuration(adInfo, playDuration);
        AdEventReporter.reportClose(adInfo);
        boolean hasReward = AdShowChecker.checkReward(adInfo, playDuration);
        if (hasReward) {
            AdEventReporter.reportRewardVerify(adInfo);
        }
        if (listener != null) {
            listener.onRewardVerify(hasReward, 0, "");
            listener.onAdClose();
        }
        AdCleaner.clean(adInfo);
        ad.releaseAds();
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static FrameLayout.LayoutParams fill() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
