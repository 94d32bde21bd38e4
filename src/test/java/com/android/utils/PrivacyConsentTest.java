/*
 * Checks the privacy-consent dialog under Robolectric. Starting UnityPlayerActivity shows the
 * dialog. Agree or Disagree closes it and reaches the matching listener callback, refusing at
 * start finishes the activity, and its two links open WebViewDialog pages. Each test builds a
 * fresh activity, drives the dialog through its views, and idles the main looper so posted work
 * runs before the asserts. The shared calls list, filled by the listener from recorder(), records
 * which OnPrivacyListener methods fired and in what order. The first test also starts a
 * BackendServer, stops it and clears the backend.url property in its finally block.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.appconfig.AppConfigManager;
import com.android.web.WebViewDialog;
import com.appbox.backend.BackendServer;
import com.appbox.baseutils.SPUtils;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    /**
     * Holds one tag per listener call, so tests can assert both which callbacks fired and their
     * order; JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each listener method appends its own tag to calls: for example, Agree leads to "enter" and
     * Disagree to "refuse".
     */
    private HandlePrivacyUtils.OnPrivacyListener recorder() {
        return new HandlePrivacyUtils.OnPrivacyListener() {
            @Override public void onAgreeAlready() { calls.add("already"); }
            @Override public void onAgreeAndEnter() { calls.add("enter"); }
            @Override public void onRefuseAndExist() { calls.add("refuse"); }
            @Override public void onClickPrivacy() { calls.add("privacy"); }
            @Override public void onClickUserRule() { calls.add("rule"); }
        };
    }

    @Test
    public void firstStartAsksThenAgreeStoresConsentAndALaterStartEntersWithoutDialog() throws Exception {
        // Port 0 lets the server pick a free port; it is stopped in the finally block whatever the
        // test outcome.
        BackendServer backend = BackendServer.start(0);
        try {
            // setup() runs the activity through create, start and resume; on a first start that
            // shows the consent dialog, read here as the latest dialog.
            UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            Await.agree();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
            // The consent flag is read with a default of true, so reading false means the agree
            // step stored consent.
            assertFalse(SPUtils.getBoolean("", true));

            // Forgets recorded dialogs, so a null latest dialog below proves that no new dialog
            // was shown.
            ShadowDialog.reset();
            // With consent already stored, the call skips the dialog and reports only
            // onAgreeAlready.
            HandlePrivacyUtils.handleUserAgreement(activity, recorder());
            assertEquals(List.of("already"), calls);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            backend.stop();
            System.clearProperty("backend.url");
        }
    }

    @Test
    public void agreeAndDisagreeReachTheirCallbacks() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        HandlePrivacyUtils.handleUserAgreement(activity, recorder());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_disagree).performClick();
        // Click handlers may post work to the main looper; idling runs it before the assertions
        // check the result.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(List.of("refuse"), calls);
        // Refusing leaves the flag at its default of true, so no consent is stored.
        assertTrue(SPUtils.getBoolean("", true));

        HandlePrivacyUtils.handleUserAgreement(activity, recorder());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_agree).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // calls is not cleared between the two dialogs, so the expected list still starts with the
        // earlier "refuse".
        assertEquals(List.of("refuse", "enter"), calls);
    }

    @Test
    public void refusingAtStartClosesTheGame() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // This is the dialog the activity itself shows at start; refusing it must end the activity
        // rather than call a test listener.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_disagree).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLinkOpensItsPageInAWebViewDialog() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        HandlePrivacyUtils.handleUserAgreement(activity, recorder());
        TextView links = ShadowDialog.getLatestDialog().findViewById(R.id.txt_privacy);
        // Collects every ClickableSpan over the whole link text; index 0 is expected to be the
        // privacy link and index 1 the user agreement.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        assertEquals(2, spans.length);

        spans[0].onClick(links);
        assertPageShown(activity.getString(R.string.dialog_privacy_title), AppConfigManager.getInstance().getUrlPrivacy());
        spans[1].onClick(links);
        assertPageShown(activity.getString(R.string.dialog_deal_title), AppConfigManager.getInstance().getUrlDeal());
        // Each link click also reaches its own listener method, privacy before rule.
        assertEquals(List.of("privacy", "rule"), calls);
    }

    /**
     * Asserts that the newest dialog is a showing WebViewDialog whose web_page WebView last loaded
     * url and whose web_title text equals title.
     */
    private static void assertPageShown(String title, String url) {
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof WebViewDialog);
        assertTrue(page.isShowing());
        WebView web = page.findViewById(R.id.web_page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.web_title)).getText().toString());
    }
}
