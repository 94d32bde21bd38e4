/*
 * Loads each ad format through AdUnionTool against a MockWebServer that serves the ad settings,
 * checking which network fills, what the game's listeners hear and what is reported. reset sets
 * the ad.nofill property, which names the networks or units to leave unfilled, and clears the
 * shared loads and errors lists, the AdNetworks log and the caches. assertRun then expects the
 * first ad from a given network, or exactly one error. settle, asked and sent wait on the main
 * looper, the network log and the server queue. tearDown clears the networks' start flags so each
 * test starts them again.
 */
package com.lannevel.union.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.FeedAdJobTest;
import com.lannevel.union.sdk.banner.UnionFullScreenVideoAdImpl;
import com.lannevel.union.sdk.cache.AdCacheStore;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.AdNetworks;

/**
 * Jobs 21-28: each ad format requested through AdUnionTool on the backend's ad settings, in three
 * runs: the first network fills; it does not and the next one does; none fills and the caller hears
 * the error once.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatJobTest {
    /**
     * These are static because the static listener constants below write into them. They are
     * shared by every request in a test and emptied only by reset.
     */
    static final List<Object> loads = new ArrayList<>();
    static final List<Integer> errors = new ArrayList<>();
    /**
     * Static so that the static sent() can reach its request queue; setUp replaces it for each
     * test.
     */
    static MockWebServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication());
        Map<String, String> ids = new HashMap<>();
        // One id string per network key, handed to AdUnionTool's init.
        ids.put("ssp", "bd-app");
        ids.put("smb", "sm-id&sm-key");
        ids.put("tt", "tt-app");
        ids.put("gdt", "gdt-app");
        ids.put("ks", "ks-app");
        // as the start does: the game's activity is up when the SDK starts
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity already exists at this point, which the test checking
        // getCurrentNotAdActivity relies on.
        AdUnionTool.getAdTool().init(activity, ids);
        // Waits up to 30 settle rounds, about 4.5 seconds of sleeps, until both ssp and smb have
        // logged their start. The extra settle after the loop lets any remaining callbacks run
        // before reset wipes the log.
        for (int i = 0; i < 30 && !(seen("ssp init") && seen("smb init")); i++) {
            settle();
        }
        settle();
        // Clears the start's events and cached ads so each test begins from an empty log.
        reset("");
    }

    @After
    public void tearDown() throws Exception {
        // the networks' starts are kept for the process: undone, so each test starts them afresh
        forget(com.lannevel.union.sdk.loader.SspAdBridge.class, "initialized");
        forget(com.lannevel.union.sdk.loader.SigmobAdapter.class, "sdkReady");
        forget(com.lannevel.union.sdk.loader.AdCacheHelper.class, "initialized");
        System.clearProperty("ad.nofill");
        System.clearProperty("ad.app");
        System.clearProperty("backend.url");
        server.shutdown();
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, and setBoolean(null, ...)
     * works only on a static boolean field. A renamed or moved flag throws here and fails
     * tearDown.
     */
    static void forget(Class<?> loader, String flag) throws Exception {
        java.lang.reflect.Field field = loader.getDeclaredField(flag);
        field.setAccessible(true);
        field.setBoolean(null, false);
    }

    public static MockWebServer startBackend() throws Exception {
        MockWebServer server = new MockWebServer();
        // Read relative to the working directory; CacheJobTest's backend uses the same file.
        final String settings = new String(Files.readAllBytes(Paths.get("stubs/backend/ad_settings.json")), "UTF-8");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /adx/settings gets real content. Every other request, such as event
                // reports, gets {"code":1} and stays on the queue for sent() to read.
                return request.getPath().startsWith("/adx/settings")
                        ? new MockResponse().setBody(settings) : new MockResponse().setBody("{\"code\":1}");
            }
        });
        server.start();
        // Points the SDK at this server; tearDown clears it again.
        System.setProperty("backend.url", server.url("/").toString());
        return server;
    }

    /** A new run: what the networks leave unfilled, nothing heard, nothing cached. */
    static void reset(String noFill) {
        // A list such as "tt,gdt" leaves those networks unfilled. Entries can also be unit ids, as
        // in "gdt_full_splash".
        System.setProperty("ad.nofill", noFill);
        loads.clear();
        errors.clear();
        AdNetworks.clear();
        // The slot, interaction and draw stores are emptied so that a run's cache counts, such as
        // job21's size of 2, count only that run's ads.
        AdCacheStore.slotAds.clear();
        AdCacheStore.interactionAds.clear();
        AdCacheStore.drawAds.clear();
    }

    static boolean seen(String line) {
        // This is a substring match over the log: "tt show" matches any event containing it, and
        // "op " matches any line with that text.
        for (String e : AdNetworks.events()) {
            if (e.contains(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until each unit has been asked, without running the main looper where the networks
     * answer: a parallel step that finds an ad already loaded stops before asking its network.
     */
    static void asked(String... units) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds, and returns quietly on
        // timeout; callers make their assertions afterwards.
        for (int i = 0; i < 200 && !java.util.Arrays.stream(units).allMatch(AdFormatJobTest::seen); i++) {
            Thread.sleep(10);
        }
    }

    /** Lets the main looper and the strategies' pool threads run for a while. */
    static void settle() throws InterruptedException {
        // Fifteen rounds of idling the main looper and sleeping 10 ms, about 150 ms, so work
        // posted from pool threads back to the main thread gets run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The network an ad came from (its AdInfo's source). */
    static String source(Object ad) throws Exception {
        // getDeclaredField sees only the ad's own class, so this works for ad classes that declare
        // adInfo themselves, not for ones that inherit it.
        java.lang.reflect.Field field = ad.getClass().getDeclaredField("adInfo");
        field.setAccessible(true);
        return ((com.lannevel.union.sdk.banner.AdInfo) field.get(ad)).source;
    }

    /**
     * Each listener records into the shared lists: the single ad for single-ad formats, every ad
     * in the list for the other formats, and the code of each error.
     */
    static final UnionRewardVideoAd.RewardVideoAdListener REWARD = new UnionRewardVideoAd.RewardVideoAdListener() {
        public void onLoad(UnionRewardVideoAd ad) { loads.add(ad); }
        public void onError(int code, String msg) { errors.add(code); }
    };
    static final UnionFullScreenVideoAd.FullScreenVideoAdListener FULL = new UnionFullScreenVideoAd.FullScreenVideoAdListener() {
        public void onLoad(UnionFullScreenVideoAd ad) { loads.add(ad); }
        public void onError(int code, String msg) { errors.add(code); }
    };
    static final UnionSplashAd.UnionSplashAdListener SPLASH = new UnionSplashAd.UnionSplashAdListener() {
        public void onLoad(UnionSplashAd ad) { loads.add(ad); }
        public void onError(int code, String msg) { errors.add(code); }
    };
    static final UnionFeedAd.UnionFeedAdListener FEED = new UnionFeedAd.UnionFeedAdListener() {
        public void onLoad(List<UnionFeedAd> ads) { loads.addAll(ads); }
        public void onError(int code, String msg) { errors.add(code); }
    };
    static final UnionDrawVideoAd.UnionDrawVideoAdListener DRAW = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
        public void onLoad(List<UnionDrawVideoAd> ads) { loads.addAll(ads); }
        public void onError(int code, String msg) { errors.add(code); }
    };
    static final UnionInteractionAd.UnionInteractionAdListener INTERACTION = new UnionInteractionAd.UnionInteractionAdListener() {
        public void onLoad(List<UnionInteractionAd> ads) { loads.addAll(ads); }
        public void onError(int code, String msg) { errors.add(code); }
    };
    static final UnionBannerAd.UnionBannerAdListener BANNER = new UnionBannerAd.UnionBannerAdListener() {
        public void onLoad(List<UnionBannerAd> ads) { loads.addAll(ads); }
        public void onError(int code, String msg) { errors.add(code); }
    };

    /** What the game's reward listener hears, in order. */
    static UnionRewardVideoAd.RewardAdInteractionListener heard(final List<String> heard) {
        // Records only show, close and reward verification, the last with its flag, as in "[show,
        // reward true, close]"; bar clicks, completion, skips and video errors are ignored.
        return new UnionRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdVideoBarClick() { }
            public void onAdClose() { heard.add("close"); }
            public void onVideoComplete() { }
            public void onVideoError() { }
            public void onSkippedVideo() { }
            public void onRewardVerify(boolean ok, int type, int amount, String name) { heard.add("reward " + ok); }
        };
    }

    /**
     * Unlike heard, this also records clicks and video completion, which lets job23 tell an
     * express ad's click from an interstitial's completion.
     */
    static UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullHeard(final List<String> heard) {
        return new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
            public void onAdShow() { heard.add("show"); }
            public void onAdVideoBarClick() { heard.add("click"); }
            public void onAdClose() { heard.add("close"); }
            public void onVideoComplete() { heard.add("complete"); }
            public void onSkippedVideo() { }
            public void onVideoError() { }
            public void onRewardVerify(boolean ok, int amount, String name) { heard.add("reward " + ok); }
        };
    }

    /**
     * Records show and click only, in the order the feed ad reports them.
     */
    static UnionFeedAd.InteractionListener feedHeard(final List<String> heard) {
        return new UnionFeedAd.InteractionListener() {
            public void onAdClicked(View view, UnionFeedAd ad) { heard.add("click"); }
            public void onAdShow(View view, UnionFeedAd ad) { heard.add("show"); }
            public void onAdDismised() { }
            public void onWatchVideoClick(View view) { }
        };
    }

    /**
     * Records show, click and close; render failures are ignored.
     */
    static UnionInteractionAd.InteractionListener interactionHeard(final List<String> heard) {
        return new UnionInteractionAd.InteractionListener() {
            public void onAdShow(android.view.View view) { heard.add("show"); }
            public void onAdClick(android.view.View view) { heard.add("click"); }
            public void onAdClose() { heard.add("close"); }
            public void onRenderFail(android.view.View view, String msg, int code) { }
        };
    }

    /** The bodies of the exchange events sent so far that hold text. */
    static List<String> sent(String text) throws InterruptedException {
        List<String> found = new ArrayList<>();
        // Each wait lasts 300 ms, so this returns once the server has been quiet that long. Every
        // request it takes is removed whether it matches or not, which is why sent("") is called
        // to drop earlier requests before a step whose reports are checked.
        for (RecordedRequest r; (r = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            String body = r.getBody().readUtf8();
            if (body.contains(text)) {
                found.add(body);
            }
        }
        return found;
    }

    /**
     * Two settle rounds, about 300 ms, must cover the whole waterfall. With expectedSource null,
     * it expects no ad and exactly one error; otherwise it expects at least one ad, the first from
     * expectedSource, and no error.
     */
    private void assertRun(String noFill, Runnable request, String expectedSource) throws Exception {
        reset(noFill);
        request.run();
        settle();
        settle();
        if (expectedSource == null) {
            assertEquals(0, loads.size());
            assertEquals("one error when nothing fills (" + noFill + ")", 1, errors.size());
        } else {
            assertTrue("an ad for " + noFill, loads.size() > 0);
            assertEquals(expectedSource, source(loads.get(0)));
            assertEquals(0, errors.size());
        }
    }

    @Test
    public void job21RewardVideoThroughTheParallelWaterfallIsCachedShownAndRewarded() throws Exception {
        // req_count 2: tt and gdt are asked together; both fill and are cached
        reset("");
        // Both parallel steps fill, and both ads stay in slot 1001's cache, not only one of them.
        AdUnionTool.getAdTool().loadRewardVideoAd(1001, REWARD);
        // asked does not idle the main looper, so neither step sees the other's ad before asking
        // its own network.
        asked("tt_reward_1", "gdt_reward_1");
        settle();
        assertEquals(2, AdCacheStore.slotAds.get(1001L).size());
        assertEquals(0, errors.size());
        // only tt (the first network) fills: its cached ad is taken, shown, rewarded and closed
        reset("gdt,ssp,ks");
        AdUnionTool.getAdTool().loadRewardVideoAd(1001, REWARD);
        settle();
        // The cache's first entry is tt's ad, the one the show call below takes.
        assertEquals("tt", source(AdCacheStore.slotAds.get(1001L).get(0)));
        final List<String> heard = new ArrayList<>();
        assertTrue(AdUnionTool.getAdTool().showRewardVideoAd(1001, heard(heard)));
        settle();
        assertTrue(seen("tt show"));
        assertEquals("[show, reward true, close]", heard.toString());
        // Showing consumed the cached ad, leaving slot 1001's store empty.
        assertEquals(0, AdCacheStore.slotAds.get(1001L).size());
        // tt empty, gdt fills: one ad heard after the barrier
        assertRun("tt", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1001, REWARD), "gdt");
        // gdt fills after tt's empty answer, and the caller gets exactly one ad.
        assertEquals(1, loads.size());
        // tt, gdt and ssp empty: the second round asks ssp and ks
        assertRun("tt,gdt,ssp", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1001, REWARD), "ks");
        // With all four networks empty, both rounds fail and the caller hears a single error.
        assertRun("tt,gdt,ssp,ks", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1001, REWARD), null);
        // req_count 3 (slot 1014): tt, gdt and ks are asked together and all three are cached
        reset("");
        AdUnionTool.getAdTool().loadRewardVideoAd(1014, REWARD);
        // Waits until each of the three entries has been asked before letting the main looper
        // deliver answers.
        asked("tt_reward_4", "gdt_reward_4", "7006");
        settle();
        assertEquals(3, AdCacheStore.slotAds.get(1014L).size());
        assertRun("tt,gdt,ks", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1014, REWARD), null);
    }

    @Test
    public void job21EachParallelStepAsksItsOwnEntryAndBaiduIsShownInTheStartingActivity() throws Exception {
        assertSame(activity, UnionActivityUtils.getInstance().getCurrentNotAdActivity());
        // slot 1013, req_count 2: Baidu and Sigmob are asked together, each with its own entry
        reset("");
        // Drains earlier requests, so the ad_load report read below belongs to this load.
        sent("");
        AdUnionTool.getAdTool().loadRewardVideoAd(1013, REWARD);
        // Up to 20 settle rounds, about three seconds, until both parallel ads have loaded.
        for (int i = 0; i < 20 && loads.size() < 2; i++) {
            settle();
        }
        assertTrue(seen("ssp load reward ssp_reward_3"));
        assertEquals(2, AdCacheStore.slotAds.get(1013L).size());
        for (UnionRewardVideoAd ad : AdCacheStore.slotAds.get(1013L)) {
            boolean baidu = "ssp".equals(ad.getAdInfo().source);
            // Each cached ad carries its own entry's unit, price and waterfall position: ssp at
            // 12.00 with wfSort 1, smb at 8.00 with wfSort 2.
            assertEquals(baidu ? "ssp_reward_3" : "smb_reward_3", ad.getAdInfo().unitId);
            assertEquals(baidu ? "12.00" : "8.00", ad.getAdInfo().cpm);
            assertEquals(baidu ? "1" : "2", ad.getAdInfo().wfSort);
        }
        // the load's duration is the time since its request, not a clock time
        String load = sent("ad_load").get(0);
        java.util.regex.Matcher duration = java.util.regex.Pattern.compile("\"duration\":\"(\\d+)\"").matcher(load);
        // Passes when duration is absent or under 60000 ms; a clock timestamp would be far larger.
        assertTrue(load, !duration.find() || Long.parseLong(duration.group(1)) < 60000);
        // Baidu's ad is kept, wins over Sigmob's, is shown, and closes into the dialog over the game
        final List<String> heard = new ArrayList<>();
        assertTrue(AdUnionTool.getAdTool().showRewardVideoAd(1013, heard(heard)));
        // Showing the 12.00 ssp ad tells ssp it won and smb it lost.
        assertTrue(seen("ssp win ssp_reward_3"));
        assertTrue(seen("smb loss smb_reward_3"));
        assertTrue(seen("ssp show ssp_reward_3"));
        settle();
        // close is not heard yet; it comes once the dialog is dismissed on the next lines.
        assertEquals("[show, reward true]", heard.toString());
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        assertEquals("[show, reward true, close]", heard.toString());
    }

    @Test
    public void job22RewardVideoThroughTheBackupList() throws Exception {
        // priority_ad without a preloaded ad: the exchange's own ad, played full screen to its end
        assertRun("", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1002, REWARD), "adx");
        final List<String> heard = new ArrayList<>();
        UnionRewardVideoAd adx = (UnionRewardVideoAd) loads.get(0);
        adx.setRewardAdInteractionListener(heard(heard));
        assertTrue(adx.show());
        // Sixteen seconds of main-looper time let the exchange ad play through to its end and
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("[show, reward true, close]", heard.toString());
        assertRun("adx", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1002, REWARD), "gdt");
        heard.clear();
        ((UnionRewardVideoAd) loads.get(0)).setRewardAdInteractionListener(heard(heard));
        assertTrue(((UnionRewardVideoAd) loads.get(0)).show());
        // gdt's ad reports all three events during show itself, with no looper idling in between.
        assertEquals("[show, reward true, close]", heard.toString());
        // __sdk__op is not supported: gdt, ks, tt are the rest
        assertRun("adx,gdt,ks,tt", () -> AdUnionTool.getAdTool().loadRewardVideoAd(1002, REWARD), null);
        // No event line contains "op ", so no network under that key was asked.
        assertTrue(!seen("op "));
    }

    @Test
    public void job23FullScreenVideoThroughTheWaterfallIsShown() throws Exception {
        // "frw": Baidu's express feed ad shown full screen
        assertRun("", () -> AdUnionTool.getAdTool().loadFullScreenVideoAd(1003, FULL), "ssp");
        ((UnionFullScreenVideoAd) loads.get(0)).showFullScreenVideoAd(activity);
        // Lets the shown ssp ad's main-thread work finish before the next run resets the shared
        // state.
        settle();
        // "srw": tt's splash shown full screen
        assertRun("ssp", () -> AdUnionTool.getAdTool().loadFullScreenVideoAd(1003, FULL), "tt");
        assertRun("ssp,tt,smb", () -> AdUnionTool.getAdTool().loadFullScreenVideoAd(1003, FULL), null);
        // an app-download ad says so
        System.setProperty("ad.app", "tt_full_2");
        // ad.app makes tt_full_2 an app-download ad. reset does not clear this property; tearDown
        // does.
        assertRun("", () -> AdUnionTool.getAdTool().loadFullScreenVideoAd(1012, FULL), "tt");
        assertTrue(((UnionFullScreenVideoAd) loads.get(0)).isApp());
        // req_count 3 (slot 1015): its three entries are asked together, each ad handed on
        reset("");
        // Slot 1015 asks its three entries at once.
        AdUnionTool.getAdTool().loadFullScreenVideoAd(1015, FULL);
        asked("tt_full_3", "gdt_full_3", "smb_full_3");
        settle();
        // Each of the three ads is handed to the listener, not only the first one.
        assertEquals(3, loads.size());
        assertRun("tt,gdt,smb", () -> AdUnionTool.getAdTool().loadFullScreenVideoAd(1015, FULL), null);
    }

    /** Loads slot 1011 (gdt's splash, express ad, then interstitial) with noFill, shows the ad, and gives what the game heard. */
    private List<String> shownGdtFullScreen(String noFill) throws Exception {
        List<String> heard = new ArrayList<>();
        assertRun(noFill, () -> AdUnionTool.getAdTool().loadFullScreenVideoAd(1011, FULL), "gdt");
        UnionFullScreenVideoAd ad = (UnionFullScreenVideoAd) loads.get(0);
        ad.setUnionFullScreenAdInteractionListener(fullHeard(heard));
        ad.showFullScreenVideoAd(activity);
        settle();
        return heard;
    }

    @Test
    public void job23GdtAdsShownFullScreenForwardTheirEventsAndEnd() throws Exception {
        // With every unit filling, gdt's splash unit is used: show, close, then reward true, and
        // no dialog is left showing.
        assertEquals("[show, close, reward true]", shownGdtFullScreen("").toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With gdt_full_splash empty the express ad is shown; its click opens a dialog and reaches
        // the listener.
        List<String> heard = shownGdtFullScreen("gdt_full_splash");
        ((UnionFullScreenVideoAdImpl) loads.get(0)).gdtFeedView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[show, click]", heard.toString());
        ShadowDialog.getLatestDialog().dismiss();

        // closed at once: no reward; reported as the other interstitials are
        sent("");
        // With both the splash and express units empty, the interstitial remains; closing it at
        // once yields "complete" and "reward false".
        assertEquals("[show, complete, reward false, close]", shownGdtFullScreen("gdt_full_splash,gdt_full_express").toString());
        // Keeps only reports that mention the interstitial's unit: they carry the watch duration
        // and completion but no reward event.
        String reports = sent("gdt_full_inter").toString();
        assertTrue(reports, reports.contains("ad_watch_duration") && reports.contains("ad_video_complete"));
        assertFalse(reports.contains("ad_reward"));
    }

    @Test
    public void job24SplashThroughTheWaterfallAndTheFallbackIsRendered() throws Exception {
        assertRun("", () -> AdUnionTool.getAdTool().loadSplashAd(1006, SPLASH), "tt");
        // The container belongs to the setUp activity; render must add exactly one child.
        FrameLayout container = new FrameLayout(activity);
        ((UnionSplashAd) loads.get(0)).render(container);
        assertEquals(1, container.getChildCount());
        assertRun("tt", () -> AdUnionTool.getAdTool().loadSplashAd(1006, SPLASH), "gdt");
        // With all four networks empty, the caller hears one error.
        assertRun("tt,gdt,ks,ssp", () -> AdUnionTool.getAdTool().loadSplashAd(1006, SPLASH), null);
        // no waterfall (1009): tt, then gdt
        assertRun("tt", () -> AdUnionTool.getAdTool().loadSplashAd(1009, SPLASH), "gdt");
        assertRun("tt,gdt", () -> AdUnionTool.getAdTool().loadSplashAd(1009, SPLASH), null);
    }

    @Test
    public void job25FeedThroughTheWaterfallIsRendered() throws Exception {
        // slot type 1 in the settings: express ads
        assertRun("", () -> AdUnionTool.getAdTool().loadFeedAd(1005, FEED), "tt");
        UnionFeedAd ad = (UnionFeedAd) loads.get(0);
        // The settings' slot type 1 makes tt load an express ad rather than a native one.
        assertTrue(seen("tt load express tt_feed_1"));
        assertTrue(ad.getFeedAdView() != null);
        assertRun("tt", () -> AdUnionTool.getAdTool().loadFeedAd(1005, FEED), "gdt");
        assertTrue(seen("gdt load express gdt_feed_1"));
        // gdt tells of its express ad's show and click: the game hears both and they are reported
        sent("");
        List<String> heard = new ArrayList<>();
        UnionFeedAd gdt = (UnionFeedAd) loads.get(0);
        gdt.setInteractionListener(feedHeard(heard));
        // Render and the click below each reach the listener and produce an exchange report naming
        // gdt_feed_1.
        gdt.render();
        gdt.getFeedAdView().performClick();
        assertEquals("[show, click]", heard.toString());
        String reports = sent("gdt_feed_1").toString();
        assertTrue(reports, reports.contains("ad_show") && reports.contains("ad_click"));
        assertRun("tt,gdt,ssp", () -> AdUnionTool.getAdTool().loadFeedAd(1005, FEED), null);
        // the game's own slot: its view size reaches the ad, its template picks the native ad's layout
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(1016);
        slot.setTemplate(102);
        slot.setExpressViewWidth(300);
        slot.setExpressViewHeight(200);
        assertRun("", () -> AdUnionTool.getAdTool().loadFeedAd(slot, FEED), "tt");
        View templated = ((UnionFeedAd) loads.get(0)).getFeedAdView();
        // Template 102 picks listitem_ad_template_b: the returned view holds the same view ids as
        // that layout inflated directly.
        assertEquals(FeedAdJobTest.ids(LayoutInflater.from(activity).inflate(R.layout.listitem_ad_template_b, null)),
                FeedAdJobTest.ids(templated));
        // The expected width is the slot's 300 dp converted to pixels and truncated; for example,
        // density 1.5 gives 450.
        assertEquals((int) (300 * activity.getResources().getDisplayMetrics().density), templated.getLayoutParams().width);
    }

    @Test
    public void job26DrawVideoThroughTheWaterfallAndTheFallbackIsShown() throws Exception {
        assertRun("", () -> AdUnionTool.getAdTool().loadDrawVideoAd(1007, DRAW), "tt");
        UnionDrawVideoAd ad = (UnionDrawVideoAd) loads.get(0);
        UnionDrawVideoAd.InteractionListener quiet = new UnionDrawVideoAd.InteractionListener() {
            public void onRenderSuccess(android.view.View view, float width, float height) { }
            public void onRenderFail(android.view.View view, String msg, int code) { }
            public void onAdShow(android.view.View view, int type) { }
            public void onAdClick(android.view.View view, int type) { }
        };
        ad.setInteractionListener(quiet);
        assertTrue(ad.getDrawView() != null);
        ad.render();
        // Title and video duration come from tt's loaded draw ad, after the listener is set and
        // render is called.
        assertEquals("CSJ ad tt_draw_1", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertRun("tt", () -> AdUnionTool.getAdTool().loadDrawVideoAd(1007, DRAW), "gdt");
        assertEquals("GDT ad gdt_draw_1", ((UnionDrawVideoAd) loads.get(0)).getTitle());
        assertRun("tt,gdt,ks", () -> AdUnionTool.getAdTool().loadDrawVideoAd(1007, DRAW), null);
        // no waterfall (1010): tt, gdt, then ks
        assertRun("tt,gdt", () -> AdUnionTool.getAdTool().loadDrawVideoAd(1010, DRAW), "ks");
        assertRun("tt,gdt,ks", () -> AdUnionTool.getAdTool().loadDrawVideoAd(1010, DRAW), null);
        // the game's own slot: scene 1 shows the reward text
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(1007);
        slot.setScene(1);
        // Slot 1007 is requested again, now with scene 1 set on a slot object the game builds
        // itself.
        assertRun("", () -> AdUnionTool.getAdTool().loadDrawVideoAd(slot, DRAW), "tt");
        UnionDrawVideoAd rewardScene = (UnionDrawVideoAd) loads.get(0);
        rewardScene.setInteractionListener(quiet);
        // Scene 1 fills the ad's description view with the reward text resource.
        assertEquals(activity.getString(R.string.ad_draw_reward_desc),
                ((TextView) rewardScene.getDrawView().findViewById(R.id.tv_ad_desc)).getText().toString());
    }

    @Test
    public void job27InterstitialThroughTheFallback() throws Exception {
        // the game shows what it was handed and hears show and close
        List<String> heard = new ArrayList<>();
        // heard is shared by both ads, so the expected list holds both shows and both closes in
        // order.
        assertRun("", () -> AdUnionTool.getAdTool().loadInteractionAd(1004, INTERACTION), "tt");
        ((UnionInteractionAd) loads.get(0)).setInteractionListener(interactionHeard(heard));
        ((UnionInteractionAd) loads.get(0)).show(activity);
        assertRun("tt", () -> AdUnionTool.getAdTool().loadInteractionAd(1004, INTERACTION), "gdt");
        ((UnionInteractionAd) loads.get(0)).setInteractionListener(interactionHeard(heard));
        ((UnionInteractionAd) loads.get(0)).show(activity);
        settle();
        // The settle above lets gdt's show reach the network log before the log is checked.
        assertTrue(seen("gdt show gdt_interaction_1"));
        assertEquals("[show, close, show, close]", heard.toString());
        assertRun("tt,gdt", () -> AdUnionTool.getAdTool().loadInteractionAd(1004, INTERACTION), null);
    }

    @Test
    public void job28BannerThroughTheFallback() throws Exception {
        // the game gets each banner's view, rendered, and its ad info
        assertRun("", () -> AdUnionTool.getAdTool().loadBannerAd(1008, BANNER), "tt");
        UnionBannerAd banner = (UnionBannerAd) loads.get(0);
        // The banner is shown at load time, before the game touches its view.
        assertTrue(seen("tt show tt_banner_1"));
        assertTrue(banner.getBannerView() != null);
        assertEquals("tt_banner_1", banner.getAdInfo().unitId);
        // Drains earlier requests so that only the gdt run's reports are read below.
        sent("");
        assertRun("tt", () -> AdUnionTool.getAdTool().loadBannerAd(1008, BANNER), "gdt");
        assertTrue(seen("gdt show gdt_banner_1"));
        ((UnionBannerAd) loads.get(0)).getBannerView().performClick();
        // The click triggers a report that names gdt_banner_1, alongside the show report.
        String reports = sent("gdt_banner_1").toString();
        assertTrue(reports, reports.contains("ad_show") && reports.contains("ad_click"));
        assertRun("tt,gdt", () -> AdUnionTool.getAdTool().loadBannerAd(1008, BANNER), null);
    }
}
