// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
