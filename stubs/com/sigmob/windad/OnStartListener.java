// Stand-in for the Sigmob ad SDK (com.sigmob.windad); no network is contacted, see standin.AdNetworks.
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
