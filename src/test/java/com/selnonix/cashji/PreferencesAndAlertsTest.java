/*
 * Checks the AppPreferences defaults when nothing is kept, and
 * AlertDialogHelper.isNetworkConnected against the networks reported by the host. It also checks
 * how the generic alert looks and how it closes.
 */
package com.selnonix.cashji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.selnonix.cashji.util.AlertDialogHelper;
import com.selnonix.cashji.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PreferencesAndAlertsTest extends AppTest {

    @Test
    public void unsetValuesHaveTheirDefaults() {
        AppPreferences preferences = preferences();
        assertEquals("-", preferences.getMobileNum());
        assertEquals("-", preferences.getMyReferalCode());
        assertEquals("-", preferences.getPayTm());
        assertEquals("-", preferences.getPayPalId());
        assertEquals("0", preferences.getPoints());
        assertFalse(preferences.getReferralStatus());
    }

    @Test
    public void onlyWifiAndMobileCountAsConnected() {
        // Neither ETHERNET nor BLUETOOTH counts; a network named wifi in lower case does, so the
        // type name is compared without regard to case.
        Launcher.connect("ETHERNET", "BLUETOOTH");
        assertFalse(AlertDialogHelper.isNetworkConnected(RuntimeEnvironment.getApplication()));
        Launcher.connect("ETHERNET", "wifi");
        assertTrue(AlertDialogHelper.isNetworkConnected(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anAlertShowsItsMessageAndClosesOnlyByItsButton() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialogHelper.getGenericAlertDialog(home).alertDioalogforAlert("Hello");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello", dialogMessage());
        // The alert has only a negative Close button; the positive one is hidden.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("Close", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Back does not close it, so the user has to press Close.
        alert.onBackPressed();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
    }
}
