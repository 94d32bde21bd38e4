/*
 * Hands out one fixed-size thread pool per key; the pool is created on the first request for that
 * key and returned again on every later one.
 */
package com.lannevel.union.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread pool per key (a slot id), created on first use and kept.
 */
public final class ExecutorServiceFactory {
    private static final Map<Long, ExecutorService> pools = new ConcurrentHashMap<>();

    public static ExecutorService getThreadPool(long key, int threads) {
        ExecutorService pool = pools.get(key);
        if (pool == null) {
            // Checks again under the lock, so two callers that both missed on the first get cannot
            // each create a pool for the same key.
            synchronized (pools) {
                pool = pools.get(key);
                if (pool == null) {
                    // The thread count matters only here: later calls get the existing pool
                    // whatever they pass. A count of 0 or less becomes 1.
                    pool = Executors.newFixedThreadPool(Math.max(1, threads), new NamedThreadFactory("union_pool_" + key));
                    pools.put(key, pool);
                }
            }
        }
        return pool;
    }
}
