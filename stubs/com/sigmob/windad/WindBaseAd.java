// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad;

import java.util.Map;

import standin.AdNetworks;

/** What every Sigmob ad object here shares: its placement, its price (fen) and the bidding notices it is sent. */
public abstract class WindBaseAd {
    protected final String placementId;
    private final int price;
    private boolean ready;

    protected WindBaseAd(String placementId) {
        this.placementId = placementId;
        this.price = AdNetworks.ecpm(placementId);
    }

    public String getEcpm() {
        return String.valueOf(price);
    }

    public WindAdMetaData getWindAdMetaData() {
        return ready ? new WindAdMetaData(placementId + "-" + price) : null;
    }

    public boolean isReady() {
        return ready;
    }

    protected void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Asks for an ad; answers on the main looper with onLoaded or onFailed (code 500420 = no ad). */
    protected void load(String format, Runnable onLoaded, java.util.function.Consumer<WindAdError> onFailed) {
        AdNetworks.record("smb", "load " + format + " " + placementId);
        boolean fill = AdNetworks.fills("smb", placementId);
        AdNetworks.post(() -> {
            if (fill) {
                ready = true;
                onLoaded.run();
            } else {
                onFailed.accept(new WindAdError(500420, "no ad for " + placementId));
            }
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        AdNetworks.record("smb", "win " + placementId + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        AdNetworks.record("smb", "loss " + placementId + " " + info);
    }
}
