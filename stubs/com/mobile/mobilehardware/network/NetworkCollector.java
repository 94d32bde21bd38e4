// Stand-in for the mobilehardware library: the network collector (active network,
// its transports, the HTTP proxy).
package com.mobile.mobilehardware.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.mobile.mobilehardware.MobileHardWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the active network's connection flag, its type name ("NONE" when absent), its Wi-Fi,
 * cellular and VPN transports, and the http.proxyHost property into JSON.
 */
public class NetworkCollector {
    public static JSONObject getNetworkInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareHelper.getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            json.put("connected", info != null && info.isConnected());
            json.put("type", info == null ? "NONE" : info.getTypeName());
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            json.put("wifi", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
            json.put("cellular", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            json.put("vpn", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            json.put("proxy", System.getProperty("http.proxyHost", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
