/*
 * Shows modal alert messages and checks for a connected Wi-Fi or mobile network.
 * getGenericAlertDialog returns one shared instance and swaps in the caller's context on every
 * call, so a dialog appears on the context passed most recently.
 */
package com.selnonix.cashji.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * Generic Helper class to display messages
 */

public class AlertDialogHelper {

    /**
     * Static and shared, this is replaced on each getGenericAlertDialog call and read by
     * alertDioalogforAlert.
     */
    private static Context mContext;
    private static AlertDialogHelper genericAlertDialog = null;

    private AlertDialogHelper() {

    }

    public static AlertDialogHelper getGenericAlertDialog(Context mContext) {
        if (genericAlertDialog == null) {
            genericAlertDialog = new AlertDialogHelper();
        }
        AlertDialogHelper.mContext = mContext;
        return genericAlertDialog;
    }

    /**
     * To display alert message
     *
     * @param message
     */
    public void alertDioalogforAlert(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);
        // The dialog can't be dismissed by the back key or an outside touch, only by Close, whose
        // null listener just closes it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNegativeButton("Close", null);
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Check the connectivity of the network
     *
     * @return true, if network connected otherwise false
     */
    public static final boolean isNetworkConnected(Context ctx) {

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfoArray = cm.getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        // Only WIFI and MOBILE type names count, so a connected ethernet entry alone leaves both
        // flags false and the method returns false.
        for (NetworkInfo netInfo : netInfoArray) {

            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiConnected = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileConnected = true;
        }
        return wifiConnected || mobileConnected;
    }
}
