/*
 * Shown after a retail registration while the new profile details load. On first creation the
 * model requests the details: the progress bar appears when the task starts, and the continue
 * button becomes enabled when it either succeeds or fails. Both the continue button and the back
 * key finish with RESULT_OK. After a restore the details are not requested again, and the button
 * is enabled straight away.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CircleImageWithCityBackgroundView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * Shown once after a retail registration: while the new profile is loaded the continue button
 * waits, then it takes the customer on with RESULT_OK.
 */
@Producer(scope = ClientAppScope.class)
public class SuccessRegistrationActivity extends BaseFragmentActivity implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    @FindView
    protected CircleImageWithCityBackgroundView placeholderImageView;
    @FindView
    protected ImageView avatarImageView;
    @FindView
    protected ProgressBar progressBar;
    @FindView
    protected BottomButton continueButton;

    /**
     * Created as a field initialiser, so the model exists before any creation step runs. It is
     * registered only after super.onCreate.
     */
    protected ProfileModel profileModel = new ProfileModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileModel.registerObserver(this);
        // The details are loaded only on first creation. A restored activity skips the load and
        // lets the customer continue immediately.
        if (savedInstanceState == null) {
            profileModel.loadProfileDetails(CustomerType.RETAIL);
        } else {
            showContinueButton();
        }
    }

    @Override
    protected void onDestroy() {
        profileModel.unregisterObserver(this);
        if (isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__success_registration);
        super.initViews();

        UiHelper.setStatusBarColor(this, CustomerType.RETAIL);
        placeholderImageView.setCustomerType(CustomerType.RETAIL);
        avatarImageView.setImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_profile_individual));
        continueButton.setCustomerType(CustomerType.RETAIL);
        // The button stays disabled until showContinueButton runs at the end of the load.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Continue button click: back with result - OK");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected CustomerType getCustomerType() {
        return CustomerType.RETAIL;
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key reports the same RESULT_OK as the continue button, so the
        // caller cannot tell the two apart.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    private void showContinueButton() {
        // Used for success, failure and restore alike, so the customer is never left waiting
        // without a way on.
        progressBar.setVisibility(View.GONE);
        continueButton.setEnabled(true);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Shows the progress bar when the load starts.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        showContinueButton();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // The profile is loaded again on the main screen, so a failure only lets the customer on.
        logger.w("Load profile details failed");
        showContinueButton();
    }
}
