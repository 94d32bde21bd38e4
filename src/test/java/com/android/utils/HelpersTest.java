/*
 * Checks DimenUtil's dp and pixel conversions at xhdpi and that ThreadPriorityFactory clamps a
 * requested thread priority into a fixed range.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At xhdpi the density is 2.0, so 10 dp is 20 px and 20 px converts back to 10 dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class HelpersTest {
    @Test
    public void convertsDpAndPixelsWithTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(20, DimenUtil.dp2px(context, 10));
        assertEquals(10f, DimenUtil.px2dp(context, 20), 0.001f);
    }

    @Test
    public void clampsThreadPriorityToItsRange() throws InterruptedException {
        // Out-of-range requests land on the ends: 50 becomes 19 and -10 becomes -2, while 5 is
        // kept as asked.
        assertEquals(19, priorityOf(50));
        assertEquals(-2, priorityOf(-10));
        assertEquals(5, priorityOf(5));
    }

    /**
     * Reads the priority inside the new thread via its own tid; join makes the array write visible
     * to the caller before it is returned.
     */
    private static int priorityOf(int requested) throws InterruptedException {
        final int[] seen = new int[1];
        Thread thread = ThreadPriorityFactory.newThread("probe", requested,
                () -> seen[0] = Process.getThreadPriority(Process.myTid()));
        thread.start();
        thread.join();
        return seen[0];
    }
}
