// Stand-in for the Noah ad SDK (com.noah.api); no network is contacted, see standin.AdNetworks.
package com.noah.api;

import android.app.Activity;
import android.view.View;

/** A native (feed) ad. */
public class NativeAd extends NoahAd {
    private NativeAd(String slotKey, AdListener listener) {
        super(slotKey, listener);
    }

    public static void getAd(Activity activity, String slotKey, AdListener listener) {
        request("native", slotKey, listener, new NativeAd(slotKey, listener));
    }

    public View getView(Activity activity) {
        return view(activity, "Noah ad");
    }
}
