/*
 * Wraps one loaded feed ad from any of several ad SDKs behind the UnionFeedAd interface, tagging
 * the instance with a source string chosen by whichever constructor ran. getFeedAdView maps that
 * tag to a builder that either returns the SDK's own view or inflates a local layout chosen from
 * adInfo's template type and the ad's image mode, loads its pictures with Glide, and caches the
 * container and view holder in fields. render reads those cached fields to fill texts and register
 * click, exposure, dislike and download callbacks, which forward to the InteractionListener and
 * DislikeCallback the caller set. For self-built layouts getFeedAdView must therefore run before
 * render; isValid and release cover expiry and teardown.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.LotteryView;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed广告实现类
 * 支持信息流广告和模板广告
 */
public final class FeedAdImpl implements UnionFeedAd {

    /**
     * View returned by the "ks" ad in createKSFeedView; the ks callbacks registered in render pass
     * this field to the interaction listener, so it is still null there if those callbacks fire
     * before getFeedAdView has run.
     */
    View feedView;

    /**
     * Server-side metadata for the ad: size in dp, template type, cpm, title, validity window,
     * sort key and source. Both "gdt" constructors leave it null until setAdInfo is called, and
     * most readers fall back to a default (zero size, template 0, "0" cpm, empty title) when it is
     * null.
     */
    AdInfo adInfo;
    /**
     * Wall-clock milliseconds at construction; getCacheTime reports the age from it and isValid
     * compares that age against the validity window.
     */
    private long createTime = 0;
    boolean autoPlay;

    /**
     * Exactly one of these ad references is set by a constructor, matching adSource; the setters
     * further down can store others without changing adSource, and getFeedAdView and render
     * dispatch on the tag first, so an ad whose type does not match the tag is not reached by
     * them.
     */
    private NativeUnifiedADData gdtFeedAd;
    private NativeExpressADView gdtExpressFeedAd;
    private TTNativeExpressAd ttNativeExpressAd;
    private TTFeedAd ttFeedAd;
    private LiquidFeedAd adxFeedAd;
    private ExpressResponse sspExpressAd;
    private NativeResponse sspFeedAd;
    /**
     * The initializer value matters: the two SSP constructors never assign adSource and rely on
     * it, while every other constructor overwrites it.
     */
    private String adSource = "ssp";
    private KsFeedAd ksFeedAd;
    private NativeAd noahFeedAd;

    /**
     * Root of the layout inflated for the "adx", self-rendered "tt" and native "ssp" ads. Once
     * set, the matching create method returns it again instead of inflating a new one, and render
     * registers clicks and impressions on it; release drops it.
     */
    private ViewGroup adContainer;

    /**
     * Same caching pair as adContainer and adViewHolder, but for the "gdt" native ad, whose
     * layouts use a different holder class.
     */
    private GDTAdViewHolder gdtViewHolder;
    /**
     * Child-view references into adContainer; the concrete subclass (large, small, group or video)
     * depends on the branch taken while building, and render casts it back to VideoAdViewHolder
     * for the same tt image modes that created one.
     */
    private AdViewHolder adViewHolder;

    private ViewGroup gdtContainer;
    /**
     * Filled by setClickViews, which merges successive lists into one; release drops it.
     */
    private List<View> clickViews;
    /**
     * Both listener fields are read when an SDK callback fires, not when render registers it, so
     * setting or replacing them after render still takes effect; a null listener just silences the
     * event.
     */
    InteractionListener interactionListener;
    DislikeCallback dislikeCallback;

    /**
     * Set at the end of render so later render calls return at once, even if the first call
     * registered nothing.
     */
    private boolean rendered;
    /**
     * Slot type 0 switches the native "ssp" ad to the SDK-provided FeedNativeView both when
     * building the view and when rendering.
     */
    UnionAdSlot adSlot;

    /**
     * 构造函数：SSP Express广告
     */
    public FeedAdImpl(ExpressResponse ad, AdInfo adInfo, boolean autoPlay, UnionAdSlot slot) {
        // adSource is not assigned here; the field initializer's "ssp" identifies this instance.
        this.sspExpressAd = ad;
        this.adInfo = adInfo;
        this.autoPlay = autoPlay;
        this.adSlot = slot;
        createTime = System.currentTimeMillis();
    }

    /**
     * 构造函数：SSP Native广告
     */
    public FeedAdImpl(NativeResponse ad, AdInfo adInfo, boolean autoPlay, UnionAdSlot slot) {
        // Also relies on the default "ssp" tag; createSSPFeedView prefers this native response
        // over an express one when both are present.
        this.sspFeedAd = ad;
        this.adInfo = adInfo;
        this.autoPlay = autoPlay;
        this.adSlot = slot;
        createTime = System.currentTimeMillis();
    }

