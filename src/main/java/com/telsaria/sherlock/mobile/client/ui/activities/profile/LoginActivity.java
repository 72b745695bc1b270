/*
 * Keeps one LoginModel per login in a tagged fragment, so a recreated activity finds the same
 * model again. The screen observes that model: a starting task shows a progress dialog, and
 * success or failure dismisses it. A failure is also passed to the connection-problem check. The
 * observer is added in onCreate and removed in onDestroy, while the model is released only when
 * the activity is really finishing. Subclasses set their layout before calling initViews and
 * supply the customer type that drives the colours.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Base of the login screens: a toolbar that closes the screen, a content area for the login
 * steps and a continue button, all in the colours of the customer type logging in. The login
 * model lives in a retained fragment; a finished login goes back to the caller with RESULT_OK and
 * the customer type.
 */
public abstract class LoginActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    @FindView(R.id.toolbar)
    protected ToolbarView toolbarView;

    @FindView
    protected RelativeLayout contentLayout;

    @FindView
    protected BottomButton continueButton;

    /**
     * Assigned in initFragments from the fragment tagged BASE_LOGIN_FRAGMENT and null before that.
     */
    protected LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginModel is used right after super.onCreate returns, so the base class must have run
        // initFragments by then.
        loginModel.registerObserver(this);
    }

    @Override
    protected void onDestroy() {
        loginModel.unregisterObserver(this);
        // On a rotation the activity is destroyed but not finishing, so the model in the fragment
        // stays alive for the new instance.
        if (isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        CustomerType customerType = getCustomerType();
        UiHelper.setStatusBarColor(this, customerType);
        toolbarView.setBackgroundColor(UiHelper.getToolbarCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Close button click");
                onBackPressed();
            }
        });
        // Retail gets the individual navigation colour; every other customer type gets the
        // corporate one.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL
                ? R.color.individual_toolbar_navigation_button_color
                : R.color.corporate_toolbar_navigation_button_color);
        continueButton.setCustomerType(customerType);
    }

    @Override
    protected void initFragments(FragmentManager fragmentManager) {
        // Looking the fragment up by tag reuses the one from before a recreation. commitNow adds a
        // new one synchronously, so getLoginModel can be read straight after.
        BaseLoginModelFragment fragment = (BaseLoginModelFragment) fragmentManager.findFragmentByTag("BASE_LOGIN_FRAGMENT");
        if (fragment == null) {
            fragment = BaseLoginModelFragment.newInstance();
            fragmentManager.beginTransaction().add(fragment, "BASE_LOGIN_FRAGMENT").commitNow();
        }
        loginModel = fragment.getLoginModel();

        // The model is set before the base class sets up any further fragments, so fragments added
        // there can already use it.
        super.initFragments(fragmentManager);
    }

    /**
     * The login is complete: the caller, which opens the main screen, gets RESULT_OK with the
     * customer type that logged in.
     */
    protected void startMainActivity() {
        logger.i("Login success: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", getCustomerType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTaskStarted(int taskId) {
        showProgressDialog();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        dismissProgressDialog();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        dismissProgressDialog();
        // After the dialog is gone, the failed result is handed to the base class's connection
        // check.
        onCheckWsConnectionProblem(result);
    }
}
