// Stand-in for Google Play services base, which these machines lack; see README.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Answers whether Play services can be used. The stand-in services are part of the app, so they
 * are always there.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Fixed SUCCESS here; the library reports missing or outdated services.
        return ConnectionResult.SUCCESS;
    }

    /**
     * A dialog that tells the user the error code; {@code requestCode} is kept for the activity
     * result contract of the real dialog and has no use here.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
