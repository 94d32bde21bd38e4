package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's ad-exchange client: answers from the ad settings the backend sent. Before
 * they arrive (or for a slot/network they don't list) it answers "none": null, empty, 0 or -1.
 */
public class AdxManager {
    private volatile AdSetting setting;

    void setSetting(AdSetting setting) {
        this.setting = setting;
    }

    private AdSetting.Data data() {
        AdSetting s = setting;
        return s == null ? null : s.data;
    }

    private AdSetting.Data.As slot(long slotId) {
        AdSetting.Data d = data();
        if (d == null || d.as == null) {
            return null;
        }
        for (AdSetting.Data.As as : d.as) {
            if (as.id == slotId) {
                return as;
            }
        }
        return null;
    }

    private AdSetting.Data.As slotByAdId(String adId) {
        AdSetting.Data d = data();
        if (d == null || d.as == null || adId == null) {
            return null;
        }
        for (AdSetting.Data.As as : d.as) {
            if (adId.equals(as.ad_id) || adId.equals(String.valueOf(as.id))) {
                return as;
            }
        }
        return null;
    }

    private static List<AdSetting.Data.As.Wf.So> entries(AdSetting.Data.As as) {
        if (as == null || as.wf == null || as.wf.so == null) {
            return new ArrayList<>();
        }
        return as.wf.so;
    }

    private AdSetting.Data.As.Wf.So entry(long slotId, String network, String vat) {
        for (AdSetting.Data.As.Wf.So so : entries(slot(slotId))) {
            if (network != null && network.equals(so.id) && (vat == null || vat.equalsIgnoreCase(so.vat))) {
                return so;
            }
        }
        return null;
    }

    /** The prices of a slot's entries; "1" marks a bidding entry without a price of its own. */
    private static List<Double> prices(AdSetting.Data.As as) {
        List<Double> prices = new ArrayList<>();
        for (AdSetting.Data.As.Wf.So so : entries(as)) {
            if (so.cpm == null || "1".equals(so.cpm)) {
                continue;
            }
            try {
                prices.add(Double.parseDouble(so.cpm));
            } catch (NumberFormatException e) {
                // an unreadable price is left out
            }
        }
        return prices;
    }

    public String getIs_tf() {
        AdSetting.Data d = data();
        return d == null ? null : d.is_tf;
    }

    public boolean isForbidPerm() {
        AdSetting.Data d = data();
        return d != null && d.forbid_perm;
    }

    /** The lowest priced entry of the slot that holds this unit id, in whole yuan; 0 when unknown. */
    public int getLowestCpm(String unitId) {
        AdSetting.Data d = data();
        if (d == null || d.as == null || unitId == null) {
            return 0;
        }
        for (AdSetting.Data.As as : d.as) {
            for (AdSetting.Data.As.Wf.So so : entries(as)) {
                if (unitId.equals(so.si)) {
                    double lowest = Double.MAX_VALUE;
                    for (double price : prices(as)) {
                        lowest = Math.min(lowest, price);
                    }
                    return lowest == Double.MAX_VALUE ? 0 : (int) lowest;
                }
            }
        }
        return 0;
    }

    /** The average price of the slot's priced entries; 0 when it has none. */
    public double getAvgCpm(long slotId) {
        List<Double> prices = prices(slot(slotId));
        if (prices.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (double price : prices) {
            sum += price;
        }
        return sum / prices.size();
    }

    public long getSplashTimeout() {
        AdSetting.Data d = data();
        return d == null ? 0 : d.splash_timeout;
    }

    public String getAdUnitId(long slotId, String network) {
        AdSetting.Data.As.Wf.So so = entry(slotId, network, null);
        return so == null ? "" : so.si;
    }

    public String getAdUnitId(long slotId, String network, String vat) {
        AdSetting.Data.As.Wf.So so = entry(slotId, network, vat);
        return so == null ? "" : so.si;
    }

    public int getSlotType(long slotId, String network) {
        AdSetting.Data.As.Wf.So so = entry(slotId, network, null);
        return so == null ? 0 : so.st;
    }

    public List<String> getBackupSdkList(String adId) {
        AdSetting.Data.As as = slotByAdId(adId);
        return as == null || as.backup_sdk == null ? null : new ArrayList<>(as.backup_sdk);
    }

    public List<String> getNotSupportSdkList() {
        AdSetting.Data d = data();
        return d == null || d.not_support_sdk == null ? new ArrayList<String>() : new ArrayList<>(d.not_support_sdk);
    }

    public long getFullBiddingSlotId() {
        AdSetting.Data d = data();
        return d == null ? -1 : d.full_bidding_slot_id;
    }

    public long getSplashBiddingSlotId() {
        AdSetting.Data d = data();
        return d == null ? -1 : d.splash_bidding_slot_id;
    }

    public List<Long> getSlotIdBuff() {
        AdSetting.Data d = data();
        return d == null || d.slot_id_buff == null ? new ArrayList<Long>() : new ArrayList<>(d.slot_id_buff);
    }

    public boolean isFullScene(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as != null && as.full_scene;
    }

    public AdSetting.Data.As.Ermr getReportErrorMsg(String adId) {
        AdSetting.Data.As as = slotByAdId(adId);
        return as == null ? null : as.ermr;
    }

    public boolean isVivoEnable() {
        AdSetting.Data d = data();
        return d != null && d.vivo_enable;
    }

    public boolean isClose() {
        AdSetting.Data d = data();
        return d != null && d.close;
    }

    public boolean isLogoEnable() {
        AdSetting.Data d = data();
        return d != null && d.logo_enable;
    }

    /** A fresh copy of the slot's waterfall, for one strategy to consume; empty when the slot has none (wf_switch 0). */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null || as.wf_switch == 0 ? new ArrayList<AdSetting.Data.As.Wf.So>() : new ArrayList<>(entries(as));
    }

    public int getReqCount(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null || as.req_count < 1 ? 1 : as.req_count;
    }
}
