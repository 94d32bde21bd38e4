/*
 * Checks that UnityPlayerActivity's start sends a GET to the backend and then loads the OAID into
 * OAIDUtils and GlobalConfig. It also checks that requestQAIDConf still loads the OAID and calls
 * its listener after server errors. The OAID comes from the msa.oaid system property. Each test
 * gets a new OAIDUtils, set into its holder's static field by reflection, so one test's loaded
 * OAID or running request does not carry into the next.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appbox.backend.BackendServer;
import com.appbox.baseutils.GlobalConfig;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 9: the OAID, asked for by the activity's start after the certificate request. */
@RunWith(RobolectricTestRunner.class)
public class OAIDUtilsTest {
    @Before
    public void freshInstance() throws Exception {
        Class<?> holder = Class.forName("com.android.utils.OAIDUtils$InstanceHolder");
        Field f = holder.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, new OAIDUtils());
        System.setProperty("msa.oaid", "oaid-test-1");
        // Clears the stored OAID so the first test's wait sees only the value its own start loads.
        GlobalConfig.getInstance().setOaid("");
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.url");
        System.clearProperty("msa.oaid");
    }

    @Test
    public void startRequestsTheCertificateThenLoadsTheOaid() throws Exception {
        BackendServer backend = BackendServer.start(0);
        try {
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            Await.agree();
            Await.until(() -> !GlobalConfig.getInstance().getOaid().isEmpty()); // set last, once the OAID is in

            assertEquals("oaid-test-1", OAIDUtils.instance().getOaid());
            assertEquals("oaid-test-1", GlobalConfig.getInstance().getOaid());
            // The start's GET to the root path must have reached the server.
            assertTrue(backend.received().stream().anyMatch(r -> r.method.equals("GET") && r.path.equals("/")));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void serverErrorStillLoadsTheOaidAndCallsTheListener() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two failing replies are queued, one for each requestQAIDConf call below.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        try {
            AtomicInteger loads = new AtomicInteger();
            OAIDUtils.instance().requestQAIDConf(true, loads::incrementAndGet);
            Await.until(() -> loads.get() == 1);

            assertEquals("oaid-test-1", OAIDUtils.instance().getOaid());
            // takeRequest returns the first recorded request, confirming the failing call still
            // went out.
            assertFalse(server.takeRequest().getPath().isEmpty());

            // asked again once that request ended: a new request, and the new listener hears the known OAID
            AtomicInteger again = new AtomicInteger();
            OAIDUtils.instance().requestQAIDConf(true, again::incrementAndGet);
            Await.until(() -> again.get() == 1);
            // A count of two shows the second call sent a request of its own instead of reusing
            // the first one's outcome.
            assertEquals(2, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
