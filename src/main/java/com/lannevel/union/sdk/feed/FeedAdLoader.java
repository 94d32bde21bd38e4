/*
 * Runs a waterfall for one feed ad slot. Each loadAd call takes the first remaining entry of
 * adList, copies its position, valid time and cpm onto the slot, removes it, and asks the loader
 * for that entry's network. The loaders receive this object as their AdStrategy. isDone turns true
 * once the list is used up, so the list shrinks by one per attempt. dispatchAd instead loads by an
 * adId marker and leaves the list alone.
 */
package com.lannevel.union.sdk.feed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdCacheHelper;
import com.lannevel.union.sdk.loader.ClickReporter;
import com.lannevel.union.sdk.loader.KsAdHelper;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdBridge;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class FeedAdLoader implements AdStrategy {
    List<AdSetting.Data.As.Wf.So> adList;
    UnionAdSlot slot;
    UnionFeedAd.UnionFeedAdListener listener;
    /**
     * Always true after construction, and passed to every waterfall load.
     */
    boolean isBiddingEnabled;
    private Handler mainHandler;

    public FeedAdLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        this.isBiddingEnabled = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onAdLoaded(Object ad) {
    }

    @Override
    public void onFailed(String name) {
    }

    @Override
    public void onAdsLoaded(List<String> failed, UnionRewardVideoAd winAd) {

    }

    @Override
    public void loadAd(final String adCode) {
        // Nothing is loaded and the listener is not called when any input is missing or the list
        // is already empty.
        if (slot == null || listener == null || adList == null || adList.size() == 0) {
            return;
        }
        // The entry is read and removed inside the submitted task, so the load starts off the
        // caller's thread.
        ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public void run() {
                String sdkName = adList.get(0).getId();
                String codeid = adList.get(0).getSi();
                slot.setAdCount(1);
                slot.setWf_sort(adList.get(0).getPos() + "");//分流的位置
                slot.setWf_switch("1");
                slot.setValid_time(adList.get(0).getVt());//广告老化时间
                slot.setCpm(adList.get(0).getCpm());//广告eCPM价格
                // express (slot type 1) or native, as the settings give it for the entry's network
                slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), sdkName));
                // Removing the entry is what advances the waterfall: with three entries, the third
                // loadAd consumes the last one and isDone turns true.
                adList.remove(0);
                loadFromNetwork(sdkName, codeid, adCode);
            }
        });
    }

    private void loadFromNetwork(String name, String codeId, String adCode) {
        // The entry's si value becomes the unit id for every network.
        slot.setUnitId(codeId);
        // A name matching none of the five branches loads nothing and leaves the slot with only
        // its unit id changed.
        if (TextUtils.equals("gdt", name)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            // Type 1 takes the express loader; the return keeps the native load from also running.
            if (slot.getSlotType() == 1) {
                ClickReporter.loadExpressFeedAd(slot, listener, this, adCode, isBiddingEnabled);
                return;
            }
            ClickReporter.loadNativeFeedAd(slot, listener, this, adCode, isBiddingEnabled);
        } else if (TextUtils.equals("tt", name)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            // tt, ks and noah get an empty string in place of adCode.
            AdCacheHelper.loadFeedAd(slot, listener, this, "", isBiddingEnabled);
        } else if (TextUtils.equals("ks", name)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            KsAdHelper.loadFeedAd(slot, listener, this, "", isBiddingEnabled);
        } else if (TextUtils.equals("ssp", name)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            if (slot.getSlotType() == 1) {
                SspAdBridge.loadExpressFeedAd(slot, listener, this, adCode, isBiddingEnabled);
                return;
            }
            SspAdBridge.loadNativeFeedAd(slot, listener, this, adCode, isBiddingEnabled);
        } else if (TextUtils.equals("noah", name)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
            NoahAdLoader.loadFeedAd(slot, listener, this, "", isBiddingEnabled);
        }
    }

    /**
     * Loads outside the waterfall: no strategy is passed back and bidding is always requested.
     * The unit id comes from the adx manager rather than codeId. Any adId other than the two sdk
     * markers goes to tt.
     */
    @Override
    public void dispatchAd(String adId, String codeId) {
        if (slot == null || listener == null) {
            return;
        }
        // Only one ad is requested. For gdt and ssp, the slot type already on the slot decides
        // between express and native.
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(adId)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            if (slot.getSlotType() == 1) {
                ClickReporter.loadExpressFeedAd(slot, listener, null, "", true);
            } else {
                ClickReporter.loadNativeFeedAd(slot, listener, null, "", true);
            }
        } else if ("__sdk__ssp".equals(adId)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            if (slot.getSlotType() == 1) {
                SspAdBridge.loadExpressFeedAd(slot, listener, null, "", true);
            } else {
                SspAdBridge.loadNativeFeedAd(slot, listener, null, "", true);
            }
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdCacheHelper.loadFeedAd(slot, listener, null, codeId, true);
        }
    }

    @Override
    public boolean isDone() {
        // Also true when slot, listener or list is missing, which are the same cases in which
        // loadAd does nothing.
        return slot == null || listener == null || adList == null || adList.size() == 0;
    }

    @Override
    public boolean onAdError(int code, String msg) {
        // Always false, whatever the code and message.
        return false;
    }
}
