/*
 * Chained builder over runtime permission requests: each setter stores one value and returns the
 * builder. request filters the permissions through MPermissionUtil, records each one still denied
 * as asked, and hands them all to the system in a single call.
 */
package com.android.utils.permission;

import android.app.Activity;
import android.os.Build;

import java.util.List;

/**
 * Asks for runtime permissions: {@code MPermission.with(activity).addRequestCode(code).permissions(...).request()}.
 * The answer comes to the activity's {@code onRequestPermissionsResult} with the request code.
 */
public class MPermission {
    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so calling request with no permissions set returns without asking
     * anything.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Asks for the permissions not granted yet. */
    public void request() {
        // Below API 23, permissions are granted at install, so there is nothing to request.
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> denied = MPermissionUtil.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return;
        }
        // Marking before requesting lets MPermissionUtil later tell a permission refused for good
        // from one never asked, since the system offers no rationale for either.
        for (String permission : denied) {
            MPermissionUtil.markAsked(permission);
        }
        activity.requestPermissions(denied.toArray(new String[0]), requestCode);
    }
}
