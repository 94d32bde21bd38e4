// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.AdNetworks;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        boolean ok = !TextUtils.isEmpty(config.appId) && AdNetworks.initSucceeds("tt");
        AdNetworks.record("tt", "init appId=" + config.appId + (ok ? " ok" : " failed"));
       
        if (ok) {
            callback.success();
        } else {
            callback.fail(4000, "init failed");
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
