/*
 * Checks that SplashAdWrapper, around a CSJ, a KS or the exchange's LiquidSplashAd, puts the
 * splash into a game container and reports "show" then "time over" to the game's listener, and
 * that the wrapper's validity ends with age or follows GDT's own state. setUp starts both SDK
 * tools and registers the activity tracker before building the activity, so the container sits in
 * a tracked activity. Splash callbacks arrive as the Robolectric main looper is idled, and each
 * test compares the exact order of the recorded events.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 24: a splash ad renders into the game's container, reports show, and ends on time. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    private Application app;
    private FrameLayout container;
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test
     * without being cleared.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No network ids are passed, because the splash objects below are built directly rather
        // than loaded through the tool.
        AdUnionTool.getAdTool().init(app, null);
        AdTool.getAdTool().init(app);
        // Registered before the activity is built, so the tracker sees that activity's lifecycle
        // from its creation.
        app.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Each callback appends one word, so a test can check both which events came and their order,
     * for example ["show", "time over"].
     */
    private UnionSplashAd.InteractionListener recorder() {
        return new UnionSplashAd.InteractionListener() {
            @Override
            public void onAdShow(View view) {
                events.add("show");
            }

            @Override
            public void onAdClick(View view) {
                events.add("click");
            }

            @Override
            public void onAdSkip() {
                events.add("skip");
            }

            @Override
            public void onAdTimeOver() {
                events.add("time over");
            }
        };
    }

    @Test
    public void csjSplashRendersIntoTheContainerAndEnds() {
        CSJSplashAd csj = new CSJSplashAd(app, "tt_splash_1");
        SplashAdWrapper splash = new SplashAdWrapper(csj, new AdInfo(1006, "tt_splash_1"));
        splash.setInteractionListener(recorder());
        assertTrue(splash.render(container));
        assertEquals(csj.getSplashView(), container.getChildAt(0));
        // "show" and "time over" are expected only after the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "time over"), events);
    }

    @Test
    public void ksSplashRendersIntoTheContainerAndEnds() {
        SplashAdWrapper splash = new SplashAdWrapper(new KsSplashScreenAd("ks_splash_1"), new AdInfo(1006, "ks_splash_1"));
        splash.setInteractionListener(recorder());
        assertTrue(splash.render(container));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("show", "time over"), events);
        // With no container to attach to, render reports failure by returning false.
        assertFalse("nothing to render into", splash.render(null));
    }

    @Test
    public void exchangeSplashRendersIntoTheContainerAndEnds() {
        List<LiquidSplashAd> loaded = new ArrayList<>();
        // Errors are ignored here: a failed load leaves loaded empty, and the get(0) below then
        // fails the test.
        LiquidSplashAd.load(app, "adx_splash_1", new LiquidSplashAd.LoadListener() {
            @Override
            public void onLoad(LiquidSplashAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        // The load answers on the main looper, so the looper must be idled before loaded is read.
        shadowOf(Looper.getMainLooper()).idle();
        SplashAdWrapper splash = new SplashAdWrapper(loaded.get(0), new AdInfo(1006, "adx_splash_1"));
        splash.setInteractionListener(recorder());
        assertTrue(splash.render(container));
        assertEquals(loaded.get(0).getView(), container.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "time over"), events);
    }

    @Test
    public void splashExpiresAfterTenMinutesOrWhenItsNetworkSaysSo() throws Exception {
        SplashAdWrapper byDefault = new SplashAdWrapper(new CSJSplashAd(app, "tt_splash_1"), new AdInfo(1006, "tt_splash_1"));
        // Aged nine minutes the ad still counts as valid, and aged ten it does not, so the default
        // lifetime ends after nine minutes and by ten.
        Ages.age(byDefault, Duration.ofMinutes(9));
        assertTrue(byDefault.isValid());
        Ages.age(byDefault, Duration.ofMinutes(10));
        assertFalse(byDefault.isValid());

        SplashAdWrapper gdt = new SplashAdWrapper("gdt");
        // This wrapper holds a GDT SplashAD set after construction; one that has not fetched an ad
        // yet reports itself invalid.
        gdt.setSplashAd(new SplashAD(app, "gdt_splash_1", null, 3000));
        assertFalse("a GDT splash not fetched yet is not valid", gdt.isValid());
    }
}
