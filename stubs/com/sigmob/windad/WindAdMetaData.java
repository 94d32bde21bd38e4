// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad;

public class WindAdMetaData {
    private final String adId;

    public WindAdMetaData(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
