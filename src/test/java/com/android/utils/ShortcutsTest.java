/*
 * Checks two Utils helpers under Robolectric. showShortcut adds a dynamic shortcut that opens
 * UnityPlayerActivity, but only once UnityPlayerActivity.isAdInit is true. The notch checks return
 * false on a plain emulated device, and the OPPO check turns true once a system feature is set.
 * tearDown resets the static isAdInit flag so its value cannot carry into other tests.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.appbox.backend.BackendServer;
import com.lannevel.adx.sdk.AdTool;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    @After
    public void tearDown() {
        UnityPlayerActivity.isAdInit = false;
    }

    @Test
    public void shortcutIsAddedOnlyOnceTheAdsAreStarted() throws Exception {
        // the exchange's settings (its flag) from the backend stand-in
        BackendServer backend = BackendServer.start(0);
        // AdTool is initialised while the backend runs; the property is cleared and the server
        // stopped right after, so nothing below reaches it.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication());
        System.clearProperty(BackendServer.URL_PROPERTY);
        backend.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);

        // With ads not started, the call must leave the dynamic shortcut list empty.
        UnityPlayerActivity.isAdInit = false;
        Utils.showShortcut("Daily reward", "", activity);
        assertTrue(manager.getDynamicShortcuts().isEmpty());

        UnityPlayerActivity.isAdInit = true;
        Utils.showShortcut("Daily reward", "", activity);
        List<ShortcutInfo> shortcuts = manager.getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("Daily reward", shortcuts.get(0).getShortLabel().toString());
        // The shortcut's intent targets the game activity, not the plain Activity that created it.
        assertEquals(UnityPlayerActivity.class.getName(), shortcuts.get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void notchChecksReadTheDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Utils.hasNotchOPPO(activity));
        assertFalse(Utils.hasNotchVIVO(activity));
        assertFalse(Utils.hasNotchXiaoMi(activity));
        assertFalse(Utils.hasNotchHw(activity));
        // OPPO declares its notch as a system feature (its name is blank after StringFog).
        shadowOf(activity.getPackageManager()).setSystemFeature("", true);
        // Only the OPPO check is asserted after setting the feature; the other three checks are
        // not re-run.
        assertTrue(Utils.hasNotchOPPO(activity));
    }
}
