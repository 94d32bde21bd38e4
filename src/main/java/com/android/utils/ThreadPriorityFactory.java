/*
 * Creates named threads that set their own Android scheduling priority when they start, through a
 * ThreadFactory instance or the static helpers. Threads are returned unstarted. The priority is
 * applied inside run because Process.setThreadPriority(int) changes the calling thread.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPriorityFactory implements ThreadFactory {
    public static final int THREAD_PRIORITY_DEFAULT = 10;
    private final String mName;
    /**
     * Atomic so concurrent newThread calls get distinct suffixes, counting -0, -1, -2 from the
     * first thread.
     */
    private final AtomicInteger mNumber = new AtomicInteger();
    private int mPriority;

    public ThreadPriorityFactory(String name) {
        this.mName = name;
        this.mPriority = THREAD_PRIORITY_DEFAULT;
    }

    public ThreadPriorityFactory(String name, int priority) {
        this.mName = name;
        this.mPriority = priority;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable r) {
        return new Thread(r, StringFog.decrypt(new byte[]{}, new byte[]{}) + this.mName + "-" + this.mNumber.getAndIncrement()) {

            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                // The instance priority is passed as given, without the clamping the static helper
                // applies.
                android.os.Process.setThreadPriority(ThreadPriorityFactory.this.mPriority);
                super.run();
            }
        };
    }

    public static Thread newThread(String name, Runnable runnable) {
        return newThread(name, THREAD_PRIORITY_DEFAULT, runnable);
    }

    public static Thread newThread(String name, final int priority, Runnable runnable) {
        return new Thread(runnable, StringFog.decrypt(new byte[]{}, new byte[]{}) + name) {

            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                // clamp the requested priority to the range [-2, 19]
                int clamped = priority;
                // For example 25 becomes 19, -8 becomes -2, and 5 stays 5.
                if (clamped > 19) {
                    clamped = 19;
                } else if (clamped < -2) {
                    clamped = -2;
                }
                android.os.Process.setThreadPriority(clamped);
                super.run();
            }
        };
    }
}
