/*
 * Screen that shows the user's stored point total and, at 50000 points or more, lets them file a
 * payout claim. A claim dialog offers the PayPal or Paytm detail saved in AppPreferences. Its
 * Submit button pushes a RequestObject under the "request" node of the Firebase Realtime Database.
 * Only after that write succeeds are the points set to "0", both under "points"/uid in the
 * database and as the local last-points value. The progress dialog and the alert dialog live in
 * fields, so a new one replaces any that is showing and onDestroy can close them along with the
 * two banner ads.
 */
package com.selnonix.cashji;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnonix.cashji.modals.RequestObject;
import com.selnonix.cashji.util.AppPreferences;

public class ClaimMoneyActivity extends AppCompatActivity {
  private AdView mAdView = null;
  
  private AdView mAdView2 = null;
  
  private AlertDialog mAlertDialog = null;
  
  /**
   * Set to "paytm" or "paypal" by the radio listener; an empty value means no choice yet and
   * blocks Submit. It is reset each time the dialog opens.
   */
  private String payment_mode = "";
  
  /**
   * Shared by showProgress and hideProgress; each showProgress replaces the previous dialog.
   */
  private ProgressDialog progressDialog = null;
  
  private void initAdMob() {
    this.mAdView = (AdView)findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    this.mAdView.loadAd(adRequest);
    this.mAdView2 = (AdView)findViewById(R.id.adViewTop);
    AdRequest adRequest2 = new AdRequest.Builder().build();
    this.mAdView2.loadAd(adRequest2);
  }
  
