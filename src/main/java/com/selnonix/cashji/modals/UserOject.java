/*
 * Holds eight user profile strings, set once through the full constructor and read back through
 * getters, with no setters. The class is shaped for Firebase Realtime Database mapping.
 */
package com.selnonix.cashji.modals;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Tells the Firebase database mapper to skip stored keys that have no matching property on this
 * class.
 */
@IgnoreExtraProperties
public class UserOject {
    private String email_id;
    private String mobile_number;
    private String my_referal_code;
    private String paypal_id;
    private String paytm_number;
    private String total_earned;
    private String used_referal_code;
    private String user_name;


    /**
     * Firebase's data mapper needs a public no-argument constructor to create instances.
     */
    public UserOject() {

    }

    /**
     * Every parameter is a String, so passing two arguments in swapped order still compiles and
     * silently stores values in the wrong fields.
     */
    public UserOject(String email_id, String mobile_number, String my_referal_code, String paypal_id, String paytm_number, String total_earned, String used_referal_code, String user_name) {
        this.email_id = email_id;
        this.mobile_number = mobile_number;
        this.my_referal_code = my_referal_code;
        this.paypal_id = paypal_id;
        this.paytm_number = paytm_number;
        this.total_earned = total_earned;
        this.used_referal_code = used_referal_code;
        this.user_name = user_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getMy_referal_code() {
        return my_referal_code;
    }

    public String getPaypal_id() {
        return paypal_id;
    }

    public String getPaytm_number() {
        return paytm_number;
    }

    public String getTotal_earned() {
        return total_earned;
    }

    public String getUsed_referal_code() {
        return used_referal_code;
    }

    public String getUser_name() {
        return user_name;
    }
}
