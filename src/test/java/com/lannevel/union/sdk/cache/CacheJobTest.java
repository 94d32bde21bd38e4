/*
 * Runs the app's start through UnityPlayerActivity against a MockWebServer backend, then checks
 * the per-slot ad cache and the error reports sent to the exchange. After consent and the settings
 * fetch, three reward ads are put into slot 1001's store. The expired one is not kept, the price
 * read back is that of the dearer valid ad, and cleaning that ad leaves the cheaper one. Reports
 * are then read off the server's queue with next and nextError, which take requests in arrival
 * order, so each read resumes where the last one stopped.
 */
package com.lannevel.union.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appbox.baseutils.AesUtils;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.report.AdEventReporter;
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
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 30: from the start (settings fetched), ads cached per slot are read back by price, pruned, and errors filtered. */
@RunWith(RobolectricTestRunner.class)
public class CacheJobTest {
    private MockWebServer server;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        // The path is relative to the working directory the tests run from.
        final String settings = new String(Files.readAllBytes(Paths.get("stubs/backend/ad_settings.json")), "UTF-8");
        final String config = new JSONObject().put("", AesUtils.encrypt("{}")).toString(); // the start's config fetch
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Three kinds of reply: the settings file for any path under /adx/settings, the
                // config body only for a POST to the root path, and a bare {"code":1} for every
                // other request.
                return request.getPath().startsWith("/adx/settings") ? new MockResponse().setBody(settings)
                        : new MockResponse().setBody(request.getPath().equals("/") && request.getMethod().equals("POST")
                        ? config : "{\"code\":1}");
            }
        });
        server.start();
        // The SDK is pointed at this server through this system property, which is set here before
        // the activity is built.
        System.setProperty("backend.url", server.url("/").toString());
        // slotAds is static and outlives a single test, so it is emptied before each test.
        AdCacheStore.slotAds.clear();
    }

    @After
    public void stopBackend() throws Exception {
        // Both properties are process-wide; clearing them keeps later tests from seeing this
        // server or this run's no-fill list.
        System.clearProperty("backend.url");
        System.clearProperty("ad.nofill");
        server.shutdown();
    }

    @Test
    public void cachedAdsAreReadBackByPricePrunedAndErrorsFiltered() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_agree).performClick(); // privacy consent first
        ShadowLooper.idleMainLooper();
        // isAdInit is checked once the main looper has run the work that follows consent.
        assertTrue(UnityPlayerActivity.isAdInit);
        // Waits up to five seconds for the settings request and drops the start's earlier requests
        // on the way.
        assertNotNull(next("/adx/settings", 5000));

        CachedAd cheap = new CachedAd(1001, "gdt_reward_1", "9.50", AdCacheManager.TYPE_A, true);
        CachedAd dear = new CachedAd(1001, "tt_reward_1", "12.00", AdCacheManager.TYPE_A, true);
        CachedAd expired = new CachedAd(1001, "ks_reward_1", "20.00", AdCacheManager.TYPE_A, false);
        AdCacheStore.put(1001, cheap);
        AdCacheStore.put(1001, dear);
        AdCacheStore.put(1001, expired);

        // 12.0 is the dearer of the two ads kept (9.50 and 12.00); the 20.00 ad is invalid and
        // does not count.
        assertEquals(12.0, AdCacheManager.ecpmOf(1001), 0.001);
        // Three ads were put but two are stored, so put keeps only ads that report themselves
        // valid.
        assertEquals(2, AdCacheStore.slotAds.get(1001L).size());
        assertFalse(AdCacheManager.hasCache("ks_reward_1"));
        AdCleaner.clean(dear.getAdInfo());
        // Once the 12.00 ad is cleaned, the 9.50 ad's info is the one read back for the slot.
        assertEquals(cheap.getAdInfo(), AdCacheManager.getCachedAdInfo(1001));

        // slot 1001's rule ignores 40020 unless the message says "timeout"
        AdEventReporter.reportSlotError(1001, "tt", 40020, "no fill");
        AdEventReporter.reportSlotError(1001, "tt", 40020, "request timeout");
        AdEventReporter.reportSlotError(1001, "tt", 50002, "no fill");
        // Of the three reports only two reach the exchange, in order: the 40020 "request timeout"
        // one, then 50002. The 40020 "no fill" report is dropped, and the short wait two lines
        // down finds no third.
        assertTrue(nextError(5000).contains("request timeout"));
        assertTrue(nextError(5000).contains("50002"));
        assertNull(nextError(500));

        // a failed load asks the filter with the network's own code: tt's 20001 is not reported, gdt's 5004 is
        Map<String, String> ids = new HashMap<>();
        // Keyed by network, as AdUnionTool's init takes them.
        ids.put("tt", "tt-app"); // the run's own app ids (the game's are hidden)
        ids.put("gdt", "gdt-app");
        AdUnionTool.getAdTool().init(activity, ids);
        // tt and gdt are both left unfilled, so the load fails on each of them and each failure
        // goes to the error filter with that network's own code.
        System.setProperty("ad.nofill", "tt,gdt");
        AdUnionTool.getAdTool().loadInteractionAd(1004, new UnionInteractionAd.UnionInteractionAdListener() {
            public void onLoad(List<UnionInteractionAd> ads) { }
            public void onError(int code, String msg) { }
        });
        // Fifty rounds of idling the looper and sleeping 10 ms give the load's background work and
        // main-thread callbacks time to finish.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Only gdt's 5004 arrives; tt's failure is filtered, and the short wait after it finds
        // nothing more.
        String error = nextError(5000);
        assertTrue(error, error.contains("5004"));
        assertNull(nextError(500));
    }

    /** The next request to the path, passing over the start's others (config, OAID, reports). */
    private RecordedRequest next(String path, long millis) throws InterruptedException {
        // Each takeRequest removes a request from the queue, so any request skipped here is gone
        // for later calls. A null return means nothing arrived within millis on a single wait.
        RecordedRequest request;
        do {
            request = server.takeRequest(millis, TimeUnit.MILLISECONDS);
        } while (request != null && !request.getPath().equals(path));
        return request;
    }

    /** The body of the next ad_error event sent to the exchange, passing over its other events. */
    private String nextError(long millis) throws InterruptedException {
        // millis limits each wait, not the whole search. Since a body is read only once, a skipped
        // event cannot be read again.
        for (RecordedRequest r; (r = next("/adx/event", millis)) != null; ) {
            String body = r.getBody().readUtf8();
            if (body.contains("ad_error")) {
                return body;
            }
        }
        return null;
    }
}
