package com.lannevel.union.sdk.utils;

import com.google.gson.JsonObject;
import com.lannevel.union.sdk.UnionAdSlot;

/**
 * The extra text a network carries back in its reward callback to the server: which app, slot and
 * unit the ad was for, as JSON.
 */
public final class ExtraParamsUtils {

    public static String getExtraParams(String appId, UnionAdSlot slot) {
        JsonObject json = new JsonObject();
        json.addProperty("app_id", appId == null ? "" : appId);
        if (slot != null) {
            json.addProperty("slot_id", slot.getSlotId());
            json.addProperty("unit_id", slot.getUnitId() == null ? "" : slot.getUnitId());
        }
        return json.toString();
    }
}
