/*
 * Collects a name and an optional email for an individual customer, checks them, and asks
 * loginModel to register them with the phone passed in the launching intent under
 * "INDIVIDUAL_LOGIN_PHONE". When the REGISTRATION task returns OK, loginModel loads the initial
 * settings for the phone in the response; any other status closes the progress dialog and shows
 * the server's error message. acceptPolicyAgreement then opens recoveryPasswordActivityClass for a
 * result. A RESULT_OK from that screen finishes this activity with SUCCESS_REGISTRATION. Task
 * callbacks not handled here go to the base class.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.content.Intent;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.RegistrationResponse;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

public class RegisterIndividualActivity extends BaseLoginIndividualActivity implements ActiveModel.Observer {

	@Log
	protected Logger logger;

	@FindView(R.id.registerIndividualActivity_profileAddFloatingActionButton)
	protected FloatingActionButton profileAddFloatingActionButton;

	@FindView(R.id.registerIndividualActivity_emailEditText)
	protected CustomFontEditText emailEditText;

	@FindView(R.id.registerIndividualActivity_nameEditText)
	protected CustomFontEditText nameEditText;

	@FindView(R.id.registerIndividualActivity_profileImageView)
	protected ImageView profileImageView;

	@FindView(R.id.registerIndividualActivity_circleImageView)
	protected ImageView circleImageView;

	@Override
	protected void initViews() {
		// The layout must be set before super.initViews() and before the listeners below, because
		// these use emailEditText and continueButton from it.
		setContentView(R.layout.activity__register_individual);
		super.initViews();

		// The keyboard's Done action on the email field submits the form. Returning true consumes
		// that action, and any other action keeps its default handling.
		emailEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performRegistration();
                return true;
            }
            return false;

        });

		// continueButton is inherited. A tap while the email field has focus submits. A tap from
		// anywhere else only moves focus to the email field, so submitting from the name field
		// takes two taps.
		continueButton.setOnClickListener(new OnOneClickAdapter() {

			@Override
			public void onOneClick(View v) {
				if (emailEditText.isFocused()) {
					logger.d("Continue button click: perform registration");
					performRegistration();
				} else {
					logger.d("Continue button click: request focus");
					emailEditText.requestFocus();
				}
			}
		});

		profileImageView.setImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_profile_individual));
	}

	/**
	 * The start of LOAD_INITIAL_SETTINGS is swallowed, so super.onTaskStarted does not run for it.
	 * Every other task id goes to the base class.
	 */
	@Override
	public void onTaskStarted(int taskId) {
		switch (taskId) {
			case C.tasks.LOAD_INITIAL_SETTINGS:
				break;
			default:
				super.onTaskStarted(taskId);
				break;
		}
	}

	@Override
	public void onTaskSucceeded(RestActionResult result, int taskId) {
		switch (taskId) {
			case C.tasks.REGISTRATION:
				// The cast relies on the REGISTRATION task always carrying a RegistrationResponse.
				RegistrationResponse value = (RegistrationResponse) result.value;
				if (value.status == ResponseStatus.OK) {
					logger.i("On registration result: load initial settings");
					// The settings are loaded for the phone the server returned, not the one in
					// the intent.
					loginModel.loadInitialSettings(value.phone);
				} else {
					dismissProgressDialog();
					showMessageFragment(value.errorMessage);
				}
				break;
			default:
				super.onTaskSucceeded(result, taskId);
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityAnimationUtils.finishActivityOutRight(this);
	}

	/**
	 * The keyboard is hidden before validation, so it also goes away when a field is rejected. The
	 * email is sent as typed and may be empty.
	 */
	protected void performRegistration() {
		delegator.hideKeyboard(emailEditText);
		if (!validateInformation())
			return;
		loginModel.registration(nameEditText.getText().toString(), emailEditText.getText().toString(),
								getIntent().getStringExtra("INDIVIDUAL_LOGIN_PHONE"));
	}

	/**
	 * The name must not be blank. The email is optional and is only matched against
	 * Patterns.EMAIL_ADDRESS when it is not blank, so "" passes and "abc" fails. Checking stops at
	 * the first failure, so only one field is flagged at a time.
	 */
	protected boolean validateInformation() {
		if (StringUtils.isBlank(nameEditText.getText().toString())) {
			UiHelper.startErrorEditTextAnimation(nameEditText, nameEditText);
			nameEditText.setError(true, true);
			return false;
		}
		String email = emailEditText.getText().toString();
		if (StringUtils.isNotBlank(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			UiHelper.startErrorEditTextAnimation(emailEditText, emailEditText);
			emailEditText.setError(true, true);
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
		// Only a successful recovery-password result closes this screen. Other request codes and
		// results go to the base class.
		if (requestCode == C.requests.RECOVERY_PASSWORD && resultCode == RESULT_OK) {
			logger.i("On recovery password result: back with result - SUCCESS_REGISTRATION");
			setResult(C.results.SUCCESS_REGISTRATION);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void acceptPolicyAgreement(InitialSettingsDto initialSettings) {
		// The recovery screen receives the customer type, the same phone extra this activity was
		// started with, and the loaded initial settings.
		Intent intent = new Intent(this, recoveryPasswordActivityClass);
		intent.putExtra("CUSTOMER_TYPE", getCustomerType());
		intent.putExtra("INDIVIDUAL_LOGIN_PHONE", getIntent().getStringExtra("INDIVIDUAL_LOGIN_PHONE"));
		intent.putExtra("INITIAL_SETTINGS", initialSettings);
		startActivityForResult(intent, C.requests.RECOVERY_PASSWORD);
		ActivityAnimationUtils.startActivityInLeft(this);
	}
}
