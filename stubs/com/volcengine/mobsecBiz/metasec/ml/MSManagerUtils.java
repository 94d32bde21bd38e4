// Stand-in for Volcengine MetaSec (the device security SDK): its entry point. init keeps the
// settings of an app id; initToken makes that app id's token and hands it to the observers.
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MSManagerUtils {
    private static final Map<String, MSManager> managers = new HashMap<>();

    public static synchronized void init(Context context, MSConfig config) {
        managers.put(config.appId, new MSManager(config));
    }

    public static void initToken(String appId) {
        MSManager manager = get(appId);
        if (manager != null) {
            manager.loadToken();
        }
    }

    /** The manager of appId, or null if init was not called for it. */
    public static synchronized MSManager get(String appId) {
        return managers.get(appId);
    }
}
