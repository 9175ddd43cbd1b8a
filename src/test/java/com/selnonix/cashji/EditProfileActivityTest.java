/*
 * Tests the profile screen, which fills its fields from kept values. It saves a PayPal id and a
 * PayTm number, each both to user_details/<uid> and to the preferences. The PayPal id is trimmed
 * before saving. An empty id, or a nine-digit PayTm number, is refused with a field error and
 * nothing is written.
 */
package com.selnonix.cashji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditProfileActivityTest extends AppTest {

    private EditProfileActivity start() {
        return Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsKeptValuesAndSavesBothIds() {
        preferences().setUserMobileNum("9000000001");
        preferences().setPayPalId("old@example.com");
        EditProfileActivity profile = start();
        assertEquals("9000000001", text(profile.findViewById(R.id.mobile_number_tv)));
        assertEquals("old@example.com", text(profile.findViewById(R.id.edt_paypal)));
        // An unset PayTm number shows as empty here, although the preference getter returns "-"
        // for it.
        assertEquals("", text(profile.findViewById(R.id.edt_paytm)));

        ((EditText) profile.findViewById(R.id.edt_paypal)).setText(" me@example.com ");
        // The id was entered with a space at each end, and both the stored and the kept value must
        // come back without them.
        profile.findViewById(R.id.save_paypal_id).performClick();
        idle();
        assertEquals("me@example.com", read("user_details/" + uid + "/paypal_id"));
        assertEquals("me@example.com", preferences().getPayPalId());
        assertEquals("Successfully added PayPal details!.", ShadowToast.getTextOfLatestToast());

        ((EditText) profile.findViewById(R.id.edt_paytm)).setText("9876543210");
        profile.findViewById(R.id.save_paytm_buton).performClick();
        idle();
        assertEquals("9876543210", read("user_details/" + uid + "/paytm_number"));
        assertEquals("9876543210", preferences().getPayTm());
    }

    @Test
    public void anEmptyPayPalIdAndANineDigitPayTmNumberAreRefused() {
        EditProfileActivity profile = start();
        profile.findViewById(R.id.save_paypal_id).performClick();
        EditText paytm = profile.findViewById(R.id.edt_paytm);
        // Nine digits is one fewer than the number saved in the test above, and is refused.
        paytm.setText("987654321");
        profile.findViewById(R.id.save_paytm_buton).performClick();
        idle();
        assertEquals("Id Required!", ((EditText) profile.findViewById(R.id.edt_paypal)).getError().toString());
        assertEquals("PayTm Number Required!", paytm.getError().toString());
        // A refused save touches neither side: the whole user_details branch is absent and the
        // kept PayTm number keeps its "-" default.
        assertNull(read("user_details"));
        assertEquals("-", preferences().getPayTm());
    }
}
