package com.selnonix.cashji.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for storing simple values. This is just wrapper over
 * {@link SharedPreferences} for storing and retrieving simple values.
 */

public class AppPreferences {

    /**
     * Name of the shared preference file
     */

    private static final String preferenceName = "com.app.spinforcash";
    public static String delta = "0.00.001";
    public static boolean bCanTakeAction = false;
    /**
     * Only instance currently present for the class
     */

    private static AppPreferences preference = null;
    /**
     * Static and set only once. The file is opened with the context from the first getPreference
     * call, and later contexts are ignored.
     */
    private static SharedPreferences sharedPreferences = null;
    private Context context = null;
    private boolean isRegistered = false;

    /**
     * Enforcing singleton pattern only one instance at any point of time
     *
     * @param context the application context
     * @return {@link AppPreferences} object
     */
    public static AppPreferences getPreference(Context context) {
        // The first call fixes the instance and the file for the life of the process.
        if (preference == null) {
            preference = new AppPreferences();
            sharedPreferences = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        }
        return preference;
    }


    public void setReferalCodeAppied() {
        // commit() writes synchronously and returns whether it succeeded. That result is ignored
        // here.
        sharedPreferences.edit().putBoolean("referral_status", true).commit();

    }
    /**
     * False until setReferalCodeAppied runs. Nothing here sets it back.
     */
    public boolean getReferralStatus() {
        return sharedPreferences.getBoolean("referral_status", false);

    }

    public void setUserMobileNum(String code) {
        sharedPreferences.edit().putString("user_mobile_number", code).commit();
    }
    public String getMobileNum() {
        // "-" marks an unset value, as for referral code, PayTM and PayPal.
        return sharedPreferences.getString("user_mobile_number", "-");
    }


    public void setMyReferalCode(String code) {
        sharedPreferences.edit().putString("referral_code", code).commit();
    }
    public String getMyReferalCode() {
        return sharedPreferences.getString("referral_code", "-");
    }


    public void setPayTm(String paytm) {
        sharedPreferences.edit().putString("paytm_number", paytm).commit();
    }
    public String getPayTm() {
        return sharedPreferences.getString("paytm_number", "-");
    }


    public void setPayPalId(String paypalId) {
        sharedPreferences.edit().putString("paypal_id", paypalId).commit();
    }

    public String getPayPalId() {
        return sharedPreferences.getString("paypal_id", "-");
    }


    public void setLastPoints(String points) {
        sharedPreferences.edit().putString("last_points", points).commit();
    }

    public String getPoints() {
        // Points are kept as a String and default to "0".
        return sharedPreferences.getString("last_points", "0");
    }

}
