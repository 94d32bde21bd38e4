// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.TextView;

import standin.AdNetworks;

/** An express (template) ad, itself a view: render() draws it and reports it to its loader's listener. */
public class NativeExpressADView extends TextView {
    private final String unitId;
    private final int price;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, String unitId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.unitId = unitId;
        this.price = AdNetworks.ecpm(unitId);
        this.listener = listener;
        setText("GDT ad " + unitId);
        setOnClickListener(v -> {
            AdNetworks.record("gdt", "click " + unitId);
            listener.onADClicked(this);
        });
    }

    public int getECPM() {
        return price;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void render() {
        listener.onRenderSuccess(this);
        AdNetworks.record("gdt", "show " + unitId);
        listener.onADExposure(this);
    }
}
