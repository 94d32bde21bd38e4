/*
 * FishAppImp supplies one fixed set of app settings through iAppConfig. Most string getters build
 * their value by calling StringFog.decrypt on two byte arrays each time they run, and they keep no
 * fields or shared state. The privacy, agreement and test-agreement URLs also append
 * UnityInteractHelper.getChannelName(), which is read at call time, so the result can differ by
 * channel. getSSPSKEY and getZFBAppid return null instead of a decrypted value. The int getters
 * return constant slot ids, some of which are repeated across getters.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class FishAppImp implements iAppConfig {
    @Override
    public String getpackageName()
    {
        // Each call runs the decryption again because no result is stored, and most string getters
        // below follow this same pattern.
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    /**拉接口用的URL地址 */
    @Override
    public String getBaseUrl()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    @Override
    public String getWXID()
    {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    /**sls日志分析id key */
    @Override
    public String getSlsProject()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    @Override
    public String getSlsLogStoreName()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    /**
     * talkingdata
     * */
    @Override
    public String getTalkingDataKey()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    /**bugly id */
    @Override
    public String getBuglyAppID()
    {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTTKEY()
    {
         return StringFog.decrypt(new byte[]{},
                 new byte[]{});
    }

    @Override
    public String getKSKEY()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getGDT()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getMQGroupId()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    /** 美洽 客服  */
    @Override
    public String getMQAppKey()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSMKEY()
    {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    /**
     * Returns null rather than a decrypted string, so any caller of this key must check for null
     * before using it.
     */
    @Override
    public String getSSPSKEY()
    {
        return null;
    }

    @Override
    public String getHuoShanSafeSDK()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getHuoShanSDKLicenseStr()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * The decrypted prefix comes first and the channel name is appended after it on every call; by
     * Java concatenation rules, a null channel name would appear as the text null.
     */
    @Override
    public String getUrlPrivacy()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }
    //用户协议
    @Override
    public String getUrlDeal()
    {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    /**
     * Built the same way as the two URLs above: the decrypted prefix followed by the current
     * channel name.
     */
    @Override
    public String getUrlTestDeal()
    {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    /**app名称 */
    @Override
    public String getAppName()
    {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the same value as getRewardSlotId, so both lookups resolve to slot 3592100.
     */
    @Override
    public int getAnswerSlotId() { return 3592100; };
    /**
     * Shares 3592102 with getFullScreenSlotId.
     */
    @Override
    public int getForceAnswerSlotId() {return 3592102; };
    @Override
    public int getFullScreenSlotId() {  return 3592102; }

    /**
     * The splash and hot splash ids differ only in the last digit: 3593100 versus 3593101.
     */
    @Override
    public int getSplashSlotId() { return 3593100;};
    @Override
    public int getHotSplashSlotId() { return 3593101;};
    @Override
    public int getRewardSlotId() { return 3592100; };
    @Override
    public int getBannerSlotId() {return 3598100; };
    @Override
    public int getInsertSlotId() { return 3596100; };
    @Override
    public int getImgSlotId() { return 3594000; };

    /**
     * Returns null like getSSPSKEY, so callers have to handle a missing value here as well.
     */
    @Override
    public String getZFBAppid()
    {
        return null;
    }
}
