package com.lannevel.union.sdk.hz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notes when an ad was exposed, by the key its caller has for it (package name or ad id).
 */
public final class Ak {
    static final Map<String, Long> exposed = new ConcurrentHashMap<>();

    public static void c(String key) {
        if (key != null && !key.isEmpty()) {
            exposed.put(key, System.currentTimeMillis());
        }
    }
}
