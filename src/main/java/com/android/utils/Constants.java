/*
 * Static settings for the utils package, mostly decoded with StringFog.decrypt when the class
 * loads. UPDATE_DOWNLOAD_URL also reads AppConfigManager's base URL, so that singleton must be
 * usable at class load.
 */
package com.android.utils;

import com.android.appconfig.AppConfigManager;
import com.unity3d.player.StringFog;

public class Constants {
    public static final String USER_AGENT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String BASE_URL = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static String mWXFrom = "";
    public static final String UPDATE_DOWNLOAD_URL = StringFog.decrypt(new byte[]{}, new byte[]{})
            + AppConfigManager.getInstance().getBaseUrl()
            + StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Not final, so it can be reassigned after its formatted default is built.
     */
    public static String FILE_PROVIDER_AUTHORITY = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
            StringFog.decrypt(new byte[]{}, new byte[]{}));

}
