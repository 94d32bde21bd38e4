/*
 * Robolectric tests of two helpers: AppInfoManager, which hands out one manager per name and fills
 * an app's package, version and name from the context, and ReflectHelper, whose class lookups and
 * static calls return null where reflection fails instead of throwing.
 */
package com.oplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.oplus.appinfo.AppInfo;
import com.oplus.appinfo.AppInfoManager;
import com.oplus.log.reflect.ReflectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OplusTest {
    @Test
    public void readsTheAppsInfoOncePerName() {
        Context context = RuntimeEnvironment.getApplication();
        // With no info given, every field is read from the context; each test uses its own name so
        // the two tests never share one cached manager.
        AppInfoManager manager = AppInfoManager.getInstance("loaded", context, null);
        AppInfo info = manager.getAppInfo();
        assertEquals("com.unity3d.player", info.getPackageName());
        assertEquals("1.0.0", info.getVersionName());
        assertEquals("Mini Game", info.getAppName());
        // the first call for a name wins
        assertSame(manager, AppInfoManager.getInstance("loaded", context, new AppInfo.Builder().build()));
        // The one-argument lookup needs no context and returns the manager already made under that
        // name.
        assertSame(manager, AppInfoManager.getInstance("loaded"));
    }

    @Test
    public void fillsOnlyTheMissingFieldsOfAGivenInfo() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo given = new AppInfo.Builder().withAppName("Given").build();
        // The given info comes back as the same object: its set app name stays, and only the
        // package and version it lacked are filled from the context.
        AppInfo info = AppInfoManager.getInstance("given", context, given).getAppInfo();
        assertSame(given, info);
        assertEquals("Given", info.getAppName());
        assertEquals("com.unity3d.player", info.getPackageName());
        assertEquals("1.0.0", info.getVersionName());
    }

    @Test
    public void reflectionAnswersNullOnFailure() {
        assertSame(String.class, ReflectHelper.loadClass("java.lang.String"));
        assertNull(ReflectHelper.loadClass("no.such.Clazz"));
        // The parameter types pick the overload, so int.class selects String.valueOf(int) and the
        // boxed 5 comes back as "5".
        assertEquals("5", ReflectHelper.invokeStatic(String.class, "valueOf", new Class[]{int.class}, new Object[]{5}));
        assertNull(ReflectHelper.invokeStatic(String.class, "noSuchMethod", new Class[]{}, new Object[]{}));
        // A null class gives null too, rather than an exception.
        assertNull(ReflectHelper.invokeStatic(null, "valueOf", new Class[]{int.class}, new Object[]{5}));
        // an instance method gets a null receiver
        assertNull(ReflectHelper.invokeStatic(String.class, "length", new Class[]{}, new Object[]{}));
    }
}
