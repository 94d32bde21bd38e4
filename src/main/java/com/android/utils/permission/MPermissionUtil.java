/*
 * Splits permissions into three lists by whether each is granted and whether it counts as refused
 * for good. A permission counts as refused for good only when MPermission has recorded asking for
 * it in shared preferences and the system no longer offers a rationale. Each list keeps the
 * caller's order and any duplicates.
 */
package com.android.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appbox.baseutils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts runtime permissions by their state for an activity.
 */
public class MPermissionUtil {
    /**
     * Prefix of each per-permission preference key, with the permission name appended. Only
     * markAsked writes it, and always with true, so nothing here clears the flag.
     */
    private static final String ASKED_KEY = "mpermission_asked_";

    /** Permissions not granted. */
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Permissions not granted that may still be asked for (refused once, not for good). */
    public static List<String> findDeniedPermissionWithoutNeverAskAgain(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !isNeverAskAgain(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Permissions refused for good: asked before, not granted, and the system no longer shows the request. */
    public static List<String> findNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> neverAsk = new ArrayList<>();
        for (String permission : permissions) {
            // A granted permission never lands here, even if it was asked for before and later
            // granted in settings.
            if (!isGranted(activity, permission) && isNeverAskAgain(activity, permission)) {
                neverAsk.add(permission);
            }
        }
        return neverAsk;
    }

    static void markAsked(String permission) {
        SPUtils.putBoolean(ASKED_KEY + permission, true);
    }

    private static boolean isGranted(Activity activity, String permission) {
        // Before API 23 every permission counts as granted, so all three finders return empty
        // lists there.
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isNeverAskAgain(Activity activity, String permission) {
        // The asked flag is needed because the rationale check is also false for a permission
        // never requested. On first launch the flag is false, so the permission is not treated as
        // refused for good even though the rationale is false.
        return Build.VERSION.SDK_INT >= 23 && SPUtils.getBoolean(ASKED_KEY + permission, false)
                && !activity.shouldShowRequestPermissionRationale(permission);
    }
}
