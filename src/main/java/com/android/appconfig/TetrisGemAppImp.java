/*
 * Implements iAppConfig with the same structure as TetrisGem2AppImp. Strings are decrypted from
 * byte-array pairs through StringFog.decrypt each time a getter runs. The three policy URLs end
 * with the current channel name. Its integer slot ids differ from TetrisGem2AppImp's only in the
 * first two digits, for example 3622100 against 4322100. Nothing is cached or shared between the
 * methods.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class TetrisGemAppImp implements  iAppConfig {

    public String getpackageName(){
        // This getter has no @Override, so the compiler does not check it against iAppConfig. Each
        // call repeats the decryption.
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }







    @Override
    public String getBaseUrl() {
        // No value is held in a field; every call passes the two arrays to StringFog.decrypt
        // again.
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
        // The channel name is read on every call, so the returned URL follows whatever
        // UnityInteractHelper reports at that moment. A null name is appended as the text null.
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
        // Returns the same literal as getRewardSlotId, 3622100, but the two are defined
        // separately.
        return 3622100;
    }

    @Override
    public int getBannerSlotId() {
        return 3628100;
    }

    @Override
    public int getFullScreenSlotId() {
        // Returns the same value as getForceAnswerSlotId, 3622102.
        return 3622102;
    }

    @Override
    public String getKSKEY() {
        // Returns an empty string rather than null, as getTTKEY and getGDT also do.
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
        // Returns null, unlike the empty-string keys above, so callers must guard against null.
        return null;
    }

    @Override
    public int getRewardSlotId() {
        return 3622100;
    }

    @Override
    public int getImgSlotId() {
        return 3624000;
    }

    @Override
    public int getInsertSlotId() {
        return 3626100;
    }

    @Override
    public int getSplashSlotId() {
        return 3623100;
    }


    @Override
    public int getHotSplashSlotId() {
        // Equals getSplashSlotId plus one: 3623100 + 1 = 3623101.
        return 3623101;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 3622102;
    }

    @Override
    public String getZFBAppid() {
        // Returns null, so callers must check the result before using it.
        return null;
    }
}
