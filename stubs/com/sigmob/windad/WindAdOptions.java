// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;
    WindCustomController controller;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public WindAdOptions setCustomController(WindCustomController controller) {
        this.controller = controller;
        return this;
    }
}
