/*
 * A fixed screen: initViews sets the layout, colours the status bar and toolbar by the customer
 * type from the launching intent, adds a back button and fills one text view from a string
 * resource, and finish plays the slide-out animation.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.customer_service;

import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The libraries the app is built with and their licences.
 */
@Producer(scope = ClientAppScope.class)
public class CustomerServiceLicensesActivity extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;
    @FindView
    protected TextView licensesTextView;

    @Override
    protected void initViews() {
        // The layout is set before super.initViews, and the toolbar and text fields are read only
        // after it.
        setContentView(R.layout.activity__customer_service_licenses);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setTitleText(R.string.customerServiceLicensesActivity_title);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        // The whole text comes from one string resource, so changing the listed licences is a
        // resource edit, not a code change.
        licensesTextView.setText(R.string.customerServiceLicensesActivity_licenses);
    }

    @Override
    public void finish() {
        // Whenever finish is called, the slide-out animation follows super.finish.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
