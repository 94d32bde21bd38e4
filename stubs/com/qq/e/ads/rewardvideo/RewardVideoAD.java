// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetworks;

/** A reward video: loadAD() answers on the main looper; showAD() plays it through to the reward and the close. */
public class RewardVideoAD {
    /**
     * loadAD answers on the main looper with onADLoad then onVideoCached, or with onError 5004.
     * showAD works once per successful load and fires show, expose, complete, a reward map whose
     * transId is the unit id, and then close.
     */
    private final String unitId;
    private final int price;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String unitId, RewardVideoADListener listener) {
        this.unitId = unitId;
        this.price = AdNetworks.ecpm(unitId);
        this.listener = listener;
    }

    public int getECPM() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }

    public void loadAD() {
        AdNetworks.record("gdt", "load reward " + unitId);
        boolean fill = AdNetworks.fills("gdt", unitId);
        AdNetworks.post(() -> {
            if (fill) {
                valid = true;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(5004, "no ad for " + unitId));
            }
        });
    }

    public void showAD() {
        if (!valid) {
            return;
        }
        valid = false;
        AdNetworks.record("gdt", "show " + unitId);
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", unitId);
        listener.onReward(reward);
        listener.onADClose();
    }

    public interface RewardVideoADListener {
        void onADLoad();

        void onVideoCached();

        void onADShow();

        void onADExpose();

        void onReward(Map<String, Object> map);

        void onADClick();

        void onVideoComplete();

        void onADClose();

        void onError(AdError error);
    }
}
