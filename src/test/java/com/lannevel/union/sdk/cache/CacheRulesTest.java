/*
 * Fills the static cache stores by hand to check how CacheCleaner's four prune methods treat slot
 * 7, and how ErrorFilter decides on codes when the backend gave no rule for the source. Every test
 * starts by emptying all four stores, since they are static and outlive a test.
 */
package com.lannevel.union.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules job 30 rests on: CacheCleaner's type rules and ErrorFilter without a rule. */
@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

    @Before
    public void emptyCache() {
        AdCacheStore.slotAds.clear();
        AdCacheStore.typeAds.clear();
        AdCacheStore.unitAds.clear();
        AdCacheStore.placementAds.clear();
    }

    private static List<UnionRewardVideoAd> list(UnionRewardVideoAd... ads) {
        // Returns a mutable copy, because a list from Arrays.asList alone has a fixed size and
        // throws if a prune method removes from it.
        return new ArrayList<>(Arrays.asList(ads));
    }

    @Test
    public void slotStoreKeepsTypeAAndTheOthersTypeBAndNoExpiredAd() {
        CachedAd a = new CachedAd(7, "u1", "3", AdCacheManager.TYPE_A, true);
        CachedAd b = new CachedAd(7, "u2", "4", AdCacheManager.TYPE_B, true);
        CachedAd expiredB = new CachedAd(7, "u3", "5", AdCacheManager.TYPE_B, false);
        AdCacheStore.slotAds.put(7L, list(a, b, expiredB));
        AdCacheStore.typeAds.put(7L, list(a, b, expiredB));
        AdCacheStore.unitAds.put(7L, list(a, b));
        AdCacheStore.placementAds.put(7L, list(b, a));

        // Expected result: slotAds keeps only the type A ad, while typeAds, unitAds and
        // placementAds each keep only the valid type B ad. expiredB is gone from every store that
        // held it.
        CacheCleaner.pruneMismatchedSlotAds(7);
        CacheCleaner.pruneOtherTypeAds(7);
        CacheCleaner.pruneUnitAds(7);
        CacheCleaner.pruneNonMatchingAds(7);

        assertEquals(list(a), AdCacheStore.slotAds.get(7L));
        assertEquals(list(b), AdCacheStore.typeAds.get(7L));
        assertEquals(list(b), AdCacheStore.unitAds.get(7L));
        assertEquals(list(b), AdCacheStore.placementAds.get(7L));
    }

    @Test
    public void errorFilterWithoutServerRule() {
        // Without a rule, the outcome rests on both code and message. 20001 is ignored with "no
        // ad" but not with the other message or an empty one. 109502 and 112001 are ignored even
        // with a null message. 40020 is reported.
        assertTrue(ErrorFilter.shouldIgnoreError("none", 20001, "no ad"));
        assertFalse(ErrorFilter.shouldIgnoreError("none", 20001, "设置了底价"));
        assertFalse(ErrorFilter.shouldIgnoreError("none", 20001, ""));
        assertTrue(ErrorFilter.shouldIgnoreError("none", 109502, null));
        assertTrue(ErrorFilter.shouldIgnoreError("none", 112001, null));
        assertFalse(ErrorFilter.shouldIgnoreError("none", 40020, "no ad"));
    }
}
