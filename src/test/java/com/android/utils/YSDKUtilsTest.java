package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.utils.dialog.DialogHelper;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class YSDKUtilsTest {
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setOut(out);
        for (String p : new String[]{"ysdk.login.flag", "ysdk.anti.type", "ysdk.anti.modal", "ysdk.anti.url"}) {
            System.clearProperty(p);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int loginNotices() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("UserLoginRet{")) {
                n++;
            }
        }
        return n;
    }

    /** The root view of the window that holds a view with the id. */
    private static View windowWith(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        throw new AssertionError("no window with " + id);
    }

    @Test
    public void antiAddictionInstructions() {
        // a page instruction while no screen is up shows nothing, and keeps no later one from showing
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().destroy();
        System.setProperty("ysdk.login.flag", "0");
        YSDKUtils.login();
        System.setProperty("ysdk.anti.type", "3");
        YSDKUtils.startTimer();
        idle();
        YSDKUtils.stopTimer();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // type 3: the page in a popup; closing it signs the player out (modal 1)
        System.setProperty("ysdk.anti.type", "3");
        System.setProperty("ysdk.anti.modal", "1");
        System.setProperty("ysdk.anti.url", "https://example.org/limit");
        YSDKUtils.startTimer();
        idle();
        View popup = windowWith(R.id.pop_window_close);
        assertEquals("https://example.org/limit",
                shadowOf((WebView) popup.findViewById(R.id.pop_window_webview)).getLastLoadedUrl());
        popup.findViewById(R.id.pop_window_close).performClick();
        YSDKUtils.stopTimer();

        // type 1: a notice with the instruction's words; the player was signed out by the popup
        System.setProperty("ysdk.anti.type", "1");
        YSDKUtils.startTimer();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Play time", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.tv_desc)).getText().toString().contains("(None)"));
        notice.findViewById(R.id.tv_btn).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // once a notice was shown, later instructions are not shown again
        System.setProperty("ysdk.anti.type", "2");
        YSDKUtils.startTimer();
        idle();
        assertSame(notice, ShadowDialog.getLatestDialog());

        // type 2's notice: its button sends the broadcast that closes the game
        AntiAddictRet logout = new AntiAddictRet();
        logout.type = 2;
        DialogHelper.showATDialog(logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestLoginFlags() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));

        System.setProperty("ysdk.login.flag", "0");
        YSDKUtils.login();
        idle();
        assertTrue(printed.toString(), printed.toString().contains("UnitySendMessage UnityInteractHelper  \n"));

        System.setProperty("ysdk.login.flag", "3103");
        YSDKUtils.login();
        idle();
        assertNotNull(ShadowToast.getLatestToast());

        // the player closed the real-name window: the notice's button sends the broadcast that closes the game
        System.setProperty("ysdk.login.flag", "3101");
        YSDKUtils.login();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tv_btn).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // a failed login is tried again, three times at most; a later login starts anew
        ShadowLog.clear();
        System.setProperty("ysdk.login.flag", "3000");
        YSDKUtils.login();
        idle();
        assertEquals(3, loginNotices());
        YSDKUtils.login();
        idle();
        assertEquals(6, loginNotices());
    }
}
