/*
 * Supplies a second fixed configuration through the same iAppConfig methods as QglsAppImp. Slot
 * ids are literal constants, and string settings are either decoded per call with
 * StringFog.decrypt, returned as empty literals, or returned as null. The class holds no fields,
 * so nothing is shared between calls and the getters can run in any order.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class TcjlsAppImp implements iAppConfig{

    @Override
    public int getRewardSlotId() {
        return 11692100;
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getKSKEY() {
        // An empty literal here where QglsAppImp decodes a value; getGDT and getTalkingDataKey
        // below do the same.
        return "";
    }

    @Override
    public String getSSPSKEY() {
        // Returns null, so callers that use this value must test for null first.
        return null;
    }

    @Override
    public String getGDT() {
        return "";
    }

    @Override
    public String getTalkingDataKey() {
        return "";
    }

    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getMQGroupId() {
        // Decoded here, whereas QglsAppImp returns an empty literal for this setting.
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name is appended straight after the decoded text with no separator and is
        // fetched anew on each call.
        return StringFog.decrypt(new byte[0],new byte[0])+UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[0],new byte[0])+UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[0],new byte[0])+UnityInteractHelper.getChannelName();
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[0],new byte[0]);
    }

    @Override
    public String getZFBAppid() {
        // Null, as with getSSPSKEY, so a null check is needed before use.
        return null;
    }

    @Override
    public int getAnswerSlotId() {
        // Same 11692100 as getRewardSlotId, so both have to be changed together to stay equal.
        return 11692100;
    }

    @Override
    public int getSplashSlotId() {
        return 11693100;
    }

    @Override
    public int getInsertSlotId() {
        return 11696100;
    }

    @Override
    public int getBannerSlotId() {
        return 11698100;
    }

    @Override
    public int getFullScreenSlotId() {
        // Shares 11692102 with getForceAnswerSlotId, two above the reward id 11692100.
        return 11692102;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 11692102;
    }

    @Override
    public int getHotSplashSlotId() {
        // One above the 11693100 returned by getSplashSlotId.
        return 11693101;
    }

    @Override
    public int getImgSlotId() {
        return 11694000;
    }
}
