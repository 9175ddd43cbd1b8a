package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads: ads are not rebuilt, so there is nothing to set up. */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
