package com.selnonix.cashji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android would, through its launcher activity, under Robolectric (the host),
 * and prints what the home screen shows. Run it with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        connect("MOBILE");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home screen cards:");
        print(home.getWindow().getDecorView(), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), false);
        }
    }

    /**
     * The host's part: the networks the device reports, one connected network for each type name
     * given (as a device names them: "MOBILE", "WIFI", ...), none when none is given.
     */
    static void connect(String... typeNames) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo").clear();
        for (int type = 0; type < typeNames.length; type++) {
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(network, "mTypeName", typeNames[type]);
            connectivity.setNetworkInfo(type, network);
        }
    }

    /** Prints the words of each shown card, or with cardsOnly false every shown text. */
    private static void print(View view, boolean cardsOnly) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && !cardsOnly && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof CardView && cardsOnly) cardsOnly = false;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), cardsOnly);
    }
}
