/*
 * Supplies a fixed set of app configuration values through iAppConfig. String settings such as the
 * package name, base URL, SDK keys, log project and store names, page URLs and app name are
 * produced on each call by passing two byte arrays to StringFog.decrypt. Ad slot identifiers are
 * returned as int literals. No fields are kept, so the getters can be called in any order and
 * nothing is cached between calls. getMQGroupId and getGDT return "" while getSSPSKEY and
 * getZFBAppid return null, so callers have to handle both kinds of missing value.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class ClothesshopAppImp  implements iAppConfig{
    @Override
    public String getpackageName() {
        // Each decrypted getter builds new arrays and decrypts again on every call, so a caller
        // that reads the same setting often may keep the returned string.
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {


                }
        );
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(
                new byte[] {



                },
                new byte[] {


                }
        );
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(
                new byte[] {



                },
                new byte[] {



                }
        );
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {

                }
        );
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(
                new byte[] {



                },
                new byte[] {



                }
        );
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {


                }
        );
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {


                }
        );
    }

    @Override
    public String getTTKEY() {
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {

                }
        );
    }

    @Override
    public String getKSKEY() {
        return StringFog.decrypt(
                new byte[] {

                },
                new byte[] {


                }
        );
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(
                new byte[] {

                },
                new byte[] {



                }
        );
    }

    @Override
    public String getMQGroupId() {
        // Returns a literal empty string without going through StringFog, so a caller checking
        // only for null will treat this value as present.
        return "";
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(
                new byte[] {
                },
                new byte[] {
                }
        );
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {




                }
        );
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(
                new byte[] {


                },
                new byte[] {


                }
        );
    }

    @Override
    public String getSSPSKEY() {
        // Returns null rather than "", so any caller that concatenates or calls methods on this
        // value needs its own null check.
        return null;
    }

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name is joined with plain concatenation and no separator, so the decrypted
        // prefix alone decides where the channel text lands. If getChannelName returned null, Java
        // would append the text "null".
        return  StringFog.decrypt(
                new byte[] {




                },
                new byte[] {




                }
        ) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return  StringFog.decrypt(
                new byte[] {




                },
                new byte[] {




                }
        ) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(
                new byte[] {




                },
                new byte[] {




                }
        ) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(
   new byte[] {


      }, new byte[] {

                });
    }

    @Override
    public int getSplashSlotId() {
        return 6073100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 6073101;
    }
    public  int getInsertSlotId(){return 6076100;}

    @Override
    public int getAnswerSlotId() {
        // The answer and reward getters both return 6072100, so both kinds of request reach the
        // same slot. Changing one value does not change the other.
        return 6072100;
    }

    @Override
    public int getRewardSlotId() {
        return 6072100;
    }

    @Override
    public int getForceAnswerSlotId() {
        // Shares the value 6072102 with getFullScreenSlotId, so the forced-answer and full-screen
        // requests point at one slot.
        return 6072102;
    }

    @Override
    public int getFullScreenSlotId() {
        return 6072102;
    }

    @Override
    public int getImgSlotId() {
        return 6074000;
    }

    @Override
    public int getBannerSlotId() {
        return 6078100;
    }

    @Override
    public String getGDT() {
        return "";
    }
}
