package com.lannevel.union.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notes when an ad was exposed, by the key its caller has for it (package name or ad id).
 */
public final class AdExposureTracker {
    static final Map<String, Long> exposed = new ConcurrentHashMap<>();

    public static void markExposed(String key) {
        if (key != null && !key.isEmpty()) {
            exposed.put(key, System.currentTimeMillis());
        }
    }
}
