/*
 * Abstract base for screens with a ToolbarView: it reads the customer type from the launching
 * Intent, styles the status bar and toolbar for that type, and shows progress and message dialogs
 * through the injected DialogManager and AppUtils. It also reacts to policy-agreement events by
 * opening the terms screen in baseActionActivityClass, but only while this activity is resumed.
 * Subclasses supply the title through getToolbarTitleText and can add fragments by overriding
 * initFragments, which runs from onCreated.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientProgressDialogFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

public abstract class BaseToolbarActivity extends ChinaActionBarActivity implements ActivityDialogProvider {

    @FindView
    public ToolbarView toolbar;
    @Inject
    protected DialogManager dialogManager;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Null when the launching Intent has no CUSTOMER_TYPE extra; every styling and dialog call
     * below then receives null.
     */
    protected CustomerType customerType;

    /**
     * Starts true, so an event handled before the first onResume can still launch the terms
     * screen.
     */
    private boolean isResumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so any hook the superclass runs during creation already sees
        // the customer type.
        customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume; while the flag is false, policy events are dropped, not queued
        // for later.
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbar();
    }

    protected void setToolbar() {
        // toolbar must already be bound by the view lookup before initViews runs; if it is not,
        // this line throws NullPointerException.
        toolbar.setTitleText(getToolbarTitleText());
        toolbar.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Routing through onBackPressed means any subclass override of back handling also
                // applies to the toolbar button.
                onBackPressed();
            }
        });
        updateToolbarColor(customerType);
    }

    protected void updateToolbarColor(CustomerType customerType) {
        UiHelper.setStatusBarColor(this, customerType);
        toolbar.setBackgroundColor(UiHelper.getToolbarCustomerTypePrimaryColor(customerType));
        // Only RETAIL picks the individual colors; any other value, including null, picks the
        // corporate ones. Color resource IDs are passed, not resolved color values.
        toolbar.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_toolbar_navigation_button_color : R.color.corporate_toolbar_navigation_button_color);
        toolbar.setTitleTextColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_text_color : R.color.corporate_primary_text_color);
    }

    protected abstract String getToolbarTitleText();

    protected void initFragments() {
    }

    @Override
    public void showProgressDialog() {
        // postOnce and dismiss share the PROGRESS_DIALOG tag, so changing it in one place breaks
        // dismissing the dialog shown by the other.
        dialogManager.postOnce(ClientProgressDialogFragment.newInstance(customerType), "PROGRESS_DIALOG");
    }

    @Override
    public void dismissProgressDialog() {
        dialogManager.dismiss("PROGRESS_DIALOG");
    }

    @Override
    public void showMessageFragment(int messageResId) {
        // Resolves the string resource, then uses the String overload so both paths style the
        // message the same way.
        showMessageFragment(getString(messageResId));
    }

    @Override
    public void showMessageFragment(String message) {
        AppUtils.showMessageFragment(this, message, customerType);
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult restActionResult) {
        AppUtils.onCheckWsConnectionProblem(this, restActionResult, customerType);
    }

    @Subscribe
    protected void onCheckPolicyAgreementEvent(final BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
        // Nothing happens unless the response reports that the policy was not accepted.
        if (BooleanUtils.isFalse(event.policyAgreementResponse.accepted)) {
            // The event may come in off the main thread; posting to the UI thread lets
            // startActivity run there. isResumed is checked when the runnable runs, not when the
            // event arrived, so a pause in between stops the launch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isResumed) {
                        Intent intent = new Intent(BaseToolbarActivity.this, baseActionActivityClass);
                        // These extras tell the target activity which fragment to show and hand it
                        // the initial settings from the response.
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_TERMS_UPDATED_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", event.policyAgreementResponse.initialSettings);
                        startActivity(intent);
                    }
                }
            });
        }
    }

}
