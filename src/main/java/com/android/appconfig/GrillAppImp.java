/*
 * Supplies one fixed set of app settings through the iAppConfig interface, so code holding an
 * iAppConfig reads these values without depending on which implementation it has. Text settings
 * come from StringFog.decrypt calls that run again on every call, and nothing is cached. Integer
 * slot IDs are returned as literal constants. Several text settings return null in this
 * implementation. The class has no fields and keeps no state, so its getters can be called in any
 * order and any number of times.
 */
package com.android.appconfig;

import com.unity3d.player.StringFog;

public class GrillAppImp implements iAppConfig {
    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getSplashSlotId() {
        // The hot splash ID further down is this value plus one, so 663100 here pairs with 663101
        // there.
        return 663100;
    }

    @Override
    public String getUrlPrivacy() {
        // Returns null, as do both deal URLs, the ZFB app ID, both HuoShan settings, the SSPS key
        // and the app name, so callers of this implementation receive no value for any of these.
        return null;
    }

    @Override
    public String getUrlDeal() {
        return null;
    }

    @Override
    public String getUrlTestDeal() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getImgSlotId() {
        return 664000;
    }

    @Override
    public String getMQGroupId() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public int getRewardSlotId() {
        return 662100;
    }

    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getHotSplashSlotId() {
        return 663101;
    }

    @Override
    public int getFullScreenSlotId() {
        return 662102;
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return null;
    }

    @Override
    public String getHuoShanSafeSDK() {
        return null;
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the same ID as getRewardSlotId, 662100, so both lookups resolve to one slot.
     */
    @Override
    public int getAnswerSlotId() {
        return 662100;
    }

    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public int getForceAnswerSlotId() {
        // Shares 662102 with getFullScreenSlotId, just as the answer slot shares the reward slot's
        // ID.
        return 662102;
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getInsertSlotId() {
        return 666100;
    }

    @Override
    public int getBannerSlotId() {
        return 668100;
    }

    @Override
    public String getAppName() {
        return null;
    }
}
