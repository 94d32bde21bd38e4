package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.UnityInteractHelper;
import com.appbox.backend.BackendServer;
import com.appbox.baseutils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    /** StringFog leaves every SharedPreferences key blank: the consent flag and the event queue share "". */
    static final String KEY = "";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        newProcess();
        Thread.sleep(600); // events an earlier test's start left go out in 500 ms, before this backend is up
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("backend.url");
        UnityInteractHelper.mUserId = "";
    }

    /** The first request to path whose body passes the check, waited for up to 5 s. */
    static BackendServer.Received await(BackendServer backend, String path, Predicate<String> body)
            throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (BackendServer.Received r : backend.received()) {
                if (r.path.equals(path) && body.test(r.body)) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not received at " + path + ": " + backend.received());
    }

    /** Reporting starts once per process: each test starts as a new one. */
    static void newProcess() throws ReflectiveOperationException {
        Field isInit = ReportUtils.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
    }

    /** The event of a batch sent to /log whose text holds text. */
    static JSONObject logWith(JSONObject batch, String text) throws JSONException {
        JSONArray logs = batch.getJSONArray("logs");
        for (int i = 0; i < logs.length(); i++) {
            if (logs.getJSONObject(i).toString().contains(text)) {
                return logs.getJSONObject(i);
            }
        }
        throw new AssertionError(text + " not in " + batch);
    }

    static void giveConsent() {
        SPUtils.putBoolean(KEY, false);
    }

    @Test
    public void eventsAfterConsentReachTheBackendWithTheCommonFields() throws Exception {
        giveConsent();
        ReportUtils.init();
        ReportUtils.setSmId("sm-7");
        ReportUtils.setUserinfo("{\"userId\":\"u42\",\"isTravel\":1,\"gender\":\"f\",\"createTime\":\"2024-01-02\"}");
        Map<String, String> page = new HashMap<>();
        page.put("level", "3");
        ReportUtils.onPagePause("shop", page);
        UnityInteractHelper.mUserId = "player-9";
        MultiProcessBoxTracker.onEvent("tap", EventParamsFactory.generateUEventParams(null, null, null, null, "coin"));
        ADTracker.setLeaveDuration("shop", 1500);

        JSONObject sent = new JSONObject(await(backend, "/log", b -> b.contains("\"level\"")).body);
        assertEquals("official", sent.getString("channel"));
        JSONObject log = logWith(sent, "level");
        assertEquals("sm-7", log.getString("sm_id"));
        assertEquals("u42", log.getJSONObject("user").getString("userId"));
        assertEquals("shop", log.getJSONObject("params").getString(KEY));
        // the tracker adds the device id and then the game's user id, both under the blank key
        JSONObject tap = logWith(new JSONObject(await(backend, "/log", b -> b.contains("\"tap\"")).body), "tap");
        assertEquals("player-9", tap.getJSONObject("params").getString(KEY));
        assertTrue(new JSONObject(await(backend, "/adx/event", b -> b.contains("1500")).body).getBoolean("core"));
    }

    @Test
    public void eventsKeptBeforeConsentAreSentOnceItIsGivenAndALaterLaunchKeepsTheConfigCache() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("step", "splash");
        ReportUtils.onEvent("open", params);
        String queue = "";
        for (int i = 0; i < 100 && queue.isEmpty(); i++) {
            Thread.sleep(20);
            queue = SPUtils.getString(KEY, "");
        }
        assertTrue(queue, queue.contains("splash"));
        ADTracker.enterPage("home");
        ReportUtils.onPageResume("home", null);
        MultiProcessBoxTracker.onPagePause("home", new HashMap<>());
        Thread.sleep(800);
        String received = backend.received().toString();
        assertFalse(received, received.contains("home") || received.contains("splash"));

        // the first launch: Agree sends the queue; the config fetched next is cached in the same (blank) slot
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Await.agree();
        JSONObject replayed = logWith(new JSONObject(await(backend, "/log", b -> b.contains("splash")).body), "splash");
        assertEquals("splash", replayed.getJSONObject("params").getString("step"));
        Await.until(() -> SPUtils.getString(KEY, "").startsWith("{"));
        String config = SPUtils.getString(KEY, "");

        // a later launch, offline: consent is given, and the start falls back to the cached config
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        newProcess();
        ConfigHelper.result = null;
        ConfigHelper.configEntity = null;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Await.until(() -> ConfigHelper.configEntity != null);
        assertEquals(config, ConfigHelper.getConfigResult());
        assertEquals(1, backend.received().stream().filter(r -> r.path.equals("/log") && r.body.contains("\"step\"")).count());
    }

    @Test
    public void eventsQueuedTogetherBeforeConsentAreAllKept() throws Exception {
        for (int i = 0; i < 10; i++) {
            ReportUtils.onEvent("quick" + i, null);
            MultiProcessBoxTracker.onEvent("fast" + i, null);
        }
        int kept = 0;
        for (int i = 0; i < 100 && kept < 20; i++) {
            Thread.sleep(20);
            String queue = SPUtils.getString(KEY, "");
            kept = queue.isEmpty() ? 0 : new JSONArray(queue).length();
        }
        assertEquals(20, kept);
    }

    @Test
    public void aBatchThatCannotBeSentIsReportedToTheExchange() throws Exception {
        giveConsent();
        ReportUtils.init();
        // a base URL without its closing "/": the engine's log address cannot be made from it
        String base = backend.url().substring(0, backend.url().length() - 1);
        System.setProperty("backend.url", base);
        ReportUtils.onPagePause("bag", null);

        await(backend, "/adx/event", b -> b.contains(base + "log"));
    }
}
