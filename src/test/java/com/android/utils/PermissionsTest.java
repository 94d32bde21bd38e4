/*
 * Checks PhonePermissionUtils. The notification check follows NotificationManager. The phone-state
 * permission is requested with code 4113 while the system still offers the rationale, after which
 * a tips dialog shows instead. A granted permission is not asked for again. setUp builds a started
 * UnityPlayerActivity, dismisses its first dialog and resets ShadowDialog so getLatestDialog sees
 * only dialogs a test opens. The last test drives the activity's onRequestPermissionsResult and
 * reads the flag it stores in SPUtils.
 */
package com.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.utils.permission.PhonePermissionUtils;
import com.appbox.baseutils.SPUtils;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    // The phone-state permission's name is blank after StringFog.
    private static final String PHONE_STATE = "";
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The start's first dialog is closed and the shadow's list cleared, so a null from
        // getLatestDialog means the test itself opened none.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
    }

    @Test
    public void notificationSettingFollowsTheSystem() {
        assertTrue(PhonePermissionUtils.checkNotifySetting(activity));
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The check is given null here and still reports the disabled state, so it does not depend
        // on its argument.
        assertFalse(PhonePermissionUtils.checkNotifySetting(null));
    }

    @Test
    public void phoneStateIsAskedUntilRefusedForGoodThenTheTipsDialogShows() {
        PhonePermissionUtils.requestPhoneStatusPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4113, request.requestCode);
        assertArrayEquals(new String[]{PHONE_STATE}, request.requestedPermissions);
        // A first request goes straight to the system prompt, with no tips dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Refused once: the system still shows the request, so it is asked again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE, true);
        PhonePermissionUtils.requestPhoneStatusPermission();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // assertNotSame shows a new request was recorded rather than the earlier one left in
        // place.
        assertNotSame(request, again);
        assertEquals(4113, again.requestCode);

        // Refused with "don't ask again": no request, the tips dialog instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE, false);
        PhonePermissionUtils.requestPhoneStatusPermission();
        // The last recorded request is still the earlier one, so no new request was made.
        assertSame(again, shadowOf(activity).getLastRequestedPermission());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertTrue(tips.findViewById(R.id.tv_permisstion_content) != null);
        assertFalse(PhonePermissionUtils.isPermissionGranted());
    }

    @Test
    public void grantedPhoneStateIsNotAskedAgain() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE_STATE);
        assertTrue(PhonePermissionUtils.isPermissionGranted());
        PhonePermissionUtils.requestPhoneStatusPermission();
        // No request at all is recorded for a permission already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theLauncherReportsARefusedPhoneStateRequest() {
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A result with another request code leaves the stored flag false; only 4113 sets it.
        activity.onRequestPermissionsResult(1, new String[]{PHONE_STATE}, denied);
        assertFalse(SPUtils.getBoolean("", false));
        activity.onRequestPermissionsResult(4113, new String[]{PHONE_STATE}, denied);
        assertTrue(SPUtils.getBoolean("", false));
        // Resets the flag so the request and refusal that follow must set it again.
        SPUtils.putBoolean("", false);
        PhonePermissionUtils.requestPhoneStatusPermission(); // asked, then refused for good
        activity.onRequestPermissionsResult(4113, new String[]{PHONE_STATE}, denied);
        assertTrue(SPUtils.getBoolean("", false));
    }
}
