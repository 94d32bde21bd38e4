/*
 * Reads notification and runtime-permission state for the current activity and reports denied
 * permissions. checkNotifySetting falls back to the application context and then asks
 * NotificationManagerCompat. reportPermissionDenied gets denied permission names from
 * MPermissionUtil and joins them into one string. It logs that string, may set a persisted flag
 * through SPUtils, and sends a tracker event. The phone-status methods look up the current
 * activity from ActivityManagerUtils, then either hand off to its denied handler or start a
 * permission request with code 4113.
 */
package com.android.utils.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.appbox.baseutils.SPUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.AppContext;
import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonePermissionUtils {
    /**
     * 通知权限是否打开
     */
    public static boolean checkNotifySetting(Context context) {
        // A null caller context is replaced with the application context. If that is also null,
        // checkNotificationPermission reports notifications as enabled.
        if (context == null) {
            context = AppContext.getContext();
        }
        return PhonePermissionUtils.checkNotificationPermission(context);
    }


    private static boolean checkNotificationPermission(Context context) {
        if (context == null) {
            // With no context to query, the answer defaults to true, so a missing context never
            // reads as notifications switched off.
            return true;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 权限拒绝后的处理
     */
    public static void reportPermissionDenied(boolean isDeniedNeverAskAgain, String[] permissions) {
        Map<String, String> params = new HashMap<String, String>();
        // The flag only chooses which MPermissionUtil lookup supplies the names. True uses all
        // denied permissions; false uses those denied without never-ask-again. Both branches then
        // run the same steps.
        if (isDeniedNeverAskAgain) {
            List<String> deniedNames = MPermissionUtil.findDeniedPermissions(ActivityManagerUtils.getInstance().getCurrentActivity(), permissions);
            // A null lookup result ends the call with no log, no stored flag and no event.
            if (deniedNames == null) return;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < deniedNames.size(); i++) {
                stringBuilder.append(deniedNames.get(i));
                // Every name is followed by the same separator, so the joined text ends with one.
                // For names A and B and separator S it is ASBS.
                stringBuilder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), stringBuilder.toString());
            Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + stringBuilder.toString());
            // The persisted boolean is written only when the joined text contains either of two
            // fixed substrings, and it is only ever set to true here, never cleared.
            if (stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    || stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                SPUtils.putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }
            // The event is still sent for an empty list, carrying an empty string as the parameter
            // value.
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        } else {
            List<String> deniedNames = MPermissionUtil.findDeniedPermissionWithoutNeverAskAgain(ActivityManagerUtils.getInstance().getCurrentActivity(), permissions);
            if (deniedNames == null) return;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < deniedNames.size(); i++) {
                stringBuilder.append(deniedNames.get(i));
                stringBuilder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), stringBuilder.toString());
            Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + stringBuilder.toString());
            if (stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    || stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                SPUtils.putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        }
    }

    /**
     * 申请电话权限
     */
    public static void requestPhoneStatusPermission() {
        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // If any of the listed permissions is marked never-ask-again, no request is made and
        // control passes to deniedPhoneStatus. The returned list is used without a null check.
        List<String> neverAskAgainPermissions = MPermissionUtil.findNeverAskAgainPermissions(ActivityManagerUtils.getInstance().getCurrentActivity(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (neverAskAgainPermissions.size() > 0) {
            ActivityManagerUtils.getInstance().deniedPhoneStatus();
            return;
        }
        // Request code 4113 tags this request, so any result handler that tells requests apart has
        // to compare against the same number.
        MPermission.with(ActivityManagerUtils.getInstance().getCurrentActivity()).addRequestCode(4113).permissions(StringFog.decrypt(new byte[]{}, new byte[]{})).request();
    }

    /**
     * 是否已授予权限
     */
    public static boolean isPermissionGranted() {
        List<String> deniedPermissions = MPermissionUtil.findDeniedPermissions(ActivityManagerUtils.getInstance().getCurrentActivity(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Returns true only when no listed permission is denied. The list is dereferenced
        // directly, unlike in reportPermissionDenied, which checks for null.
        return !(deniedPermissions.size() > 0);
    }
}
