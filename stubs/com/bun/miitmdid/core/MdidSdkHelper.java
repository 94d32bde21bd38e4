// Stand-in for the MSA OAID SDK (com.bun.miitmdid): InitSdk answers on a background thread with
// the device's OAID: the system property "msa.oaid" when set, else an id made from the device's
// ANDROID_ID and build. No vendor service is asked.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008614;

    public static int InitSdk(Context context, boolean isGetOAID, final IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = System.getProperty("msa.oaid", UUID.nameUUIDFromBytes(
                (androidId + "|" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString());
        final boolean supported = isGetOAID;
        Thread t = new Thread(() -> listener.OnSupport(supported, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return supported ? oaid : "";
            }
        }), "MdidSdkHelper");
        t.setDaemon(true);
        t.start();
        return INIT_INFO_RESULT_OK;
    }
}
