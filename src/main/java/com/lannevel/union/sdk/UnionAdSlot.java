/*
 * Plain mutable holder for the fields an ad request carries. Several fields (such as rty_cn,
 * bidding, high and is_force) have a getter but no setter, while appId, adCount, placementId and
 * rpm have a setter but no getter. clone makes a field-by-field copy, which is enough to keep a
 * copy independent, because every field is a primitive or a String.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the slot the game asked for (with a feed's template and view size, or a draw
 * video's scene) and what the waterfall step copies onto it (unit, app id, price, position, life
 * time) before a network loader reads it. clone() gives a copy a loader can change without
 * touching the caller's slot.
 */
public class UnionAdSlot implements Cloneable {
    /**
     * The game's slot id. AdUnionTool looks up the settings' req_count, waterfall and unit ids by
     * this value.
     */
    private long slotId;
    /**
     * The unit id for one network. AdUnionTool fills it from the settings for "tt" on the fallback
     * paths and for "adx" on the reward backup path.
     */
    private String unitId;
    private String appId;
    /**
     * AdUnionTool's tt fallback sets this to 1, and nothing here reads it back.
     */
    private int adCount;
    private int slotType;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;
    private String placementId;
    private String rpm;
    /**
     * Defaults to 1, so a slot never passed through setReq_count makes one request. AdUnionTool
     * sizes both its CyclicBarrier and its load loop from this value, and a CyclicBarrier throws
     * for any count below 1, for example a value of 0 from the settings.
     */
    private int req_count = 1;
    private int rty_cn;
    private boolean otherAD;
    private boolean bidding;
    private boolean high;
    private int scene;
    private String appInfo;
    private String webInfo;
    private int template;
    /**
     * Express view size as set by the game for feed templates; it stays 0 until set.
     */
    private float expressViewWidth;
    private float expressViewHeight;
    private int screenType;
    private int ad_online_staus;
    private long startFetchTime;
    private boolean is_force;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public int getReq_count() {
        return req_count;
    }

    public void setReq_count(int req_count) {
        this.req_count = req_count;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public boolean isOtherAD() {
        return otherAD;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isHigh() {
        return high;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getWebInfo() {
        return webInfo;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public void setExpressViewWidth(float expressViewWidth) {
        this.expressViewWidth = expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public void setExpressViewHeight(float expressViewHeight) {
        this.expressViewHeight = expressViewHeight;
    }

    public int getScreenType() {
        return screenType;
    }

    public int getAd_online_staus() {
        return ad_online_staus;
    }

    public long getStartFetchTime() {
        return startFetchTime;
    }

    public void setStartFetchTime(long startFetchTime) {
        this.startFetchTime = startFetchTime;
    }

    public boolean isIs_force() {
        return is_force;
    }

    /**
     * Object.clone copies every field. Since all fields are primitives or immutable Strings,
     * changing the copy never changes the original. The class implements Cloneable, so the catch
     * cannot run; it is turned into an AssertionError rather than declared on the method.
     */
    @Override
    public UnionAdSlot clone() {
        try {
            return (UnionAdSlot) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
