/*
 * Provides one fixed set of app configuration values through the iAppConfig interface, so callers
 * can read keys, identifiers, addresses and integer slot ids without knowing which implementation
 * is active. Each string getter builds its value on every call by passing two byte arrays to
 * StringFog.decrypt, with no caching and no shared state. The privacy, agreement and test
 * agreement address getters also append the current channel name. The integer getters return fixed
 * constants.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class LscbtAppImp implements iAppConfig {
    @Override
    public String getWXID() {
        //微信相应信息
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Like the other string getters here, each call decrypts the value again, so callers that need
     * it often may keep their own copy.
     */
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
        //统计sdk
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
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getGDT() {
        return  StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSMKEY() {
        // 数美 SDK 注册信息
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

    /**
     * Returns null instead of a decrypted value, so any caller must check for null before using
     * it.
     */
    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public String getpackageName() {
        // 包名
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBaseUrl() {
        //服务器
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Gives null rather than a string, the same as getSSPSKEY.
     */
    @Override
    public String getZFBAppid() {
        return null;
    }

    /**
     * The channel name is read from UnityInteractHelper on every call and appended after the
     * decrypted prefix, so the address changes with the channel; Java string concatenation turns a
     * null channel name into the text "null".
     */
    @Override
    public String getUrlPrivacy() {
        // 隐私政策地址
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        // 用户协议地址.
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
     * Returns the empty literal rather than null, so callers get a non-null value with nothing in
     * it.
     */
    @Override
    public String getMQGroupId() {
        return "";
    }

    @Override
    public int getAnswerSlotId() {
        return 7622100;
    }

    @Override
    public int getImgSlotId() {
        return 7624000;
    }

    /**
     * Returns the same constant as getFullScreenSlotId, so both share one id here.
     */
    @Override
    public int getForceAnswerSlotId() {
        return 7622102;
    }

    @Override
    public int getBannerSlotId() {
        return 7628100;
    }

    @Override
    public int getInsertSlotId() {
        return 7626100;
    }

    @Override
    public int getSplashSlotId() {
        return 7623100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 7623101;
    }

    @Override
    public int getFullScreenSlotId() {
        return 7622102;
    }

    /**
     * Returns the same constant as getAnswerSlotId; editing one without the other makes them
     * differ.
     */
    @Override
    public int getRewardSlotId() {
        return 7622100;
    }

}
