/*
 * Shows a screen coloured for the customer type. When the request button is tapped, it asks the
 * system for the location permissions listed in the PERMISSIONS_EXTRA of its intent. The answer
 * arrives in onRequestPermissionsResult, which sets the retained isPermissionsAsked flag and
 * closes the screen. onResume checks that flag too, so a recreated screen whose request was
 * already answered closes at once.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * Explains why the app needs the location before the system is asked for the denied location
 * permissions of the launching intent. Once the system has answered, the screen closes with
 * result 117, whatever the answer; the request is recorded so the screen is not shown again.
 */
@Producer(scope = ClientAppScope.class)
public class GetLocationPermissionsActivity extends BaseFragmentActivity {

    /**
     * Request code matched in onRequestPermissionsResult to tell this request apart from any
     * other.
     */
    private static final int LOCATION_PERMISSIONS_REQUEST = 57;

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;

    @FindView
    protected ImageView placeholderImageView;
    @FindView
    protected TextView accountTypeTextView;
    @FindView
    protected CustomerTypeButton requestButton;

    /**
     * Kept across recreation, so onResume can close the screen when the request has already been
     * answered.
     */
    @Retain
    protected Boolean isPermissionsAsked = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__get_location_permissions);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        placeholderImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        // Only CORPORATE gets the corporate account text; any other customer type is shown as an
        // individual account.
        accountTypeTextView.setText(customerType == CustomerType.CORPORATE
                ? R.string.getLocationPermissionsActivity_corporateAccount
                : R.string.getLocationPermissionsActivity_individualAccount);
        accountTypeTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        requestButton.setCustomerType(customerType);
        requestButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Request button click: ask location permissions");
                requestLocationPermissions();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Boolean.TRUE.equals(isPermissionsAsked)) {
            onPermissionsAnswered();
        }
    }

    @SuppressWarnings("unchecked")
    private void requestLocationPermissions() {
        ArrayList<String> permissions = (ArrayList<String>) getIntent().getSerializableExtra("PERMISSIONS_EXTRA");
        // The preference is written before the list is checked, so even a missing or empty list
        // counts as a request made.
        prefs.edit().putBoolean("PERMISSION_REQUESTED_LOCATION", true).apply();
        // With nothing to ask, the system is not called and the screen closes at once with the
        // same result.
        if (permissions == null || permissions.isEmpty()) {
            onPermissionsAnswered();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), LOCATION_PERMISSIONS_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer, granted or denied, closes the screen; the grant results are not read here.
        if (requestCode == LOCATION_PERMISSIONS_REQUEST) {
            isPermissionsAsked = true;
            onPermissionsAnswered();
        }
    }

    private void onPermissionsAnswered() {
        logger.i("Location permissions answered: back with result - 117");
        setResult(C.results.PERMISSIONS_CHECKED);
        finish();
    }
}
