/*
 * Makes daemon threads named after the given name plus a counter that starts at 1 and is shared by
 * all threads this factory makes.
 */
package com.lannevel.union.sdk.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named after their pool ("union_ad-1", "union_ad-2", ...).
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        // Daemon threads do not keep the process alive, so idle pool threads cannot hold up its
        // exit.
        thread.setDaemon(true);
        return thread;
    }
}
