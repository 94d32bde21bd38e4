/*
 * Checks that the config fetch run by UnityPlayerActivity's start lands in ConfigHelper's static
 * state and is forwarded to the Unity side. It also checks how ConfigHelper.getConfigEntity
 * answers when the server fails or replies with no config. The tests share ConfigHelper's static
 * fields, which are cleared before each test, and the backend.url system property, which points
 * requests at a BackendServer or a MockWebServer and is cleared after each test. The activity
 * tests agree through Await.agree before asserting, since that waits for the fetch, which runs off
 * the main thread.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.appbox.backend.BackendServer;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.SPUtils;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 2: the remote config, fetched by the activity's start from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    /**
     * Static fields outlive a test in the same JVM, so without this a config parsed by an earlier
     * test would let the assertNotNull checks pass without any fetch.
     */
    @Before
    public void reset() {
        ConfigHelper.configEntity = null;
        ConfigHelper.result = null;
    }

    @After
    public void tearDown() {
        // Clears the override so a later test reaches the server it sets up, not this test's
        // shut-down address.
        System.clearProperty("backend.url");
    }

    @Test
    public void startFetchesDecryptsAndForwardsTheConfigToCSharp() throws Exception {
        BackendServer backend = BackendServer.start(0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured because the forwarding to C# is checked by the
        // UnitySendMessage text printed; autoflush keeps each printed line in the buffer as it is
        // written.
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            Await.agree();
        } finally {
            // Restoring System.out and stopping the server in finally means a timed-out wait does
            // not leave output captured for later tests.
            System.setOut(out);
            backend.stop();
        }
        assertNotNull(ConfigHelper.configEntity);
        assertEquals(3000, ConfigHelper.configEntity.per_dialog_delay);
        assertTrue(ConfigHelper.isForbidScreen());
        // The printed line must carry getConfigResult's text after the receiver name, so the
        // forwarded string is the stored config result itself.
        assertTrue(printed.toString().contains("UnitySendMessage UnityInteractHelper  " + ConfigHelper.getConfigResult()));

        // Picks the first POST to the root path from every request the server recorded; get()
        // fails the test if the start sent none.
        BackendServer.Received post = backend.received().stream()
                .filter(r -> r.method.equals("POST") && r.path.equals("/")).findFirst().get();
        // The POST body is JSON holding AES-encrypted device info; decrypting it with the same
        // AesUtils shows what the start reported about the app.
        JSONObject device = new JSONObject(AesUtils.decrypt(new JSONObject(post.body).getString("")));
        assertEquals("com.unity3d.player", device.getString("package_name"));
    }

    @Test
    public void noticeContentInTheConfigShowsTheNotice() throws Exception {
        // Builds the reply as the server would: the config JSON encrypted with AesUtils and
        // wrapped in a JSON object, so notice_content is only readable through the decryption path
        // under test.
        final String config = new JSONObject().put("", AesUtils.encrypt("{\"notice_content\":\"Servers down at 2am\"}")).toString();
        MockWebServer server = new MockWebServer();
        // A dispatcher, not a queue, answers any number of requests in any order: POST gets the
        // config, every other method gets a small JSON object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getMethod().equals("POST") ? config : "{\"\":0}");
            }
        });
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        try {
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            Await.agree();
        } finally {
            server.shutdown();
        }
        // After agreeing, the latest dialog is the notice, shown because the decrypted config
        // carries notice_content.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice);
        assertEquals("Servers down at 2am", notice.getText().toString());
    }

    @Test
    public void serverErrorFallsBackToTheCachedConfigElseReportsTheError() throws Exception {
        // get() without setup only constructs the activity, so no start runs and no privacy dialog
        // or fetch competes with the direct calls below.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        // Empties the cache first so the first call has nothing to fall back on.
        SPUtils.putString("", null); // the cache's SP key is blank after StringFog
        MockWebServer server = new MockWebServer();
        // Failing replies are queued so each fetch below ends in a server error.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        // An AtomicReference because the callback can run on a background thread while the test
        // thread polls it in Await.until.
        AtomicReference<Object> answer = new AtomicReference<>();
        ConfigHelper.ConfigCallback callback = new ConfigHelper.ConfigCallback() {
            @Override
            public void onSuccess(ConfigHelper.ConfigEntity entity) {
                answer.set(entity);
            }

            @Override
            public void onError(Exception e) {
                answer.set(e);
            }
        };
        try {
            ConfigHelper.getConfigEntity(activity, callback);
            // Await.until also idles the main looper, so answers posted to the main thread are
            // delivered too.
            Await.until(() -> answer.get() != null);
            assertTrue(answer.get() instanceof Exception);
            // A failed fetch with no cache leaves the screen flag at false.
            assertFalse(ConfigHelper.isForbidScreen());

            String cachedJson = "{\"forbid_screen\":true,\"sm_flag\":false}";
            // With a plain JSON config now cached, the same server failure must fall back to it
            // and answer onSuccess with the parsed entity.
            SPUtils.putString("", cachedJson);
            answer.set(null);
            ConfigHelper.getConfigEntity(activity, callback);
            Await.until(() -> answer.get() != null);
            ConfigHelper.ConfigEntity cached = (ConfigHelper.ConfigEntity) answer.get();
            assertTrue(cached.forbid_screen);
            assertFalse(cached.sm_flag);
            // The cached text comes back from getConfigResult unchanged.
            assertEquals(cachedJson, ConfigHelper.getConfigResult());

            // the cache holds text that is no config (the event queue shares its key): the error, not a crash
            SPUtils.putString("", "[\"{}\"]");
            // Clearing the entity ensures a success here could not come from the config parsed in
            // the step before.
            ConfigHelper.configEntity = null;
            answer.set(null);
            ConfigHelper.getConfigEntity(activity, callback);
            Await.until(() -> answer.get() != null);
            assertTrue(answer.get() instanceof Exception);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aReplyThatHoldsNoConfigIsOnlyAnError() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        MockWebServer server = new MockWebServer();
        // This reply is valid JSON but carries no encrypted config to decrypt.
        server.enqueue(new MockResponse().setBody("{\"\":\"\"}"));
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        // Collects every answer, appended from the callback's thread while the test thread reads,
        // so a second callback would show up in the size check.
        List<Object> answers = new CopyOnWriteArrayList<>();
        try {
            ConfigHelper.getConfigEntity(activity, new ConfigHelper.ConfigCallback() {
                @Override
                public void onSuccess(ConfigHelper.ConfigEntity entity) {
                    answers.add("success " + entity);
                }

                @Override
                public void onError(Exception e) {
                    answers.add(e);
                }
            });
            Await.until(() -> !answers.isEmpty());
            // The bad reply must give a single callback, an error, and no success alongside it.
            assertEquals(1, answers.size());
            assertTrue(answers.get(0) instanceof Exception);
        } finally {
            server.shutdown();
        }
    }
}
