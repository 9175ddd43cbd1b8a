/*
 * Checks that the share screen shows the kept referral code. It also checks that tapping the share
 * card starts a chooser wrapping a plain-text ACTION_SEND. That text must carry both the code and
 * the store link for com.selnonix.cashji.
 */
package com.selnonix.cashji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareActivityTest extends AppTest {

    @Test
    public void theShareCardSendsTheKeptCodeThroughAChooser() {
        preferences().setMyReferalCode("XYZ9");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(((TextView) share.findViewById(R.id.referral_code_tv)).getText().toString().contains("XYZ9"));
        share.findViewById(R.id.share_card_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the original send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("XYZ9"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.selnonix.cashji"));
    }
}
