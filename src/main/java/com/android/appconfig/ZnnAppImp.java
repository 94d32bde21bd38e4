/*
 * Supplies a second set of values for the same iAppConfig interface, so callers written against
 * the interface work unchanged with either this class or ZlgeAppImp. Most string getters decrypt
 * inline byte arrays with StringFog.decrypt on each call. getTalkingDataKey, getKSKEY and getGDT
 * return empty literals instead, and getZFBAppid and getSSPSKEY return null. Slot ids are fixed
 * integer constants, and the class holds no state.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class ZnnAppImp implements iAppConfig {


    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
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
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        // An empty literal rather than a decrypted value, so callers get "" here and not null;
        // getKSKEY and getGDT do the same.
        return "";
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKSKEY() {
        return "";
    }

    @Override
    public String getGDT() {
        return "";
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
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name from UnityInteractHelper is read again on every call and appended after
        // the decrypted part.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 奖励
     *
     * @return
     */
    @Override
    public int getRewardSlotId() {
        // Returns 11712100, the same value as getAnswerSlotId.
        return 11712100;
    }

    /**
     * 插屏
     *
     * @return
     */
    @Override
    public int getInsertSlotId() {
        return 11716100;
    }

    @Override
    public int getAnswerSlotId() {
        return 11712100;
    }

    @Override
    public int getFullScreenSlotId() {
        // Returns 11712102, the same value as getForceAnswerSlotId.
        return 11712102;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 11712102;
    }

    @Override
    public int getBannerSlotId() {
        return 11718100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 11713101;
    }

    @Override
    public int getSplashSlotId() {
        return 11713100;
    }

    @Override
    public String getZFBAppid() {
        // Returns null, as getSSPSKEY does, so callers must handle a missing value here.
        return null;
    }

    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public int getImgSlotId() {
        return 11714000;
    }
}
