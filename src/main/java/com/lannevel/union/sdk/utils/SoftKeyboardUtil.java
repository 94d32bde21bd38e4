/*
 * Runs a task on the main looper that closes the soft keyboard of the current front activity, then
 * reposts itself every INTERVAL_MS until stopped. Start and stop share the one Runnable, so
 * removing its callbacks ends the loop.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * While a full-screen ad shows, keeps the soft keyboard of the screen in front closed (checked
 * every half second) so it cannot cover the ad.
 */
public final class SoftKeyboardUtil {
    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    static final long INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
            // Reposting itself is what keeps the loop going until stopCheckKeyboardStatus removes
            // it.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        // Removing first keeps a second start from queueing a second copy of the loop, which would
        // then run twice per interval.
        handler.removeCallbacks(check);
        handler.post(check);
    }

    public void stopCheckKeyboardStatus() {
        handler.removeCallbacks(check);
    }

    private void hideKeyboard() {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // With no front activity or window, this round does nothing, but the loop still reposts.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
