// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import standin.AdNetworks;

public class KsAdSDK {
    /** Returns whether the SDK started with this app id. */
    public static boolean init(Context context, SdkConfig config) {
        boolean ok = !TextUtils.isEmpty(config.appId) && AdNetworks.initSucceeds("ks");
        AdNetworks.record("ks", "init appId=" + config.appId + (ok ? " ok" : " failed"));
        return ok;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
