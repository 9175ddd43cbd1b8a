/*
 * Checks that zze.zza, given alternating keys and values, returns a map equal to Map.of for both
 * three and six pairs. It also checks that zze.zzb returns a set equal to Set.of for every array
 * length from 0 to 6. Every result must refuse put or add with UnsupportedOperationException.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SmallCollectionsTest {

    @Test
    public void mapsAndSetsHoldWhatWasGivenAndRefuseChanges() {
        Map<String, Integer> three = zze.zza("a", 1, "b", 2, "c", 3);
        assertEquals(Map.of("a", 1, "b", 2, "c", 3), three);
        assertEquals(Map.of("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6), zze.zza("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6));
        assertThrows(UnsupportedOperationException.class, () -> three.put("d", 4));
        String[] items = {"a", "b", "c", "d", "e", "f"};
        for (int size = 0; size <= items.length; size++) {
            Set<String> set = zze.zzb(java.util.Arrays.copyOf(items, size));
            assertEquals(Set.of(java.util.Arrays.copyOf(items, size)), set);
            assertThrows(UnsupportedOperationException.class, () -> set.add("z"));
        }
    }
}
