package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telsaria.china.app.C;
import com.telsaria.china.log.Logger;

import org.brooth.jeta.log.Log;

/**
 * Base activity for screens that need Google Play services: while they are missing, each resume
 * shows the Play services error dialog, and closing it hands over to onCloseGooglePlayActivity.
 */
public abstract class GooglePlayServiceActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    private Dialog googlePlayServicesDialog;

    @Override
    protected void onResume() {
        super.onResume();
        checkGooglePlayServices();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before dismiss, so destroying the activity does not call
        // onCloseGooglePlayActivity.
        if (googlePlayServicesDialog != null) {
            googlePlayServicesDialog.setOnDismissListener(null);
            googlePlayServicesDialog.dismiss();
            googlePlayServicesDialog = null;
        }
        super.onDestroy();
    }

    protected boolean isGooglePlayServicesAvailable() {
        return delegator.isGooglePlayServicesAvailable();
    }

    protected void checkGooglePlayServices() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Returns when services are present or a dialog is already showing, so repeated resumes do
        // not stack dialogs.
        if (result == ConnectionResult.SUCCESS
                || (googlePlayServicesDialog != null && googlePlayServicesDialog.isShowing())) {
            return;
        }

        logger.w("Google Play services unavailable (result = %d)", result);
        googlePlayServicesDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, result, C.requests.REQUEST_FIX_PLAY_SERVICES);
        googlePlayServicesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is cleared first, so a later onResume can show a new dialog if
                // services are still missing.
                googlePlayServicesDialog = null;
                onCloseGooglePlayActivity();
            }
        });
        googlePlayServicesDialog.show();
    }

    /**
     * Called once the Play services dialog is closed, so the screen can try again what needed them.
     */
    public abstract void onCloseGooglePlayActivity();
}
