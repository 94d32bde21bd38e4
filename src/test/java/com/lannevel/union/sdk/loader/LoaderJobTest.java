package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Each network loader loads one ad per format on its network and reports a no-fill as its callers expect. */
@RunWith(RobolectricTestRunner.class)
public class LoaderJobTest {
    private final List<Object> loaded = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    private final UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
        @Override
        public void onLoad(List<UnionFeedAd> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onError(int code, String msg) {
            errors.add(code);
        }
    };

    @Before
    public void setUp() {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
        System.setProperty("ad.ecpm", "1234=1234");
    }

    @After
    public void tearDown() {
        System.clearProperty("ad.ecpm");
        System.clearProperty("ad.nofill");
    }

    private static UnionAdSlot slot(String unitId, String wfSwitch) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setUnitId(unitId);
        slot.setWf_switch(wfSwitch);
        slot.setCpm("5.00");
        return slot;
    }

    @Test
    public void eachNetworkLoadsAFeedAdPricedByItsBid() {
        AdCacheHelper.loadAd(slot("1234", "2"), feedListener, null, "", false);
        ClickReporter.loadForOtherSlotType(slot("1234", "2"), feedListener, null, "", false);
        KsAdHelper.loadAd(slot("1234", "2"), feedListener, null, "", false);
        NoahAdLoader.loadAd(slot("1234", "1"), feedListener, null, "", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, loaded.size());
        // wf_switch "2": the network's bid in fen; otherwise the slot's cpm.
        assertEquals("12.34", ((UnionFeedAd) loaded.get(0)).getAdInfo().cpm);
        assertEquals("gdt", ((UnionFeedAd) loaded.get(1)).getAdInfo().source);
        assertEquals("ks", ((UnionFeedAd) loaded.get(2)).getAdInfo().source);
        assertEquals("5.00", ((UnionFeedAd) loaded.get(3)).getAdInfo().cpm);
    }

    @Test
    public void splashAndRewardVideoLoad() {
        final List<UnionSplashAd> splashes = new ArrayList<>();
        UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onLoad(UnionSplashAd ad) {
                splashes.add(ad);
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        };
        AdCacheHelper.loadSplashAd(slot("u1", "1"), splashListener, null, "", 3000, false);
        ClickReporter.loadSplashAd(slot("u1", "1"), splashListener, null, "", 3000, false);
        AdLoadConfig config = new AdLoadConfig();
        config.rewardListener = new UnionRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        };
        AdCacheHelper.loadRewardVideoAd(slot("u1", "1"), config);
        ClickReporter.loadRewardVideoAd(slot("u1", "1"), config);
        AdxAdLoader.loadRewardVideoAd(slot("u1", "1"), "adx", config.rewardListener, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, splashes.size());
        assertTrue(splashes.get(1).isValid());
        assertEquals(3, loaded.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void noFillNullSlotAndMissingNetworkGiveTheBridgesCodes() {
        System.setProperty("ad.nofill", "empty");
        AdCacheHelper.loadAd(slot("empty", "1"), feedListener, null, "", false);
        AdCacheHelper.loadAd(null, feedListener, null, "", false);
        AdLoadConfig config = new AdLoadConfig();
        config.rewardListener = new UnionRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        };
        KsAdHelper.loadRewardVideoAd(slot("empty", "1"), config);
        OpAdLoader.loadRewardVideoAd(slot("u1", "1"), config);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.isEmpty());
        // the network's own no-ad code (CSJ 20001) to a feed listener; 60001 for no slot; 60007 for a
        // failed reward load (here a Kuaishou unit id that is not a number); 60006 for a network not started.
        assertTrue(errors.toString(), errors.contains(20001));
        assertTrue(errors.contains(60001));
        assertTrue(errors.contains(60007));
        assertTrue(errors.contains(60006));
    }
}
