// Stand-in for the Noah ad SDK (com.noah.api); no network is contacted, see standin.AdNetworks.
package com.noah.api;

import android.content.Context;
import android.text.TextUtils;

import standin.AdNetworks;

public class NoahSdk {
    /** Returns whether the SDK started with this app key. */
    public static boolean init(Context context, String appKey) {
        boolean ok = !TextUtils.isEmpty(appKey) && AdNetworks.initSucceeds("noah");
        AdNetworks.record("noah", "init appKey=" + appKey + (ok ? " ok" : " failed"));
        return ok;
    }
}
