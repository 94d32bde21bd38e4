/*
 * Implements iAppConfig with a second fixed set of values, using the same pattern: decrypted
 * strings, channel-suffixed URLs and literal integer slot ids, with no shared state. It differs
 * from the other configuration in a few places. getKSKEY and getGDT return literals without
 * decrypting. getUrlDeal writes a debug log line before it returns. The slot ids follow the same
 * pairing, with answer equal to reward and full-screen equal to force-answer.
 */
package com.android.appconfig;

import android.util.Log;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

/**
 * Every getter recomputes its value on each call, and the class holds no fields.
 */
public class KxbgwAppImp implements iAppConfig {
  @Override
  public String getpackageName() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  @Override
  public String getBaseUrl() {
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
  public String getTTKEY() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  /**
   * These two keys are constant literals here, while the other configuration decrypts them, so
   * callers cannot assume either key is set.
   */
  @Override
  public String getKSKEY() {
    return "";
  }

  @Override
  public String getGDT() {
    return "";
  }

  @Override
  public String getMQAppKey() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  @Override
  public String getMQGroupId() {
    return "";
  }

  @Override
  public String getSMKEY() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  @Override
  public String getHuoShanSafeSDK() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  @Override
  public String getHuoShanSDKLicenseStr() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  @Override
  public String getUrlPrivacy() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{}) + UnityInteractHelper.getChannelName();
  }

  @Override
  public String getUrlDeal() {
    // Logs at debug level with a decrypted tag and a channel-suffixed message, then builds the
    // return value with separate decrypt and getChannelName calls. The logged text and the
    // returned text can differ if the channel name changes between the two calls.
    Log.d(StringFog.decrypt(new byte[]{},
        new byte[]{}),
        StringFog.decrypt(new byte[]{},
            new byte[]{}) + UnityInteractHelper.getChannelName());
    return StringFog.decrypt(new byte[]{},
        new byte[]{}) + UnityInteractHelper.getChannelName();
  }

  @Override
  public String getUrlTestDeal() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{}) + UnityInteractHelper.getChannelName();
  }

  @Override
  public String getAppName() {
    return StringFog.decrypt(new byte[]{},
        new byte[]{});
  }

  /**
   * Answer and reward share 9382100, and full-screen and force-answer share 9382102, each as
   * independent literals.
   */
  @Override
  public int getAnswerSlotId() {
    return 9382100;
  }

  @Override
  public int getSplashSlotId() {
    return 9383100;
  }

  @Override
  public int getBannerSlotId() {
    return 9388100;
  }

  @Override
  public int getInsertSlotId() {
    return 9386100;
  }

  @Override
  public int getRewardSlotId() {
    return 9382100;
  }

  @Override
  public int getFullScreenSlotId() {
    return 9382102;
  }

  @Override
  public int getHotSplashSlotId() {
    return 9383101;
  }

  @Override
  public int getForceAnswerSlotId() {
    return 9382102;
  }

  @Override
  public int getImgSlotId() {
    return 9384000;
  }

  /**
   * Returns null, unlike most string getters here, so callers must null-check before using it.
   */
  @Override
  public String getZFBAppid() {
    return null;
  }


  @Override
  public String getSSPSKEY() {
    return null;
  }
}
