/*
 * Checks WxUtils sharing through the WeChat open SDK. The tests cover which scene each share
 * picks, what the web-page and image messages hold, and what happens when the app check fails.
 * watchRequests wraps the WxUtils.api field in a dynamic Proxy that records each sendReq request
 * into sent and can force isWXAppInstalled, while every call still goes on to the SDK object that
 * was there before. WxUtils.getInstance therefore runs before watchRequests in each test, since
 * the proxy wraps whatever api holds at that moment. The default app config is put back after each
 * test because one test replaces it to supply a WeChat app id.
 */
package com.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.appconfig.AppConfigManager;
import com.android.appconfig.CgbytAppImp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WxUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the proxy in call order; the scene check depends on that order.
     */
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();

    @After
    public void restore() {
        AppConfigManager.apps.put(AppConfigManager.package_name_znn, new CgbytAppImp());
    }

    /** Keeps each request on its way to the served SDK; wxPresent, if given, answers isWXAppInstalled. */
    private void watchRequests(Boolean wxPresent) {
        // The current api is kept so that every call, recorded or not, is still passed on to it.
        IWXAPI sdk = WxUtils.api;
        WxUtils.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    // A null wxPresent leaves the SDK's own answer in place.
                    if (wxPresent != null && method.getName().equals("isWXAppInstalled")) {
                        return wxPresent;
                    }
                    // A request is recorded before it is passed on, so it is kept even when the
                    // SDK then does not deliver it.
                    return method.invoke(sdk, args);
                });
    }

    @Test
    public void sharesAWebPageToTheTimelineThroughTheSdk() {
        AppConfigManager.getInstance();
        // The replaced config is in place before getInstance, which runs next.
        AppConfigManager.apps.put(AppConfigManager.package_name_znn, new CgbytAppImp() {
            @Override
            public String getWXID() {
                return "wx0123456789abcdef";
            }
        });
        WxUtils wx = WxUtils.getInstance(app);
        watchRequests(null);
        // SHARE_TO_WX_PYQ selects the timeline scene, as asserted below.
        wx.shareToWx(WxUtils.SHARE_TO_WX_PYQ, "https://example.org/invite", "Join me", "A new level");

        SendMessageToWX.Req req = sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.org/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Join me", req.message.title);
        // No thumbnail is passed to this share, yet the message carries thumbnail bytes.
        assertTrue(req.message.thumbData.length > 0);
        // no WeChat app here: the SDK does not send it and the user is told
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void sceneNumbersOfEachShare() {
        WxUtils wx = WxUtils.getInstance(app);
        // isWXAppInstalled is forced to true so every share below gets past the app check.
        watchRequests(true);
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        wx.shareToWx(WxUtils.SHARE_TO_WX_FRIEND);
        wx.shareToWx(WxUtils.SHARE_TO_WX_PYQ);
        // For shareText and shareWeb, a first argument of 0 gives the chat session scene and 1 the
        // timeline.
        WxUtils.shareText(0, app, "hello", "a greeting");
        WxUtils.shareText(1, app, "hello", "a greeting");
        WxUtils.shareWeb(0, app, "https://example.org", "Play", "with me", thumb);
        WxUtils.shareWeb(1, app, "https://example.org", "Play", "with me", thumb);

        int[] scenes = new int[sent.size()];
        for (int i = 0; i < scenes.length; i++) {
            scenes[i] = sent.get(i).scene;
        }
        int session = SendMessageToWX.Req.WXSceneSession;
        int timeline = SendMessageToWX.Req.WXSceneTimeline;
        // Six requests in call order, alternating session and timeline, starting with the friend
        // share.
        assertArrayEquals(new int[]{session, timeline, session, timeline, session, timeline}, scenes);
    }

    @Test
    public void sharesAPictureFromTheWebAsItsImageData() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8x8 PNG, so the bytes the server returns decode as an image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        try {
            WxUtils.getInstance(app);
            watchRequests(true);
            // The request is read only after this call returns and the server is shut, so the
            // download and the send both finish within shareImg.
            WxUtils.shareImg(1, app, server.url("/a.png").toString());
        } finally {
            server.shutdown();
        }
        WXImageObject image = (WXImageObject) sent.get(0).message.mediaObject;
        assertTrue(image.imageData.length > 0);
    }

    @Test
    public void withoutWeChatTheOtherSharesStopAtTheCheck() {
        WxUtils.getInstance(app);
        watchRequests(null);
        WxUtils.shareText(1, app, "hello", "a greeting");
        WxUtils.shareImg(0, app, "https://example.org/a.png");

        // With the SDK's own answer left in place, neither share reaches sendReq, and the user is
        // shown a toast instead.
        assertTrue(sent.isEmpty());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
