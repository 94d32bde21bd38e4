/*
 * Supplies a second fixed set of app settings through the iAppConfig interface, shaped like
 * YqljyAppImp but with its own decoded values and ad slot ids, and no state is kept between calls.
 * Here getKSKEY and getGDT decode values through StringFog instead of returning empty strings.
 * getMQGroupId is the only getter that returns an empty string, while getZFBAppid and getSSPSKEY
 * return null. The URL getters join a decoded prefix with the channel name that
 * UnityInteractHelper gives at call time.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class ZcxxxAppImp implements iAppConfig {
    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAppName() {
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
    /**
     * Returns null, so any caller treating the result as text has to handle that case before using
     * it.
     */
    @Override
    public String getZFBAppid() {
        return null;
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
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Decoded through StringFog here, whereas YqljyAppImp returns an empty string for this key.
     */
    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns an empty string, not null, and is the only string getter in this class that does so.
     */
    @Override
    public String getMQGroupId() {
        return "";
    }

    @Override
    public String getBuglyAppID() {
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

    /**
     * Concatenation means a null channel name yields the prefix followed by the text "null", and
     * each call reads the channel again.
     */
    @Override
    public String getUrlPrivacy() {
        return StringFog.decrypt(new byte[]{ }, new byte[]{ }) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{ }, new byte[]{ }) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{ }, new byte[]{ }) + UnityInteractHelper.getChannelName();
    }



    /**
     * 6982100 is shared by the reward and answer getters, and 6982102 by force-answer and
     * full-screen, so each pair resolves to one slot.
     */
    @Override
    public int getRewardSlotId() {
        return 6982100;
    }

    @Override
    public int getAnswerSlotId() {
        return 6982100;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 6982102;
    }

    @Override
    public int getFullScreenSlotId() {
        return 6982102;
    }

    @Override
    public int getBannerSlotId() {
        return 6988100;
    }

    @Override
    public int getInsertSlotId() {
        return 6986100;
    }

    @Override
    public int getImgSlotId() {
        return 6984000;
    }

    @Override
    public int getSplashSlotId() {
        // 开屏广告Ad Slot id
        return 6983100;
    }

    /**
     * Hot splash is the splash id plus one, 6983101 against 6983100.
     */
    @Override
    public int getHotSplashSlotId() {
        // 开屏广告Ad Slot id
        return 6983101;
    }
}
