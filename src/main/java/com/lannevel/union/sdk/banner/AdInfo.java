package com.lannevel.union.sdk.banner;

/**
 * What the SDK knows about one loaded ad: where it came from (slot, unit, network), its price and
 * waterfall place, how long it stays valid, and what the views show. The loaders fill it; the
 * views, the cache and the reports read it.
 */
public class AdInfo {
    public long slotId;
    public String unitId;
    /** The network the ad came from: tt, gdt, ks, ssp, smb, noah, adx. */
    public String source;
    public String adId;
    /** Price in yuan, as text ("8.50"). */
    public String cpm;
    /** The network's own bid in fen, for bidding entries. */
    public int ecpmLevel;
    public String ecpmLevelStr;
    /** The price a bidding notice quoted for this ad, in yuan, and the network it came from. */
    public String biddingCpm;
    public String bidSource;
    public String wfSwitch;
    public String wfSort;
    /** Life time in ms; 0 means the view's default. */
    public long validTime;
    public long durationMs;
    public int reqCount;
    public int rtyCount;
    public boolean forceFlag;
    public String adPosition;
    public String adnFlag;
    /** A download (app) ad: its first effective click is reported. */
    public boolean app;
    public int adType;
    public int adOnlineStatus;
    public String appInfo;
    public String webInfo;
    public int templateType;
    public float width;
    public float height;
    public int screenType;
    public String pkgName;
    public String appName;
    public String title;
    public String iconUrl;
    public String act;
    public String close;
    public String cacheTime;
    public String cacheKey;
    public int proType;
    /** Video length in ms. */
    public double videoDuration;

    public AdInfo() {
    }

    public AdInfo(long slotId, String unitId) {
        this.slotId = slotId;
        this.unitId = unitId;
    }

    public static AdInfo create(long slotId, String unitId) {
        return new AdInfo(slotId, unitId);
    }

    /** For a network's ad object: the network is the one whose SDK made the object. */
    public static AdInfo create(long slotId, String unitId, Object ad) {
        AdInfo info = new AdInfo(slotId, unitId);
        info.source = networkOf(ad);
        return info;
    }

    static String networkOf(Object ad) {
        if (ad == null) {
            return null;
        }
        String name = ad.getClass().getName();
        if (name.startsWith("com.baidu.")) {
            return "ssp";
        } else if (name.startsWith("com.bytedance.")) {
            return "tt";
        } else if (name.startsWith("com.qq.e.")) {
            return "gdt";
        } else if (name.startsWith("com.kwad.")) {
            return "ks";
        } else if (name.startsWith("com.sigmob.")) {
            return "smb";
        } else if (name.startsWith("com.noah.")) {
            return "noah";
        } else if (name.startsWith("com.lannevel.adx.")) {
            return "adx";
        }
        return null;
    }
}
