/*
 * Keeps twelve ad unit identifier strings, named by screen and slot position, as private final
 * fields. The class declares no getter or other member, so these values are reachable only from
 * inside the class.
 */
package com.selnonix.cashji.util;

public class AdUnitIds {

    private final String claim_bottom = "YOUR_CLAIM_BOTTOM_AD_UNIT_ID";
    private final String claim_top = "YOUR_CLAIM_TOP_AD_UNIT_ID";
    private final String home_bottom = "YOUR_HOME_BOTTOM_AD_UNIT_ID";
    private final String home_top = "YOUR_HOME_TOP_AD_UNIT_ID";
    private final String no_luck_interstial = "YOUR_NO_LUCK_INTERSTITIAL_AD_UNIT_ID";
    private final String points_reward_ad = "YOUR_POINTS_REWARD_AD_UNIT_ID";
    private final String profile_bottom = "YOUR_PROFILE_BOTTOM_AD_UNIT_ID";
    private final String profile_top = "YOUR_PROFILE_TOP_AD_UNIT_ID";
    private final String share_bottom = "YOUR_SHARE_BOTTOM_AD_UNIT_ID";
    private final String share_top = "YOUR_SHARE_TOP_AD_UNIT_ID";
    private final String spin_bottom = "YOUR_SPIN_BOTTOM_AD_UNIT_ID";
    private final String spin_top = "YOUR_SPIN_TOP_AD_UNIT_ID";

}
