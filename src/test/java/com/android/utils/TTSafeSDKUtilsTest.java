/*
 * Checks TTSafeSDKUtils.initSafeSDK with app configs that supply a safe-SDK app id and licence.
 * With a licence, the token it makes is sent to the game, seen as a printed UnitySendMessage line,
 * and later reports carry the same token. With an empty licence nothing is sent and MSManagerUtils
 * holds no manager for that id. System.out is captured around each start and restored afterwards,
 * together with the default app config.
 */
package com.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.appconfig.AppConfigManager;
import com.android.appconfig.CgbytAppImp;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class TTSafeSDKUtilsTest {
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setOut(out);
        AppConfigManager.apps.put(AppConfigManager.package_name_znn, new CgbytAppImp());
    }

    /**
     * getInstance runs first, then the entry under package_name_znn is replaced with a config
     * returning the given app id and licence.
     */
    private static void useSafeSdk(String appId, String licence) {
        AppConfigManager.getInstance();
        AppConfigManager.apps.put(AppConfigManager.package_name_znn, new CgbytAppImp() {
            @Override
            public String getHuoShanSafeSDK() {
                return appId;
            }

            @Override
            public String getHuoShanSDKLicenseStr() {
                return licence;
            }
        });
    }

    private static String run(UnityPlayerActivity activity) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each printed line reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(printed, true));
        TTSafeSDKUtils.initSafeSDK(activity, "official");
        // Work posted to the main looper runs before the captured output is read.
        shadowOf(Looper.getMainLooper()).idle();
        return printed.toString();
    }

    @Test
    public void tokenGoesToTheGameAndReportsCarryIt() {
        useSafeSdk("ms-app", "licence");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        String printed = run(activity);

        String token = TTSafeSDKUtils.getDev_token();
        // The token begins with the app id and the channel given to initSafeSDK, joined by dashes:
        // "ms-app" and "official" give "ms-app-official-".
        assertTrue(token.startsWith("ms-app-official-"));
        assertTrue(printed, printed.contains("UnitySendMessage UnityInteractHelper  " + token));

        ShadowLog.clear();
        TTSafeSDKUtils.reportByMS("withdraw");
        // The first MetaSec log after clearing is the report; it must name the scene and end with
        // the same token.
        String log = ShadowLog.getLogsForTag("MetaSec").get(0).msg;
        assertTrue(log, log.contains("scene=withdraw") && log.endsWith("token=" + token));
    }

    @Test
    public void withoutLicenceTheSdkIsNotStarted() {
        useSafeSdk("ms-unlicensed", "");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        String printed = run(activity);

        assertFalse(printed, printed.contains("UnitySendMessage"));
        assertNull(MSManagerUtils.get("ms-unlicensed"));
    }
}
