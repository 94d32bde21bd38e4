/*
 * Supplies a second fixed set of app settings through iAppConfig, with the same getters as the
 * other implementation but different values. Text settings are decrypted by StringFog on each
 * call, and integer slot IDs are literal constants. Nothing is cached or stored in fields. The
 * three policy URLs are built on each call by appending UnityInteractHelper.getChannelName() to a
 * decrypted prefix. They therefore follow whatever channel that helper reports at the moment of
 * the call.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class HkdjAppImp implements iAppConfig {
    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getSplashSlotId() {
        return 9723100;
    }

    @Override
    public String getUrlPrivacy() {
        // Java string concatenation renders a null channel name as the text null, so this method
        // itself never returns null; the two deal URLs below are built the same way.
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
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getImgSlotId() {
        return 9724000;
    }

    @Override
    public String getMQGroupId() {
        // Returns an empty literal rather than null or a decrypted value, so callers always
        // receive a non-null string here.
        return "";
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
        // Null here and in getSSPSKEY, unlike the HuoShan settings and the app name, which this
        // implementation decrypts.
        return null;
    }

    @Override
    public int getRewardSlotId() {
        return 9722100;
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
    public int getInsertSlotId() {
        return 9726100;
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getBannerSlotId() {
        return 9728100;
    }

    @Override
    public int getFullScreenSlotId() {
        return 9722102;
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getAnswerSlotId() {
        // Same ID as getRewardSlotId, 9722100; getForceAnswerSlotId likewise repeats the
        // full-screen ID 9722102.
        return 9722100;
    }

    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 9722102;
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getHotSplashSlotId() {
        // Splash ID plus one: 9723100 gives 9723101.
        return 9723101;
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
