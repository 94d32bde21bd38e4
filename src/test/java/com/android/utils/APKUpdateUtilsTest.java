/*
 * Robolectric tests of APKUpdateUtils. A mock web server answers the app's start requests and the
 * update check, and the tests look at the dialog each answer produces. They also check the
 * download into the external cache with its install intent, and the refusal of a file name that
 * climbs out of the cache folder.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.appbox.backend.BackendServer;
import com.appbox.baseutils.AesUtils;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 3: the update check, the APK download into the external cache and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class APKUpdateUtilsTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Cleared after each test, so no later test sends its requests to this server after it has
        // shut down.
        System.clearProperty("backend.url");
        server.shutdown();
    }

    /** Starts the app against a server that answers the start's requests and the update check with the answer. */
    private UnityPlayerActivity checkUpdateAnswered(final String answer) throws Exception {
        // Every POST gets this body: an object whose one field holds the AES-encrypted empty JSON
        // object. Other requests that are not update checks get a field set to 0.
        final String config = new JSONObject().put("", AesUtils.encrypt("{}")).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The update check is recognized by its path, which is the package name followed
                // directly by the version, as the assertion below shows.
                if (request.getPath().startsWith("/com.unity3d.player")) {
                    return new MockResponse().setBody(answer);
                }
                return new MockResponse().setBody(request.getMethod().equals("POST") ? config : "{\"\":0}");
            }
        });
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        // setup() takes the activity through create and resume, so the privacy flow starts and the
        // start's requests reach the server.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Await.agree();
        ShadowDialog.reset(); // the privacy dialog, answered
        APKUpdateUtils.instance().checkUpdate(activity, "1.0.0");
        RecordedRequest check;
        // takeRequest blocks until the next request arrives, so this loop skips the start's
        // requests and stops at the update check.
        do {
            check = server.takeRequest();
        } while (!check.getPath().startsWith("/com.unity3d.player"));
        assertEquals("/com.unity3d.player1.0.0", check.getRequestUrl().encodedPath());
        // Gives the answer time to arrive and the dialog time to be shown before the caller looks
        // for it.
        Thread.sleep(300);
        Await.until(() -> true);
        return activity;
    }

    // The four fields are read under the blank names StringFog gives, and both update types are blank:
    // an answer whose field holds "" is the forced update (and names no URL).
    @Test
    public void forcedUpdateCannotBeCancelledAndItsButtonsExitOrDownload() throws Exception {
        UnityPlayerActivity activity = checkUpdateAnswered("{\"\":\"\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so neither the back key nor a tap outside can dismiss a forced update.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(1, ShadowToast.shownToastCount()); // the answer's URL is empty: no download

        dialog.findViewById(R.id.btn_left).performClick();
        // Leaving a forced update ends the game rather than only closing the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerOfAnotherTypeShowsNoDialog() throws Exception {
        checkUpdateAnswered("{\"\":\"none\"}");
        // A type that matches neither of the blank update types shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadsTheApkIntoTheExternalCacheAndAsksToInstallIt() throws Exception {
        BackendServer backend = BackendServer.start(0);
        DownloadServiceBinding.install(); // the host's part: FileDownloader's download service, bound when asked
        try {
            APKUpdateUtils.instance().downloadAPK(backend.url() + "files/game-1.1.0.apk", "game-1.1.0.apk");
            // The install activity starting marks the end of the download, so the test waits for
            // it before looking at the file.
            Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            backend.stop();
        }
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "game-1.1.0.apk");
        // Equal sizes show the whole file arrived, compared with the copy under
        // stubs/backend/files.
        assertEquals(new File("stubs/backend/files/game-1.1.0.apk").length(), apk.length());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A content URI with read permission granted lets the installer read a file in the app's
        // cache. Its path is the external_cache root plus the file name.
        assertEquals("content", install.getData().getScheme());
        assertEquals("/external_cache/game-1.1.0.apk", install.getData().getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void nameLeavingTheCacheFolderIsNotDownloaded() throws Exception {
        server.start();
        // The name ../x.apk resolves outside the cache folder, so downloadAPK has to refuse it
        // before any request is made.
        APKUpdateUtils.instance().downloadAPK(server.url("/files/x.apk").toString(), "../x.apk");
        Thread.sleep(300);
        // A request count of 0 shows no connection was made. The sleep gives any started download
        // time to reach the server.
        assertEquals(0, server.getRequestCount());
    }
}
