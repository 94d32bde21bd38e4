/*
 * Sends one watch-duration event through AdEventReporter and inspects the request that a
 * MockWebServer receives. The backend.url property points the reporter at the mock server while
 * the test runs. The finally block clears the property and stops the server even when an assertion
 * fails.
 */
package com.lannevel.union.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 31: an ad event reaches the backend through the exchange's ReportHandler, with the ad's facts. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
    @Test
    public void adEventReachesTheBackend() throws Exception {
        MockWebServer server = new MockWebServer();
        // A single reply is queued, since the reporter makes one request here.
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        try {
            AdInfo info = new AdInfo(1001, "tt_reward_1");
            info.source = "tt";
            info.cpm = "12.00";
            // The 16000 ms value is expected back as the string "16000" under watch_ms.
            AdEventReporter.reportWatchDuration(info, 16000);

            // Waits at most five seconds for the request to arrive.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertEquals("/adx/event", request.getPath());
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("\"event\":\"ad_watch_duration\""));
            // The slot id 1001 and the numbers are sent as JSON strings, not as JSON numbers.
            assertTrue(body, body.contains("\"slot_id\":\"1001\"") && body.contains("\"source\":\"tt\"") && body.contains("\"watch_ms\":\"16000\""));
        } finally {
            System.clearProperty("backend.url");
            server.shutdown();
        }
    }
}
