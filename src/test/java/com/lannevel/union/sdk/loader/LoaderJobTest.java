/*
 * Drives the loaders' error paths straight through AdCacheHelper, KsAdHelper and OpAdLoader, after
 * starting the union tool with no app ids. One feed listener and one reward listener collect into
 * the same loaded and errors lists. The main looper is drained so posted callbacks run, and the
 * test then checks that nothing loaded and that each expected code arrived.
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The loaders' error paths: a network's own no-ad code, no slot (60001), a failed reward load (60007), a network not started (60006). */
@RunWith(RobolectricTestRunner.class)
public class LoaderJobTest {
    /**
     * Filled by both listeners, and fresh for each test instance.
     */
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
        // The empty map gives no network an app id, which is why OpAdLoader below reports a
        // network that was not started.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
    }

    @After
    public void tearDown() {
        // Set in the test and cleared here so other tests in the same process load normally.
        System.clearProperty("ad.nofill");
    }

    private static UnionAdSlot slot(String unitId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setUnitId(unitId);
        return slot;
    }

    @Test
    public void noFillNullSlotAndMissingNetworkGiveTheBridgesCodes() {
        // The no-fill property names the unit "empty", which the feed slot then uses.
        System.setProperty("ad.nofill", "empty");
        AdCacheHelper.loadFeedAd(slot("empty"), feedListener, null, "", false);
        // A null slot is the 60001 case.
        AdCacheHelper.loadFeedAd(null, feedListener, null, "", false);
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
        KsAdHelper.loadRewardVideoAd(slot("empty"), config);
        OpAdLoader.loadRewardVideoAd(slot("u1"), config);
        // Listener calls may be posted to the main looper; idling it runs them before the
        // assertions.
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
