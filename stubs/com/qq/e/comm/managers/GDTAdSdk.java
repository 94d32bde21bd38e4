// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.comm.managers;

import android.content.Context;

import standin.AdNetworks;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
        AdNetworks.record("gdt", "init appId=" + appId + (AdNetworks.initSucceeds("gdt") ? " ok" : " failed"));
    }
}
