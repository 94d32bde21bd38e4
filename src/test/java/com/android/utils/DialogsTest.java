/*
 * Exercises DialogHelper's dialogs on a started UnityPlayerActivity. It covers a two-button
 * dialog, notices that close on a timer or stay open, permission tips and descriptions, and a
 * full-screen web page. setUp runs the activity's start against a BackendServer and agrees to the
 * privacy terms, awaiting the config fetch before any test shows a dialog. Timed closing is tested
 * by advancing Robolectric's main looper clock by hand rather than by waiting.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.utils.dialog.DialogHelper;
import com.appbox.backend.BackendServer;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private UnityPlayerActivity activity;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The start's config fetch is awaited here, before any test shows its own dialog.
        Await.agree();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void leftAndRightButtonDialogAnswersTheButtonClicked() {
        List<String> clicks = new ArrayList<>();
        // With no description text the desc view is gone, while the drawable id makes the icon
        // visible.
        Dialog dialog = DialogHelper.showLeftAndRightBtnDialog(activity, "A new version is ready", "", "Later", "Update",
                R.drawable.new_version, null, new DialogHelper.DialogBtnClickListener() {
                    @Override public void clickLeftBtn() { clicks.add("left"); }
                    @Override public void clickRightBtn() { clicks.add("right"); }
                });
        assertEquals(View.GONE, dialog.findViewById(R.id.desc).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.icon).getVisibility());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());
        // One click both dismisses the dialog and calls clickRightBtn; a list holding only "right"
        // shows the left handler did not fire.
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("right"), clicks);
    }

    @Test
    public void noticeWithADelayClosesItselfAfterTheDelay() {
        // The delay is in seconds: at 2.9 s the notice still shows and by 3.1 s it has closed
        // itself; a timed notice also hides its exit button.
        DialogHelper.showNoticeContentDialg(activity, "Maintenance tonight", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance tonight", ((TextView) dialog.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_exist).getVisibility());
        // idleFor moves the looper clock forward and runs what falls due, so delayed close tasks
        // run without real waiting.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeWithoutADelayStaysAndOffersItsExitButton() {
        // A delay of 0 sets no timer: after 60 s of looper time the notice is still up, and its
        // exit button is visible with a click handler.
        DialogHelper.showNoticeContentDialg(activity, "Service closed", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_exist).getVisibility());
        assertTrue(dialog.findViewById(R.id.dialog_exist).hasOnClickListeners());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void permissionTipsOpenTheAppSettingsAndDescriptionShowsItsText() {
        Dialog tips = DialogHelper.showPermissionTipsDialog(activity, "Turn on phone state");
        assertEquals("Turn on phone state", ((TextView) tips.findViewById(R.id.tv_permisstion_content)).getText().toString());
        // OK dismisses the tips and starts the system app-details settings screen for this
        // package, read back from the intents the shadow recorded.
        tips.findViewById(R.id.btn_ok).performClick();
        assertFalse(tips.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        Dialog desc = DialogHelper.showPermissionDesDialog(activity, "Phone state", "Used to keep your progress");
        assertEquals("Phone state", ((TextView) desc.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Used to keep your progress", ((TextView) desc.findViewById(R.id.tv_permission_content)).getText().toString());
        // The one-argument overload returns the same dialog instance just shown.
        assertSame(desc, DialogHelper.showPermissionDesDialog(activity));
        // it reuses the privacy dialog: closing it must not run the start again
        UnityPlayerActivity.isAdInit = false;
        desc.dismiss();
        // Idling runs any work the dismiss posted; isAdInit staying false shows none of it ran the
        // start's init.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(UnityPlayerActivity.isAdInit);
    }

    @Test
    public void fullScreenPageLoadsTheUrlAndCloses() {
        // The page loads in a WebView inside the dialog with JavaScript enabled, and the close
        // view dismisses it.
        DialogHelper.showFullDialog(activity, "https://example.com/event");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.wb_content);
        assertEquals("https://example.com/event", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
