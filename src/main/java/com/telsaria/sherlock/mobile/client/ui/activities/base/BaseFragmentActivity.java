/*
 * The customer type read in onCreate sets the colours of every dialog this base shows, and the
 * resume flag kept by onResume and onPause gates the terms screen. The dialog manager and the
 * class of the action activity are injected from outside, and a policy agreement event from the
 * event bus is moved onto the UI thread before that activity is started with the terms fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientProgressDialogFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

/**
 * Base fragment activity without a toolbar: it reads the customer type of the launching intent,
 * shows progress and message dialogs in that customer type's colours, and opens the terms screen
 * when the policy agreement check says the terms were not accepted.
 */
public abstract class BaseFragmentActivity extends ChinaFragmentActivity implements ActivityDialogProvider {

    @Inject
    protected DialogManager dialogManager;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    protected CustomerType customerType;

    /**
     * Starts true, so an event before the first onResume is still handled; onPause clears it so
     * the terms screen is not opened from the background.
     */
    private boolean isResumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so any override called from inside it already sees the
        // value; null when the intent has no CUSTOMER_TYPE extra.
        customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initFragments(FragmentManager fragmentManager) {
        super.initFragments(fragmentManager);
        // Runs after the base setup, giving subclasses a hook that needs no FragmentManager.
        initFragments();
    }

    /**
     * Empty by default; subclasses override it to add their own fragments.
     */
    protected void initFragments() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    protected CustomerType getCustomerType() {
        return customerType;
    }

    @Override
    public void showProgressDialog() {
        // The tag matches the one dismissProgressDialog removes, so the two must stay the same.
        dialogManager.postOnce(ClientProgressDialogFragment.newInstance(getCustomerType()), "PROGRESS_DIALOG");
    }

    @Override
    public void dismissProgressDialog() {
        dialogManager.dismiss("PROGRESS_DIALOG");
    }

    @Override
    public void showMessageFragment(int messageResId) {
        // Resolves the string resource and defers to the String overload.
        showMessageFragment(getString(messageResId));
    }

    @Override
    public void showMessageFragment(String message) {
        AppUtils.showMessageFragment(this, message, getCustomerType());
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult restActionResult) {
        AppUtils.onCheckWsConnectionProblem(this, restActionResult, getCustomerType());
    }

    @Subscribe
    protected void onCheckPolicyAgreementEvent(final BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
        // Only a response saying the terms were not accepted leads on; any other response is
        // ignored.
        if (BooleanUtils.isFalse(event.policyAgreementResponse.accepted)) {
            // The event may come from another thread, so the check and startActivity run on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the Runnable, not before posting, because the activity can
                    // pause between the event and the run.
                    if (isResumed) {
                        // The target class is injected, so the scope decides which activity opens;
                        // the extras pick the terms fragment and pass on the initial settings.
                        Intent intent = new Intent(BaseFragmentActivity.this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_TERMS_UPDATED_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", event.policyAgreementResponse.initialSettings);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
