package com.lannevel.union.sdk.banner;

import java.lang.reflect.Field;
import java.time.Duration;

/** Makes an ad wrapper as old as a test needs: its creation time is moved back. */
final class Ages {
    private Ages() {
    }

    static void age(Object ad, Duration age) throws Exception {
        Field created = ad.getClass().getDeclaredField("createTime");
        created.setAccessible(true);
        created.setLong(ad, System.currentTimeMillis() - age.toMillis());
    }
}
