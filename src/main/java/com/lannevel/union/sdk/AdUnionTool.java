package com.lannevel.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.feed.BannerWaterfall;
import com.lannevel.union.sdk.feed.DrawVideoAdStrategy;
import com.lannevel.union.sdk.feed.DrawVideoWaterfall;
import com.lannevel.union.sdk.feed.FeedAdLoader;
import com.lannevel.union.sdk.feed.InteractionAdStrategy;
import com.lannevel.union.sdk.feed.RewardVideoWaterfall;
import com.lannevel.union.sdk.feed.SplashAdStrategy;
import com.lannevel.union.sdk.feed.SplashWaterfall;
import com.lannevel.union.sdk.feed.WaterfallAdLoader;
import com.lannevel.union.sdk.feed.WaterfallAdStrategy;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SigmobAdapter;
import com.lannevel.union.sdk.loader.SspAdBridge;
import com.lannevel.union.sdk.utils.NamedThreadFactory;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's front end: started once with the app's context and the app id the game has for
 * each ad network (tt, gdt, ks, ssp, smb, noah, op, adx).
 */
public class AdUnionTool {
    private static final String SDK_VERSION_NAME = "1.0";
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    /**
     * The waterfalls' parallel steps: a thread for every party waiting at a barrier, whatever the
     * slot's req_count; idle threads end after a minute.
     */
    private static final ExecutorService STEP_THREADS = Executors.newCachedThreadPool(new NamedThreadFactory("union_ad"));

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public void init(Context context, Map<String, String> appIds) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appIds.clear();
        if (appIds != null) {
            this.appIds.putAll(appIds);
        }
        if (this.context instanceof Application) {
            UnionActivityUtils.getInstance().register((Application) this.context);
        }
        if (context instanceof Activity) {
            // the activity already up when the SDK starts is the current one
            UnionActivityUtils.getInstance().onActivityResumed((Activity) context);
        }
        // The networks start with the game's app ids; Baidu's and Sigmob's permissions follow the
        // exchange's forbid-permission flag, which they read themselves.
        SspAdBridge.initBaiduSdk(this.context, getAppId("ssp"), false);
        SigmobAdapter.initSdk(this.context, getAppId("smb"));
        AdCacheHelper.init(this.context, getAppId("tt"));
        ClickReporter.init(this.context, getAppId("gdt"));
        KsAdHelper.init(this.context, getAppId("ks"));
        NoahAdLoader.init(this.context, getAppId("noah"));
    }

    public Context getContext() {
        return context;
    }

    /** The game's app id for the network; "" when the game has none. */
    public String getAppId(String network) {
        String id = appIds.get(network);
        return id == null ? "" : id;
    }

    /* ===================== the game's entries, one per ad format ===================== */

    private static AdxManager settings() {
        return AdTool.getAdTool().getAdxManager();
    }

    /** The slot as the exchange's settings give it. */
    static UnionAdSlot slotOf(long slotId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setReq_count(settings().getReqCount(slotId));
        return slot;
    }

    /** The slot set for the first (tt) request of a fallback strategy. */
    private UnionAdSlot ttSlotOf(UnionAdSlot slot) {
        slot.setAdCount(1);
        slot.setAppId(getAppId("tt"));
        slot.setUnitId(settings().getAdUnitId(slot.getSlotId(), "tt"));
        return slot;
    }

    /**
     * Reward video. With a waterfall in the settings: req_count parallel steps through it, each ad
     * cached in AdCacheStore and handed on. Without one: the backup list, whose "priority_ad" is
     * the best ad already cached for the slot (else one from the exchange).
     */
    public void loadRewardVideoAd(long slotId, UnionRewardVideoAd.RewardVideoAdListener listener) {
        UnionAdSlot slot = slotOf(slotId);
        AdLoadConfig config = new AdLoadConfig();
        config.rewardListener = listener;
        List<AdSetting.Data.As.Wf.So> waterfall = settings().getWaterfall(slotId);
        if (!waterfall.isEmpty()) {
            WaterfallAdStrategy strategy = new WaterfallAdStrategy(slot, config, waterfall, new CyclicBarrier(slot.getReq_count()), STEP_THREADS);
            config.strategy = strategy;
            config.useCache = true;
            for (int i = 0; i < slot.getReq_count(); i++) {
                strategy.loadAd("");
            }
        } else {
            slot.setUnitId(settings().getAdUnitId(slotId, "adx"));
            RewardVideoWaterfall strategy = new RewardVideoWaterfall(slot, config, String.valueOf(slotId));
            config.strategy = strategy;
            strategy.onAdsLoaded(settings().getBackupSdkList(String.valueOf(slotId)), AdCacheStore.getInstance().takeBestRewardAd(slotId));
            strategy.loadAd("");
        }
    }

    /**
     * Shows the best reward video cached for the slot (the bidding notices go out as it is picked);
     * false when none is cached.
     */
    public boolean showRewardVideoAd(long slotId, UnionRewardVideoAd.RewardAdInteractionListener listener) {
        UnionRewardVideoAd ad = AdCacheStore.getInstance().takeBestRewardAd(slotId);
        if (!(ad instanceof RewardAdHolder)) {
            return false;
        }
        RewardAdHolder holder = (RewardAdHolder) ad;
        holder.setRewardAdInteractionListener(listener);
        return holder.show();
    }

    /** Full-screen video through the settings' waterfall, with its bidding cut-off. */
    public void loadFullScreenVideoAd(long slotId, UnionFullScreenVideoAd.FullScreenVideoAdListener listener) {
        UnionAdSlot slot = slotOf(slotId);
        AdLoadConfig config = new AdLoadConfig();
        config.listener = listener;
        config.useCache = true;
        config.session = slot;
        WaterfallAdLoader strategy = new WaterfallAdLoader(slot, config, settings().getWaterfall(slotId), new CyclicBarrier(slot.getReq_count()), STEP_THREADS);
        config.strategy = strategy;
        for (int i = 0; i < slot.getReq_count(); i++) {
            strategy.loadAd(String.valueOf(slotId));
        }
    }

    /** Splash: the settings' waterfall, else tt then gdt. */
    public void loadSplashAd(long slotId, UnionSplashAd.UnionSplashAdListener listener) {
        long timeout = settings().getSplashTimeout();
        List<AdSetting.Data.As.Wf.So> waterfall = settings().getWaterfall(slotId);
        if (!waterfall.isEmpty()) {
            new SplashWaterfall(slotOf(slotId), waterfall, listener, timeout).loadAd("");
        } else {
            UnionAdSlot slot = ttSlotOf(slotOf(slotId));
            AdCacheHelper.loadSplashAd(slot, listener, new SplashAdStrategy(slot, listener, timeout), "", timeout, false);
        }
    }

    /** Feed ads for the slot as the settings give it. */
    public void loadFeedAd(long slotId, UnionFeedAd.UnionFeedAdListener listener) {
        loadFeedAd(slotOf(slotId), listener);
    }

    /** Feed ads for the game's slot (its template and view size) through the settings' waterfall, else tt directly. */
    public void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        List<AdSetting.Data.As.Wf.So> waterfall = settings().getWaterfall(slot.getSlotId());
        FeedAdLoader strategy = new FeedAdLoader(slot, waterfall, listener);
        if (!waterfall.isEmpty()) {
            strategy.loadAd("");
        } else {
            strategy.dispatchAd("__sdk__tt", "");
        }
    }

    /** Draw video for the slot as the settings give it. */
    public void loadDrawVideoAd(long slotId, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        loadDrawVideoAd(slotOf(slotId), listener);
    }

    /**
     * Draw video for the game's slot (its scene): ads preloaded for the slot, else the settings'
     * waterfall, else tt, gdt, then ks.
     */
    public void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        List<UnionDrawVideoAd> preloaded = AdCacheStore.takeAll(AdCacheStore.drawAds, slot.getSlotId());
        if (!preloaded.isEmpty()) {
            listener.onLoad(preloaded);
            return;
        }
        List<AdSetting.Data.As.Wf.So> waterfall = settings().getWaterfall(slot.getSlotId());
        if (!waterfall.isEmpty()) {
            new DrawVideoWaterfall(slot, waterfall, listener).loadAd("");
        } else {
            ttSlotOf(slot);
            AdCacheHelper.loadDrawVideoAd(slot, new DrawVideoAdStrategy(slot, listener), listener, "", false);
        }
    }

    /** Interstitial: ads preloaded for the slot, else tt then gdt. */
    public void loadInteractionAd(long slotId, UnionInteractionAd.UnionInteractionAdListener listener) {
        List<UnionInteractionAd> preloaded = AdCacheStore.takeAll(AdCacheStore.interactionAds, slotId);
        if (!preloaded.isEmpty()) {
            listener.onLoad(preloaded);
            return;
        }
        UnionAdSlot slot = ttSlotOf(slotOf(slotId));
        AdCacheHelper.loadInteractionAd(slot, listener, new InteractionAdStrategy(slot, listener), "", false);
    }

    /** Banner: tt then gdt. */
    public void loadBannerAd(long slotId, UnionBannerAd.UnionBannerAdListener listener) {
        UnionAdSlot slot = ttSlotOf(slotOf(slotId));
        AdCacheHelper.loadBannerAd(slot, listener, new BannerWaterfall(slot, listener), "", false);
    }
}
