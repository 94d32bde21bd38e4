/*
 * Checks the ad-loading strategies' rules against a mock backend started by AdFormatJobTest. Each
 * test builds a strategy directly or goes through AdUnionTool, pumps pending work with settle(),
 * and then reads state shared through AdFormatJobTest's static imports: the loads and errors
 * lists, and the seen check for what was requested. Because that state is static, reset("") is
 * called in setUp and again before a second phase within a test. tearDown undoes the process-wide
 * flag and properties so the next test starts from the same point.
 */
package com.lannevel.union.sdk.feed;

import static com.lannevel.union.sdk.feed.AdFormatJobTest.errors;
import static com.lannevel.union.sdk.feed.AdFormatJobTest.loads;
import static com.lannevel.union.sdk.feed.AdFormatJobTest.reset;
import static com.lannevel.union.sdk.feed.AdFormatJobTest.seen;
import static com.lannevel.union.sdk.feed.AdFormatJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.cache.AdCacheStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/** The strategies' rules: fallback order and when they are done, the bidding cut-off, what a step copies, the backup list. */
@RunWith(RobolectricTestRunner.class)
public class StrategyRulesTest {
    /**
     * Kept so tearDown can shut down the backend that setUp started.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = AdFormatJobTest.startBackend();
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication());
        HashMap<String, String> ids = new HashMap<>();
        // Only the tt network is given an app id before the union tool starts.
        ids.put("tt", "tt-app");
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), ids);
        // Runs before every test, since the assertions below check exact sizes of loads and
        // errors.
        reset("");
    }

    @After
    public void tearDown() throws Exception {
        // Sets AdCacheHelper's static "initialized" field back, because static state outlives a
        // single test in the same process.
        AdFormatJobTest.forget(com.lannevel.union.sdk.loader.AdCacheHelper.class, "initialized");
        // Both properties are process-wide, so they are cleared whether or not this test set them
        // and a later test does not inherit them.
        System.clearProperty("ad.nofill");
        System.clearProperty("backend.url");
        server.shutdown();
    }

    /**
     * Builds a slot with only its id set; everything else keeps UnionAdSlot's defaults.
     */
    private static UnionAdSlot slot(long slotId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        return slot;
    }

    /**
     * Builds one waterfall entry whose cpm is always "3", which the step test later expects to
     * find copied onto the loaded ad's AdInfo.
     */
    private static AdSetting.Data.As.Wf.So entry(String id, String si, int pos) {
        AdSetting.Data.As.Wf.So so = new AdSetting.Data.As.Wf.So();
        so.id = id;
        so.si = si;
        so.pos = pos;
        so.cpm = "3";
        return so;
    }

    /**
     * Puts a tt reward holder with adType 3 and the given cpm into AdCacheStore under slotId, and
     * returns it so a test can check that the very same object comes back.
     */
    private static RewardAdHolder cached(long slotId, String cpm) {
        RewardAdHolder ad = new RewardAdHolder("tt");
        AdInfo info = new AdInfo(slotId, "u" + slotId);
        info.cpm = cpm;
        info.adType = 3;
        ad.setAdInfo(info);
        AdCacheStore.put(slotId, ad);
        return ad;
    }

    @Test
    public void singleFallbacksGoFromTtToGdtAndAreDoneAfterTheirCalls() throws Exception {
        BannerWaterfall banner = new BannerWaterfall(slot(1008), AdFormatJobTest.BANNER);
        // A banner fallback given "TT" makes one call and is done at once; the interaction
        // fallback given null does the same.
        banner.loadAd("TT");
        assertTrue(banner.isDone());
        InteractionAdStrategy interaction = new InteractionAdStrategy(slot(1004), AdFormatJobTest.INTERACTION);
        interaction.loadAd(null);
        assertTrue(interaction.isDone());
        // The requests are only visible after settle(): gdt_banner_1 for the banner and
        // tt_interaction_1 for the interaction ad.
        settle();
        assertTrue(seen("gdt_banner_1"));
        assertTrue(seen("tt_interaction_1"));
        // draw: tt -> gdt, gdt -> ks; done on the second call
        DrawVideoAdStrategy draw = new DrawVideoAdStrategy(slot(1010), AdFormatJobTest.DRAW);
        draw.loadAd("tt");
        // The draw fallback needs two calls: it is not done after "tt" and is done after "gdt".
        assertFalse(draw.isDone());
        draw.loadAd("gdt");
        assertTrue(draw.isDone());
        settle();
        assertTrue(seen("gdt_draw_2") && seen("7002"));
    }

