/*
 * Detects a display cutout through several device-specific routes, and adds home-screen shortcuts
 * that reopen UnityPlayerActivity. The reflective checks look up a class by a name built by
 * StringFog.decrypt, call one method on it and return false on any failure, while the
 * package-manager check asks the system directly. showShortcut runs only when the ad SDK is marked
 * initialised and the ad manager's getIs_tf value matches a fixed string. It then maps the
 * requested type to an icon and shortcut id and passes them to onAddShortcut, which registers a
 * dynamic shortcut on API 25 and up. Errors are logged or printed rather than thrown.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lannevel.adx.sdk.AdTool;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.Collections;

public class Utils {
    /**
     * Loads a class by name, looks up a method taking one int and calls it with the argument 32,
     * returning the Boolean it gives; any exception (missing class or method, non-Boolean result)
     * prints a stack trace and leaves the result false.
     */
    public static boolean hasNotchVIVO(Activity activity) {
        boolean hadNotch = false;
        try {
            Class ftFeature = Class.forName(StringFog.decrypt(new byte[]{-68, -72, -68, -77, -68, -65, -75, -72, -70, -79, -67}, new byte[]{-62, -43}));
            Method get = ftFeature.getMethod(StringFog.decrypt(new byte[]{-75, -34, -18, 28, 82, -97}, new byte[]{-101, -69}), new Class[]{Integer.TYPE});
            int flag = 32;
            // The Class object is passed as the receiver, which Method.invoke ignores for a static
            // method, so this only works if the looked-up method is static.
            hadNotch = ((Boolean) get.invoke(ftFeature, new Object[]{Integer.valueOf(flag)})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hadNotch;
    }

    public static boolean hasNotchOPPO(Activity activity) {
        // No reflection here, so there is no exception path; a feature the system does not declare
        // simply returns false.
        return activity.getPackageManager().hasSystemFeature(StringFog.decrypt(new byte[]{107, -24, -38, 77, 104, -84, 51, -66, 102, -3, -53, 93, 58, -44, 87, -28, 63, -6, -53, 85, 48, -76, 94, -9, 58, -19, -62}, new byte[]{83, -37}));
    }

    /**
     * Reads an integer system property through a reflected getInt(String, int) with default 0, so
     * a missing property reads as 0 and gives false.
     */
    public static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            int result;
            Class SystemProperties = Class.forName(StringFog.decrypt(new byte[]{81, -76, 25, -69, 24, -8, 86, -65, 18, -66, 9, -80, 87, -9, 64, -82, 6, -16}, new byte[]{118, -41}));
            Method getInt = SystemProperties.getMethod(StringFog.decrypt(new byte[]{52, -37, -19, -95, 126}, new byte[]{92, -78}), new Class[]{String.class, Integer.TYPE});
            Object[] args = new Object[2];
            args[0] = StringFog.decrypt(new byte[]{-45, -4, 26, 29, 106, 105, -29, -14, -4, -37, 26, 24, -98, 117, -26, -32, -110, -79, 79, -97, -14, -64, -65, 88, -22, -20, 42, -95, -88, -53, -12, -8, -32, -38, -117, -102, -111, -48, -29, -19, -54, -18, 79, 40, -34, -23, -116, -85, -116}, new byte[]{-113, -120});
            args[1] = Integer.valueOf(0);
            result = ((Integer) getInt.invoke(SystemProperties, args)).intValue();
            // Only exactly 1 counts as true; 0, 2 or any other value leaves ret false.
            if (result == 1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            // The class is loaded through the activity's own class loader, and the method is
            // looked up with no parameters.
            Method get = activity.getClassLoader().loadClass(StringFog.decrypt(new byte[]{63, -118, -79, -40, 73, -112, -54, -63, 39, -124, -104, -103, 70, -108, -50, -93, 27, -108, -101, -108, 67, -114, -56, -26, 57, -120, -105, -108, 66, -127, -51, -29, 54, -101, -33, -27, 70, -98, -55, -25, 63, -114, -41, -25, 34, -102}, new byte[]{85, -5})).getMethod(StringFog.decrypt(new byte[]{50, 88, -39}, new byte[]{91, 61}), new Class[0]);
            // The null receiver means the method is called as static; any failure is swallowed
            // without a log and the result stays false.
            ret = ((Boolean) get.invoke(null, new Object[0])).booleanValue();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Three fixed type strings each map to one drawable and one fixed shortcut id; any other type
     * adds nothing. Any exception, such as a null somewhere in the ad manager chain, is caught and
     * logged with its message only.
     */
    public static void showShortcut(String shortcutName,String shortcutType, Activity activity){
        try {
            // The && short-circuits, so the ad manager is not touched until isAdInit is true, and
            // the constant.equals(value) order makes a null getIs_tf fail the check instead of
            // throwing.
            if (UnityPlayerActivity.isAdInit && StringFog.decrypt(new byte[]{0}, new byte[]{15, 80}).equals(AdTool.getAdTool().getAdxManager().getIs_tf())) {
                Log.e(StringFog.decrypt(new byte[]{98, -90, 93, 125, 89, -109, 93, -81, 87, -77, 82, 121, 74, -88, 86}, new byte[]{57, -60}),StringFog.decrypt(new byte[]{71, -52, -23, -93, 77, -103, -122, -18}, new byte[]{11, 4}) + shortcutType);
                if (StringFog.decrypt(new byte[]{-62, 85}, new byte[]{-97, 56}).equals(shortcutType)) {
                    // Each type keeps its own id, and adding a dynamic shortcut whose id already
                    // exists updates that shortcut instead of adding a second one.
                    onAddShortcut(shortcutName, R.drawable.ic_wx, StringFog.decrypt(new byte[]{108, -99, -64, 14, 104, 12}, new byte[]{26, -114}), activity);
                } else if (StringFog.decrypt(new byte[]{108, -68, -33, 64, -22}, new byte[]{10, -23}).equals(shortcutType)) {
                    onAddShortcut(shortcutName, R.drawable.ic_hb, StringFog.decrypt(new byte[]{-38, 101, 28, 81, -105, 25, -80}, new byte[]{99, -117}), activity);
                } else if (StringFog.decrypt(new byte[]{33, 76, 126, 56, 54, -15, 74, -10}, new byte[]{94, 101}).equals(shortcutType)) {
                    onAddShortcut(shortcutName, R.drawable.ic_xz, StringFog.decrypt(new byte[]{28, -117, 16, -51, 87, -26, -100}, new byte[]{92, -50}), activity);
                }
            }
        }catch (Exception e){
            Log.e(StringFog.decrypt(new byte[]{-53, 5, -119, 85, -101, -123, -45, 56, -43, 8, -126, 81, -94, -58, -75}, new byte[]{-71, 98}),StringFog.decrypt(new byte[]{-124, -89, -115, -34, -93, -53, -9, 78, 89, 79, -27, -93}, new byte[]{-84, -99}) + e.getMessage());
        }
    }

    /**
     * Below API 25, where dynamic shortcuts are unavailable, nothing is added and nothing is
     * logged.
     */
    public static void onAddShortcut(String shortcutName, int shortcutIcon, String shortcutKey, Activity activity){
        try {
            if (Build.VERSION.SDK_INT >= 25) {
                Intent shortcutIntent = new Intent(StringFog.decrypt(new byte[]{-96, 76, -11, -83, -120, -124, 107, -51, -76, 3, -38, -83, -64, -62, 59, -47, -65, 76, -3, -68, -56, -101, 3, -49, -76, 18}, new byte[]{119, -91}));
                // setClass makes the intent explicit, so the shortcut always opens
                // UnityPlayerActivity whatever the action string is.
                shortcutIntent = shortcutIntent.setClass(activity, UnityPlayerActivity.class);
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, shortcutKey).setShortLabel(shortcutName).setIcon(IconCompat.createWithResource(activity, shortcutIcon)).setIntent(shortcutIntent).build();
                // The boolean result of addDynamicShortcuts is ignored; only exceptions, such as
                // exceeding the shortcut limit, reach the log below.
                ShortcutManagerCompat.addDynamicShortcuts(activity, Collections.singletonList(shortcut));
            }
        }catch (Exception e){
            Log.e(StringFog.decrypt(new byte[]{72, 84, 104, 15, 59, 90, 14, -72, 0, 88, 63, 13, 50, 88, 27}, new byte[]{84, 49}),StringFog.decrypt(new byte[]{-120, -113, -88, 64, -53, -20, -35, 25, -105, 19, -41, 84}, new byte[]{-8, -29}) + e.getMessage());
        }
    }
}
