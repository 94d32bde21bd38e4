/*
 * Checks under Robolectric three things about AppConfigManager. It is a singleton that answers
 * with the values of the config registered for its active package. For several game configs, the
 * answer slot equals the reward slot and the image slot is 1900 above it. addConfig ignores
 * packages other than the active one.
 */
package com.android.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {
    @Test
    public void answersWithTheKeptGamesValues() {
        AppConfigManager config = AppConfigManager.getInstance();
        CgbytAppImp kept = new CgbytAppImp();
        assertEquals(kept.getRewardSlotId(), config.getRewardSlotId());
        assertEquals(kept.getSplashSlotId(), config.getSplashSlotId());
        // the page URLs end with the channel of the manifest
        assertEquals("official", config.getUrlPrivacy());
        assertSame(config, AppConfigManager.getInstance());
    }

    @Test
    public void eachGamesAnswerAndImageSlotsFollowTheTypeNumbering() {
        AppConfigManager config = AppConfigManager.getInstance();
        // a game's answer ad shares its reward slot (xx2100); its image slot is xx4000
        for (iAppConfig game : new iAppConfig[]{new CymmAppImp(), new LscbtAppImp(), new YqljyAppImp(), new ZcxxxAppImp()}) {
            // Registering under the active package swaps the config the singleton answers from, so
            // the same instance gives each game's values in turn.
            AppConfigManager.addConfig(AppConfigManager.package_name_znn, game);
            assertEquals(config.getRewardSlotId(), config.getAnswerSlotId());
            // A reward slot ending in 2100 plus 1900 gives an image slot ending in 4000.
            assertEquals(config.getRewardSlotId() + 1900, config.getImgSlotId());
        }
        // Puts back the CgbytAppImp config that the first test compares against, so the tests pass
        // in any order.
        AppConfigManager.addConfig(AppConfigManager.package_name_znn, new CgbytAppImp());
    }

    @Test
    public void keepsOnlyTheActivePackage() {
        iAppConfig other = new FishAppImp();
        AppConfigManager.addConfig("some.other.package", other);
        assertFalse(AppConfigManager.apps.containsValue(other));
        AppConfigManager.addConfig(AppConfigManager.package_name_znn, other);
        assertSame(other, AppConfigManager.apps.get(AppConfigManager.package_name_znn));
    }
}
