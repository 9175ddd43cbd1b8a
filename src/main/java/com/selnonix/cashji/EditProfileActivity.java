/*
 * Profile screen where the user enters a PayPal id and a Paytm number, and which shows the stored
 * mobile number and the payment details kept in AppPreferences. Each save button checks its field
 * and writes the value under user_details/<uid> in the Firebase Realtime Database. Only a
 * successful write copies the value into AppPreferences, which ClaimMoneyActivity reads to offer
 * payout options. One shared progress dialog covers each write, and the completion listener closes
 * it whatever the outcome.
 */
package com.selnonix.cashji;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.selnonix.cashji.util.AppPreferences;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {
  private AdView mAdView = null;
  
  private AdView mAdView2 = null;
  
  private EditText payPatEdt;
  
  private ProgressDialog progressDialog = null;
  
  private TextView savePayPal;
  
  private TextView savePaytm;
  
  private EditText paytmEdt;
  
  private TextView mobile_number_tv;
  
  private void initAdMob() {
    this.mAdView = (AdView)findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    this.mAdView.loadAd(adRequest);
    this.mAdView2 = (AdView)findViewById(R.id.adViewTop);
    AdRequest adRequest2 = new AdRequest.Builder().build();
    this.mAdView2.loadAd(adRequest2);
  }
  
  /**
   * Writes to user_details/<uid>/paypal_id. The complete listener hides the progress for both
   * outcomes, while the failure and success listeners only show toasts. Success also caches the id
   * locally so other screens see it without a database read.
   */
  private void savePayPalDetails(final String pay_id) {
    showProgress();
    FirebaseDatabase.getInstance().getReference("user_details").child(FirebaseAuth.getInstance().getUid()).child("paypal_id").setValue(pay_id).addOnCompleteListener(new OnCompleteListener<Void>() {
          public void onComplete(@NonNull Task<Void> task) {
            EditProfileActivity.this.hideProgress();
          }
        }).addOnFailureListener(new OnFailureListener() {
          public void onFailure(@NonNull Exception exception) {
            Toast.makeText(EditProfileActivity.this, "Failed to add PayPal details!\nTry again later.", Toast.LENGTH_LONG).show();
          }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
          public void onSuccess(Void result) {
            Toast.makeText(EditProfileActivity.this, "Successfully added PayPal details!.", Toast.LENGTH_LONG).show();
            AppPreferences.getPreference(EditProfileActivity.this).setPayPalId(pay_id);
          }
        });
  }
  
  /**
   * Same flow as savePayPalDetails, but under the paytm_number key and the Paytm preference.
   */
  private void savePayTmDetails(final String pay_id) {
    showProgress();
    FirebaseDatabase.getInstance().getReference("user_details").child(FirebaseAuth.getInstance().getUid()).child("paytm_number").setValue(pay_id).addOnCompleteListener(new OnCompleteListener<Void>() {
          public void onComplete(@NonNull Task<Void> task) {
            EditProfileActivity.this.hideProgress();
          }
        }).addOnFailureListener(new OnFailureListener() {
          public void onFailure(@NonNull Exception exception) {
            Toast.makeText(EditProfileActivity.this, "Failed to add PayTm details!\nTry again later.", Toast.LENGTH_LONG).show();
          }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
          public void onSuccess(Void result) {
            Toast.makeText(EditProfileActivity.this, "Successfully added PayTm details!.", Toast.LENGTH_LONG).show();
            AppPreferences.getPreference(EditProfileActivity.this).setPayTm(pay_id);
          }
        });
  }
  
  /**
   * Turns the "-" placeholder for an unset detail into an empty field, so the user never edits the
   * placeholder.
   */
  private void setPaymentDetailsOnView() {
    String payPalId = AppPreferences.getPreference(this).getPayPalId();
    String payTm = AppPreferences.getPreference(this).getPayTm();
    if (payPalId.equals("-")) {
      this.payPatEdt.setText("");
    } else {
      this.payPatEdt.setText(payPalId);
    } 
    if (payTm.equals("-")) {
      this.paytmEdt.setText("");
    } else {
      this.paytmEdt.setText(payTm);
    } 
  }
  
  private void showProgress() {
    if (this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss(); 
    this.progressDialog = ProgressDialog.show(this, null, "Please wait...!", true);
  }
  
  /**
   * Chooses the action by the clicked view's id. PayPal accepts any non-blank trimmed text, while
   * Paytm needs exactly 10 characters after trimming and length is the only check. For example, an
   * entry with spaces around 10 characters passes, and a 9-character entry shows the error.
   */
  public void onClick(View view) {
    try {
      if (view.getId() == R.id.save_paypal_id) {
        if (this.payPatEdt.getText().toString().trim().length() > 0) {
          savePayPalDetails(this.payPatEdt.getText().toString().trim());
        } else {
          this.payPatEdt.setError("Id Required!");
          this.payPatEdt.requestFocus();
        } 
      } else if (view.getId() == R.id.save_paytm_buton) {
        if (this.paytmEdt.getText().toString().trim().length() == 10) {
          savePayTmDetails(this.paytmEdt.getText().toString().trim());
        } else {
          this.paytmEdt.setError("PayTm Number Required!");
          this.paytmEdt.requestFocus();
        } 
      } 
    } catch (Exception exception) {}
  }
  
  public void onDestroy() {
    if (this.mAdView != null)
      this.mAdView.destroy(); 
    if (this.mAdView2 != null)
      this.mAdView2.destroy(); 
    hideProgress();
    super.onDestroy();
  }
  
  /**
   * Binds the fields and click listeners first, then fills them from preferences, because
   * setPaymentDetailsOnView needs both EditTexts assigned.
   */
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_edit_profile);
    initAdMob();
    this.payPatEdt = (EditText)findViewById(R.id.edt_paypal);
    this.paytmEdt = (EditText)findViewById(R.id.edt_paytm);
    this.savePaytm = (TextView)findViewById(R.id.save_paytm_buton);
    this.savePayPal = (TextView)findViewById(R.id.save_paypal_id);
    this.savePayPal.setOnClickListener(this);
    this.savePaytm.setOnClickListener(this);
    this.mobile_number_tv = (TextView)findViewById(R.id.mobile_number_tv);
    this.mobile_number_tv.setText(AppPreferences.getPreference(this).getMobileNum());
    setPaymentDetailsOnView();
  }
  
  /**
   * Only dismisses the dialog; it stays in the field, and showProgress replaces it next time.
   */
  private void hideProgress() {
    if (this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss(); 
  }
}
