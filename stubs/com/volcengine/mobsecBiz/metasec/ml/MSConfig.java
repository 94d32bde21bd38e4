// Stand-in for Volcengine MetaSec (the device security SDK): the settings of one app id.
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the settings a Builder gathered; the channel defaults to empty, and advance info keeps
 * insertion order, which fixes its order in the token's digest seed.
 */
public class MSConfig {
    final String appId;
    final String license;
    final int clientType;
    final String channel;
    final Map<String, String> advanceInfo;
    final List<ITokenObserver> observers;

    private MSConfig(Builder b) {
        appId = b.appId;
        license = b.license;
        clientType = b.clientType;
        channel = b.channel;
        advanceInfo = b.advanceInfo;
        observers = b.observers;
    }

    public static class Builder {
        private final String appId;
        private final String license;
        private final int clientType;
        private String channel = "";
        private final Map<String, String> advanceInfo = new LinkedHashMap<>();
        private final List<ITokenObserver> observers = new ArrayList<>();

        public Builder(String appId, String license, int clientType) {
            this.appId = appId;
            this.license = license;
            this.clientType = clientType;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder addAdvanceInfo(String key, String value) {
            advanceInfo.put(key, value);
            return this;
        }

        public Builder addDataObserver(ITokenObserver observer) {
            observers.add(observer);
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
