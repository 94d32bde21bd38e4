package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's front end: started once with the app's context and the app id the game has for
 * each ad network (tt, gdt, ks, ssp, smb, noah, op, adx).
 */
public class AdUnionTool {
    private static final String SDK_VERSION_NAME = "1.0";
    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public void init(Context context, Map<String, String> appIds) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appIds.clear();
        if (appIds != null) {
            this.appIds.putAll(appIds);
        }
        if (this.context instanceof Application) {
            UnionActivityUtils.getInstance().register((Application) this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The game's app id for the network; "" when the game has none. */
    public String getAppId(String network) {
        String id = appIds.get(network);
        return id == null ? "" : id;
    }
}
