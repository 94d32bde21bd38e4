/*
 * Supplies one fixed set of app configuration values through the iAppConfig interface. String
 * settings are rebuilt on each call by StringFog.decrypt from two byte arrays held inline, while
 * integer slot ids are returned as literal constants. The class keeps no state, so the getters may
 * be called in any order and as often as needed. The three URL getters append the channel name
 * from UnityInteractHelper.getChannelName, so their result depends on that helper at call time.
 * getSSPSKEY and getZFBAppid return null instead of a value.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class ZlgeAppImp implements iAppConfig {
    /**
     * 包名
     *
     * @return
     */
    @Override
    public String getpackageName() {
        // Every string getter in this class follows this shape: two inline byte arrays are passed
        // to StringFog.decrypt on every call, and nothing is cached, so repeated calls repeat the
        // decryption.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * api域名
     *
     * @return
     */
    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 微信id
     *
     * @return
     */
    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 阿里云计项目key
     *
     * @return
     */
    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 阿里云计日志仓库key
     *
     * @return
     */
    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * talkingDataKey
     *
     * @return
     */
    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * buglyAppID
     *
     * @return
     */
    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * TTKEY
     *
     * @return
     */
    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * KSKEY
     *
     * @return
     */
    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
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
        // The decrypted part comes first and the channel name is appended to it, so one build
        // yields a different result per channel; getUrlDeal and getUrlTestDeal build their results
        // the same way.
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

    /**
     * App名称
     *
     * @return
     */
    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 答题激励
     *
     * @return
     */
    @Override
    public int getAnswerSlotId() {
        // Returns 5732100, the same value as getRewardSlotId, so both getters map to one slot.
        return 5732100;
    }

    /**
     * 横幅
     *
     * @return
     */
    @Override
    public int getBannerSlotId() {
        return 5738100;
    }

    /**
     * 问答Slot
     *
     * @return
     */
    @Override
    public int getForceAnswerSlotId() {
        return 5732102;
    }

    /**
     * 全屏
     *
     * @return
     */
    @Override
    public int getFullScreenSlotId() {
        // Returns 5732102, the same value as getForceAnswerSlotId.
        return 5732102;
    }

    @Override
    public int getHotSplashSlotId() {
        return 5733101;
    }

    @Override
    public int getImgSlotId() {
        return 5734000;
    }

    /**
     * 插屏
     *
     * @return
     */
    @Override
    public int getInsertSlotId() {
        return 5736100;
    }

    /**
     * 奖励
     *
     * @return
     */
    @Override
    public int getRewardSlotId() {
        return 5732100;
    }

    @Override
    public String getSSPSKEY() {
        // Returns null, not an empty string, so callers must check for null before using the
        // result.
        return null;
    }

    /**
     * 开屏
     *
     * @return
     */
    @Override
    public int getSplashSlotId() {
        return 5733100;
    }

    @Override
    public String getZFBAppid() {
        // Also null, like getSSPSKEY in this class.
        return null;
    }
}