    /**
     * 构造函数：TT广告
     */
    public FeedAdImpl(TTFeedAd ttFeedAd, AdInfo adInfo, UnionAdSlot slot) {
        // This constructor leaves autoPlay false and has no autoPlay parameter.
        this.adSource = "tt";
        this.ttFeedAd = ttFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    public FeedAdImpl(TTNativeExpressAd ttNativeExpressAd, AdInfo adInfo, boolean autoPlay, UnionAdSlot slot) {
        // An instance built here has ttFeedAd null, so createTTFeedView skips the self-rendered
        // path and returns this express ad's own view.
        this.adSource = "tt";
        this.ttNativeExpressAd = ttNativeExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.autoPlay = autoPlay;
        this.adSlot = slot;
    }

    public FeedAdImpl(KsFeedAd ksFeedAd, AdInfo adInfo, boolean autoPlay, UnionAdSlot slot) {
        this.adSource = "ks";
        this.ksFeedAd = ksFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.autoPlay = autoPlay;
        this.adSlot = slot;
    }

    /**
     * 构造函数：ADX广告
     */
    public FeedAdImpl(LiquidFeedAd adxFeedAd, AdInfo adInfo) {
        // adSlot stays null here and autoPlay stays false.
        this.adSource = "adx";
        this.adxFeedAd = adxFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
    }

    /**
     * 构造函数：Noah广告
     */
    public FeedAdImpl(NativeAd noahFeedAd, AdInfo adInfo, boolean autoPlay, UnionAdSlot slot) {
        this.adSource = "noah";
        this.noahFeedAd = noahFeedAd;
        this.adInfo = adInfo;
        this.autoPlay = autoPlay;
        this.adSlot = slot;
        createTime = System.currentTimeMillis();
    }

    /**
     * 构造函数：GDT Express广告
     */
    public FeedAdImpl(NativeExpressADView gdtExpressFeedAd) {
        // adInfo is null and adSlot stays null, so getCpm returns "0" and getWfSort returns ""
        // until setAdInfo supplies metadata.
        this.adSource = "gdt";
        this.gdtExpressFeedAd = gdtExpressFeedAd;
        this.adInfo = null;
        createTime = System.currentTimeMillis();
    }

    /**
     * 构造函数：GDT Feed广告
     */
    public FeedAdImpl(NativeUnifiedADData gdtFeedAd, UnionAdSlot slot) {
        // adInfo starts null, so createGDTFeedView sizes the layout to MATCH_PARENT by
        // WRAP_CONTENT and uses template 0 unless setAdInfo runs before getFeedAdView.
        this.adSource = "gdt";
        this.gdtFeedAd = gdtFeedAd;
        this.adInfo = null;
        createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds, truncated by integer division: an ad created 125,900 ms ago
        // reports "125".
        long time = (System.currentTimeMillis() - createTime) / 1000L;
        return time + "";
    }

    @Override
    public String getCpm() {
        // "0" stands in for a missing adInfo so callers can always parse a number.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public DislikeCallback getDislikeCallback() {
        if (dislikeCallback != null) {
            return dislikeCallback;
        }
        return null;
    }

    @Override
    public View getFeedAdView() {
        // Two steps: the source tag becomes an int, then the int picks a builder. An unknown tag
        // leaves -1 and yields null, and any exception a builder throws (an image list shorter
        // than the layout needs, a failed cast, a null context) is swallowed here and also yields
        // null.
        try {
            if (TextUtils.isEmpty(adSource)) {
                return null;
            }

            // Example: a "ks" instance maps to 4 and ends in createKSFeedView; a tag outside the
            // six keeps -1 and reaches the default case.
            int sourceType = -1;
            switch (adSource) {
                case "adx":
                    sourceType = 0;
                    break;
                case "tt":
                    sourceType = 1;
                    break;
                case "gdt":
                    sourceType = 2;
                    break;
                case "ssp":
                    sourceType = 3;
                    break;
                case "ks":
                    sourceType = 4;
                    break;
                case "noah":
                    sourceType = 5;
                    break;
            }

            switch (sourceType) {
                case 0: // Adx
                    return createAdxFeedView();

                case 1: // TT
                    return createTTFeedView();

                case 2: // GDT
                    return createGDTFeedView();

                case 3: // SSP
                    return createSSPFeedView();

                case 4: // KS
                    return createKSFeedView();

                case 5: // Noah
                    return createNoahFeedView();

                default:
                    return null;
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 创建Adx Feed视图
     */
    private View createAdxFeedView() {
        // The builders share one pattern: return the cached adContainer if an earlier call built
        // it, otherwise inflate a layout, attach a holder, load images and remember both in fields
        // for render.
        if (adxFeedAd == null) {
            return null;
        }
        LiquidFeedAd ad = adxFeedAd;
        if (adContainer != null) {
            return adContainer;
        }
        if (ad == null) {
            return null;
        }

        // Layouts are inflated with the context held by AdUnionTool, not an Activity.
        Context ctx = AdUnionTool.getAdTool().getContext();
        int width = 0;
        int height = 0;
        int templateType = 0;
        if (adInfo != null) {
            // Converts adInfo's dp size to pixels with densityDpi / 160. Example: width 360 at 480
            // dpi gives 360 * 3 = 1080 px. A zero result, including when adInfo is null, later
            // becomes MATCH_PARENT for width or WRAP_CONTENT for height.
            width = (int) (adInfo.width * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
            height = (int) (adInfo.height * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
            templateType = adInfo.templateType;
        }

        // 101~104 为模板样式
        if (templateType == 101
                || templateType == 102
                || templateType == 103
                || templateType == 104) {
            // Template d is the fallback and is what 104 gets; 101, 102 and 103 override it with
            // a, b and c.
            int layoutId = R.layout.listitem_ad_template_d;
            if (templateType == 101) {
                layoutId = R.layout.listitem_ad_template_a;
            } else if (templateType == 102) {
                layoutId = R.layout.listitem_ad_template_b;
            } else if (templateType == 103) {
                layoutId = R.layout.listitem_ad_template_c;
            }
            // Inflating with a null parent drops the root's XML layout_ attributes, which is why
            // explicit LayoutParams are set right after.
            adContainer = (ViewGroup) LayoutInflater.from(ctx)
                .inflate(layoutId, null);
            adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
            // Every template layout is bound through the large-picture holder and gets a single
            // image.
            adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
            String url = ad.getImageUrl();
            Glide.with(ctx).load(url).into(((AdViewHolder.LargeAdViewHolder) adViewHolder).mLargeImage);
            if (templateType == 104) {
                // Template 104 has a lottery view; it receives the raw adInfo.width, not the pixel
                // width computed above. adInfo is non-null here because templateType only becomes
                // 104 when read from it.
                LotteryView lottery = adContainer.findViewById(R.id.lottery);
                lottery.setExpressViewWidth((int) adInfo.width);
            }
        } else {
            // Outside the templates, mode 1 or template 100 gets the large picture, mode 5 the
            // three-image group, and every other mode the small picture.
            if (ad.getMode() == 1 || templateType == 100) {
                adContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_ad_large_pic, null);
                adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                String url = ad.getImageUrl();
                Glide.with(ctx).load(url).into(((AdViewHolder.LargeAdViewHolder) adViewHolder).mLargeImage);
            } else if (ad.getMode() != 5) {
                adContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_ad_small_pic, null);
                adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                adViewHolder = new AdViewHolder.SmallAdViewHolder(adContainer);
                String url = ad.getImageUrl();
                Glide.with(ctx).load(url).into(((AdViewHolder.SmallAdViewHolder) adViewHolder).mSmallImage);
            } else {
                adContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_ad_group_pic, null);
                adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                adViewHolder = new AdViewHolder.GroupAdViewHolder(adContainer);
                String url1 = ad.getImageUrl();
                // Group layout: the three images come from the ad's first, second and third image
                // getters, one per group slot.
                String url2 = ad.getimageUrl2();
                String url3 = ad.getImageUrl3();
                Glide.with(ctx).load(url1).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage1);
                Glide.with(ctx).load(url2).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage2);
                Glide.with(ctx).load(url3).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage3);
            }
        }

        // 设置logo（如果需要）
        if (ad.getLogo() != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
            // The ad's logo bitmap is shown only when it exists and the ADX manager enables logos;
            // otherwise the logo view keeps the visibility its layout gives it.
            adViewHolder.mLogo.setImageBitmap(ad.getLogo());
            adViewHolder.mLogo.setVisibility(ImageView.VISIBLE);
        }

        return adContainer;
    }

