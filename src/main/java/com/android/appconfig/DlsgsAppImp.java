/*
 * Supplies one fixed set of app configuration values through the iAppConfig interface. Its string
 * getters rebuild each value through StringFog.decrypt on every call, and the three URL getters
 * append the channel name that UnityInteractHelper reports at that moment. The integer slot ids
 * are literal constants, and a few getters return null or an empty string. The class keeps no
 * state, so calls need no particular order.
 */
package com.android.appconfig;

import android.util.Log;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class DlsgsAppImp implements iAppConfig {

	@Override
	public String getpackageName() {
		// Nothing is cached, so each call to a getter decrypts again.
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
	public String getMQAppKey() {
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
	
	@Override
	public String getUrlPrivacy() {
		// The channel name is read when the method is called and appended after the decrypted
		// prefix, so the URL follows whatever channel is current at that time.
		return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
	}

	@Override
	public String getUrlDeal() {
		// The logged text is built by separate decrypt and getChannelName calls rather than from
		// the value returned below.
		Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName());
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
	public String getSSPSKEY() {
		// Returns null, while getKSKEY, getMQGroupId and getGDT return an empty string, so callers
		// have to handle both cases.
		return null;
	}
	@Override
	public String getKSKEY() {
		return "";
	}
	@Override
	public String getMQGroupId() {
		return "";
	}

	@Override
	public int getSplashSlotId() {
		return 10283100;
	}

	@Override
	public int getHotSplashSlotId() {
		// One more than the splash id: 10283100 + 1 = 10283101.
		return 10283101;
	}

	@Override
	public int getRewardSlotId() {
		return 10282100;
	}

	@Override
	public int getFullScreenSlotId() {
		return 10282102;
	}

	@Override
	public int getImgSlotId() {
		return 10284000;
	}

	@Override
	public int getInsertSlotId() {
		return 10286100;
	}

	@Override
	public int getBannerSlotId() {
		return 10288100;
	}

	@Override
	public String getGDT() {
		return "";
	}

	@Override
	public int getAnswerSlotId() {
		// Equals getRewardSlotId, and getForceAnswerSlotId equals getFullScreenSlotId. Each pair
		// must be edited together to keep the values matched.
		return 10282100;
	}

	@Override
	public int getForceAnswerSlotId() {
		return 10282102;
	}

	@Override
	public String getZFBAppid() {
		return null;
	}
}
