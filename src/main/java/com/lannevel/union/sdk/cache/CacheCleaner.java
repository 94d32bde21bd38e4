/*
 * Removes entries from the per-slot ad lists in AdCacheStore, keeping only entries whose ad type
 * matches the list's expected type and that still report valid. slotAds keeps TYPE_A entries,
 * while typeAds, unitAds and placementAds keep TYPE_B entries. Each method works on one map and
 * looks the slot's list up again on every access. Each method also swallows any exception, so a
 * failure part way through leaves the list partly pruned.
 */
package com.lannevel.union.sdk.cache;

public final class CacheCleaner {

    /**
     * Keeps only valid TYPE_A entries in slotAds for this slot.
     */
    public static void pruneMismatchedSlotAds(long slotId) {
        try {
            // A missing key, a null list or an empty list leaves nothing to do.
            if (AdCacheStore.slotAds.containsKey(slotId) && AdCacheStore.slotAds.get(slotId) != null && AdCacheStore.slotAds.get(slotId).size() > 0) {
                // The loop walks from the last index down, so a removal shifts only entries
                // already visited: with size 3, removing index 2 leaves indices 0 and 1 where they
                // were.
                for (int j = AdCacheStore.slotAds.get(slotId).size() - 1; j >= 0; j--) {
                    // An entry is dropped when its type differs or isValid() is false, so it stays
                    // only if both checks pass.
                    if (AdCacheManager.TYPE_A != AdCacheStore.slotAds.get(slotId).get(j).getAdInfo().adType ||
                            !AdCacheStore.slotAds.get(slotId).get(j).isValid()) {
                        AdCacheStore.slotAds.get(slotId).remove(j);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only valid TYPE_B entries in typeAds for this slot, with the same backward walk as
     * above.
     */
    public static void pruneOtherTypeAds(long slotId) {
        try {
            if (AdCacheStore.typeAds.containsKey(slotId) && AdCacheStore.typeAds.get(slotId) != null && AdCacheStore.typeAds.get(slotId).size() > 0) {
                for (int j = AdCacheStore.typeAds.get(slotId).size() - 1; j >= 0; j--) {
                    if (AdCacheManager.TYPE_B != AdCacheStore.typeAds.get(slotId).get(j).getAdInfo().adType ||
                            !AdCacheStore.typeAds.get(slotId).get(j).isValid()) {
                        AdCacheStore.typeAds.get(slotId).remove(j);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only valid TYPE_B entries in unitAds for this slot.
     */
    public static void pruneUnitAds(long slotId) {
        try {
            if (AdCacheStore.unitAds.containsKey(slotId) && AdCacheStore.unitAds.get(slotId) != null && AdCacheStore.unitAds.get(slotId).size() > 0) {
                for (int j = AdCacheStore.unitAds.get(slotId).size() - 1; j >= 0; j--) {
                    if (AdCacheManager.TYPE_B != AdCacheStore.unitAds.get(slotId).get(j).getAdInfo().adType ||
                            !AdCacheStore.unitAds.get(slotId).get(j).isValid()) {
                        AdCacheStore.unitAds.get(slotId).remove(j);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only valid TYPE_B entries in placementAds for this slot.
     */
    public static void pruneNonMatchingAds(long slotId) {
        try {
            if (AdCacheStore.placementAds.containsKey(slotId) && AdCacheStore.placementAds.get(slotId) != null && AdCacheStore.placementAds.get(slotId).size() > 0) {
                for (int j = AdCacheStore.placementAds.get(slotId).size() - 1; j >= 0; j--) {
                    if (AdCacheManager.TYPE_B != AdCacheStore.placementAds.get(slotId).get(j).getAdInfo().adType ||
                            !AdCacheStore.placementAds.get(slotId).get(j).isValid()) {
                        AdCacheStore.placementAds.get(slotId).remove(j);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