  /**
   * Reads the user's points node once, then overwrites it with the string "0" inside the callback;
   * the snapshot itself is not used. A signed-in user is required because getCurrentUser() is
   * dereferenced.
   */
  private void makeUserPointsToZero() {
    showProgress("Please wait...!");
    final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    reference.child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
        public void onCancelled(DatabaseError error) {
          ClaimMoneyActivity.this.hideProgress();
        }
        
        public void onDataChange(DataSnapshot snapshot) {
          try {
            reference.child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue("0");
            ClaimMoneyActivity.this.hideProgress();
          } catch (Exception exception) {
            exception.printStackTrace();
            ClaimMoneyActivity.this.hideProgress();
          } 
        }
      });
  }
  
  private void showClaimDialog() {
    this.payment_mode = "";
    String payPalId = AppPreferences.getPreference(this).getPayPalId();
    String payTm = AppPreferences.getPreference(this).getPayTm();
    // "-" in preferences marks a missing detail. For example, a PayPal id of "-" with a saved
    // Paytm number hides the PayPal option and leaves only Paytm.
    boolean hasPayPal = !payPalId.equals("-");
    boolean hasPaytm = !payTm.equals("-");
    // Dismisses an earlier dialog so only one claim dialog exists at a time.
    if (this.mAlertDialog != null && this.mAlertDialog.isShowing())
      try {
        this.mAlertDialog.dismiss();
        this.mAlertDialog = null;
      } catch (Exception exception) {
        exception.printStackTrace();
      }  
    View view = LayoutInflater.from(this).inflate(R.layout.claim_dialog_layout, null);
    final TextView codeTxt = (TextView)view.findViewById(R.id.codeEditTxt);
    RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radio_group_payment);
    final RadioButton paytm_btn = (RadioButton)view.findViewById(R.id.paytm_radio);
    final RadioButton paypal_btn = (RadioButton)view.findViewById(R.id.paypal_radio);
    // With neither detail saved, both options are disabled and no mode can be chosen, so Submit
    // always fails validation.
    if (!hasPayPal && !hasPaytm) {
      paypal_btn.setEnabled(false);
      paytm_btn.setEnabled(false);
      codeTxt.setText("Please Update your payment details in 'User Profile' and try again!");
    } else if (!hasPayPal) {
      paypal_btn.setVisibility(View.GONE);
    } else if (!hasPaytm) {
      paytm_btn.setVisibility(View.GONE);
    } 
    // Shows the chosen detail in codeTxt and records the mode that submitClaimRequest later uses
    // to pick the payment id.
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
        if (checkedId == R.id.paytm_radio) {
          codeTxt.setText(AppPreferences.getPreference(ClaimMoneyActivity.this).getPayTm());
          this.payment_mode = "paytm";
        } else if (checkedId == R.id.paypal_radio) {
          codeTxt.setText(AppPreferences.getPreference(ClaimMoneyActivity.this).getPayPalId());
          this.payment_mode = "paypal";
        } 
      });
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(view);
    builder.setTitle("Select Payment Mode");
    builder.setCancelable(false);
    builder.setNegativeButton("Close", null);
    builder.setPositiveButton("Submit", (dialog, which) -> {
        // Submit needs both non-blank text and a chosen mode.
        if (codeTxt.getText().toString().trim().length() == 0 || this.payment_mode.length() == 0) {
          codeTxt.requestFocus();
          codeTxt.setError("Enter Referral code");
        } else {
          submitClaimRequest(this.payment_mode);
        } 
      });
    this.mAlertDialog = builder.create();
    this.mAlertDialog.show();
  }
  
  /**
   * Reads the request node once only to get a callback and ignores the snapshot. Inside it, builds
   * a RequestObject from the uid, the mode, the matching saved id and the locally saved points,
   * and push() stores it under a new unique child key.
   */
  private void submitClaimRequest(String paymentMode) {
    showProgress("Please wait...!");
    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("request");
    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
          public void onCancelled(DatabaseError error) {
            Toast.makeText(ClaimMoneyActivity.this, "Some problem occurred", Toast.LENGTH_LONG).show();
            ClaimMoneyActivity.this.hideProgress();
          }
          
          public void onDataChange(DataSnapshot snapshot) {
            try {
              String paymentId;
              // Any mode other than "paytm" falls back to the PayPal id.
              if (paymentMode.equals("paytm")) {
                paymentId = AppPreferences.getPreference(ClaimMoneyActivity.this).getPayTm();
              } else {
                paymentId = AppPreferences.getPreference(ClaimMoneyActivity.this).getPayPalId();
              } 
              String points = AppPreferences.getPreference(ClaimMoneyActivity.this).getPoints();
              RequestObject requestObject = new RequestObject(FirebaseAuth.getInstance().getCurrentUser().getUid(), paymentMode, paymentId, points);
              databaseReference.push().setValue(requestObject).addOnSuccessListener(new OnSuccessListener<Void>() {
                    public void onSuccess(Void result) {
                      // makeUserPointsToZero opens a new progress dialog, and the hideProgress
                      // below dismisses it, so the points update finishes without a visible
                      // spinner.
                      ClaimMoneyActivity.this.makeUserPointsToZero();
                      AppPreferences.getPreference(ClaimMoneyActivity.this).setLastPoints("0");
                      Toast.makeText(ClaimMoneyActivity.this, "Claim Submitted", Toast.LENGTH_LONG).show();
                      ClaimMoneyActivity.this.hideProgress();
                    }
                  }).addOnFailureListener(new OnFailureListener() {
                    public void onFailure(@NonNull Exception exception) {
                      Toast.makeText(ClaimMoneyActivity.this, "Failed to claim! Please try later", Toast.LENGTH_LONG).show();
                      ClaimMoneyActivity.this.hideProgress();
                    }
                  });
            } catch (Exception exception) {
              // A failure while building the request closes the screen.
              exception.printStackTrace();
              ClaimMoneyActivity.this.hideProgress();
              ClaimMoneyActivity.this.finish();
            } 
          }
        });
  }
  
  /**
   * Dismisses any visible dialog first so the field always refers to the one on screen.
   */
  private void showProgress(String message) {
    if (this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss(); 
    this.progressDialog = ProgressDialog.show(this, null, message, true);
  }
  
  /**
   * Releases both ad views and closes the dialogs so none outlive the activity.
   */
  public void onDestroy() {
    if (this.mAdView != null)
      this.mAdView.destroy(); 
    if (this.mAdView2 != null)
      this.mAdView2.destroy(); 
    hideProgress();
    if (this.mAlertDialog != null && this.mAlertDialog.isShowing())
      this.mAlertDialog.dismiss(); 
    super.onDestroy();
  }
  
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_claim_money);
    // Points are stored as a string, so a non-numeric value makes parseInt throw here.
    final int points = Integer.parseInt(AppPreferences.getPreference(this).getPoints());
    ((TextView)findViewById(R.id.total_points_id)).setText("Your Points : " + points);
    ((CardView)findViewById(R.id.claim_card_button)).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            // Re-reads preferences on each click, so the check uses the current value rather than
            // the one shown at creation; 49999 shows the toast and 50000 opens the dialog.
            if (Integer.parseInt(AppPreferences.getPreference(ClaimMoneyActivity.this).getPoints()) >= 50000) {
              ClaimMoneyActivity.this.showClaimDialog();
              return;
            } 
            Toast.makeText(ClaimMoneyActivity.this, "Can't claim!\nMinimum Points required is 50000", Toast.LENGTH_SHORT).show();
          }
        });
    initAdMob();
  }
  
  private void hideProgress() {
    if (this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss(); 
  }
}
