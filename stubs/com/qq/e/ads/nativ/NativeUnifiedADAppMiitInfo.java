// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.nativ;

import standin.AdNetworks;

/** The app facts a download ad must show, made from the ad's unit id. */
public class NativeUnifiedADAppMiitInfo {
    private final String unitId;

    NativeUnifiedADAppMiitInfo(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "App " + unitId;
    }

    public String getAuthorName() {
        return "Developer of " + unitId;
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getPermissionsUrl() {
        return AdNetworks.mediaUrl() + "gdt/" + unitId + "/permissions";
    }

    public String getPrivacyAgreement() {
        return AdNetworks.mediaUrl() + "gdt/" + unitId + "/privacy";
    }
}
