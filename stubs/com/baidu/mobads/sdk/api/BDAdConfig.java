// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import standin.AdNetworks;

public class BDAdConfig {
    private String appName;
    private String appsid;
    private boolean debug;
    private BDAdInitListener listener;

    public interface BDAdInitListener {
        void fail();

        void success();
    }

    /** Starts the SDK with the app id; the listener hears success unless the id is empty or the run made "ssp" fail. */
    public void init() {
        boolean ok = !TextUtils.isEmpty(appsid) && AdNetworks.initSucceeds("ssp");
        AdNetworks.record("ssp", "init appsid=" + appsid + " appName=" + appName + " debug=" + debug + (ok ? " ok" : " failed"));
        if (listener != null) {
            if (ok) {
                listener.success();
            } else {
                listener.fail();
            }
        }
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            config.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
