package com.unity3d.player;

import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.AdTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: starts the app under Robolectric and does the game scripts' part, calling
 * the Java layer as the C# scripts would and printing what comes back. Not part of the test command
 * (run with: mvn test -Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("started " + activity.getClass().getName());

        AppConfigManager config = AppConfigManager.getInstance();
        System.out.println("config reward slot " + config.getRewardSlotId() + ", splash slot " + config.getSplashSlotId()
                + ", banner slot " + config.getBannerSlotId() + ", full-screen slot " + config.getFullScreenSlotId()
                + ", insert slot " + config.getInsertSlotId() + ", privacy page '" + config.getUrlPrivacy() + "'");

        // jobs 30, 31: the ad SDK and the exchange started, on the backend's ad settings
        System.out.println("ad SDK started " + UnityPlayerActivity.isAdInit + ", exchange flag is_tf '"
                + AdTool.getAdTool().getAdxManager().getIs_tf() + "', splash timeout "
                + AdTool.getAdTool().getAdxManager().getSplashTimeout() + " ms");
    }
}