    /**
     * 创建TT Feed视图
     */
    private View createTTFeedView() {
        // The self-rendered feed ad wins over the express ad when both are set; only without it
        // does the method fall through to the express ad's own view.
        if (ttFeedAd != null) {
            TTFeedAd ad = ttFeedAd;
            if (adContainer != null) {
                return adContainer;
            }
            if (ad == null) {
                return null;
            }

            // Same dp-to-pixel sizing as the ADX builder: densityDpi / 160 times adInfo's size,
            // zero meaning match or wrap.
            Context ctx = AdUnionTool.getAdTool().getContext();
            int width = 0;
            int height = 0;
            int templateType = 0;
            if (adInfo != null) {
                width = (int) (adInfo.width * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
                height = (int) (adInfo.height * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
                templateType = adInfo.templateType;
            }

            // 15、166 为视频图片模式
            if (ad.getImageMode() == 15
                    || ad.getImageMode() == 166) {
                // Image modes 15 and 166 are checked before the template types, so a video ad with
                // template 101 still gets the video layout. The video itself is added into this
                // layout later, in render.
                adContainer = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.union_ad_tt_video_feed, null);
                adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                // render casts adViewHolder back to this class for the same two modes, so the two
                // mode checks must stay in step.
                adViewHolder = new AdViewHolder.VideoAdViewHolder(adContainer);
            } else if (templateType == 101
                    || templateType == 102
                    || templateType == 103
                    || templateType == 104) {
                // Template d is again the fallback for 104, with a, b and c for 101 to 103.
                int layoutId = R.layout.listitem_ad_template_d;
                if (templateType == 101) {
                    layoutId = R.layout.listitem_ad_template_a;
                } else if (templateType == 102) {
                    layoutId = R.layout.listitem_ad_template_b;
                } else if (templateType == 103) {
                    layoutId = R.layout.listitem_ad_template_c;
                }
                adContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(layoutId, null);
                adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                // Uses the first entry of the ad's image list; an empty list throws, which
                // getFeedAdView turns into a null view.
                String url = ad.getImageList().get(0).getImageUrl();
                Glide.with(ctx).load(url).into(((AdViewHolder.LargeAdViewHolder) adViewHolder).mLargeImage);
                if (templateType == 104) {
                    LotteryView lottery = adContainer.findViewById(R.id.lottery);
                    // Receives the raw adInfo.width, as in the ADX builder.
                    lottery.setExpressViewWidth((int) adInfo.width);
                }
            } else {
                // 3 为大图，4 为组图，其余按小图处理
                if (ad.getImageMode() == 3 || templateType == 100) {
                    // Mode 3 or template 100 gets the large picture; mode 4 the group; anything
                    // else the small picture.
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_large_pic, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                    String url = ad.getImageList().get(0).getImageUrl();
                    Glide.with(ctx).load(url).into(((AdViewHolder.LargeAdViewHolder) adViewHolder).mLargeImage);
                } else if (ad.getImageMode() != 4) {
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_small_pic, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.SmallAdViewHolder(adContainer);
                    String url = ad.getImageList().get(0).getImageUrl();
                    Glide.with(ctx).load(url).into(((AdViewHolder.SmallAdViewHolder) adViewHolder).mSmallImage);
                } else {
                    // The group layout reads the first three entries of the image list, so an ad
                    // in mode 4 with fewer than three images makes getFeedAdView return null.
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_group_pic, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.GroupAdViewHolder(adContainer);
                    String url1 = ad.getImageList().get(0).getImageUrl();
                    String url2 = ad.getImageList().get(1).getImageUrl();
                    String url3 = ad.getImageList().get(2).getImageUrl();
                    Glide.with(ctx).load(url1).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage1);
                    Glide.with(ctx).load(url2).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage2);
                    Glide.with(ctx).load(url3).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage3);
                }
            }
            // For self-rendered tt layouts the SDK's logo bitmap is always set and shown, unlike
            // the ADX path which depends on a manager switch.
            adViewHolder.mLogo.setImageBitmap(ad.getAdLogo());
            adViewHolder.mLogo.setVisibility(ImageView.VISIBLE);
            return adContainer;
        }
        // Express ads provide a finished view, so nothing is inflated or cached here.
        return ttNativeExpressAd != null ? ttNativeExpressAd.getExpressAdView() : null;
    }

    /**
     * 创建GDT Feed视图
     */
    private View createGDTFeedView() {
        // Caches in gdtContainer and gdtViewHolder rather than adContainer and adViewHolder,
        // because the gdt layouts bind through GDTAdViewHolder.
        if (gdtFeedAd != null) {
            NativeUnifiedADData ad = gdtFeedAd;
            if (gdtContainer != null) {
                return gdtContainer;
            }
            if (ad == null) {
                return null;
            }

            Context ctx = AdUnionTool.getAdTool().getContext();
            int width = 0;
            int height = 0;
            int templateType = 0;
            if (adInfo != null) {
                // Same dp-to-pixel sizing as the other builders; with no adInfo, as after either
                // gdt constructor, the layout is MATCH_PARENT by WRAP_CONTENT.
                width = (int) (adInfo.width * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
                height = (int) (adInfo.height * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
                templateType = adInfo.templateType;
            }
            if (templateType == 101
                    || templateType == 102
                    || templateType == 103
                    || templateType == 104) {
                // The gdt-specific template layouts follow the same mapping: d as fallback and for
                // 104, a, b, c for 101 to 103.
                int layoutId = R.layout.listitem_gdt_ad_template_d;
                if (templateType == 101) {
                    layoutId = R.layout.listitem_gdt_ad_template_a;
                } else if (templateType == 102) {
                    layoutId = R.layout.listitem_gdt_ad_template_b;
                } else if (templateType == 103) {
                    layoutId = R.layout.listitem_gdt_ad_template_c;
                }
                gdtContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(layoutId, null);
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);
                String url = ad.getImgUrl();
                Glide.with(ctx).load(url).into(((GDTAdViewHolder.LargeAdViewHolder) gdtViewHolder).mLargeImage);
                if (templateType == 104) {
                    LotteryView lottery = gdtContainer.findViewById(R.id.lottery);
                    // Receives the raw adInfo.width, as in the other template branches.
                    lottery.setExpressViewWidth((int) adInfo.width);
                }
            } else if (ad.getAdPatternType() == 4
                    || ad.getAdPatternType() == 1) {
                // 单图类型
                gdtContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_gdt_ad_large_pic, null);
                // Pattern types 4 and 1 share the large-picture layout with one image.
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);
                String url = ad.getImgUrl();
                Glide.with(ctx).load(url).into(((GDTAdViewHolder.LargeAdViewHolder) gdtViewHolder).mLargeImage);
            } else if (ad.getAdPatternType() == 2 && templateType != 105) {
                // 视频类型，模板 105 不按视频广告处理
                gdtContainer = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.union_ad_gdt_video_feed, null);
                // Worked case: pattern 2 with template 105 skips this branch and the pattern-3
                // branch, ending in the small-picture layout with the ad's single image URL.
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                // Only this branch builds a GDT video holder; render's video binding checks for
                // this class before casting.
                gdtViewHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtContainer);
            } else if (ad.getAdPatternType() == 3) {
                // 三图类型
                gdtContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_gdt_ad_group_pic, null);
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                gdtViewHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtContainer);
                // The group layout reads the first three URLs of the image list; fewer than three
                // throws and getFeedAdView returns null.
                List<String> imgList = ad.getImgList();
                String url1 = imgList.get(0);
                String url2 = imgList.get(1);
                String url3 = imgList.get(2);
                Glide.with(ctx).load(url1).into(((GDTAdViewHolder.GroupAdViewHolder) gdtViewHolder).mGroupImage1);
                Glide.with(ctx).load(url2).into(((GDTAdViewHolder.GroupAdViewHolder) gdtViewHolder).mGroupImage2);
                Glide.with(ctx).load(url3).into(((GDTAdViewHolder.GroupAdViewHolder) gdtViewHolder).mGroupImage3);
            } else {
                //小图
                gdtContainer = (ViewGroup) LayoutInflater.from(ctx)
                        .inflate(R.layout.listitem_gdt_ad_small_pic, null);
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                // The catch-all branch covers every pattern not matched above, including pattern 2
                // under template 105.
                gdtViewHolder = new GDTAdViewHolder.SmallAdViewHolder(gdtContainer);
                String url = ad.getImgUrl();
                Glide.with(ctx).load(url).into(((GDTAdViewHolder.SmallAdViewHolder) gdtViewHolder).mSmallImage);
            }
            return gdtContainer;
        }

        // The express ad is itself a View, so it is returned directly.
        return gdtExpressFeedAd != null ? gdtExpressFeedAd : null;
    }

    /**
     * 创建SSP Feed视图
     */
    private View createSSPFeedView() {
        // Native responses are handled before express ones; the express view is only reached when
        // no native response is set.
        if (sspFeedAd != null) {
            if (adSlot != null && adSlot.getSlotType() == 0) {
                // Slot type 0 builds a fresh FeedNativeView on every call, on the current
                // Activity, and stores nothing, so each getFeedAdView call returns a different
                // view and render's slot-0 path needs no cached container.
                FeedNativeView adView = new FeedNativeView(UnionActivityUtils.getInstance().getCurrentActivity());
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                // Requires the response to be an XAdNativeResponse; any other NativeResponse
                // throws ClassCastException, which getFeedAdView turns into null.
                adView.setAdData((XAdNativeResponse) sspFeedAd);
                return adView;
            } else {
                NativeResponse ad = sspFeedAd;
                if (adContainer != null) {
                    return adContainer;
                }
                if (ad == null) {
                    return null;
                }

                Context ctx = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int templateType = 0;
                if (adInfo != null) {
                    width = (int) (adInfo.width * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
                    height = (int) (adInfo.height * (ctx.getResources().getDisplayMetrics().densityDpi / 160.f));
                    templateType = adInfo.templateType;
                }

                // Only 101 to 103 count as templates here; 104 falls through to the picture
                // branches like any other type, so no lottery view is set up for ssp ads.
                if (templateType == 101
                        || templateType == 102
                        || templateType == 103) {
                    // Template c is the fallback, used for 103; 101 and 102 override it.
                    int layoutId = R.layout.listitem_ad_template_c;
                    if (templateType == 101) {
                        layoutId = R.layout.listitem_ad_template_a;
                    } else if (templateType == 102) {
                        layoutId = R.layout.listitem_ad_template_b;
                    }
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(layoutId, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                    String url = ad.getImageUrl();
                    Glide.with(ctx).load(url).into(((AdViewHolder.LargeAdViewHolder) adViewHolder).mLargeImage);
                } else if (!TextUtils.isEmpty(ad.getImageUrl()) || templateType == 100) {
                    // A non-empty main image URL or template 100 selects the large picture; the
                    // check is on the URL, not on a mode value as in the other builders.
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_large_pic, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                    String url = ad.getImageUrl();
                    Glide.with(ctx).load(url).into(((AdViewHolder.LargeAdViewHolder) adViewHolder).mLargeImage);
                } else if (ad.getMultiPicUrls() == null || ad.getMultiPicUrls().size() < 3) {
                    // With no main image and fewer than three multi-picture URLs (or none), the
                    // small layout shows the ad's icon URL instead of a picture.
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_small_pic, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.SmallAdViewHolder(adContainer);
                    String url = ad.getIconUrl();
                    Glide.with(ctx).load(url).into(((AdViewHolder.SmallAdViewHolder) adViewHolder).mSmallImage);
                } else {
                    adContainer = (ViewGroup) LayoutInflater.from(ctx)
                            .inflate(R.layout.listitem_ad_group_pic, null);
                    adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                            height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    adViewHolder = new AdViewHolder.GroupAdViewHolder(adContainer);
                    // Reached only when at least three multi-picture URLs exist, so the first
                    // three indexes are present.
                    String url1 = ad.getMultiPicUrls().get(0);
                    String url2 = ad.getMultiPicUrls().get(1);
                    String url3 = ad.getMultiPicUrls().get(2);
                    Glide.with(ctx).load(url1).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage1);
                    Glide.with(ctx).load(url2).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage2);
                    Glide.with(ctx).load(url3).into(((AdViewHolder.GroupAdViewHolder) adViewHolder).mGroupImage3);
                }
                // The platform logo is loaded from a URL and made visible on every native ssp
                // layout built here.
                Glide.with(ctx).load(ad.getBaiduLogoUrl()).into(adViewHolder.mLogo);
                adViewHolder.mLogo.setVisibility(ImageView.VISIBLE);
                return adContainer;
            }

        }
        // The express response builds its own view; null when neither ssp response is set.
        return sspExpressAd != null ? sspExpressAd.getExpressAdView() : null;
    }

    /**
     * 创建KS Feed视图
     */
    private View createKSFeedView() {
        if (ksFeedAd == null) {
            return null;
        }
        // Builds a new view on the current Activity each call and keeps it in feedView, which
        // render's ks callbacks report to the interaction listener.
        feedView = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
        return feedView;
    }

    /**
     * 创建Noah Feed视图
     */
    private View createNoahFeedView() {
        if (noahFeedAd == null) {
            return null;
        }
        // The noah view is built on the current Activity each call and not stored.
        return noahFeedAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
    }

    @Override
    public NativeExpressADView getGdtExpressFeedAd() {
        return gdtExpressFeedAd;
    }

    @Override
    public NativeUnifiedADData getGdtFeedAd() {
        return gdtFeedAd;
    }

    @Override
    public InteractionListener getInteractionListener() {
        // Returns the field as it is, null when unset.
        if (interactionListener != null) {
            return interactionListener;
        }
        return null;
    }

    @Override
    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    @Override
    public NativeAd getNoahFeedAd() {
        return noahFeedAd;
    }

    @Override
    public String getSource() {
        return adSource;
    }

    @Override
    public ExpressResponse getSspExpressFeedAd() {
        return sspExpressAd;
    }

    @Override
    public NativeResponse getSspFeedAd() {
        return sspFeedAd;
    }

    @Override
    public TTFeedAd getTTFeedAd() {
        return ttFeedAd;
    }

    @Override
    public String getTitle() {
        // Only the "adx" ad supplies its own title; every other source takes adInfo.title, or ""
        // without adInfo.
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxFeedAd != null) {
                return adxFeedAd.getTitle();
            }
        }
        return adInfo != null ? adInfo.title : "";
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttNativeExpressAd;
    }

    @Override
    public int getType() {
        // The meaning of the number depends on the source: adx returns its ad type, tt only the
        // express ad's interaction type, gdt only the native ad's pattern type. A self-rendered tt
        // ad, a gdt express ad and every other source return 0.
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxFeedAd != null) {
                return adxFeedAd.getType();
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttNativeExpressAd != null) {
                return ttNativeExpressAd.getInteractionType();
            }
        }
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (gdtFeedAd != null) {
                return gdtFeedAd.getAdPatternType();
            }
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        // "" rather than null when metadata is missing.
        if (adInfo == null) {
            return "";
        } else {
            return adInfo.wfSort;
        }
    }

    @Override
    public boolean isValid() {
        // 默认缓存有效期 20 分钟
        long duration = 1200000L;
        // validTime replaces the 20 minute default only when positive; zero or negative keeps
        // 1200000 ms. Example: validTime 300000 gives five minutes.
        if (adInfo != null && adInfo.validTime > 0) {
            duration = adInfo.validTime;
        }
        // Strictly less than: with the default window an ad 1,199,999 ms old passes and one
        // 1,200,000 ms old fails. Only ads inside the window go on to the SDK's own check below.
        boolean isLocalCache = System.currentTimeMillis() - createTime < duration;
        if (!isLocalCache) {
            return false;
        }
        // Inside the window each SDK that exposes a validity check has the last word: gdt express,
        // then gdt native, then noah, then ssp express. adx, tt, ks and native ssp ads count as
        // valid on age alone.
        if ("gdt".equals(adSource)) {
            if (gdtExpressFeedAd != null) {
                return gdtExpressFeedAd.isValid();
            }
        }
        if ("gdt".equals(adSource)) {
            if (gdtFeedAd != null) {
                return gdtFeedAd.isValid();
            }
        }
        if ("noah".equals(adSource)) {
            if (noahFeedAd != null) {
                return noahFeedAd.isValid();
            }
        }
        if ("ssp".equals(adSource)) {
            if (sspExpressAd != null) {
                return sspExpressAd.isAdAvailable();
            }
        }

        return true;
    }

    @Override
    public void release() {
        // Only the tt express ad and both gdt ads get destroy(); the adx ad, cached containers,
        // holders and click views are just dropped. The tt feed, ks, noah and ssp references and
        // the rendered flag are left as they are, so a later render call still returns at once.
        if (adxFeedAd != null) {
            adxFeedAd = null;
        }
        if (adContainer != null) {
            adContainer = null;
        }
        if (adViewHolder != null) {
            adViewHolder = null;
        }
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }
        if (gdtFeedAd != null) {
            gdtFeedAd.destroy();
            gdtFeedAd = null;
        }
        if (gdtExpressFeedAd != null) {
            gdtExpressFeedAd.destroy();
            gdtExpressFeedAd = null;
        }
        if (gdtContainer != null) {
            gdtContainer = null;
        }
        if (gdtViewHolder != null) {
            gdtViewHolder = null;
        }
        if(clickViews != null){
            clickViews = null;
        }
    }

    @Override
    public void render() {
        // One-shot: the flag is set at the end whatever branch ran, so calling render before
        // getFeedAdView built the layout skips registration and later calls cannot redo it.
        if (rendered) {
            return;
        }
        // The render event is reported before any source check, so it is sent even when no branch
        // below applies.
        AdEventReporter.reportRender(adInfo);
        if ("adx".equalsIgnoreCase(adSource) && adxFeedAd != null) {
            // ADX广告渲染和注册
            LiquidFeedAd ad = adxFeedAd;
            // Reads the cache filled by createAdxFeedView; without it the holder is null and the
            // whole branch does nothing.
            ViewGroup container = adContainer;
            AdViewHolder viewHolder = adViewHolder;
            if (viewHolder != null && ad != null) {
                if(viewHolder.mTitle != null) {
                    // The title view receives the ad's description and the description view its
                    // title; the tt branch pairs them the same way.
                    viewHolder.mTitle.setText(ad.getDescreption());
                }
                if(viewHolder.mDescription != null) {
                    viewHolder.mDescription.setText(ad.getTitle());
                }
                if(viewHolder.mAction != null) {
                    // Ad type 5 gets the download label; every other type gets the landing label.
                    viewHolder.mAction.setText(ad.getType() == 5 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                // The container serves as both view arguments, and each callback reports the
                // container rather than the view the SDK passes in.
                ad.registerInteraction(container, container, new LiquidFeedAd.InteractionListener() {
                    @Override
                    public void onClick(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(container, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onExposure(View view) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(container, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (interactionListener != null) {
                            interactionListener.onAdDismised();
                        }
                    }
                });
                // 5 为下载类广告
                if (ad.getType() == 5) {
                    // A download listener is attached only for type 5, with empty bodies.
                    ad.setDownloadListener(new LiquidFeedAd.DownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes) {
                        }

                        @Override
                        public void onInstalled() {
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
            // TT广告渲染和注册
            TTFeedAd ad = ttFeedAd;
            // Uses the layout and holder cached by createTTFeedView; if getFeedAdView has not run,
            // both are null and nothing is registered.
            ViewGroup container = adContainer;
            AdViewHolder viewHolder = adViewHolder;
            if (viewHolder != null && ad != null) {
                if(viewHolder.mTitle != null) {
                    viewHolder.mTitle.setText(ad.getDescription());
                }
                if(viewHolder.mDescription != null) {
                    viewHolder.mDescription.setText(ad.getTitle());
                }
                if(viewHolder.mAction != null) {
                    viewHolder.mAction.setText(ad.getButtonText());
                }


                // The container is clickable in every mode; video modes add the video container to
                // both lists, and the action button joins the creative list.
                List<View> clickableViewList = new ArrayList<>();
                clickableViewList.add(container);
                List<View> creativeViewList = new ArrayList<>();
                if (ad.getImageMode() == 15
                        || ad.getImageMode() == 166) {
                    // The cast matches what createTTFeedView builds for modes 15 and 166.
                    AdViewHolder.VideoAdViewHolder videoHolder = (AdViewHolder.VideoAdViewHolder) viewHolder;

                    // The SDK's video view fills the holder's video slot only when both exist and
                    // the slot is a ViewGroup; otherwise the layout has no video and the slot
                    // stays out of the click lists.
                    View adView = ad.getAdView();
                    if (adView != null && videoHolder.mVideo instanceof ViewGroup) {
                        ViewGroup videoContainer = (ViewGroup) videoHolder.mVideo;
                        videoContainer.addView(adView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        clickableViewList.add(videoContainer);
                        creativeViewList.add(videoContainer);
                    }

                    // 添加合规信息区域
                    try {
                        // The whole compliance block sits in one try, so a failure part way (for
                        // example a missing develop_ll view) abandons the rest of it, while the
                        // button setup after it still runs.
                        ComplianceInfo complianceInfo = ad.getComplianceInfo();

                        if (videoHolder.mDescription != null) {
                            videoHolder.mDescription.setText(ad.getDescription());
                        }

                        if (videoHolder.mIcon != null && ad.getIcon() != null) {
                            Glide.with(container.getContext())
                                    .load(ad.getIcon().getImageUrl())
                                    .centerCrop()
                                    .transform(new RoundedCorners(10))
                                    .into(videoHolder.mIcon);
                        }

                        // 优先使用AppName，如果为空则使用title
                        LinearLayout developInfoLayout = container.findViewById(R.id.develop_ll);

                        // Compliance details appear only when a developer name is present;
                        // otherwise develop_ll is set INVISIBLE, which hides it but keeps its
                        // space in the layout.
                        if (complianceInfo != null && !TextUtils.isEmpty(complianceInfo.getDeveloperName())) {
                            if (videoHolder.mTitle != null) {
                                // Title prefers the compliance app name and falls back to the ad
                                // title when that is empty, overriding the description set
                                // earlier.
                                String displayTitle = ad.getTitle();
                                String appName = complianceInfo.getAppName();
                                if (!TextUtils.isEmpty(appName)) {
                                    displayTitle = appName;
                                }
                                videoHolder.mTitle.setText(displayTitle);
                            }

                            // 填充开发者、版本等合规信息
                            if (videoHolder.mDeveloperInfo != null) {
                                String developerName = complianceInfo.getDeveloperName();
                                if (!TextUtils.isEmpty(developerName)) {
                                    videoHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                                    videoHolder.mDeveloperInfo.setText(String.format("开发者: %s", developerName));
                                }
                            }

                            if (videoHolder.mVersionInfo != null) {
                                String version = complianceInfo.getAppVersion();
                                if (!TextUtils.isEmpty(version)) {
                                    videoHolder.mVersionInfo.setVisibility(View.VISIBLE);
                                    videoHolder.mVersionInfo.setText(String.format("版本号: %s", version));
                                }
                            }

                            // 设置功能页链接
                            if (videoHolder.mFunctionLink != null) {
                                videoHolder.mFunctionLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // complianceInfo is non-null in these click handlers
                                        // because they are attached only inside the non-null
                                        // branch.
                                        openFunctionDescPage(complianceInfo, v);
                                    }
                                });
                            }

                            // 设置权限页链接
                            if (videoHolder.mPermissionLink != null) {
                                videoHolder.mPermissionLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPermissionPage(complianceInfo, v);
                                    }
                                });
                            }

                            // 设置隐私页链接
                            if (videoHolder.mPrivacyLink != null) {
                                videoHolder.mPrivacyLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPrivacyPage(complianceInfo, v);
                                    }
                                });
                            }
                        } else {
                            // findViewById returns null if the layout lacks develop_ll; the
                            // resulting exception is caught by the surrounding try.
                            developInfoLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        // 合规信息设置失败时忽略
                    }

                    try {
                        if (videoHolder.mAction != null) {
                            // The action button is made visible in video mode; its text changes
                            // only when the SDK supplies non-empty button text.
                            videoHolder.mAction.setVisibility(View.VISIBLE);
                            String actionText = ad.getButtonText();
                            if (!TextUtils.isEmpty(actionText)) {
                                videoHolder.mAction.setText(actionText);
                            }
                        }

                        // 添加反馈按钮支持
                        try {
                            // The feedback button opens the SDK's dislike dialog; its own try
                            // keeps a failure there from skipping the watch-video binding below.
                            if (videoHolder.mFeedbackBtn != null) {
                                videoHolder.mFeedbackBtn.setVisibility(View.VISIBLE);
                                videoHolder.mFeedbackBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDislikeDialog(ad, v);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // 反馈按钮设置失败时忽略
                        }

                        // 绑定观看视频回调按钮
                        bindWatchVideoButton(videoHolder);
                    } catch (Exception e) {
                        // 按钮设置失败时忽略
                    }

                    // 将按钮添加到创意视图列表
                    if (videoHolder.mAction != null) {
                        // In video mode the action button is registered as a creative view, not as
                        // a clickable one.
                        creativeViewList.add(videoHolder.mAction);
                    }
                }

                // Added after the video and button entries, so the container sits in both the
                // clickable and creative lists in every mode.
                creativeViewList.add(container);

                // Click and show events report the container, not the view the SDK passes in;
                // creative clicks are not forwarded.
                ad.registerViewForInteraction(container, clickableViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd nativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(container, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                    }

                    @Override
                    public void onAdShow(TTNativeAd nativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(container, FeedAdImpl.this);
                        }
                    }
                });

                // 4 为下载类交互
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // The download listener is attached only for the download interaction type,
                    // with empty bodies.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(adSource) && ttNativeExpressAd != null) {
            if (ttNativeExpressAd != null) {
                // The dislike dialog is bound to whichever Activity is current at render time, and
                // each dislike event is forwarded to the caller's DislikeCallback.
                ttNativeExpressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }
                });
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            // Unlike the self-rendered branch, express events report the view the
                            // SDK passes, not a cached container.
                            interactionListener.onAdClicked(view, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }
                });
                // As in the feed branch, a download listener is set only for download interaction.
                if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            // Called after all listeners are attached, so events raised while rendering already
            // reach them.
            ttNativeExpressAd.render();
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtFeedAd != null) {
            NativeUnifiedADData ad = gdtFeedAd;
            // Uses the gdt cache filled by createGDTFeedView; without it the holder is null and
            // nothing is bound.
            ViewGroup container = gdtContainer;
            GDTAdViewHolder viewHolder = gdtViewHolder;
            if (viewHolder != null && ad != null) {
                // 设置基本信息
                if (viewHolder.mTitle != null) {
                    viewHolder.mTitle.setText(ad.getTitle());
                }

                if (viewHolder.mDescription != null) {
                    viewHolder.mDescription.setText(ad.getDesc());
                }

                if (viewHolder.mAction != null) {
                    // App ads get the download label; the rest get the landing label.
                    int strId = ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing;
                    viewHolder.mAction.setText(strId);
                }

                // 注册交互事件
                ad.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADExposed() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(container, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(container, FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });

                // The action button is clickable when present, and the holder's ad group is always
                // added.
                List<View> clickableViewList = new ArrayList<>();
                // 设置点击区域
                if (viewHolder.mAction != null) {
                    clickableViewList.add(viewHolder.mAction);
                }
                clickableViewList.add(viewHolder.mAdGroup);

                Context ctx = AdUnionTool.getAdTool().getContext();
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Places the SDK's logo in the bottom-right corner of the container, inset by two
                // dimension resources.
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.rightMargin = (int) ctx.getResources().getDimension(R.dimen.ad_logo_margin_right);
                params.bottomMargin = (int) ctx.getResources().getDimension(R.dimen.ad_logo_margin_bottom);

                // 将广告数据绑定到传入的 View（广告容器）中并展示
                ad.bindAdToView(
                        // Context
                        UnionActivityUtils.getInstance().getCurrentActivity(),
                        // 广告容器
                        viewHolder.mContainer,
                        // 广点通 Logo 布局参数
                        params,
                        clickableViewList
                );

                // 2 为视频广告
                // A template layout built a picture holder even for pattern 2, so it binds no video.
                if (ad.getAdPatternType() == 2 && viewHolder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                    // Video binding needs both the pattern type and a GDT video holder; the
                    // pattern-2 template-105 case built a small-picture holder and so binds no
                    // video either.
                    GDTAdViewHolder.VideoAdViewHolder videoHolder = (GDTAdViewHolder.VideoAdViewHolder) viewHolder;

                    // 通过 VideoOption 参数配置视频的播放控制
                    final VideoOption videoOption = new VideoOption.Builder()
                            .setAutoPlayPolicy(1) // 自动播放策略
                            .setAutoPlayMuted(true) // 静音播放
                            .setNeedCoverImage(true) // 播放前展示封面图
                            .setNeedProgressBar(true) // 设置展示进度条
                            .setEnableDetailPage(true) // 设置是否允许点击打开详情页
                            .setEnableUserControl(false) // 是否开启自定义控制栏
                            .build();

                    // 绑定到视频容器
                    ad.bindMediaView(
                            // 广告视频容器
                            videoHolder.mVideo,
                            // 自定义视频播放参数（控制自动播放、静音等）
                            videoOption,
                            new NativeADMediaListener() {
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
                                }

                                @Override
                                public void onVideoStart() {
                                }

                                @Override
                                public void onVideoPause() {
                                }

                                @Override
                                public void onVideoResume() {
                                }

                                @Override
                                public void onVideoCompleted() {
                                }

                                @Override
                                public void onVideoError(AdError error) {
                                }

                                @Override
                                public void onVideoStop() {
                                }

                                @Override
                                public void onVideoClicked() {
                                }
                            }
                    );
                    // Playback starts only after bindMediaView has attached the video container
                    // and options.
                    ad.startVideo();

                    try {
                        // 加载视频广告头像
                        if (videoHolder.mIcon != null && !TextUtils.isEmpty(ad.getIconUrl())) {
                            Glide.with(container.getContext())
                                    .load(ad.getIconUrl())
                                    .centerCrop()
                                    .transform(new RoundedCorners(10))
                                    .into(videoHolder.mIcon);
                        }

                        // 绑定观看视频按钮回调
                        bindWatchVideoButton(videoHolder);

                        // 设置音频按钮，默认静音
                        if (videoHolder.mAudioBtn != null) {
                            videoHolder.mAudioBtn.setVisibility(View.VISIBLE);
                            // A one-element array gives the click lambda mutable state it can
                            // change; it starts true to match the muted autoplay option, and the
                            // icon and SDK are synced to it before the first click.
                            final boolean[] isMuted = {true};
                            updateMuteIcon(videoHolder.mAudioBtn, isMuted[0]);
                            ad.setVideoMute(isMuted[0]);

                            // Each click flips the shared flag and pushes the new state to both
                            // the icon and the ad.
                            videoHolder.mAudioBtn.setOnClickListener(v -> toggleMute(isMuted, videoHolder, ad, v));
                        }

                        // 有AppName时使用AppName作为标题
                        LinearLayout developInfoLayout = container.findViewById(R.id.develop_ll);

                        // The title switches to the app name only when it is non-empty; without
                        // this info develop_ll is set INVISIBLE, keeping its space.
                        if (ad.getAppMiitInfo() != null) {
                            if (videoHolder.mTitle != null) {
                                String displayTitle = ad.getAppMiitInfo().getAppName();
                                if (!TextUtils.isEmpty(displayTitle)) {
                                    videoHolder.mTitle.setText(displayTitle);
                                }
                            }

                            if (videoHolder.mDeveloperInfo != null) {
                                String developerName = ad.getAppMiitInfo().getAuthorName();
                                if (!TextUtils.isEmpty(developerName)) {
                                    videoHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                                    videoHolder.mDeveloperInfo.setText(String.format("开发者: %s", developerName));
                                }
                            }

                            if (videoHolder.mVersionInfo != null) {
                                String version = ad.getAppMiitInfo().getVersionName();
                                if (!TextUtils.isEmpty(version)) {
                                    videoHolder.mVersionInfo.setVisibility(View.VISIBLE);
                                    videoHolder.mVersionInfo.setText(String.format("版本号: %s", version));
                                }
                            }

                            // 设置权限页链接
                            if (videoHolder.mPermissionLink != null) {
                                videoHolder.mPermissionLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openGdtPermissionPage(ad, v);
                                    }
                                });
                            }

                            // 设置隐私页链接
                            if (videoHolder.mPrivacyLink != null) {
                                videoHolder.mPrivacyLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openGdtPrivacyPage(ad, v);
                                    }
                                });
                            }
                        } else {
                            developInfoLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        // 合规信息设置失败时忽略
                    }
                }
            }
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtExpressFeedAd != null) {
            // Express ads render themselves; no listeners are attached in this branch.
            gdtExpressFeedAd.render();
        } else if ("ssp".equalsIgnoreCase(adSource) && sspFeedAd != null) {
            NativeResponse ad = sspFeedAd;
            // Reads the cache from createSSPFeedView's non-slot-0 branch.
            ViewGroup container = adContainer;
            AdViewHolder viewHolder = adViewHolder;
            // slot type 0 builds neither container nor holder
            if (ad != null && (adSlot != null && adSlot.getSlotType() == 0 || container != null && viewHolder != null)) {
                // Because && binds tighter than ||, the condition reads: ad non-null and (slot
                // type 0, or both container and holder present). Example: slot type 1 with
                // getFeedAdView never called leaves both null, so nothing is registered.
                if (adSlot != null && adSlot.getSlotType() == 0) {
                    ((XAdNativeResponse) ad).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                        @Override
                        public void onDislikeClick() {
                            if (dislikeCallback != null) {
                                dislikeCallback.onSelected(0, "", false);
                            }
                        }
                    });

                } else {
                    // 设置基本信息
                    if (viewHolder.mTitle != null) {
                        // Unlike the adx and tt branches, title and description go to their
                        // matching views.
                        viewHolder.mTitle.setText(ad.getTitle());
                    }

                    if (viewHolder.mDescription != null) {
                        viewHolder.mDescription.setText(ad.getDesc());
                    }

                    if (viewHolder.mAction != null) {
                        // 2 为下载类广告
                        int strId = ad.getAdActionType() == 2 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing;
                        viewHolder.mAction.setText(strId);
                    }

                    // 注册交互监听器
                    ad.recordImpression(container);
                    // The impression is recorded with the SDK at render time; clicks first go to
                    // the SDK's handleClick, then to the interaction listener. No onAdShow is sent
                    // on this path.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ad.handleClick(view);
                            if (interactionListener != null) {
                                interactionListener.onAdClicked(container, FeedAdImpl.this);
                            }
                        }
                    });
                }
            }
        } else if ("ssp".equalsIgnoreCase(adSource) && sspExpressAd != null) {
            ExpressResponse expressAd = sspExpressAd;
            if (expressAd != null) {
                // Closing the express ad is reported to the caller as a dislike cancel.
                expressAd.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                    @Override
                    public void onAdClose(ExpressResponse response) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                });
                expressAd.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                    @Override
                    public void adDownloadWindowShow() {

                    }

                    @Override
                    public void adDownloadWindowClose() {

                    }

                    @Override
                    public void onADPrivacyClick() {

                    }

                    @Override
                    public void onADFunctionClick() {

                    }

                    @Override
                    public void onADPermissionShow() {

                    }

                    @Override
                    public void onADPermissionClose() {

                    }
                });
                expressAd.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                    @Override
                    public void onDislikeWindowShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }

                    @Override
                    public void onDislikeItemClick(String reason) {
                        if (dislikeCallback != null) {
                            // A dislike item becomes onSelected with position 0 and the SDK's
                            // reason string.
                            dislikeCallback.onSelected(0, reason, false);
                        }
                    }

                    @Override
                    public void onDislikeWindowClose() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                });
                expressAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (interactionListener != null) {
                            // Click and exposure events report the express ad's own view, looked
                            // up at event time.
                            interactionListener.onAdClicked(expressAd.getExpressAdView(), FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(expressAd.getExpressAdView(), FeedAdImpl.this);
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int code) {

                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {

                    }

                    @Override
                    public void onAdUnionClick() {

                    }
                });
            }
            // Rendered after every listener is attached, as in the tt express branch.
            sspExpressAd.render();
        } else if ("ks".equalsIgnoreCase(adSource)) {
            if (ksFeedAd != null) {
                KsFeedAd ad = ksFeedAd;
                if (ad != null) {
                    // Click and show report feedView, set by createKSFeedView; a dislike becomes
                    // onSelected with position 0 and an empty reason.
                    ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            if (interactionListener != null) {
                                interactionListener.onAdClicked(feedView, FeedAdImpl.this);
                            }

                        }

                        @Override
                        public void onAdShow() {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(feedView, FeedAdImpl.this);
                            }

                        }

                        @Override
                        public void onDislikeClicked() {
                            if (dislikeCallback != null) {
                                dislikeCallback.onSelected(0, "", false);
                            }

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });
                }
            }
        }

        // Set even when no branch matched or its prerequisites were missing.
        rendered = true;
    }

    @Override
    public void resume() {
        // Only the gdt native ad has a resume hook; every other source ignores this call.
        if ("gdt".equalsIgnoreCase(adSource)) {
            if (gdtFeedAd != null) {
                gdtFeedAd.resume();
            }
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Needed for the gdt instances before getFeedAdView if sizing, template choice or cpm
        // should come from metadata.
        this.adInfo = adInfo;
    }

    @Override
    public void setClickViews(List<View> clickViews) {
        // Null or empty input is ignored. The first non-empty list is kept by reference and later
        // lists are appended into it, so the caller's first list grows as well.
        if (clickViews == null || clickViews.size() == 0) {
            return;
        }
        if (this.clickViews == null || this.clickViews.size() == 0) {
            this.clickViews = clickViews;
        } else {
            this.clickViews.addAll(clickViews);
        }
    }

    @Override
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    @Override
    public void setGdtExpressFeedAd(NativeExpressADView gdtExpressFeedAd) {
        // None of these setters changes adSource, so getFeedAdView and render reach the stored ad
        // only when the tag already matches its SDK.
        this.gdtExpressFeedAd = gdtExpressFeedAd;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    @Override
    public void setSspFeedAd(NativeResponse sspFeedAd) {
        this.sspFeedAd = sspFeedAd;
    }

    @Override
    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    @Override
    public String source() {
        // The source recorded in adInfo, which can differ from the SDK tag that getSource returns;
        // null without metadata.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    // ==================== 辅助方法 ====================

    /**
     * 绑定观看视频按钮
     */
    private void bindWatchVideoButton(Object videoHolder) {
        // Takes Object so one method serves both the tt and gdt video holders; any other type
        // leaves the button null and nothing is bound.
        try {
            Button watchVideoBtn = null;

            if (videoHolder instanceof AdViewHolder.VideoAdViewHolder) {
                watchVideoBtn = ((AdViewHolder.VideoAdViewHolder) videoHolder).mWatchVideoBtn;
            } else if (videoHolder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                watchVideoBtn = ((GDTAdViewHolder.VideoAdViewHolder) videoHolder).mWatchVideoBtn;
            }

            if (watchVideoBtn != null) {
                watchVideoBtn.setVisibility(View.VISIBLE);
                // The button becomes visible only once a listener is bound to it.
                watchVideoBtn.setOnClickListener(v -> notifyWatchVideoClick(v));
            }
        } catch (Exception e) {
            // 绑定失败时忽略
        }
    }

    /**
     * 通知观看视频点击回调
     */
    private void notifyWatchVideoClick(View view) {
        // Forwarded only when an interaction listener is set at click time.
        if (interactionListener != null) {
            interactionListener.onWatchVideoClick(view);
        }
    }

    /**
     * 更新静音图标
     */
    private static void updateMuteIcon(ImageView audioButton, boolean isMuted) {
        // Icon and accessibility description change together so that both reflect the same mute
        // state.
        try {
            if (isMuted) {
                audioButton.setImageResource(R.drawable.ic_volume_off);
                audioButton.setContentDescription("静音");
            } else {
                audioButton.setImageResource(R.drawable.ic_volume_on);
                audioButton.setContentDescription("取消静音");
            }
        } catch (Exception e) {
            // 更新失败时忽略
        }
    }

    /**
     * 显示不喜欢弹窗
     */
    private void showDislikeDialog(TTFeedAd ad, View view) {
        try {
            // The dialog is built on the current non-ad Activity. When the SDK gives no dialog or
            // anything throws, the caller still receives a dislike as onSelected with position 0
            // and a fixed reason text.
            TTAdDislike dislike = ad.getDislikeDialog(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
            if (dislike != null) {
                dislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                });
                dislike.showDislikeDialog();
            } else {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "用户反馈", false);
                }
            }
        } catch (Exception e) {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "用户反馈", false);
            }
        }
    }

    /**
     * 切换静音状态
     */
    private void toggleMute(boolean[] isMuted, GDTAdViewHolder.VideoAdViewHolder videoHolder,
                            NativeUnifiedADData ad, View view) {
        // Flips the shared flag first so the icon and the SDK mute call both see the new value.
        isMuted[0] = !isMuted[0];
        updateMuteIcon(videoHolder.mAudioBtn, isMuted[0]);
        ad.setVideoMute(isMuted[0]);
    }

    /**
     * 打开权限页
     */
    private void openGdtPermissionPage(NativeUnifiedADData ad, View view) {
        try {
            // getAppMiitInfo may return null here; the resulting exception is caught, and an empty
            // URL opens nothing.
            String permissionUrl = ad.getAppMiitInfo().getPermissionsUrl();
            if (!TextUtils.isEmpty(permissionUrl)) {
                openUrl(permissionUrl);
            }
        } catch (Exception e) {
            // 打开失败时忽略
        }
    }

    /**
     * 打开隐私页
     */
    private void openGdtPrivacyPage(NativeUnifiedADData ad, View view) {
        try {
            // Same pattern as the permission page: a null info object is absorbed by the catch, an
            // empty URL is skipped.
            String privacyUrl = ad.getAppMiitInfo().getPrivacyAgreement();
            if (!TextUtils.isEmpty(privacyUrl)) {
                openUrl(privacyUrl);
            }
        } catch (Exception e) {
            // 打开失败时忽略
        }
    }

    /**
     * 打开权限页
     */
    private void openPermissionPage(ComplianceInfo complianceInfo, View view) {
        // No try here; only empty URLs are filtered, and openUrl absorbs launch failures.
        String permissionUrl = complianceInfo.getPermissionUrl();
        if (!TextUtils.isEmpty(permissionUrl)) {
            openUrl(permissionUrl);
        }
    }

    /**
     * 打开功能页
     */
    private void openFunctionDescPage(ComplianceInfo complianceInfo, View view) {
        // Skips empty URLs; openUrl handles the launch.
        String functionUrl = complianceInfo.getFunctionDescUrl();
        if (!TextUtils.isEmpty(functionUrl)) {
            openUrl(functionUrl);
        }
    }

    /**
     * 打开隐私页
     */
    private void openPrivacyPage(ComplianceInfo complianceInfo, View view) {
        // Skips empty URLs, like the other compliance pages.
        String privacyUrl = complianceInfo.getPrivacyUrl();
        if (!TextUtils.isEmpty(privacyUrl)) {
            openUrl(privacyUrl);
        }
    }

    /**
     * 打开URL
     */
    private static void openUrl(String url) {
        try {
            // Opens the URL with ACTION_VIEW on the current Activity; with no Activity nothing
            // happens, and any launch error, such as no app to handle the URI, is swallowed.
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // 打开失败时忽略
        }
    }
}
