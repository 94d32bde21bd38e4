/*
 * Supplies the same kinds of configuration through iAppConfig as the sibling config class, but
 * with its own values and slot IDs. String getters decode their values with StringFog.decrypt on
 * every call, and here getMQGroupId decodes its value too. The URL getters append the channel name
 * from UnityInteractHelper when called. No state is shared and calls may come in any order.
 * getSSPSKEY and getZFBAppid return null.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class CymmAppImp implements iAppConfig {

    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    public String getWXID()
    {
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
    public String getTTKEY()
    {
        return StringFog.decrypt(new byte[]{},  new byte[]{});
    }

    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }


    public String getGDT()
    {
        return StringFog.decrypt(new byte[]{},  new byte[]{});
    }

    public String getMQGroupId()
    {
        // Decodes its value here, whereas the sibling class returns a fixed empty string for this
        // getter.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }


    public String getSMKEY()
    {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSSPSKEY() {
        // Returns null, so callers must handle a missing value.
        return null;
    }


    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getZFBAppid() {
        // Also returns null.
        return null;
    }

    public String getUrlPrivacy() {
        // The prefix is decoded and the channel name is fetched on every call. A null channel name
        // would be appended as the text "null" by Java string concatenation.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{},  new byte[]{})+ UnityInteractHelper.getChannelName();
    }

    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{})+ UnityInteractHelper.getChannelName();
    }

    public String getAppName() {
        return  StringFog.decrypt(new byte[]{},  new byte[]{});
    }

    public int getHotSplashSlotId() {
        // Differs from getSplashSlotId's 9133100 only in the last digit. The two are separate
        // values, so changing one leaves the other as it is.
        return 9133101;
    }
    public int getSplashSlotId() {
        return 9133100;
    }
    public int getBannerSlotId() {
        return 9138100;
    }

    public int getFullScreenSlotId() {
        // Returns the same value, 9132102, as getForceAnswerSlotId. Change both if the placements
        // must stay on one slot.
        return 9132102;
    }


    public int getRewardSlotId() {
        // Returns the same value, 9132100, as getAnswerSlotId.
        return 9132100;
    }

    public int getAnswerSlotId() {
        return 9132100;
    }

    public int getImgSlotId() {
        return 9134000;
    }
    public int getForceAnswerSlotId() {
        return 9132102;
    }
    public int getInsertSlotId() {
        return 9136100;
    }



}
