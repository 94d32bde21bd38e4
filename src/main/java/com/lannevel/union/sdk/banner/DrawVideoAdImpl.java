/*
 * Wraps one draw-style video ad from a source tagged "tt", "ks", "gdt" or "adx" behind the
 * UnionDrawVideoAd interface. A constructor stores the source object, adInfo and adSlot.
 * setInteractionListener then builds or requests the view, routes the source's show, click, video
 * and download callbacks to the caller's listeners and AdEventReporter, and reports render
 * success. render() starts adx playback, or the detail-card animation for tt feed ads outside
 * scenes 1 to 3, and release() or destroy() free the source objects. Getters read the source
 * object or adInfo, chosen by adSource, and one static CountDownTimer is shared by every instance.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式Draw 视频广告具体适配实现类
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Slot this ad was loaded for. Each show callback passes it to AdCacheStore.preloadDrawAdWf.
     * The TTDrawFeedAd constructor also reads the scene from it.
     */
    UnionAdSlot adSlot;
    /**
     * Source tag that every getter and setInteractionListener branch on. Both tt constructors keep
     * the default "tt"; the other constructors overwrite it.
     */
    private String adSource = "tt";
    /**
     * Each constructor sets exactly one of these five source objects and leaves the other four
     * null, so a branch tests both adSource and its own object.
     */
    private TTDrawFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Holder for the tt feed layout used outside scenes 1 to 3. setInteractionListener creates it,
     * and render() reads it, so render() depends on that call having run first.
     */
    DrawVideoAdViewHolder drawViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Holder for the tt feed layout used in scenes 1, 2 and 3. The show callback and the scene-1
     * countdown both write into its views.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Set by createGdtView and read by the gdt media and event callbacks. release() clears it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;

    /**
     * Metadata for this ad. It supplies id, title, duration in milliseconds, cpm, validity, cache
     * key and slot id. It is passed to every AdEventReporter call and can be swapped through
     * setAdInfo.
     */
    AdInfo adInfo;
    /**
     * Root view built in setInteractionListener for tt feed and gdt ads. getDrawView returns it
     * for those sources, so it is null until that call.
     */
    private View drawView;
    /**
     * Static, so a single countdown is shared by all instances. Starting a countdown in any
     * instance cancels whatever timer is running, and release() in any instance cancels and clears
     * it.
     */
    static CountDownTimer countDownTimer;
    /**
     * Countdown milliseconds still to show in scene 1. Each tick subtracts 1000, and a resume
     * starts a new timer from this value. It stays 0 until a scene-1 start sets it.
     */
    long remainingTime;
    /**
     * Construction time in epoch milliseconds. getCacheTime and isValid measure elapsed time from
     * here.
     */
    private long createTime = 0;
    /**
     * Detail-panel animation started by render(). It is cancelled before each new render and in
     * release(), so animations never stack.
     */
    private Animator detailAnimator;
    /**
     * Layout mode. The code treats 1, 2 and 3 apart from all other values. The TTNativeExpressAd
     * and LiquidDrawVideoAd constructors never set it, so it stays 0 for those.
     */
    int scene;
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Epoch millis when playback last started. A pause reports the time since then and resets it
     * to 0.
     */
    long playStartTime = 0;

    /**
     * tt feed constructor. It reads the scene from adSlot, so adSlot must be non-null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd feedAd, AdInfo info, UnionAdSlot adSlot) {
        ttFeedAd = feedAd;
        adInfo = info;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * tt express constructor. adSource keeps its "tt" default, and scene stays 0 because nothing
     * sets it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd feedAd, AdInfo info, UnionAdSlot adSlot) {
        ttExpressAd = feedAd;
        adInfo = info;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * ks constructor. The scene comes from a separate argument and not from adSlot.
     */
    public DrawVideoAdImpl(KsDrawAd drawAd, AdInfo info, int scene, UnionAdSlot adSlot) {
        adSource = "ks";
        ksDrawAd = drawAd;
        adInfo = info;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx constructor. The scene is left at 0, and the adx paths never read it.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd drawAd, AdInfo info, UnionAdSlot adSlot) {
        adSource = "adx";
        adxDrawAd = drawAd;
        adInfo = info;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * gdt constructor. The scene given here decides which parts of the layout createGdtView shows.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtNativeAd, AdInfo info, int scene, UnionAdSlot adSlot) {
        adSource = "gdt";
        this.gdtAd = gdtNativeAd;
        adInfo = info;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Frees only the gdt and tt feed source objects. release() handles the adx and express
     * objects, the views, the timers and the listeners.
     */
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * 广告缓存时长，单位秒
     *
     * @return 广告缓存时长
     */
    @Override
    public String getCacheTime() {
        // Whole seconds since construction, as a string. For example, 95,400 ms elapsed gives 95
        // after integer division, so "95" is returned.
        long time = System.currentTimeMillis() - createTime;
        return time / 1000 + "";
    }

    @Override
    public String getCpm() {
        // "0" stands in when there is no adInfo.
        return adInfo != null ? adInfo.cpm : "0";
    }

    /**
     * 视频view
     *
     * @return 广告视频view
     */
    @Override
    public View getDrawView() {
        // Checks run in order adx, tt feed, tt express, ks, gdt. tt feed and gdt return the
        // drawView built in setInteractionListener. ks asks the ad for a view tied to the current
        // activity each time. If no branch matches, the result is null.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx reads the id from the ad object. The other sources use adInfo.adId. The empty string
        // is returned when the matching object or adInfo is null, for example a tt ad with no
        // adInfo.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.adId;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.adId;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return adSource;
    }

    @Override
    public String getTitle() {
        // Same source order as getId: adx asks the ad object, and the other sources read
        // adInfo.title, falling back to "".
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adx returns its own getDuration() unchanged. The other sources convert
        // adInfo.videoDuration from milliseconds to seconds, for example 15,000 becomes 15.0. The
        // result is 0 when nothing matches.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        return 0d;
    }


    @Override
    public String getWfSort() {
        // Empty string when adInfo is missing.
        return adInfo == null ? "" : adInfo.wfSort;
    }

    /**
     * 广告是否仍在有效期内
     */
    @Override
    public boolean isValid() {
        // A positive adInfo.validTime, in milliseconds, sets the lifetime. Otherwise the default is
        // 20 × 60 × 1000 = 1,200,000 ms, which is 20 minutes from construction.
        long cacheTime = (adInfo != null && adInfo.validTime > 0L) ? adInfo.validTime : 20 * 60 * 1000;
        // The comparison is strict, so at exactly cacheTime milliseconds after construction the ad
        // already counts as invalid.
        return System.currentTimeMillis() - createTime < cacheTime;
    }

    @Override
    public void release() {
        // Destroys the adx and express ads. The tt feed and ks references are only dropped. The
        // views, the animator, the shared timer and all three listeners are cleared so callbacks
        // that arrive later find nulls.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Because the timer is static, this also stops a countdown begun by another instance.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * 执行广告渲染
     */
    @Override
    public void render() {
        // adx playback is posted to the main looper, so startVideo runs on the UI thread whatever
        // thread calls render().
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        // The tt feed detail animation runs only outside scenes 1 to 3, the only case where
        // drawViewHolder exists. Other sources and scenes do nothing here.
        if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null && scene != 1 && scene != 2 && scene != 3) {
            // A previous render's animator is cancelled first, so its listener cannot fire into
            // the new sequence.
            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }
            // Resets the panel to its starting state: the action button hidden and unselected, the
            // detail card hidden and moved 1000 px left, and the detail text back at offset 0.
            drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
            drawViewHolder.rl_ad_detail_card.clearAnimation();
            drawViewHolder.ll_ad_detail.setTranslationX(0);
            drawViewHolder.ll_ad_detail.clearAnimation();
            drawViewHolder.btn_video_ad_action.setSelected(false);
            // The animator comes from a resource and targets ll_ad_detail. Its end triggers the
            // card slide-in below.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Timed from the animation start, the action button appears after 3 s and is
                    // selected after 5 s. A plain Handler() binds to the calling thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawViewHolder.btn_video_ad_action.setSelected(true);
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Once ll_ad_detail has finished, the card is made visible and slides from
                    // -1000 px to 0 over 300 ms.
                    drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    drawViewHolder.rl_ad_detail_card.animate()
                            .translationX(0)
                            .setDuration(300)
                            .start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            detailAnimator.start();
        }
    }

    @Override
    public void resume() {
        // Only the gdt ad has a resume hook here.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo info) {
        // Replaces the metadata that all later reports and getters use.
        adInfo = info;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        customItemClickListener = listener;
    }

    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // Only the first non-null listener is kept. Later calls return at once and do no wiring,
        // until release() clears the field.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            // For adx, only render success is passed on to the caller. Show, click and failure are
            // left empty. adxDrawAd.render() then starts the render that leads to this callback.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int errCode) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }
            });
            adxDrawAd.render();
            return;
        }
        // tt feed builds its own layout. Scenes 1, 2 and 3 use listitem_tt_ad_draw_video with
        // ttViewHolder, and any other scene uses listitem_ad_draw_video with drawViewHolder. Both
        // end by reporting render success with the built view.
        if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
            if (scene != 1 && scene != 2 && scene != 3) {
                Context context = AdUnionTool.getAdTool().getContext();
                ttFeedAd.setCanInterruptVideoPlay(true);
                // Inflated without a parent, so the caller attaches drawView wherever it is shown.
                drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                drawViewHolder = new DrawVideoAdViewHolder(drawView);
                drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                // getAdView is the video view. It is placed into video_layout once the rest of the
                // layout is filled.
                View adView = ttFeedAd.getAdView();
                ttFeedAd.setCanInterruptVideoPlay(true);
                // The remote icon is loaded into both the header and the app icon. Without an icon
                // URL, both show the ad logo bitmap.
                if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                    Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                    Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                } else {
                    drawViewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    drawViewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                }
                if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                }
                drawViewHolder.user_nick_name.setText(ttFeedAd.getTitle());
                drawViewHolder.tv_app_name.setText(ttFeedAd.getTitle());
                drawViewHolder.tv_desc.setText(ttFeedAd.getDescription());
                drawViewHolder.tv_app_desc.setText(ttFeedAd.getDescription());
                // 在描述后追加广告角标
                Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                // The badge drawable is sized to 28 by 16 dp, converted to pixels with dpToPx.
                drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers indexes 1 to 3, so "ad" is drawn as the badge image and the
                // leading space separates it from the description.
                SpannableString spannableString = new SpannableString(" ad");
                spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                drawViewHolder.tv_desc.append(spannableString);
                // Any earlier child is removed so video_layout only holds this ad's view.
                drawViewHolder.video_layout.removeAllViews();
                drawViewHolder.video_layout.addView(adView);
                // The progress bar's range is in milliseconds. For example, a 15.2 s video gives a
                // maximum of 15200.
                int durationMs = (int) (ttFeedAd.getVideoDuration() * 1000);
                drawViewHolder.pb_ad.setMax(durationMs);
                drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing slides the detail card back to -1000 px over 300 ms.
                        drawViewHolder.rl_ad_detail_card.animate()
                                .translationX(-1000)
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // view.animate() returns the same ViewPropertyAnimator
                                        // each time, and this listener stays attached. The
                                        // slide-in in render() also ends here, so the -1000 check
                                        // lets only a finished slide-out bring ll_ad_detail back
                                        // to 0.
                                        if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            drawViewHolder.ll_ad_detail.animate()
                                                    .translationX(0)
                                                    .setDuration(300)
                                                    .start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                })
                                .start();
                    }
                });
                drawViewHolder.tv_video_ad_action.setSelected(true);
                // When the button text equals the view_detail string resource, " >" is appended to
                // both action labels. Any other text is shown as it is.
                if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                    drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                } else {
                    drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                    drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                }
                // The container and both action views go into the click list. creativeViewList is
                // passed empty.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(drawViewHolder.layout_container_ad);
                List<View> creativeViewList = new ArrayList<>();
                clickViewList.add(drawViewHolder.btn_video_ad_action);
                clickViewList.add(drawViewHolder.tv_video_ad_action);
                // Clicks are reported only through onAdCreativeClick, and onAdClicked is left
                // empty. Each show reports show and exposure and starts a preload for the same
                // slot.
                ttFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        AdEventReporter.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportExposure(adInfo);
                        AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                    }
                });
                // Passes each video event to the current videoListener. The field is read at event
                // time, so setVideoListener may be called after this wiring.
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        // Reported with code 60009 and the two codes joined by ":". For example,
                        // -1 and 3 become "-1:3".
                        AdEventReporter.reportSlotError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        // Watch time is pause time minus the last start. For example, a start at T
                        // and a pause at T + 8,000 ms reports 8,000.
                        AdEventReporter.reportWatchDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        // Completion is reported before the listener is told.
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                // A download listener is attached only for download-type ads.
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadFinished = false;
                        private boolean downloadActive = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // The flag makes the start report fire once per listener, although
                            // onDownloadActive repeats with each progress update.
                            if (!downloadActive) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                downloadActive = true;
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
                            // The first finish reports once and stores adInfo through
                            // AdCacheHelper under adInfo.cacheKey. Later finish callbacks are
                            // ignored.
                            if (!downloadFinished) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    String cacheAdKey = adInfo.cacheKey;
                                    AdCacheHelper.cacheAd(cacheAdKey, adInfo);
                                }
                                downloadFinished = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            } else {
                Context context = AdUnionTool.getAdTool().getContext();
                ttFeedAd.setCanInterruptVideoPlay(true);
                drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttViewHolder = new TTDrawVideoAdViewHolder(drawView);

                // Scene 3 hides the info block at first. The show callback slides it in later.
                if (scene == 3) {
                    ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                } else {
                    ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }

                ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                View adView = ttFeedAd.getAdView();
                ttFeedAd.setCanInterruptVideoPlay(true);
                if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                }
                ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
                // The action label depends on the interaction type: download text for download
                // ads, and landing text for all others.
                ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Scene 1 shows the countdown label only when adInfo has a positive duration, and
                // uses the reward description. Scenes 2 and 3 hide the label and reuse the title
                // as the description.
                if (scene == 1) {
                    if (adInfo != null && adInfo.videoDuration > 0) {
                        ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                } else {
                    ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                }
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(ttViewHolder.layout_container_ad);
                List<View> creativeViewList = new ArrayList<>();
                // For non-download ads the title area is a normal click view. For download ads it
                // opens a confirmation dialog, and the real click goes through layoutAction.
                if (ttFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    clickViewList.add(ttViewHolder.layoutTitle);
                } else {
                    ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Confirming fires a click on layoutAction, which is
                                    // registered below, so the ad receives it as its own click.
                                    ttViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                // The title click is reported with the ad's interaction type
                                // before the dialog shows.
                                customItemClickListener.onTitleClick(ttFeedAd.getInteractionType());
                            }
                            // The dialog is shown only while the current activity exists and is
                            // neither destroyed nor finishing, because showing a dialog on such an
                            // activity raises an exception.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // layoutAction is added for both interaction types.
                clickViewList.add(ttViewHolder.layoutAction);
                ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        AdEventReporter.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportExposure(adInfo);
                        AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                        // In scene 3, 3 s after the show, a 400 ms slide is prepared. Another 500
                        // ms later the hidden info block is made visible and slides in, so it
                        // appears 3.5 s after the show.
                        final RelativeLayout adLayout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
                        if (adLayout != null) {
                            try {
                                if (scene == 3) {
                                    adLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (adLayout != null) {
                                                // Relative to its own size, the block starts one
                                                // full height below its place (Y 1) and moves up to
                                                // it (Y 0). X does not move.
                                                final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
                                                translateAnimation.setDuration(400L);
                                                adLayout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        adLayout.setVisibility(View.VISIBLE);
                                                        adLayout.startAnimation(translateAnimation);
                                                    }
                                                }, 500);
                                            }
                                        }
                                    }, 3 * 1000L);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdEventReporter.reportSlotError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // The countdown starts only in scene 1 when adInfo has a positive
                        // duration. Any running timer, including another instance's, is cancelled
                        // first.
                        if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            remainingTime = (long) adInfo.videoDuration;
                            // The countdown runs from adInfo.videoDuration as milliseconds and
                            // ticks once a second. millisUntilFinished / 1000 drops the fraction,
                            // so 14,995 on the first tick of a 15,000 ms video shows "14s".
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // remainingTime drops a fixed 1000 per tick, independent
                                        // of millisUntilFinished, and resumes start from this
                                        // value. UI exceptions inside the tick are swallowed.
                                        remainingTime -= 1000;
                                        if (millisUntilFinished < 0) {
                                            ttViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception exception) {
                                    }
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        AdEventReporter.reportWatchDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        // The timer is only cancelled and the reference kept. The resume path
                        // cancels it again and replaces it.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // The countdown paused with the video restarts from what is left, in
                        // scene 1 only.
                        if (scene != 1 || adInfo == null || remainingTime <= 0) {
                            return;
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Example: a 15,000 ms countdown paused after five ticks leaves
                        // remainingTime at 10,000, so the new timer counts down from 10,000.
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ttViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadFinished = false;
                        private boolean downloadActive = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActive) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                downloadActive = true;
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
                            if (!downloadFinished) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    String cacheAdKey = adInfo.cacheKey;
                                    AdCacheHelper.cacheAd(cacheAdKey, adInfo);
                                }
                                downloadFinished = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                // The video view goes in only after all listeners are wired.
                ttViewHolder.video_layout.removeAllViews();
                ttViewHolder.video_layout.addView(adView);
            }
            // tt feed reports success at once, with width and height 0, and uses the view built
            // above.
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }
        if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            // gdt builds its view in createGdtView and reports success at once with size 0.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }
        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            // tt express renders asynchronously. The outcome arrives through onRenderSuccess or
            // onRenderFail below, both passed to the caller.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    // Express ads pass the SDK's view and type through, and report the click after
                    // telling the listener.
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportExposure(adInfo);
                    AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // Same video event mapping as tt feed, without a countdown.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onClickRetry() {

                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdEventReporter.reportSlotError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportWatchDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }
            });
            // Same once-only download start and finish handling as the tt feed branch.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadFinished = false;
                    private boolean downloadActive = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            downloadActive = true;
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
                        if (!downloadFinished) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                String cacheAdKey = adInfo.cacheKey;
                                AdCacheHelper.cacheAd(cacheAdKey, adInfo);
                            }
                            downloadFinished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // Called last so every listener is in place before render results come back.
            ttExpressAd.render();
            return;
        }
        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            // listener is the argument just stored. Success is reported synchronously, with the
            // screen width in dp and UIUtils.getHeight of the current activity, before the ks
            // callbacks are attached.
            if (listener != null) {
                float widthDp = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float heightDp = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), widthDp, heightDp);
            }
            // ks show and click pass null and 0 to the caller, since the callbacks carry no view
            // or type.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportExposure(adInfo);
                    AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Same scene-1 countdown as tt feed, started from adInfo.videoDuration
                    // milliseconds on each play start.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }


                @Override
                public void onVideoPlayPause() {
                    // Reports watch time, notifies the listener and cancels the countdown, which
                    // onVideoPlayResume rebuilds.
                    AdEventReporter.reportWatchDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // The countdown resumes only in scene 1 with adInfo present and time left.
                    if (scene != 1 || adInfo == null || remainingTime <= 0) {
                        return;
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    countDownTimer = new CountDownTimer(remainingTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            try {
                                remainingTime -= 1000;
                                if (millisUntilFinished < 0) {
                                    ksViewHolder.ad_video_time.setText("0s");
                                } else {
                                    ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                }
                            } catch (Exception exception) {
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    };
                    countDownTimer.start();
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This callback carries no codes, so 403 is passed for both and also used
                        // in the slot error report.
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportSlotError(adInfo.slotId, "ks", 60009, 403 + ":" + 403);
                }
            });
        }
    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        // Stored only. Every callback reads the field when it fires, so the new listener applies
        // to later events.
        videoListener = listener;
    }

    @Override
    public String source() {
        // The source recorded in adInfo, unlike getSource, which returns the adapter's adSource
        // tag. null without adInfo.
        return adInfo != null ? adInfo.source : null;
    }

    private View createGdtView(NativeUnifiedADData mAd) {
        // Inflates the gdt layout, fills it by scene, binds clicks, binds video when the pattern
        // type is 2, and attaches the event listener. A null ad returns null.
        if (mAd == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);

        try {
            // Scene 3 hides the info block, and the exposure callback slides it in. Scene 1 shows
            // it with the reward text and a countdown label, and other scenes hide the label and
            // use the title.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(mAd.getTitle());
            }
            List<View> clickViews = new ArrayList<>();
            List<View> customClickViews = new ArrayList<>();
            // Scene 0 swaps the info block for the detail card. The action text is registered as a
            // click view and the app icon as a custom click view.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // The app name comes from the ad's app info, falling back to adInfo.appName when
                // that is missing or empty.
                if (mAd.getAppMiitInfo() != null) {
                    appName = mAd.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(mAd.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(mAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                customClickViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(mAd.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing just hides the card, without animation.
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Outside scene 0 the title and action block are used. The action reads as
                // download for app ads and landing otherwise.
                gdtViewHolder.ad_title.setText(mAd.getTitle());
                gdtViewHolder.ad_action.setText(mAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Copies the ad's icon URL into adInfo, the object passed to the download dialog
                // below.
                adInfo.iconUrl = mAd.getIconUrl();
                if (mAd.isAppAd()) {
                    // App ads open a confirmation dialog from the title. On confirm it clicks
                    // layoutAction, and the title click is reported with the ad pattern type.
                    // Other ads register the title as a custom click view.
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(mAd.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    customClickViews.add(gdtViewHolder.layoutTitle);
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }
            // Binds the container with both click lists. Any exception in this block is swallowed,
            // and the view is still returned.
            mAd.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, customClickViews);
        } catch (Exception exception) {
        }

        // The media view is bound only when getAdPatternType() returns 2. It uses autoplay policy
        // 1, sound on during autoplay, a muted detail page and no progress bar.
        if (mAd.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false); // 自动播放时不静音
            builder.setDetailPageMuted(true); // 详情页静音
            builder.setNeedProgressBar(false);
            mAd.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // The loaded duration argument is not used. The listener only hears that the
                    // video loaded.
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Scene-1 countdown from adInfo.videoDuration milliseconds, as in the other
                    // sources, replacing any running shared timer.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    AdEventReporter.reportWatchDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // This resume has no scene check, but remainingTime is only set by the scene-1
                    // start and defaults to 0, so it restarts only a countdown that has time left.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception exception) {
                                }
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // On completion the label is forced to "0s", since the countdown stops without
                    // a final tick.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The error code fills both codes for the listener. The report joins the
                        // code and message, for example "5004:" followed by the message.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventReporter.reportSlotError(adInfo.slotId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }

        // The exposure, click, error and status-change callbacks from the ad go to the caller and
        // AdEventReporter. Exposure also preloads for the slot and, in scene 3, slides in the info
        // block 3.5 s later, as in the tt path.
        mAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportExposure(adInfo);
                AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                final RelativeLayout adLayout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (adLayout != null) {
                    try {
                        if (scene == 3) {
                            adLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (adLayout != null) {
                                        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
                                        translateAnimation.setDuration(400L);
                                        adLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adLayout.setVisibility(View.VISIBLE);
                                                adLayout.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3 * 1000L);
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onADStatusChanged() {
                //更新按钮文字
                try {
                    // Updates both action labels from the app status. 0 and 32 show download, 1
                    // shows open, 4 shows the progress, 8 install, 16 the retry text, and any
                    // other value the landing text.
                    if (!mAd.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        switch (mAd.getAppStatus()) {
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                // Progress is appended as a percent, so 45 shows "下载45%".
                                gdtViewHolder.ad_action.setText("下载" + mAd.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + mAd.getProgress() + "%");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    // gdt ad errors are reported to the caller as render failures with a null
                    // view.
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    // gdt clicks carry no view or type, so null and 0 are passed.
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }
        });
        return view;
    }

    private static int dpToPx(Context context, float dpValue) {
        // Multiplies dp by the display density and adds 0.5 before truncating, which rounds
        // positive results. At density 2.75, 28 dp gives 77.5, truncated to 77 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
