/*
 * Starts the MSA identifier SDK with this object as its listener. The SDK reports back through
 * OnSupport, which passes the OAID to the updater given at construction. An unsupported device or
 * a null supplier ends with a log line and no callback.
 */
package com.android.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the device's OAID and hands it to the updater.
 */
public class OAIDHelper implements IIdentifierListener {
    private static final String TAG = "OAIDHelper";

    private final AppIdsUpdater appIdsUpdater;

    public OAIDHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        // The returned code is only logged. The OAID arrives later through OnSupport, if it
        // arrives at all.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        LogOut.debug(TAG, "InitSdk " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null || !isSupport) {
            LogOut.debug(TAG, "OAID not supported");
            return;
        }
        // The updater may be null, and in that case the OAID is dropped.
        if (appIdsUpdater != null) {
            appIdsUpdater.onIdsValid(supplier.getOAID());
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }
}
