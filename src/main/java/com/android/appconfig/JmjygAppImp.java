/*
 * Implements iAppConfig with a second fixed set of settings, parallel to HlghAppImp but with its
 * own ad slot numbers. Text values are produced by StringFog.decrypt on byte arrays, and slot
 * numbers are int literals. Nothing is cached or stored, so each call recomputes its result and no
 * call order is required. The privacy and agreement URL getters join a decrypted prefix with the
 * channel name from UnityInteractHelper.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class JmjygAppImp implements iAppConfig {
    @Override
    public String getpackageName(){
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getBaseUrl(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getWXID(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getSlsProject(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getSlsLogStoreName(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getTalkingDataKey(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public  String getBuglyAppID(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public int getSplashSlotId(){
        // Slot numbers here are separate from HlghAppImp's, so an edit to one class never reaches
        // the other.
        return 1073100;
    }



    @Override
    public int getHotSplashSlotId(){
        return 1073101;
    }
    //激励视频
    @Override
    public int getRewardSlotId(){
        // Equal to getAnswerSlotId (1072100), so both requests use one slot unless one of the two
        // is changed.
        return 1072100;
    }
    //强制激励
    @Override
    public int getForceAnswerSlotId(){
        // Equal to getFullScreenSlotId (1072102).
        return 1072102;
    }
    @Override
    public int getAnswerSlotId(){
        return 1072100;
    }
    //全屏视频
    @Override
    public int getFullScreenSlotId(){
        return 1072102;
    }
    @Override
    public int getInsertSlotId(){
        return 1076100;
    }
    @Override
    public int getBannerSlotId(){
        return 1078100;
    }

    @Override
    public int getImgSlotId(){
        return 1074000;
    }


    @Override
    public String getTTKEY(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }


    @Override
    public String getKSKEY(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }



    @Override
    public String getGDT(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }


    @Override
    public String getMQAppKey(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getMQGroupId(){
        // A plain empty literal rather than a decrypted string, so this getter never returns null.
        return "";
    }


    @Override
    public String getSMKEY(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getHuoShanSDKLicenseStr(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }







    @Override
    public String getUrlPrivacy(){
        // Concatenation happens on every call, so a change in the channel name shows up in the
        // next URL; a null channel name becomes the text "null".
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }
    @Override
    public String getUrlDeal(){
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }
    @Override
    public String getUrlTestDeal(){
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getAppName(){
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getZFBAppid() {
        // Returns null, like getSSPSKEY, so callers must handle a null value from both.
        return null;
    }
    @Override
    public String getSSPSKEY() {
        return null;
    }
}
