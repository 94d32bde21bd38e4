/*
 * Supplies a second, parallel set of values for the iAppConfig interface, with the same method
 * shapes as KxlxtAppImp. Each string getter decrypts inline byte arrays through StringFog.decrypt
 * on each call, each int getter returns a literal slot id, and the URL getters append
 * UnityInteractHelper.getChannelName() at call time. Its slot ids match the other class digit for
 * digit after the first three, which are 734 here instead of 678; for example, 7342100 here stands
 * against 6782100 there.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class KxzdeAppImp implements iAppConfig {
    @Override
    public String getpackageName() {
        // Nothing is cached or stored in fields, so each call repeats the decryption and returns
        // the String that decrypt produces then.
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
    public String getSSPSKEY() {
        // Like getZFBAppid below, this returns null instead of decrypting, so any caller must
        // handle a null value.
        return null;
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUrlPrivacy() {
        // The decrypted prefix comes first and the channel suffix is read anew on each call, so
        // the URL follows whatever channel UnityInteractHelper reports at that moment.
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
    public int getAnswerSlotId() {
        // getRewardSlotId returns this same 7342100, just as getForceAnswerSlotId and
        // getFullScreenSlotId both return 7342102.
        return 7342100;
    }

    @Override
    public int getBannerSlotId() {
        return 7348100;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 7342102;
    }

    @Override
    public int getFullScreenSlotId() {
        return 7342102;
    }

    @Override
    public int getHotSplashSlotId() {
        // The hot splash and splash ids differ by one, 7343101 against 7343100.
        return 7343101;
    }

    @Override
    public int getImgSlotId() {
        return 7344000;
    }

    @Override
    public int getInsertSlotId() {
        return 7346100;
    }

    @Override
    public int getRewardSlotId() {
        return 7342100;
    }

    @Override
    public int getSplashSlotId() {
        return 7343100;
    }
}
