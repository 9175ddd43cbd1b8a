/*
 * Shows the home screen's action cards, blocks every action until a remote version check passes,
 * and applies referral codes against Firebase Realtime Database. onCreate and onResume both run
 * checkDelta, which reads the "version" node once and sets the shared static flag
 * AppPreferences.bCanTakeAction. While that flag is false, onClick only reruns the check. An
 * entered code goes from the dialog to checkIfCodeValid, which scans user_details for a match,
 * then to setReferralCode, which credits the current user and the code's owner. The fields
 * isCodeValid and userId carry the match from the scan to that call, and one ProgressDialog field
 * is shared by every step.
 */
package com.selnonix.cashji;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnonix.cashji.modals.UserOject;
import com.selnonix.cashji.util.AlertDialogHelper;
import com.selnonix.cashji.util.AppPreferences;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The referral-code card is shown by initView only while the stored referral status is false,
     * and is hidden again after a successful apply.
     */
    private CardView spinCard, referCardView, redeemCardView, profileCardView, rateUsCardView, use_referral_codw_card_button;
    private AdView mAdView=null;
    private AdView mAdView2=null;
    /**
     * Holds only the referral dialog, so reopening it can dismiss the old one and onDestroy can
     * close it; the update dialog is not kept here.
     */
    private AlertDialog  mAlertDialog=null;
    /**
     * isCodeValid and userId are reset at the start of each checkIfCodeValid call and filled by
     * its scan of user_details.
     */
    private boolean isCodeValid=false;
    private String userId="";
    /**
     * A single progress dialog reused by every step; showProgress replaces it and hideProgress
     * dismisses it.
     */
    private ProgressDialog progressDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAdMob, because initAdMob looks up views and then calls
        // initView.
        setContentView(R.layout.activity_home);
        initAdMob();
        // onResume follows onCreate, so on first launch the version check runs twice.
        checkDelta();
    }

    private void initAdMob() {
        // The SDK is initialised with the app id string resource before either banner loads.
        MobileAds.initialize(this,getString(R.string.my_ad_id));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mAdView2 = (AdView) findViewById(R.id.adViewTop);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest1);


        // The cards get their listeners only after both ad views are found and loading.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the check on every return to this screen catches a version change made while
        // another screen was open.
        checkDelta();
    }

    private void initView() {

        spinCard = (CardView) findViewById(R.id.spin_card_button);
        referCardView = (CardView) findViewById(R.id.refer_card_button);
        redeemCardView = (CardView) findViewById(R.id.redeem_card_button);
        profileCardView = (CardView) findViewById(R.id.profile_card_button);
        rateUsCardView = (CardView) findViewById(R.id.rate_us_card_button);
        use_referral_codw_card_button = (CardView) findViewById(R.id.use_referral_codw_card_button);



        spinCard.setOnClickListener(this);
        referCardView.setOnClickListener(this);
        redeemCardView.setOnClickListener(this);
        profileCardView.setOnClickListener(this);
        rateUsCardView.setOnClickListener(this);
        use_referral_codw_card_button.setOnClickListener(this);

        // There is no else branch, so when the status is true the card keeps whatever visibility
        // the layout gives it.
        if(!AppPreferences.getPreference(this).getReferralStatus())
        {
            use_referral_codw_card_button.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Exits early with an alert when offline and leaves bCanTakeAction unchanged. Otherwise it
     * shows progress and reads "version" once; every callback path hides the progress dialog.
     */
    private void checkDelta() {

        if (!AlertDialogHelper.isNetworkConnected(this)) {
            AlertDialogHelper.getGenericAlertDialog(this).alertDioalogforAlert("No internet connection!\nPlease turn on your data connection.");
            return;
        }

        showProgress();

        FirebaseDatabase.getInstance().getReference().child("version").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    Object value = dataSnapshot.getValue();
                    // The compare is on strings, so a numeric node value is compared through its
                    // toString form. A missing node gives null, and toString then throws; the
                    // catch only hides progress and leaves the flag as it was.
                    if (!value.toString().equals(AppPreferences.delta)) {
                        AppPreferences.bCanTakeAction = false;
                        hideProgress();
                        updateAppDialog();
                    } else {
                        AppPreferences.bCanTakeAction = true;
                        hideProgress();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read also leaves bCanTakeAction unchanged.
                hideProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so an offline tap shows the alert and does not start a
        // version check.
        if (!AlertDialogHelper.isNetworkConnected(this)) {
            AlertDialogHelper.getGenericAlertDialog(this).alertDioalogforAlert("No internet connection!\nPlease turn on your data connection.");
            return;
        }

        // A tap made while the flag is false does not act after a passing check; the user has to
        // tap again.
        if(!AppPreferences.bCanTakeAction)
        {
            checkDelta();
            return;
        }

        switch (v.getId()) {
            case R.id.spin_card_button:
                startActivity(new Intent(HomeActivity.this, SpinActivity.class));
                break;

            case R.id.refer_card_button:
                startActivity(new Intent(HomeActivity.this, ShareActivity.class));
                break;

            case R.id.redeem_card_button:
                startActivity(new Intent(HomeActivity.this, ClaimMoneyActivity.class));
                break;

            case R.id.profile_card_button:
                startActivity(new Intent(HomeActivity.this, EditProfileActivity.class));
                break;

            case R.id.rate_us_card_button:
                launchPlaystore();
                break;

            case R.id.use_referral_codw_card_button:
                showReferralDialog();
                break;
        }
    }

    /**
     * Tries the market: URI first. If no activity handles it, the web URL is tried, and a toast is
     * shown only if that also fails.
     */
    private  void launchPlaystore() {
        String appPackageName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
            }catch (Exception e)
            {
                Toast.makeText(this, "Some Problem occurred!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Both banners and any open dialogs are released before super.onDestroy, so none of them
        // outlives the activity's window.
        if (mAdView != null) {
            mAdView.destroy();
        }if (mAdView2 != null) {
            mAdView2.destroy();
        }
        hideProgress();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Any visible earlier referral dialog is dismissed and cleared before a new one is built.
     */
    private void showReferralDialog() {
        hideProgress();
        if(mAlertDialog!=null)
        {
            if(mAlertDialog.isShowing())
            {
                try{
                    mAlertDialog.dismiss();
                    mAlertDialog=null;
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }


        View view = LayoutInflater.from(this).inflate(R.layout.verification_dialog_layout, null);
        final EditText codeTxt = (EditText) view.findViewById(R.id.codeEditTxt);
        codeTxt.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setView(view);

        adb.setTitle("Apply Referral Code");
        // Because the dialog cannot be cancelled, it closes only through Close or an Apply that
        // passes both checks.
        adb.setCancelable(false);
        adb.setNegativeButton("Close", null);
        final DialogInterface.OnClickListener apply = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A blank code, or one equal after trimming to the user's own stored code, keeps
                // the dialog open and shows an error on the field.
                if(codeTxt.getText().toString().trim().length()==0) {
                    codeTxt.requestFocus();
                    codeTxt.setError("Enter Referral code");
                    return;
                }else if(AppPreferences.getPreference(HomeActivity.this).getMyReferalCode().equals(codeTxt.getText().toString().trim()))
                {
                    codeTxt.setError("Invalid Referral code");
                    return;
                }
                // The dialog closes before validation starts; checkIfCodeValid then shows its own
                // progress dialog.
                mAlertDialog.dismiss();
                checkIfCodeValid(codeTxt.getText().toString().trim());

            }
        };
        // The listener is still set on the builder so the positive button exists; its click
        // handling is replaced right after show.
        adb.setPositiveButton("Apply", apply);


        mAlertDialog = adb.create();
        // getButton returns the button only once the dialog is shown, so the override has to
        // follow show().
        mAlertDialog.show();
        // the button's own handler would close the dialog before the error on the code can be seen
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> apply.onClick(mAlertDialog, DialogInterface.BUTTON_POSITIVE));

    }


    /**
     * The dialog cannot be cancelled and has only Update, which opens the store. Because onResume
     * reruns checkDelta, the dialog is shown again each time the user returns while the versions
     * still differ.
     */
    private void updateAppDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Update CashJi App");
        adb.setMessage("New version of app is available. You will not be able to use app. Please click on Update.");
        adb.setCancelable(false);

        adb.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchPlaystore();
            }
        });
        AlertDialog alert = adb.create();
        alert.show();

    }

    /**
     * isFound already combines "code matched" with "user has no used_referal_code". A false value
     * gives the same "Invalid code" message in both cases.
     */
    private void setReferralCode(boolean isFound, final String code, final String referralId) {
        if (!AlertDialogHelper.isNetworkConnected(this)) {
            AlertDialogHelper.getGenericAlertDialog(this).alertDioalogforAlert("No internet connection!\nPlease turn on your data connection.");
            return;
        }

        if (isFound) {

            try {
                DatabaseReference  reference = FirebaseDatabase.getInstance().getReference();

                reference.child("points").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // The branch depends on whether the current uid already has a points
                        // entry. An existing entry gets 1000 added, and a missing one is created
                        // at 1000.
                        if(dataSnapshot.hasChild(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                            savePointsForReferral(code);
                        }else {
                            createNewUserAddReferralPoints(code);
                        }
                            // The referrer is credited in both branches. This starts as soon as
                            // the branch has queued its reads and does not wait for them to
                            // finish.
                            addReferralPointsOfUser(referralId);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgress();
                    }
                });

            }catch (Exception e)
            {
                e.printStackTrace();
            }

        } else {
            hideProgress();
            AlertDialogHelper.getGenericAlertDialog(this).alertDioalogforAlert("Invalid code applied!");
        }
    }

    /**
     * Starts two independent single reads. The first adds 1000 to the user's points, for example
     * 250 becomes 1250, then hides the card and records the apply locally. The second stores the
     * code under user_details/uid/used_referal_code, which checkIfCodeValid uses to refuse a
     * second code.
     */
    private void savePointsForReferral(final String code) {
        try {
            final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
            reference.child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A null or non-numeric stored value throws here. The catch then hides
                        // progress and leaves the card and the preference unchanged.
                        int points = Integer.parseInt(dataSnapshot.getValue().toString());
                        points = points + 1000;

                        reference.child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(points);

                        use_referral_codw_card_button.setVisibility(View.GONE);
                        AppPreferences.getPreference(HomeActivity.this).setReferalCodeAppied();

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            final DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference();
            reference2.child("user_details").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("used_referal_code").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        reference2.child("user_details").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("used_referal_code").setValue(code);

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // Progress is hidden once both reads are registered, not when their callbacks finish.
            hideProgress();

        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }


    /**
     * Mirrors savePointsForReferral for a user with no points entry. The read result is ignored,
     * and the write always stores 1000.
     */
    private void createNewUserAddReferralPoints(final String code) {
        try {
            final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
            reference.child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        reference.child("points").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(1000);

                        use_referral_codw_card_button.setVisibility(View.GONE);
                        AppPreferences.getPreference(HomeActivity.this).setReferalCodeAppied();

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            final DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference();
            reference2.child("user_details").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("used_referal_code").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        reference2.child("user_details").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("used_referal_code").setValue(code);

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            hideProgress();

        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Credits the code's owner with 2000 points and counts a missing entry as 0. For example, no
     * entry becomes 2000 and 500 becomes 2500.
     */
    private void addReferralPointsOfUser(final String referralUid) {
        final DatabaseReference reference2 = FirebaseDatabase.getInstance().getReference();
        reference2.child("points").child(referralUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                        int points= dataSnapshot.getValue()==null ? 0 : Integer.parseInt(dataSnapshot.getValue().toString());
                        points=points+2000;
                        reference2.child("points").child(referralUid).setValue(points);

                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Loads the whole user_details node in one read and scans its children in order; the first
     * child whose stored code equals the entered code wins.
     */
    private void checkIfCodeValid(final String code) {

        if (!AlertDialogHelper.isNetworkConnected(this)) {
            AlertDialogHelper.getGenericAlertDialog(this).alertDioalogforAlert("No internet connection!\nPlease turn on your data connection.");
            return;
        }

        // Resetting these fields stops a match from an earlier attempt from carrying into this
        // one.
        isCodeValid=false;
        userId="";
        showProgress();

        FirebaseDatabase.getInstance().getReference().child("user_details").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    UserOject userObject=snapshot.getValue(UserOject.class);
                    // Calling equals on the entered code means a null stored code fails the match
                    // instead of throwing.
                    if(code.equals(userObject.getMy_referal_code()))
                    {
                        isCodeValid=true;
                        userId=snapshot.getKey();
                        break;
                    }
                }
                // hasChild with a "uid/used_referal_code" path checks the nested node inside the
                // same snapshot. For example, a code that matches for a user who already has
                // used_referal_code passes false and shows "Invalid code applied!".
                setReferralCode(isCodeValid && !dataSnapshot.hasChild(FirebaseAuth.getInstance().getCurrentUser().getUid()+"/used_referal_code"),code,userId);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgress();
            }
        });

    }

    /**
     * Any dialog still showing is dismissed before a new one is created, so the field always
     * tracks the latest one. The dialog has no title and is indeterminate.
     */
    private void showProgress()
    {
        if(progressDialog!=null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }

        progressDialog=ProgressDialog.show(this,null,"Please wait...!",true);
    }
    /**
     * The field is left set. Calling this when nothing is showing does nothing, so several
     * callbacks can call it in turn.
     */
    private void hideProgress()
    {
        if(progressDialog!=null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

}