    @Test
    public void aCachedBidAboveTheEntrysCpmCutsTheFullScreenWaterfallWith60007() throws Exception {
        // the comments' example: cached 12.5 (slot 1001) and splash 8 (slot 1006) against cpm "10"
        cached(1001, "12.5");
        cached(1006, "8");
        // Worked case: the cached 12.5 is above the entry's cpm of 10, so the waterfall stops with
        // a single 60007 error and the tt_full_2 unit is never requested.
        AdUnionTool.getAdTool().loadFullScreenVideoAd(1012, AdFormatJobTest.FULL);
        settle();
        assertEquals(Arrays.asList(60007), errors);
        assertFalse(seen("tt_full_2"));
        // no cached bid above it: the entry loads
        reset("");
        AdUnionTool.getAdTool().loadFullScreenVideoAd(1012, AdFormatJobTest.FULL);
        settle();
        // In this second phase exactly one full-screen ad is loaded.
        assertEquals(1, loads.size());
    }

    @Test
    public void aStepCopiesItsEntryOntoTheSlotAndConsumesUnknownIds() throws Exception {
        // The unknown "zz" entry sits at pos 1, ahead of the tt entry at pos 4, in a mutable
        // ArrayList.
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>(Arrays.asList(entry("zz", "x", 1), entry("tt", "tt_splash_1", 4)));
        SplashWaterfall splash = new SplashWaterfall(slot(1006), list, AdFormatJobTest.SPLASH, 3000);
        splash.loadAd("");
        settle();
        // The first call is spent on "zz": nothing loads, nothing fails, and the splash is not yet
        // done.
        assertEquals(0, loads.size() + errors.size());
        assertFalse(splash.isDone());
        splash.loadAd("");
        settle();
        // The second call takes the tt entry and finishes the strategy.
        assertTrue(splash.isDone());
        AdInfo info = ((com.lannevel.union.sdk.UnionSplashAd) loads.get(0)).getAdInfo();
        // The entry's values land on the AdInfo as strings: pos 4 becomes wfSort "4", cpm "3" is
        // carried over, and wfSwitch is "1".
        assertEquals("4", info.wfSort);
        assertEquals("1", info.wfSwitch);
        assertEquals("3", info.cpm);
    }

    @Test
    public void theBackupListSkipsTheFailedChannelAndReusesThePreloadedAd() throws Exception {
        AdLoadConfig config = new AdLoadConfig();
        config.rewardListener = AdFormatJobTest.REWARD;
        RewardVideoWaterfall strategy = new RewardVideoWaterfall(slot(1002), config, "1002");
        // The backup list holds gdt and ks. Loading after a gdt failure skips gdt, so gdt_reward_2
        // is never requested while "7004" is, and the strategy counts as done after this one call.
        strategy.onAdsLoaded(new ArrayList<>(Arrays.asList("__sdk__gdt", "__sdk__ks")), null);
        strategy.loadAd("gdt");
        assertTrue(strategy.isDone());
        settle();
        assertFalse(seen("gdt_reward_2"));
        assertTrue(seen("7004"));

        reset("");
        // The preloaded holder sits in the cache under slot 1099 and is handed to the strategy
        // together with the list.
        RewardAdHolder preloaded = cached(1099, "1");
        strategy = new RewardVideoWaterfall(slot(1002), config, "1002");
        strategy.onAdsLoaded(new ArrayList<>(Arrays.asList("priority_ad", "__sdk__op")), preloaded);
        // __sdk__op is on the exchange's not-supported list
        strategy.loadAd("");
        // The strategy is done after one call and delivers the preloaded object itself, and
        // nothing else.
        assertTrue(strategy.isDone());
        settle();
        assertSame(preloaded, loads.get(0));
        assertEquals(1, loads.size());
    }

    @Test
    public void waterfallsWithoutABarrierStillLoadAndHandOnTheirAd() throws Exception {
        // Both configs turn on useCache and get a one-entry tt list, with null for the last two
        // constructor arguments; the full-screen config also has its session slot set.
        AdLoadConfig reward = new AdLoadConfig();
        reward.rewardListener = AdFormatJobTest.REWARD;
        reward.useCache = true;
        reward.strategy = new WaterfallAdStrategy(slot(1001), reward, new ArrayList<>(List.of(entry("tt", "tt_reward_9", 1))), null, null);
        reward.strategy.loadAd("");

        AdLoadConfig full = new AdLoadConfig();
        full.listener = AdFormatJobTest.FULL;
        full.useCache = true;
        full.session = slot(1003);
        full.strategy = new WaterfallAdLoader(slot(1003), full, new ArrayList<>(List.of(entry("tt", "tt_full_9", 1))), null, null);
        full.strategy.loadAd("1003");
        // Runs at most 20 settle() rounds and stops as soon as both ads are loaded; the count
        // check then fails if either never arrived.
        for (int i = 0; i < 20 && loads.size() < 2; i++) {
            settle();
        }
        assertEquals(2, loads.size());
    }
}
