/*
 * Drives the spin screen through twenty clicks of its spin button and, after each click, checks
 * that the stored points stayed the same or grew by exactly one listed prize, and that the saved
 * points and the on-screen total match the stored value.
 */
package com.selnonix.cashji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SpinActivityTest extends AppTest {

    @Test
    public void eachSpinKeepsThePointsOrRaisesThemByAPrize() {
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        idle();
        TextView shown = spin.findViewById(R.id.total_points_id);
        assertEquals("Your Points : 0", shown.getText().toString());
        int[] prizes = spin.getResources().getIntArray(R.array.spin_prizes);
        long points = 0;
        for (int i = 0; i < 20; i++) {
            spin.findViewById(R.id.spin_card_button).performClick();
            idle();
            Object stored = read("points/" + uid);
            // No stored value yet counts as zero points.
            long now = stored == null ? 0 : (Long) stored;
            long won = now - points;
            assertTrue("won " + won, won == 0 || Arrays.stream(prizes).anyMatch(prize -> prize == won));
            assertEquals(String.valueOf(now), preferences().getPoints());
            assertEquals("Your Points : " + now, shown.getText().toString());
            points = now;
        }
        // Across twenty spins, at least one must have won a prize.
        assertTrue(points > 0);
    }
}
