/*
 * Plain data holder of four string fields, each starting as an empty string.
 */
package com.selnonix.cashji.modals;

public class RequestObject {

    public String uid = "";
    public String paymentMode = "";
    public String payment_id = "";
    public String points = "";

    public RequestObject() {

    }

    /**
     * Stores arguments as given, so a null argument replaces its empty-string default.
     */
    public RequestObject(String uid, String mode, String id, String points) {
        this.uid = uid;
        this.paymentMode = mode;
        this.payment_id = id;
        this.points = points;
    }


}
