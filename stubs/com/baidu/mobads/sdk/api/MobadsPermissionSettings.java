// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api); no network is contacted, see standin.AdNetworks.
package com.baidu.mobads.sdk.api;

import standin.AdNetworks;

/**
 * Here each setting is only recorded; the SDK itself limits its data collection by these.
 */
public class MobadsPermissionSettings {
    public static void setPermissionStorage(boolean allow) {
        AdNetworks.record("ssp", "permission Storage=" + allow);
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        AdNetworks.record("ssp", "permission ReadDeviceID=" + allow);
    }

    public static void setPermissionLocation(boolean allow) {
        AdNetworks.record("ssp", "permission Location=" + allow);
    }

    public static void setPermissionAppList(boolean allow) {
        AdNetworks.record("ssp", "permission AppList=" + allow);
    }

    public static void setPermissionDeviceInfo(boolean allow) {
        AdNetworks.record("ssp", "permission DeviceInfo=" + allow);
    }
}
