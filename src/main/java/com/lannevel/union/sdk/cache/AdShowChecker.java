package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Decides whether a closed ad earns its reward: it must have been shown for at least 15 s, or for
 * the whole video when the video is known to be shorter.
 */
public final class AdShowChecker {
    static final long MIN_SHOW_MS = 15000;

    public static boolean checkReward(AdInfo adInfo, long showDurationMs) {
        long needed = MIN_SHOW_MS;
        if (adInfo != null && adInfo.videoDuration > 0 && adInfo.videoDuration < needed) {
            needed = (long) adInfo.videoDuration;
        }
        return showDurationMs >= needed;
    }
}
