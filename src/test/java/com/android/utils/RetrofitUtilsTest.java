/*
 * Checks that RetrofitHttpManager, set up with a base URL from the backend.url property, sends a
 * POST to that base with the current user id as a query parameter and a gzip-compressed body. A
 * MockWebServer answers the request. The SimpleCallBack puts either the response or the
 * ApiException into one AtomicReference, which the test polls until it is set.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;

import com.android.UnityInteractHelper;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

/** Job 10: the HTTP manager as BaseApplication.onCreate sets it up through RetrofitUtils.init. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the result of whichever callback fires, so a non-null value means the request has
     * finished, successfully or not.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final SimpleCallBack callBack = new SimpleCallBack() {
        @Override
        public void onSuccess(Object response) {
            answer.set(response);
        }

        @Override
        public void onError(ApiException e) {
            answer.set(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base ends in "/api/", so the relative path "config" resolves to /api/config, as
        // asserted below.
        System.setProperty("backend.url", server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("backend.url");
        // mUserId is static; resetting it keeps the user id from reaching requests in other tests.
        UnityInteractHelper.mUserId = "";
        server.shutdown();
    }

    @Test
    public void postGoesToTheBaseUrlGzippedWithTheUserId() throws Exception {
        UnityInteractHelper.mUserId = "u42";
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        RetrofitHttpManager.post("config").requestBody(
                RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}")).execute(callBack);
        Await.until(() -> answer.get() != null);

        assertEquals("{\"ok\":1}", answer.get());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/config", request.getRequestUrl().encodedPath());
        assertEquals("u42", request.getRequestUrl().queryParameter("user_id"));
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        Buffer body = request.getBody();
        // The recorded body is still compressed, so it is unzipped here before comparing it with
        // the JSON that was sent.
        assertEquals("{\"a\":1}", Okio.buffer(Okio.source(new GZIPInputStream(body.inputStream()))).readUtf8());
    }
}
