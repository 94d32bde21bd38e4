/*
 * Gives a second app's fixed settings through the same iAppConfig contract as Merge2048Imp. String
 * getters decrypt inline byte arrays with StringFog on every call. The link getters add
 * UnityInteractHelper's channel name, and the int getters return constant slot ids. Two settings
 * that Merge2048Imp decrypts, getGDT and getKSKEY, are empty literals here, and getMQGroupId is
 * decrypted instead of empty. No field is held, so call order does not matter.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class MrfcAppImp implements iAppConfig {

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
        return StringFog.decrypt(new byte[]{}, new byte[]{});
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
    public String getMQGroupId() {
        // Goes through StringFog, whereas Merge2048Imp returns an empty literal for this setting.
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
        // The prefix and the channel name are joined directly with no separator, so a channel name
        // such as "abc" ends up as the last characters of the result.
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

    @Override
    public String getSSPSKEY() {
        // Returns null, so callers need a null check before using the value.
        return null;
    }

    @Override
    public int getAnswerSlotId() {
        // Same constant as getRewardSlotId; the two methods are edited separately.
        return 8572100;
    }

    @Override
    public int getBannerSlotId() {
        return 8578100;
    }

    @Override
    public int getForceAnswerSlotId() {
        // Shares this constant with getFullScreenSlotId.
        return 8572102;
    }

    @Override
    public int getFullScreenSlotId() {
        return 8572102;
    }

    @Override
    public String getGDT() {
        // This setting is an empty literal here, while Merge2048Imp decrypts a value for it;
        // getKSKEY behaves the same way.
        return "";
    }

    @Override
    public int getHotSplashSlotId() {
        return 8573101;
    }

    @Override
    public int getImgSlotId() {
        return 8574000;
    }

    @Override
    public int getInsertSlotId() {
        return 8576100;
    }

    @Override
    public String getKSKEY() {
        return "";
    }

    @Override
    public int getRewardSlotId() {
        return 8572100;
    }

    @Override
    public int getSplashSlotId() {
        return 8573100;
    }

    @Override
    public String getZFBAppid() {
        // Returns null, as getSSPSKEY does.
        return null;
    }
}
