// Stand-in for Volcengine MetaSec (the device security SDK): the manager of one app id. The
// token is made from what the app gave (app id, channel, and a digest of the licence, client type
// and advance info); a report is written to the log with the scene and the token.
package com.volcengine.mobsecBiz.metasec.ml;

import android.util.Log;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MSManager {
    static final String TAG = "MetaSec";

    private final MSConfig config;
    private String token;

    MSManager(MSConfig config) {
        this.config = config;
    }

    void loadToken() {
        String seed = config.license + "|" + config.clientType + "|" + config.advanceInfo;
        token = config.appId + "-" + config.channel + "-" + sha256(seed).substring(0, 16);
        for (ITokenObserver o : config.observers) {
            o.onTokenLoaded(token);
        }
    }

    public void report(String scene) {
        Log.i(TAG, "report scene=" + scene + " appId=" + config.appId + " token=" + token);
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
