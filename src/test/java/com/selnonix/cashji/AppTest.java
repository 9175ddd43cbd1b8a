/*
 * Base class for the app's Robolectric tests. Before each test it clears shared state and the
 * whole database tree, writes the expected version and reports one MOBILE network. Subclasses use
 * the helpers to set values up and inspect the results.
 */
package com.selnonix.cashji;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selnonix.cashji.util.AppPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Each test starts as a fresh install would: no kept values, a connected network, the server's data only. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    /**
     * This runs as each test instance is built, so a signed-in user must already exist by then;
     * the tests use the id to build paths such as points/<uid>.
     */
    protected final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

    @Before
    public void startFresh() {
        // Static fields are not reset by creating a new test instance, so the kept preference
        // instance and the bCanTakeAction flag are cleared by hand.
        ReflectionHelpers.setStaticField(AppPreferences.class, "preference", null);
        AppPreferences.bCanTakeAction = false;
        // A null at the root removes every path. The version is then written back as
        // AppPreferences.delta, which lets the home screen's version check pass; HomeActivityTest
        // writes another value to get the update dialog.
        database.setValue(null);
        database.child("version").setValue(AppPreferences.delta);
        Launcher.connect("MOBILE");
    }

    protected static AppPreferences preferences() {
        return AppPreferences.getPreference(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The value at the path, read as the app reads it. */
    protected Object read(String path) {
        // The one-element array lets the listener, which can only capture final locals, hand the
        // value back. Null is returned when the path is absent or when the callback has not run by
        // the time idle() returns.
        Object[] value = new Object[1];
        database.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
