/*
 * Provides one fixed set of configuration values through the iAppConfig interface. Each string
 * getter calls StringFog.decrypt with a pair of byte arrays whenever it is called, and each
 * slot-id getter returns an integer constant. The three policy URLs add
 * UnityInteractHelper.getChannelName() to the end of their decrypted prefix. No fields are kept,
 * so the getters can be called in any order. Callers must handle null from getSSPSKEY and
 * getZFBAppid.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class TetrisGem2AppImp implements  iAppConfig {

    public String getpackageName(){
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }








    @Override
    public String getBaseUrl() {
        // The string getters all follow this pattern: the value is rebuilt from the two arrays on
        // every call and is never stored in a field.
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }











    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }





    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getMQGroupId() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }



    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }


    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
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
        // If getChannelName returns null, Java string concatenation appends the text null instead
        // of throwing, so a URL is still returned.
        return  StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();

    }

    @Override
    public String getUrlDeal() {
        return  StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return  StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public int getAnswerSlotId() {
        // Returns the same 4322100 as getRewardSlotId, but each is its own literal, so changing
        // one leaves the other as it is.
        return 4322100;
    }

    @Override
    public int getBannerSlotId() {
        return 4328100;
    }

    @Override
    public int getFullScreenSlotId() {
        return 4322102;
    }

    @Override
    public String getKSKEY() {
        // Returns an empty string, not null, so a null check alone will not catch this value.
        return "";
    }

    @Override
    public String getTTKEY() {
        return "";
    }

    @Override
    public String getGDT() {
        return "";
    }

    @Override
    public String getSSPSKEY() {
        // Returns null, unlike the empty strings from the three getters above, so callers must
        // check for null before using it.
        return null;
    }

    @Override
    public int getRewardSlotId() {
        return 4322100;
    }

    @Override
    public int getImgSlotId() {
        return 4324000;
    }

    @Override
    public int getInsertSlotId() {
        return 4326100;
    }

    @Override
    public int getSplashSlotId() {
        return 4323100;
    }


    @Override
    public int getHotSplashSlotId() {
        // Equals getSplashSlotId plus one: 4323100 + 1 = 4323101.
        return 4323101;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 4322102;
    }

    @Override
    public String getZFBAppid() {
        return null;
    }
}
