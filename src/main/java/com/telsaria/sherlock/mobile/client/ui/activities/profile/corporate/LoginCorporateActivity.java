/*
 * Runs the corporate login steps as fragments in the login_corporate_fragment container. Public
 * setters change the header, the subheader and the auth image. loginCorporate hands the field
 * values, phone and email to the shared login model. The LOGIN_CORPORATE task gets a full-screen
 * progress layout instead of the base progress dialog, and every other task id goes to the base
 * handling. A successful response clears the stored favourite-address date and returns to the
 * caller; a refused one shows the server's error message once the progress layout is hidden.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.LoginActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAuthFieldValueFragment;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * Corporate login screen: the account number first, then each further login field the server
 * asks for, one step at a time in one fragment container, and finally the login itself.
 */
@Producer(scope = ClientAppScope.class)
public class LoginCorporateActivity extends LoginActivity {

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;

    @FindView
    protected RelativeLayout parentLayout;
    @FindView
    protected LinearLayout topLayout;
    @FindView
    protected RelativeLayout centerImageLayout;
    @FindView
    protected ImageView centerImageView;
    @FindView
    protected ImageView circleImageView;
    @FindView
    protected TextView headerTextView;
    @FindView
    protected TextView subHeaderTextView;

    @Override
    protected void initViews() {
        // super.initViews styles the toolbar and the continue button, so the layout holding them
        // must already be set.
        setContentView(R.layout.activity__login_corporate);
        super.initViews();

        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Continue button click: check account credentials");
                // The click is ignored in the account number step; only the auth field step is
                // asked to check the credentials.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_corporate_fragment);
                if (fragment instanceof LoginCorporateAuthFieldValueFragment) {
                    ((LoginCorporateAuthFieldValueFragment) fragment).checkAccountCredentials();
                }
            }
        });

        // The circle behind the auth image always takes the corporate primary colour, whatever
        // customer type was passed in.
        circleImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(CustomerType.CORPORATE));

        // The image starts at half size and the header texts start transparent. The image then
        // grows to full size over 200 ms while both texts fade in over 300 ms.
        centerImageLayout.setScaleX(0.5f);
        centerImageLayout.setScaleY(0.5f);
        headerTextView.setAlpha(0f);
        subHeaderTextView.setAlpha(0f);

        centerImageLayout.animate().scaleX(1).scaleY(1).setDuration(200);
        headerTextView.animate().alpha(1f).setDuration(300);
        subHeaderTextView.animate().alpha(1f).setDuration(300).start();
    }

    @Override
    protected void initFragments(FragmentManager fragmentManager) {
        // super runs first, so the login model is set before the first step is added.
        super.initFragments(fragmentManager);
        // After a recreation the fragment manager already holds the current step, so the account
        // number step is added only on a first start.
        if (fragmentManager.findFragmentById(R.id.login_corporate_fragment) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.login_corporate_fragment, LoginCorporateAccountNumberFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected CustomerType getCustomerType() {
        return CustomerType.CORPORATE;
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out-to-bottom transition is applied right after finishing, on every finish
        // path including a successful login.
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    public void setHeaderText(String text) {
        headerTextView.setText(text);
    }

    public void setSubHeaderText(String text) {
        subHeaderTextView.setText(text);
    }

    public void setAuthTypeImageResource(int resId) {
        // A resource image is first cut to a circle; a bitmap passed to the other setter is shown
        // as given.
        centerImageView.setImageBitmap(UiHelper.getCircleBitmap(resId));
    }

    public void setAuthTypeImageBitmap(Bitmap bitmap) {
        centerImageView.setImageBitmap(bitmap);
    }

    public void loginCorporate(List<AuthFieldValue> authFieldValues, String phone, String email) {
        loginModel.loginCorporate(authFieldValues, phone, email);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the corporate login task uses the login progress layout over parentLayout; other
        // tasks fall back to the dialog.
        if (taskId == C.tasks.LOGIN_CORPORATE) {
            UiHelper.showLoginProgressLayout(this, parentLayout, CustomerType.CORPORATE);
        } else {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOGIN_CORPORATE) { // login corporate
            // The cast relies on the LOGIN_CORPORATE task always producing a
            // CorporateLoginResponse.
            final CorporateLoginResponse response = (CorporateLoginResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                // A fresh login loads the corporate favourite addresses again.
                prefs.edit().remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE").apply();
                // startMainActivity runs in the callback, after the progress layout has been
                // hidden.
                UiHelper.hideLoginProgressLayout(this, parentLayout, CustomerType.CORPORATE, true, new Runnable() {
                    @Override
                    public void run() {
                        startMainActivity();
                    }
                });
            } else {
                UiHelper.hideLoginProgressLayout(this, parentLayout, CustomerType.CORPORATE, false, new Runnable() {
                    @Override
                    public void run() {
                        // A refused login stays on this screen and shows the server's error
                        // message, reached through final captured in the callback.
                        showMessageFragment(response.errorMessage);
                    }
                });
            }
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOGIN_CORPORATE) {
            // A failed request hides the progress layout the same way as a refused login, so it
            // does not stay up before the connection check.
            UiHelper.hideLoginProgressLayout(this, parentLayout, CustomerType.CORPORATE, false, new Runnable() {
                @Override
                public void run() {
                    onCheckWsConnectionProblem(result);
                }
            });
        } else {
            super.onTaskFailed(result, taskId);
        }
    }
}
