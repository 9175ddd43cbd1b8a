/*
 * Tests the home screen: its six cards and two banners, and the referral card disappearing once a
 * code is applied. It also covers the no-internet alert when no WIFI or MOBILE network is
 * reported, and the version check against the server's version value. Applying a referral code is
 * tested for both the user and the code's owner. start() runs the main looper after setup so that
 * callbacks such as the version read finish before the assertions.
 */
package com.selnonix.cashji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class HomeActivityTest extends AppTest {

    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void showsItsCardsAndTheReferralCardUntilACodeIsApplied() {
        HomeActivity home = start();
        for (int id : new int[]{R.id.spin_card_button, R.id.refer_card_button, R.id.redeem_card_button,
                R.id.profile_card_button, R.id.rate_us_card_button, R.id.use_referral_codw_card_button})
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adViewTop).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());

        // A second start() is needed to see the card gone on a screen built after the flag is
        // kept.
        preferences().setReferalCodeAppied();
        assertEquals(View.GONE, start().findViewById(R.id.use_referral_codw_card_button).getVisibility());
    }

    @Test
    public void withoutWifiOrMobileACardClickShowsTheNoInternetAlert() {
        // ETHERNET is connected but is neither WIFI nor MOBILE, so the app treats the device as
        // offline.
        Launcher.connect("ETHERNET");
        HomeActivity home = start();
        // Dropping the dialogs left from startup makes dialogMessage() read the one the click
        // opens.
        ShadowDialog.reset();
        home.findViewById(R.id.spin_card_button).performClick();
        assertTrue(dialogMessage().startsWith("No internet connection!"));
        // Offline, no screen is opened.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void afterTheVersionCheckEachCardOpensItsScreen() {
        HomeActivity home = start();
        // cards[i] must open screens[i]; getNextStartedActivity also removes the intent it
        // returns, so each pass sees only its own.
        int[] cards = {R.id.spin_card_button, R.id.refer_card_button, R.id.redeem_card_button, R.id.profile_card_button};
        Class<?>[] screens = {SpinActivity.class, ShareActivity.class, ClaimMoneyActivity.class, EditProfileActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.rate_us_card_button).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link is built on the package id com.selnonix.cashji.
        assertEquals("market://details?id=com.selnonix.cashji", rate.getDataString());
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogAndCardsOpenNothing() {
        // A value that differs from the AppPreferences.delta written by startFresh triggers the
        // update dialog.
        database.child("version").setValue("9.99");
        HomeActivity home = start();
        assertTrue(dialogMessage().startsWith("New version of app is available."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens the store page.
        assertEquals("market://details?id=com.selnonix.cashji", shadowOf(home).getNextStartedActivity().getDataString());

        // After a failed check a card opens nothing and shows the update message again.
        home.findViewById(R.id.spin_card_button).performClick();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialogMessage().startsWith("New version of app is available."));
    }

    /** Types the code into the referral dialog and presses Apply; returns the code field. */
    private EditText applyCode(HomeActivity home, String code) {
        home.findViewById(R.id.use_referral_codw_card_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.codeEditTxt);
        field.setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return field;
    }

    @Test
    public void aValidCodeGivesTheUserAndTheCodesOwnerTheirPoints() {
        // user_details also holds a user without a code, so the lookup has to find the matching
        // my_referal_code among several entries.
        database.child("user_details/another/paypal_id").setValue("a@example.com");
        database.child("user_details/owner").setValue(Collections.singletonMap("my_referal_code", "FRIEND7"));
        HomeActivity home = start();
        applyCode(home, "FRIEND7");
        // With no earlier points the user gets 1000 and the owner 2000; integers read from the
        // database come back as Long.
        assertEquals(1000L, read("points/" + uid));
        assertEquals("FRIEND7", read("user_details/" + uid + "/used_referal_code"));
        assertEquals(2000L, read("points/owner"));
        assertEquals(View.GONE, home.findViewById(R.id.use_referral_codw_card_button).getVisibility());
        assertTrue(preferences().getReferralStatus());
    }

    @Test
    public void aValidCodeRaisesPointsTheUserAlreadyHas() {
        database.child("user_details/owner/my_referal_code").setValue("FRIEND7");
        database.child("points/owner").setValue(500);
        // The user's 300 is stored as a string and the owner's 500 as a number; both are raised,
        // 300 + 1000 = 1300 and 500 + 2000 = 2500, and written back as numbers.
        database.child("points/" + uid).setValue("300");
        applyCode(start(), "FRIEND7");
        assertEquals(1300L, read("points/" + uid));
        assertEquals(2500L, read("points/owner"));
    }

    @Test
    public void emptyOwnAndUnknownCodesAreRefused() {
        database.child("user_details/owner/my_referal_code").setValue("FRIEND7");
        preferences().setMyReferalCode("MINE1");
        HomeActivity home = start();
        // A single space counts as an empty code.
        assertEquals("Enter Referral code", applyCode(home, " ").getError().toString());
        // The user's own kept code is refused in the dialog itself.
        assertEquals("Invalid Referral code", applyCode(home, "MINE1").getError().toString());
        // An unknown code passes the field checks but matches no owner, so an alert shows and no
        // points are written.
        applyCode(home, "NOBODY");
        assertEquals("Invalid code applied!", dialogMessage());
        assertNull(read("points"));
        // Once the user's used_referal_code is set on the server, even a valid code is refused and
        // the card stays visible.
        database.child("user_details/" + uid + "/used_referal_code").setValue("FRIEND7");
        applyCode(home, "FRIEND7");
        assertEquals("Invalid code applied!", dialogMessage());
        assertNull(read("points"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.use_referral_codw_card_button).getVisibility());
    }
}
