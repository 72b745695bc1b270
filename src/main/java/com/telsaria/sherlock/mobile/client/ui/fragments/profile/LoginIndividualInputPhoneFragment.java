/*
 * Handles the phone-entry step of individual login. The user types a number or picks a country
 * code from a list screen, and a keyboard action starts a chain of LoginModel tasks whose results
 * come back through the ActiveModel.Observer callbacks. A number that passes local validation goes
 * to an application version check; any other non-blank number is sent for server validation first,
 * and an OK result then leads to the same version check. An OK version check triggers a
 * registration lookup, which either hands the number to LoginIndividualActivity or opens
 * registration. The host activity is cast to both LoginIndividualActivity and
 * ActivityDialogProvider.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

public class LoginIndividualInputPhoneFragment extends ChinaFragment implements ActiveModel.Observer {

	/**
	 * Stays true only until the first onViewCreated. Because the instance is retained, later view
	 * recreations skip the fade-in and pass true to setAuthTypeImageBitmap.
	 */
	private boolean startAnimation = true;


	/**
	 * Assigned by LoginIndividualInputPhoneFragment_Metacode.applyFindViews. Every method here
	 * uses it without a null check.
	 */
	protected PhoneNumberEditText phoneNumberEditText;

	@Inject
	protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Inject
    protected SharedPreferences prefs;

	@Inject
	protected Class<? extends RegisterIndividualActivity> registerIndividualActivityClass;

	/**
	 * Lives as long as this retained instance. It is released only in onDestroy when the activity
	 * is finishing.
	 */
	protected LoginModel loginModel = new LoginModel();

	@Log
	protected Logger logger;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment__login_individual_input_phone, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps loginModel and startAnimation across activity recreation.
		// The observer is registered here and removed in onDestroy.
		setRetainInstance(true);
		loginModel.registerObserver(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus is requested after a 100 ms delay. In touch mode requestFocus only succeeds on a
		// view that is focusable in touch mode, so that flag is set just for the call and then
		// cleared.
		phoneNumberEditText.postDelayed(() -> {
			EditText phoneEditText = phoneNumberEditText.getPhoneEditText();
			phoneEditText.setFocusableInTouchMode(true);
			phoneEditText.requestFocus();
			phoneEditText.setFocusableInTouchMode(false);
			UiHelper.showKeyboard(phoneEditText);
		}, 100);
	}

	@Override
	public void onDestroy() {
		loginModel.unregisterObserver(this);
		// Release happens only when the host activity is finishing. Other destroys just detach the
		// observer.
		if (getActivity().isFinishing()) {
			loginModel.release();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		phoneNumberEditText.setCustomerType(CustomerType.RETAIL);
		phoneNumberEditText.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				logger.d("Phone number click: show phone country code list screen");
				Intent phoneNumberIntent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
				phoneNumberIntent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
				// Started from the fragment so that the result returns to this fragment's
				// onActivityResult under SELECT_COUNTRY.
				startActivityForResult(phoneNumberIntent, C.requests.SELECT_COUNTRY);
				ActivityAnimationUtils.startActivityInUp(getActivity());
			}
		});
		phoneNumberEditText.getPhoneEditText().setGravity(Gravity.CENTER_HORIZONTAL);
		// Any editor action triggers the check, whatever its actionId. Returning false leaves the
		// event unconsumed, so the default handling still runs.
		phoneNumberEditText.getPhoneEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				checkUserRegistered();
				return false;
			}
		});
		// The contains check means a missing stored number leaves the field as the layout set it.
		if (encryptedPrefsProvider.getPrefs().contains("INDIVIDUAL_PROFILE_MOBILE_PHONE")) {
			String phone = encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
			phoneNumberEditText.setPhoneNumber(phone);
		}
		LoginIndividualActivity activity = ((LoginIndividualActivity)getActivity());
		// The null check covers a fragment with no host. A host that is not a
		// LoginIndividualActivity fails at the cast above.
		if(activity != null){
			activity.setSubHeaderText(getString(R.string.loginIndividualActivity_enterMobilePhone_subHeader));
			// The second argument is false on the first view creation and true after that, in step
			// with the one-time fade-in below.
			activity.setAuthTypeImageBitmap(
					UiHelper.getCircleBitmap(R.drawable.ic_individual_account_login_phone), !startAnimation);
		}
		if(startAnimation) {
			phoneNumberEditText.setAlpha(0.0f);
			// Fades the field in over 300 ms after a 200 ms delay, and only the first time this
			// retained instance builds its view.
			phoneNumberEditText.animate().alpha(1.0f).setStartDelay(200).setDuration(300);
			startAnimation = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
		switch (requestCode) {
			case C.requests.SELECT_COUNTRY: // phone country code list
				// A cancelled pick keeps the current country code. On OK the extra must be a
				// PhoneCountryCode, or the cast fails.
				if (resultCode == Activity.RESULT_OK) {
					PhoneCountryCode phoneNumberBean = (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
					phoneNumberEditText.changeCountryCode(phoneNumberBean);
				}
				break;
		}
	}

	/**
	 * A blank number only shakes the field and marks it in error, without sending any request. A
	 * number that fails local validation is sent to validatePhone, whose OK result leads back to
	 * checkApplicationVersion.
	 */
	public void checkUserRegistered() {
		if (StringUtils.isNotBlank(phoneNumberEditText.getPhoneNumber())) {
			if (phoneNumberEditText.validatePhoneNumber()) {
				loginModel.checkApplicationVersion();
			} else {
				loginModel.validatePhone(phoneNumberEditText.getPhoneNumber());
			}
		} else {
			UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
			phoneNumberEditText.setError(true, true);
		}
	}

	/**
	 * Only these two tasks open the progress dialog. CHECK_USER_REGISTERED starts while the dialog
	 * from the version check is still showing.
	 */
	@Override
	public void onTaskStarted(int taskId) {
		// check application version or validate phone
		if (taskId == C.tasks.CHECK_APPLICATION_VERSION || taskId == C.tasks.VALIDATE_PHONE) {
			((ActivityDialogProvider)getActivity()).showProgressDialog();
		}
	}

	@Override
	public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
		switch (taskId) {
			case C.tasks.CHECK_APPLICATION_VERSION: // check application version
				ApplicationVersionResponse response = (ApplicationVersionResponse) restActionResult.value;
				// On OK the dialog stays open while the registration lookup runs.
				// APPLICATION_OUTDATED closes it and shows the update dialog with the returned
				// link.
				if (response.status == ResponseStatus.OK) {
					logger.i("On check application version result: check user registration info");
					loginModel.checkUserRegistrationInfo(phoneNumberEditText.getPhoneNumber());
				} else if (response.status == ResponseStatus.APPLICATION_OUTDATED) {
					((ActivityDialogProvider)getActivity()).dismissProgressDialog();
					AppUtils.createApplicationOutdatedDialog(getActivity(), CustomerType.RETAIL, response.applicationLink);
				}
				break;
			// There are three outcomes. OK leaves the dialog open and hands the number to
			// loadInitialSettings, USER_NOT_FOUND opens registration, and any other status shows
			// the server's error message.
			case C.tasks.CHECK_USER_REGISTERED: // check user registration info
				BaseResponse baseResponse = (BaseResponse) restActionResult.value;
				if (baseResponse.status == ResponseStatus.OK) {
					logger.i("On check user registered result: open login individual input password screen");
					((LoginIndividualActivity)getActivity()).loadInitialSettings(phoneNumberEditText.getPhoneNumber());
				} else if (baseResponse.status == ResponseStatus.USER_NOT_FOUND) {
					((ActivityDialogProvider)getActivity()).dismissProgressDialog();
					startRegistrationActivity();
				} else {
					((ActivityDialogProvider)getActivity()).dismissProgressDialog();
						((ActivityDialogProvider)getActivity()).showMessageFragment(baseResponse.errorMessage);
				}

				break;
			// The dialog is closed first because an OK result calls checkApplicationVersion again,
			// and onTaskStarted then reopens it. FIELDS_VALIDATION_FAILED shows the same field
			// error as blank input.
			case C.tasks.VALIDATE_PHONE: // validate phone
				((ActivityDialogProvider)getActivity()).dismissProgressDialog();
				baseResponse = (BaseResponse) restActionResult.value;
				if (baseResponse.status == ResponseStatus.OK) {
					loginModel.checkApplicationVersion();
				} else if (baseResponse.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
					UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
					phoneNumberEditText.setError(true, true);
				} else {
					((ActivityDialogProvider)getActivity()).showMessageFragment(baseResponse.errorMessage);
				}
				break;

		}
	}

	@Override
	public void onTaskFailed(final RestActionResult restActionResult, int taskId) {
		// Every failed task, whatever its id, hides the keyboard, closes the dialog and passes the
		// result to the host's connection-problem handling.
		UiHelper.hideKeyboard(phoneNumberEditText.getPhoneEditText());
		((ActivityDialogProvider)getActivity()).dismissProgressDialog();
		((ActivityDialogProvider)getActivity()).onCheckWsConnectionProblem(restActionResult);
	}

	private void startRegistrationActivity() {
		logger.i("startRegistrationActivity");
		UiHelper.hideKeyboard(phoneNumberEditText.getPhoneEditText());
		// Uses the injected activity class. The entered number travels as INDIVIDUAL_LOGIN_PHONE,
		// and the result goes to the activity, not this fragment, under REGISTER_INDIVIDUAL.
		Intent intent = new Intent(getActivity(), registerIndividualActivityClass);
		intent.putExtra("INDIVIDUAL_LOGIN_PHONE", phoneNumberEditText.getPhoneNumber());
		getActivity().startActivityForResult(intent, C.requests.REGISTER_INDIVIDUAL);
		ActivityAnimationUtils.startActivityInLeft(getActivity());
	}

	public void showLoginIndividualInputPasswordFragment() {
		// Replaces the login container with the password step for the current number. The
		// back-stack entry lets Back return here, and commitAllowingStateLoss allows committing
		// after state is saved, at the risk of losing the transaction on restore.
		getFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
						R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr)
				.replace(R.id.login_individual_fragment, LoginIndividualInputPasswordFragment.newInstance(phoneNumberEditText.getPhoneNumber()))
				.addToBackStack(null)
				.commitAllowingStateLoss();
	}
}
