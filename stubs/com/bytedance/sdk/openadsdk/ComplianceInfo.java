// Stand-in for the ByteDance CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no network is contacted, see standin.AdNetworks.
package com.bytedance.sdk.openadsdk;

import standin.AdNetworks;

/** The app facts a download ad must show, made from the ad's unit id. */
public class ComplianceInfo {
    private final String unitId;

    ComplianceInfo(String unitId) {
        this.unitId = unitId;
    }

    public String getDeveloperName() {
        return "Developer of " + unitId;
    }

    public String getAppName() {
        return "App " + unitId;
    }

    public String getAppVersion() {
        return "1.0";
    }

    public String getPermissionUrl() {
        return AdNetworks.mediaUrl() + "csj/" + unitId + "/permissions";
    }

    public String getFunctionDescUrl() {
        return AdNetworks.mediaUrl() + "csj/" + unitId + "/functions";
    }

    public String getPrivacyUrl() {
        return AdNetworks.mediaUrl() + "csj/" + unitId + "/privacy";
    }
}
