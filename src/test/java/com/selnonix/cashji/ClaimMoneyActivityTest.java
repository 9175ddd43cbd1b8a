/*
 * Tests the claim screen, whose shown total comes from the kept last points. Below 50000 a tap
 * only shows a toast; at 50000 or more it opens a dialog offering payment modes for the ids that
 * are kept. A submitted claim must add one entry under request holding uid, paymentMode,
 * payment_id and the points as text, and must zero both the stored and the kept points. With no
 * id, nothing is written.
 */
package com.selnonix.cashji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ClaimMoneyActivityTest extends AppTest {

    private ClaimMoneyActivity claim;

    /**
     * Returns the latest dialog, so in a test that has shown none before, null means the tap
     * opened none.
     */
    private AlertDialog openClaimDialog(String points) {
        preferences().setLastPoints(points);
        claim = Robolectric.buildActivity(ClaimMoneyActivity.class).setup().get();
        assertEquals("Your Points : " + points, ((TextView) claim.findViewById(R.id.total_points_id)).getText().toString());
        claim.findViewById(R.id.claim_card_button).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void belowFiftyThousandPointsNothingCanBeClaimed() {
        // 49999 is one below the limit; 50000, used in the third test, is the lowest total that
        // opens the dialog.
        assertNull(openClaimDialog("49999"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't claim!"));
    }

    @Test
    public void aClaimIsSubmittedWithTheKeptPayTmNumber() {
        preferences().setPayTm("9876543210");
        // The server total matches the kept one; after the claim both read back as the string "0",
        // not as a number.
        database.child("points/" + uid).setValue(60000);
        AlertDialog dialog = openClaimDialog("60000");
        // With only a PayTm number kept, the PayPal choice is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.paypal_radio).getVisibility());
        ((RadioButton) dialog.findViewById(R.id.paytm_radio)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Map<?, ?> requests = (Map<?, ?>) read("request");
        // The entry's key is not fixed, so the test takes the single value found there.
        assertEquals(1, requests.size());
        Map<?, ?> request = (Map<?, ?>) requests.values().iterator().next();
        assertEquals(uid, request.get("uid"));
        assertEquals("paytm", request.get("paymentMode"));
        assertEquals("9876543210", request.get("payment_id"));
        assertEquals("60000", request.get("points"));
        assertEquals("0", read("points/" + uid));
        assertEquals("0", preferences().getPoints());
        assertEquals("Claim Submitted", ShadowToast.getTextOfLatestToast());

        // Once the points are zero, a second tap is refused again.
        claim.findViewById(R.id.claim_card_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't claim!"));
    }

    @Test
    public void noPaymentModeMeansNothingToChooseAndNoIdMeansNoRequest() {
        AlertDialog dialog = openClaimDialog("50000");
        // With no ids kept, both choices are disabled and OK writes nothing.
        assertFalse(dialog.findViewById(R.id.paytm_radio).isEnabled());
        assertFalse(dialog.findViewById(R.id.paypal_radio).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(read("request"));

        preferences().setPayPalId("me@example.com");
        dialog = openClaimDialog("50000");
        assertEquals(View.GONE, dialog.findViewById(R.id.paytm_radio).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With only a PayPal id kept and codeEditTxt left empty, OK sets that field's error and
        // still writes no request.
        assertEquals("Enter Referral code", ((TextView) dialog.findViewById(R.id.codeEditTxt)).getError().toString());
        assertNull(read("request"));
    }
}
