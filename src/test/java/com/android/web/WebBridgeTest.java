/*
 * Calls the JavaScript bridge object that a web page dialog puts on its WebView, the way the
 * page's script would. Each test shows a page on a freshly set-up UnityPlayerActivity. It takes
 * the InJavaScriptLocalObj out of that WebView's shadow under the WebViewDialog.JS_INTERFACE name
 * and calls the bridge's methods directly. It then checks what they return and what they change:
 * the clipboard, the latest toast, the events stored through SPUtils, and the dialog closing while
 * the activity stays unfinished.
 */
package com.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.android.UnityInteractHelper;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.SPUtils;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // A new activity is built before each test so every page has a live host. Both tests end
        // by checking that closing a page left this activity unfinished.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The bridge as the page's script sees it, in the WebView of the dialog last shown. */
    private InJavaScriptLocalObj bridgeOfLatestPage() {
        // Takes the newest dialog, so this is called right after the page is shown, before
        // anything else opens a dialog.
        Dialog page = ShadowDialog.getLatestDialog();
        return (InJavaScriptLocalObj) shadowOf((WebView) page.findViewById(R.id.web_page))
                .getJavascriptInterface(WebViewDialog.JS_INTERFACE);
    }

    @Test
    public void aPageCallsTheBridgeMethodsThatHaveBodies() throws Exception {
        WebViewDialog help = new WebViewDialog(activity);
        help.setData("Help", "https://example.com/help", 2);
        help.show();
        InJavaScriptLocalObj bridge = bridgeOfLatestPage();

        // getClientInfo returns this static field as stored, so the assertion compares against the
        // same JSON text.
        UnityInteractHelper.mUserInfo = "{\"userId\":\"42\"}";
        assertEquals("{\"userId\":\"42\"}", bridge.getClientInfo());
        // With the package's version name as the test build sets it, the bridge reports 100; the
        // other test shows how a version name becomes this number.
        assertEquals(100, bridge.getClientVersion());
        assertEquals(AesUtils.sign("1700000000", "n1", "data"), bridge.getSignData("1700000000", "n1", "data"));
        // Two calls in a row give different values, so a nonce is not reused between calls.
        assertNotEquals(bridge.getNonceStr(), bridge.getNonceStr());
        long et = Long.parseLong(bridge.getEt());
        // The expiry is the current epoch second plus 300. One second of slack covers a clock tick
        // between the call and the check.
        assertTrue(Math.abs(et - (System.currentTimeMillis() / 1000 + 300)) <= 1);
        String secret = bridge.getAesEncrypData("coins=120");
        assertNotEquals("coins=120", secret);
        // Decrypting what getAesEncrypData returned gives back the plain text, and the encrypted
        // form differs from it.
        assertEquals("coins=120", bridge.getAesDncrypData(secret));

        bridge.copyDataToClipboard("INVITE42");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        bridge.showToast("Copied", false);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // Events from the page wait in the queue until the user has agreed to the privacy policy.
        bridge.statistics("{\"event_name\":\"open_shop\",\"param\":{\"from\":\"banner\"}}");
        // The event reaches storage on another thread, so the test polls SPUtils every 20 ms for
        // up to 5 seconds instead of asserting at once.
        long end = System.currentTimeMillis() + 5000;
        while (!SPUtils.getString("", "").contains("banner") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(SPUtils.getString("", "").contains("banner"));

        // back on the first page closes the page, and the game keeps running
        assertFalse(bridge.canBack());
        // With no page history, canBack is false and backPage dismisses the dialog instead of
        // navigating.
        bridge.backPage();
        assertFalse(help.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFullScreenPageHasTheBridgeAndVersionsAreReadAsDigits() throws Exception {
        DialogHelper.showFullDialog(activity, "https://example.com/event");
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.wb_content);
        InJavaScriptLocalObj bridge = (InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface(WebViewDialog.JS_INTERFACE);

        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "2.10.3";
        // The digits of the version name are joined: "2.10.3" gives 2, 1, 0, 3 and so 2103. A name
        // with letters, such as "3.0-beta", gives -1.
        assertEquals(2103, bridge.getClientVersion());
        info.versionName = "3.0-beta";
        assertEquals(-1, bridge.getClientVersion());

        Dialog page = ShadowDialog.getLatestDialog();
        // closePage dismisses the full-screen page's dialog, and the host activity keeps running.
        bridge.closePage();
        assertFalse(page.isShowing());
        assertFalse(activity.isFinishing());
    }
}
