/*
 * Checks that zzc objects compare by their token string. Equal strings, or two nulls, give equal
 * objects and equal hash codes. Different strings, or a bare String, do not. toString shows
 * token=<value>.
 */
package com.google.firebase.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthTokenTest {

    @Test
    public void authTokensAreEqualWhenTheirTokensAre() {
        assertEquals(new zzc("t1"), new zzc("t1"));
        assertEquals(new zzc("t1").hashCode(), new zzc("t1").hashCode());
        assertEquals(new zzc(null), new zzc(null));
        assertNotEquals(new zzc("t1"), new zzc("t2"));
        assertNotEquals(new zzc("t1"), "t1");
        assertTrue(new zzc("t1").toString().contains("token=t1"));
    }
}
