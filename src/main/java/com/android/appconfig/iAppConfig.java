/*
 * Declares the getters one game's configuration supplies: string keys, ids and page addresses for
 * the services the game uses, and its name, followed by the int slot ids for each ad placement.
 * Implementers return fixed values; nothing here checks or combines them.
 */
package com.android.appconfig;

/**
 * One game's configuration: keys and ids of the services it uses, its pages and its ad slots.
 */
public interface iAppConfig {
    String getpackageName();

    String getBaseUrl();

    String getWXID();

    String getSlsProject();

    String getSlsLogStoreName();

    String getTalkingDataKey();

    String getBuglyAppID();

    String getTTKEY();

    String getKSKEY();

    String getSSPSKEY();

    String getGDT();

    String getMQGroupId();

    String getMQAppKey();

    String getSMKEY();

    String getHuoShanSafeSDK();

    String getHuoShanSDKLicenseStr();

    String getZFBAppid();

    String getUrlPrivacy();

    String getUrlDeal();

    String getUrlTestDeal();

    String getAppName();

    /**
     * Slot ids are ints here and widen without loss when passed to a method that takes a long slot
     * id, such as the ad loaders.
     */
    int getBannerSlotId();

    int getAnswerSlotId();

    int getForceAnswerSlotId();

    int getImgSlotId();

    int getRewardSlotId();

    int getSplashSlotId();

    int getFullScreenSlotId();

    int getInsertSlotId();

    int getHotSplashSlotId();
}
