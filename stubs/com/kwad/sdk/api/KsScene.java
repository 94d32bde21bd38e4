// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api); no network is contacted, see standin.AdNetworks.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int num) {
            scene.adNum = num;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
