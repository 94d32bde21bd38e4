/*
 * Provides a second set of app configuration values through the iAppConfig interface, built the
 * same way as the sibling implementation in this package but with its own integer slot constants.
 * Each string getter calls StringFog.decrypt with two byte arrays on every call and keeps no
 * state, so repeated calls repeat the work. The privacy, agreement and test agreement addresses
 * are a decrypted prefix followed by the channel name read at call time. The remaining getters
 * return null, an empty literal or fixed numbers.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class LsppxAppImp implements iAppConfig {

    @Override
    public String getpackageName() {
        // 包名
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getWXID() {
        //微信相应信息
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * The decrypted result is returned directly; nothing here checks or trims it.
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
        return StringFog.decrypt(new byte[]{}, new byte[]{});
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
     * Returns null, so callers must handle a missing value before use.
     */
    @Override
    public String getSSPSKEY() {
        return null;
    }



    @Override
    public String getBaseUrl() {
        //服务器
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Also null, the same as getSSPSKEY; code reading it must not assume a string.
     */
    @Override
    public String getZFBAppid() {
        return null;
    }

    /**
     * Concatenates the decrypted prefix with UnityInteractHelper.getChannelName() on every call,
     * so a channel change shows up at once; a null channel name becomes the text "null" through
     * Java concatenation.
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
     * Gives the empty literal, not null, so callers receive a non-null string with no content.
     */
    @Override
    public String getMQGroupId() {
        return "";
    }

    @Override
    public int getAnswerSlotId() {
        return 10242100;
    }

    @Override
    public int getImgSlotId() {
        return 10244000;
    }

    /**
     * Holds the same constant as getFullScreenSlotId; both return one shared id in this
     * implementation.
     */
    @Override
    public int getForceAnswerSlotId() {
        return 10242102;
    }

    @Override
    public int getBannerSlotId() {
        return 10248100;
    }

    @Override
    public int getInsertSlotId() {
        return 10246100;
    }

    @Override
    public int getSplashSlotId() {
        return 10243100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 10243101;
    }

    @Override
    public int getFullScreenSlotId() {
        return 10242102;
    }

    /**
     * Holds the same constant as getAnswerSlotId, so a change to either one should be mirrored if
     * they must stay equal.
     */
    @Override
    public int getRewardSlotId() {
        return 10242100;
    }
}
