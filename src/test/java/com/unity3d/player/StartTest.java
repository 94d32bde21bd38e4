/*
 * Starts UnityPlayerActivity under Robolectric and checks that its application is BaseApplication,
 * that BaseApplication's static context is the activity's application context, and that the engine
 * view is attached to a parent.
 */
package com.unity3d.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void activityStartsWithTheEngineView() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertSame(activity.getApplicationContext(), BaseApplication.getContext());
        assertNotNull(activity.mUnityPlayer.getParent());
    }
}
