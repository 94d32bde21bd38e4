package com.android.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds (answers come from background threads). */
final class Await {
    private Await() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Agrees to the start's privacy terms as a user would, and waits for the config the start then fetches. */
    static void agree() throws InterruptedException {
        ConfigHelper.result = null;
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_agree).performClick();
        until(() -> ConfigHelper.result != null);
    }
}
