/*
 * Runs a prize wheel. Each tap on the spin card draws one value from the spin_prizes integer
 * array, and any nonzero draw is added to the user's total under points/<uid> in the Firebase
 * Realtime Database. onCreate also calls addPoints(0), which only reads the stored total, keeps it
 * through setLastPoints and shows it, without writing back. A progress dialog covers each database
 * round trip: showProgress opens it and hideProgress closes it. onDestroy releases both banners
 * and the dialog.
 */
package com.selnonix.cashji;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnonix.cashji.util.AlertDialogHelper;
import com.selnonix.cashji.util.AppPreferences;

import java.util.Random;

public class SpinActivity extends AppCompatActivity {
  private AdView mAdView = null;
  
  private AdView mAdView2 = null;
  
  /**
   * Holds the one dialog showProgress may have opened, so that hideProgress and onDestroy can
   * close it.
   */
  private ProgressDialog progressDialog = null;
  
  /**
   * One generator serves the whole activity; nextInt(n) returns 0..n-1, so each array slot is
   * equally likely, and a value repeated in the array comes up more often.
   */
  private final Random random = new Random();
  
  private void initAdMob() {
    this.mAdView = (AdView)findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    this.mAdView.loadAd(adRequest);
    this.mAdView2 = (AdView)findViewById(R.id.adViewTop);
    AdRequest adRequest2 = new AdRequest.Builder().build();
    this.mAdView2.loadAd(adRequest2);
  }
  
  /**
   * getCurrentUser() is dereferenced directly, so a user must be signed in before any read or
   * write here.
   */
  private DatabaseReference userPoints() {
    return FirebaseDatabase.getInstance().getReference().child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
  }
  
  /** Reads points/<uid> (missing counts as 0), then adds the prize to it, keeps and shows the sum. */
  private void addPoints(final int prize) {
    // Without a connection only an alert shows; nothing is read or written, so the drawn prize is
    // not stored.
    if (!AlertDialogHelper.isNetworkConnected(this)) {
      AlertDialogHelper.getGenericAlertDialog(this).alertDioalogforAlert("No internet connection!\nPlease turn on your data connection.");
      return;
    } 
    showProgress();
    userPoints().addListenerForSingleValueEvent(new ValueEventListener() {
          // On a cancelled read only the dialog closes, and the shown total stays as it was.
          public void onCancelled(DatabaseError error) {
            SpinActivity.this.hideProgress();
          }
          
          public void onDataChange(DataSnapshot snapshot) {
            try {
              // toString lets both a stored number and a numeric string parse: a stored "300" with
              // a prize of 50 gives 350. A value that does not parse throws and lands in the
              // catch.
              int points = (snapshot.getValue() == null) ? 0 : Integer.parseInt(snapshot.getValue().toString());
              points = points + prize;
              // Prize 0 comes only from the startup call, because the click handler returns before
              // addPoints on a zero draw. In that case nothing is written and no toast shows, but
              // the total is still kept and displayed.
              if (prize != 0) {
                SpinActivity.this.userPoints().setValue(points);
                Toast.makeText(SpinActivity.this, "You won " + prize + " points!", Toast.LENGTH_LONG).show();
              } 
              AppPreferences.getPreference(SpinActivity.this).setLastPoints(String.valueOf(points));
              ((TextView)SpinActivity.this.findViewById(R.id.total_points_id)).setText("Your Points : " + points);
            } catch (Exception exception) {
              // A failure is only printed; control still reaches hideProgress, so the dialog
              // closes on this path too.
              exception.printStackTrace();
            } 
            SpinActivity.this.hideProgress();
          }
        });
  }
  
  /**
   * Any dialog still showing is dismissed before a new one opens, so quick repeated taps leave
   * only one referenced; the final true makes it indeterminate.
   */
  private void showProgress() {
    if (this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss(); 
    this.progressDialog = ProgressDialog.show(this, null, "Please wait...!", true);
  }
  
  public void onDestroy() {
    if (this.mAdView != null)
      this.mAdView.destroy(); 
    if (this.mAdView2 != null)
      this.mAdView2.destroy(); 
    // Dismissing here keeps a dialog from outliving its destroyed activity's window.
    hideProgress();
    super.onDestroy();
  }
  
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_spin);
    ((CardView)findViewById(R.id.spin_card_button)).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            int[] prizes = SpinActivity.this.getResources().getIntArray(R.array.spin_prizes);
            int prize = prizes[SpinActivity.this.random.nextInt(prizes.length)];
            // A zero draw ends here with a toast and no database access.
            if (prize == 0) {
              Toast.makeText(SpinActivity.this, "No luck this time!\nSpin again.", Toast.LENGTH_SHORT).show();
              return;
            } 
            SpinActivity.this.addPoints(prize);
          }
        });
    initAdMob();
    // Prize 0 turns addPoints into a read-only refresh of the shown total.
    addPoints(0);
  }
  
  private void hideProgress() {
    if (this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss(); 
  }
}
