/*
 * Shows a warning screen whose OK button opens the store listing of the Google Play services
 * package and then closes the screen. If no app can handle the store link, it logs a warning,
 * shows a long toast and stays open so the user can cancel.
 */
package com.telsaria.china.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telsaria.china.R;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.UiUtils;

/**
 * Tells the user that Google Play services are missing or out of date. OK opens their store page,
 * cancel goes back.
 */
public class PlayServicesWarningActivity extends ChinaActivity {

    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    protected Logger logger;

    protected UiUtils uiUtils;

    protected Button okButton;

    @Override
    protected void initViews() {
        // setContentView binds the view fields, so okButton is usable only after this call.
        setContentView(R.layout.activity__play_services_warning);

        okButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                openPlayServicesStorePage();
            }
        });
    }

    protected void openPlayServicesStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAY_SERVICES_PACKAGE));
        try {
            startActivity(intent);
            // Reached only if startActivity did not throw, so the screen stays open when no store
            // app exists.
            finish();
        } catch (ActivityNotFoundException e) {
            logger.w("no store app to open %s", intent.getData());
            uiUtils.showToast(R.string.playServicesWarningActivity_noStoreMsg, Toast.LENGTH_LONG);
        }
    }

    void onClickCancelButton() {
        logger.d("cancel");
        finish();
    }
}
