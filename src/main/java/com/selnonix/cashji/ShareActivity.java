/*
 * Shows the user's kept referral code and, when the share card is tapped, offers a plain-text
 * invitation through the system chooser. The invitation holds that code and a store link built
 * from this app's package name. Two banner ads are loaded at the end of onCreate and destroyed in
 * onDestroy.
 */
package com.selnonix.cashji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selnonix.cashji.util.AppPreferences;

public class ShareActivity extends AppCompatActivity {
  private AdView mAdView = null;
  
  private AdView mAdView2 = null;
  
  /**
   * Loads a fresh AdRequest into the bottom adView and the top adViewTop banners; the views only
   * exist once setContentView has run, which is why onCreate calls this last.
   */
  private void initAdMob() {
    this.mAdView = (AdView)findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    this.mAdView.loadAd(adRequest);
    this.mAdView2 = (AdView)findViewById(R.id.adViewTop);
    AdRequest adRequest2 = new AdRequest.Builder().build();
    this.mAdView2.loadAd(adRequest2);
  }
  
  /**
   * The null checks cover a destroy that arrives before initAdMob has assigned the fields.
   */
  public void onDestroy() {
    if (this.mAdView != null)
      this.mAdView.destroy(); 
    if (this.mAdView2 != null)
      this.mAdView2.destroy(); 
    super.onDestroy();
  }
  
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_share);
    // The code is read once and captured by the click listener, so a code kept after this screen
    // opened is shared only once the screen is recreated.
    final String code = AppPreferences.getPreference(this).getMyReferalCode();
    ((TextView)findViewById(R.id.referral_code_tv)).setText("Your Referral Code : " + code);
    ((CardView)findViewById(R.id.share_card_button)).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Spin and earn points! Use my referral code " + code
                + " when you join: https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());
            // createChooser wraps the send intent, and the chooser keeps it under EXTRA_INTENT.
            ShareActivity.this.startActivity(Intent.createChooser(intent, "Share via"));
          }
        });
    initAdMob();
  }
}
