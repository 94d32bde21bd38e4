// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

import standin.AdNetworks;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setSensorStatus(boolean enable) {
        AdNetworks.record("smb", "sensor=" + enable);
    }

    /** Succeeds with an app id and key, unless the run made "smb" fail; the controller's answers are recorded. */
    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        boolean ok = !TextUtils.isEmpty(options.appId) && !TextUtils.isEmpty(options.appKey) && AdNetworks.initSucceeds("smb");
        WindCustomController c = options.controller;
        AdNetworks.record("smb", "init appId=" + options.appId + " appKey=" + options.appKey
                + (c == null ? "" : " oaid=" + c.isCanUseOaid() + " location=" + c.isCanUseLocation() + " appList=" + c.isCanUseAppList())
                + (ok ? " ok" : " failed"));
        if (ok) {
            listener.onInitializationSuccess();
        } else {
            listener.onInitializationFail("init failed");
        }
        return ok;
    }

    public void start(OnStartListener listener) {
        if (options != null && AdNetworks.initSucceeds("smb")) {
            listener.onStartSuccess();
        } else {
            listener.onStartFail("not initialised");
        }
    }
}
