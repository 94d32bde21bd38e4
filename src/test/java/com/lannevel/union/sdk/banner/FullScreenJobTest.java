/*
 * Checks UnionFullScreenVideoAdImpl, which shows an ad full screen on an activity and forwards its
 * events to one listener. The ad can be a TTFullScreenVideoAd, a TTNativeExpressAd placed in a
 * dialog, or a CSJSplashAd. The recorder appends each callback to events, so the tests compare the
 * exact sequence: where the reward falls relative to close, and whether it was verified. The
 * reward depends on how long the ad was on screen compared with AdInfo.videoDuration. Backend
 * settings come from a MockWebServer that answers AdTool's init, and the validity window is
 * checked with Ages.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 23: any network's ad shown full screen, rewarded by the time it was on screen, then closed. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenJobTest {
    private Application app;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, null);
        AdTool.getAdTool().init(app);
        app.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        // Every ad in these tests is shown on this activity; the settings test reads its
        // isFinishing.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared after every test as well, so a test that fails inside settings does not leave
        // backend.url pointing at a stopped server.
        System.clearProperty("backend.url");
    }

    private UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener recorder() {
        return new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdVideoBarClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onSkippedVideo() {
                events.add("skip");
            }

            @Override
            public void onVideoError() {
                events.add("error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                events.add("reward " + rewardVerify);
            }
        };
    }

    /** A CSJ full-screen video that plays for a while, with bar clicks, before it closes. */
    private static TTFullScreenVideoAd playing(final long millis, final int clicks) {
        return new TTFullScreenVideoAd("tt_full_1") {
            private FullScreenVideoAdInteractionListener listener;

            @Override
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
                this.listener = listener;
            }

            @Override
            public void showFullScreenVideoAd(Activity activity) {
                listener.onAdShow();
                for (int i = 0; i < clicks; i++) {
                    listener.onAdVideoBarClick();
                }
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                listener.onVideoComplete();
                listener.onAdClose();
            }
        };
    }

    /**
     * videoDuration is in milliseconds and is compared with the time the ad stayed on screen.
     */
    private static AdInfo info(double videoMs) {
        AdInfo info = new AdInfo(1003, "tt_full_1");
        info.videoDuration = videoMs;
        return info;
    }

    @Test
    public void ttFullScreenVideoRewardsBeforeItCloses() {
        // Here the ad is on screen for 30 ms against a 20 ms video, so the reward is verified and
        // reported before close. The plain ad below, with a 15000 ms video, closes far sooner and
        // gets reward false.
        UnionFullScreenVideoAdImpl watched = new UnionFullScreenVideoAdImpl(playing(30, 0), info(20));
        watched.setUnionFullScreenAdInteractionListener(recorder());
        watched.showFullScreenVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "complete", "reward true", "close"), events);

        events.clear();
        UnionFullScreenVideoAdImpl cut = new UnionFullScreenVideoAdImpl(new TTFullScreenVideoAd("tt_full_1"), info(15000));
        cut.setUnionFullScreenAdInteractionListener(recorder());
        cut.showFullScreenVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "complete", "reward false", "close"), events);
    }

    @Test
    public void underVivoTheSecondBarClickFinishesTheActivity() throws Exception {
        // The backend turns vivo_enable on. With it, one bar click leaves the activity running and
        // a second click finishes it.
        settings("{\"code\":1,\"data\":{\"vivo_enable\":true}}");

        UnionFullScreenVideoAdImpl once = new UnionFullScreenVideoAdImpl(playing(0, 1), info(0));
        once.showFullScreenVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        UnionFullScreenVideoAdImpl twice = new UnionFullScreenVideoAdImpl(playing(0, 2), info(0));
        twice.showFullScreenVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Loads the stub backend settings file through the same server path once the checks are
        // done.
        settings(new String(Files.readAllBytes(Paths.get("stubs/backend/ad_settings.json")), "UTF-8"));
    }

    /** The exchange's settings as the backend answers them. */
    private void settings(String json) throws Exception {
        // One queued response answers AdTool's init, which reads backend.url and has to return
        // true. The property is cleared and the server is stopped right after.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(json));
        server.start();
        System.setProperty("backend.url", server.url("/").toString());
        assertTrue(AdTool.getAdTool().init(app));
        System.clearProperty("backend.url");
        server.shutdown();
    }

    @Test
    public void feedAdInADialogClosesOnTheSecondDislike() {
        TTNativeExpressAd feed = new TTNativeExpressAd(activity, "tt_full_feed_1");
        UnionFullScreenVideoAdImpl ad = new UnionFullScreenVideoAdImpl(feed, info(15000));
        ad.setUnionFullScreenAdInteractionListener(recorder());
        ad.showFullScreenVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View adView = feed.getExpressAdView();
        // Same root view: the express ad's view sits inside the dialog's window.
        assertSame(dialog.getWindow().getDecorView().getRootView(), adView.getRootView());
        adView.performClick();
        assertEquals(List.of("show", "click"), events);

        // The first dislike leaves the dialog open. The second dismisses it and, after the looper
        // runs, reports reward false and then close.
        TTFeedDialogDislikeCallback dislike = new TTFeedDialogDislikeCallback(ad);
        dislike.onSelected(0, "not interested", false);
        assertTrue(dialog.isShowing());
        dislike.onSelected(1, "seen it", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "click", "reward false", "close"), events);
    }

    @Test
    public void splashAdInADialogRewardsWhenItEnds() {
        // Built from an AdInfo and the "tt" name, with csjSplashAd assigned directly. Its reward
        // comes after close, the reverse of the video ad, and it is verified even with a zero
        // video length.
        UnionFullScreenVideoAdImpl ad = new UnionFullScreenVideoAdImpl(info(0), "tt");
        ad.csjSplashAd = new CSJSplashAd(activity, "tt_splash_1");
        ad.setUnionFullScreenAdInteractionListener(recorder());
        ad.showFullScreenVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("show", "close", "reward true"), events);
    }

    @Test
    public void fullScreenAdExpiresAfterTenMinutesUnlessTheSlotSaysOtherwise() throws Exception {
        // The default window is ten minutes: valid at 9 minutes, expired at 10. A validTime of 20
        // minutes keeps the configured ad valid at 10.
        UnionFullScreenVideoAdImpl byDefault = new UnionFullScreenVideoAdImpl(new TTFullScreenVideoAd("tt_full_1"), info(0));
        AdInfo twentyMinutes = info(0);
        twentyMinutes.validTime = Duration.ofMinutes(20).toMillis();
        UnionFullScreenVideoAdImpl configured = new UnionFullScreenVideoAdImpl(new TTFullScreenVideoAd("tt_full_1"), twentyMinutes);
        Ages.age(byDefault, Duration.ofMinutes(9));
        assertTrue(byDefault.isValid());
        Ages.age(byDefault, Duration.ofMinutes(10));
        Ages.age(configured, Duration.ofMinutes(10));
        assertFalse(byDefault.isValid());
        assertTrue(configured.isValid());
    }
}
