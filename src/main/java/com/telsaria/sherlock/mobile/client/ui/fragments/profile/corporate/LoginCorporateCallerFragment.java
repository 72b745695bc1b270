/*
 * Drives the caller step of corporate login, where the user enters a name in the inherited
 * authFieldEditText, an optional email and a required phone number. On the first view creation the
 * three fields slide in, and when there is a choice of values an options dialog opens. Its
 * "LOGIN_OPTION" result, sent back by LoginCorporateOptionsModalFragment, fills the fields from
 * the matching contact. Submitting checks the fields locally and may check the phone on the server
 * through loginModel before the credentials check. A successful check hands name, phone and email
 * to LoginCorporateActivity. The chosen phoneCountryCode is saved and restored by
 * LoginCorporateCallerFragment_Metacode.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

public class LoginCorporateCallerFragment extends LoginCorporateAuthFieldValueFragment {

    protected Logger logger;

    protected CustomFontEditText emailEditText;

    protected PhoneNumberEditText phoneNumberEditText;

    protected PhoneCountryCode phoneCountryCode;

    /**
     * Set false after the first onViewCreated on this instance, so a later onViewCreated on the
     * same instance skips both the slide-in and the automatic options dialog.
     */
    private boolean startAnimation = true;

    /**
     * Assigns the field directly on the new instance; every lifecycle and callback method below
     * reads corporateLoginField without a null check, so it must be non-null.
     */
    public static LoginCorporateCallerFragment newInstance(CorporateLoginField field) {
        LoginCorporateCallerFragment fragment = new LoginCorporateCallerFragment();
        fragment.corporateLoginField = field;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__login_corporate_caller, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (startAnimation) {
            // Each field starts 500dp to the right and animates back to 0 over 300 ms, staggered
            // by start delays of 10, 50 and 100 ms so they arrive one after another.
            authFieldEditText.setTranslationX(AppUtils.dpToPx(500));
            emailEditText.setTranslationX(AppUtils.dpToPx(500));
            phoneNumberEditText.setTranslationX(AppUtils.dpToPx(500));

            authFieldEditText.animate()
                    .translationX(0)
                    .setStartDelay(10)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            emailEditText.animate()
                    .translationX(0)
                    .setStartDelay(50)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            phoneNumberEditText.animate()
                    .translationX(0)
                    .setStartDelay(100)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            startAnimation = false;

            // Opens the options dialog only when there is a real choice. Two or more options open
            // it, as does a single option when free values are allowed. A single option with
            // mustBeInList true does not. The 300 ms delay matches the slide-in duration.
            if (ArrayUtils.isNotEmpty(corporateLoginField.loginFieldValue.options)
                    && (corporateLoginField.loginFieldValue.options.size() > 1
                    || !corporateLoginField.loginFieldValue.mustBeInList)) {
                authFieldEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoginOptionsDialog();
                    }
                }, 300);
            }
        }

        // Each non-empty caller value takes focus in turn, so the last filled one ends with focus,
        // with phone winning over email and email over name.
        if (corporateLoginField.caller != null) {
            if (StringUtils.isNotEmpty(corporateLoginField.caller.name)) {
                authFieldEditText.setText(corporateLoginField.caller.name);
                authFieldEditText.requestFocus();
            }
            if (StringUtils.isNotEmpty(corporateLoginField.caller.email)) {
                emailEditText.setText(corporateLoginField.caller.email);
                emailEditText.requestFocus();
            }
            if (StringUtils.isNotEmpty(corporateLoginField.caller.phone)) {
                phoneNumberEditText.setPhoneNumber(corporateLoginField.caller.phone);
                phoneNumberEditText.getPhoneEditText().requestFocus();
            }
        }
        // Reapplies a country code kept from an earlier SELECT_COUNTRY result or restored from
        // saved state, so a recreated view keeps the user's choice.
        if (phoneCountryCode != null) {
            phoneNumberEditText.changeCountryCode(phoneCountryCode);
        }
        phoneNumberEditText.setCustomerType(CustomerType.CORPORATE);
        phoneNumberEditText.getPhoneEditText().setGravity(Gravity.CENTER_HORIZONTAL);
        phoneNumberEditText.getPhoneEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneNumberEditText.getPhoneEditText().setOnEditorActionListener(editorActionListener);
        // Opens the country list for corporate customers; the picked code comes back through
        // onActivityResult under SELECT_COUNTRY.
        phoneNumberEditText.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Phone number click: show phone country code list");
                Intent intent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
                intent.putExtra("CUSTOMER_TYPE", CustomerType.CORPORATE);
                startActivityForResult(intent, C.requests.SELECT_COUNTRY);
                ActivityAnimationUtils.startActivityInUp(getActivity());
            }
        });
    }

    @Override
    protected void setKeyboardVisibilityAtStart() {
        // Hides the keyboard only when there are no options. It is posted to the view's queue so
        // it runs after the current layout pass, not during it.
        if (ArrayUtils.isEmpty(corporateLoginField.loginFieldValue.options)) {
            authFieldEditText.post(new Runnable() {
                @Override
                public void run() {
                    UiHelper.hideKeyboard(authFieldEditText);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Keeps the picked code in the field as well as on the view, so onViewCreated and the
        // saved state can reapply it.
        if (requestCode == C.requests.SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            phoneCountryCode = (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
            phoneNumberEditText.changeCountryCode(phoneCountryCode);
        } else if (requestCode == C.requests.LOGIN_OPTIONS && resultCode == Activity.RESULT_OK) {
            // The value is a contact name when a contact was picked and raw typed text when a new
            // value was created. A match (index not -1) fills all three fields from the contact.
            // No match fills only the name field.
            String lastOpenedContactName = data.getStringExtra("LOGIN_OPTION");
            int index = getContactIndexByName(data.getStringExtra("LOGIN_OPTION"));
            if (index != -1) {
                Contact contact = corporateLoginField.loginFieldValue.contacts.get(index);
                authFieldEditText.setText(contact.getNameValue());
                emailEditText.setText(contact.getEmailValue());
                phoneNumberEditText.setPhoneNumber(contact.phone);
            } else {
                authFieldEditText.setText(lastOpenedContactName);
            }
            // focus on last filled field
            if (StringUtils.isNotBlank(phoneNumberEditText.getPhoneEditText().getText().toString())) {
                phoneNumberEditText.getPhoneEditText().requestFocus();
            } else if (StringUtils.isNotBlank(emailEditText.getText().toString())) {
                emailEditText.requestFocus();
            } else {
                authFieldEditText.requestFocus();
            }
        } else {
            // Request codes not handled here, or non-OK results, go to the parent.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void checkAccountCredentials() {
        // Name and email are checked locally first. A blank phone is rejected on the spot. A phone
        // that fails local validation is sent to the server via loginModel.validatePhone, and its
        // answer returns as VALIDATE_PHONE in onTaskSucceeded. A locally valid phone goes straight
        // to the credentials check.
        if (!validateInformation()) {
            return;
        }
        if (StringUtils.isNotBlank(phoneNumberEditText.getPhoneNumber())) {
            if (!phoneNumberEditText.validatePhoneNumber()) {
                loginModel.validatePhone(phoneNumberEditText.getPhoneNumber());
            } else {
                onInformationValid();
            }
        } else {
            UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
            phoneNumberEditText.setError(true, true);
        }
    }

    @Override
    public boolean validateInformation() {
        if (!super.validateInformation()) {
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
    public void onTaskStarted(int taskId) {
        // Only the two requests started from this screen reach the parent's start handling; other
        // task ids are ignored here.
        if (taskId == C.tasks.CHECK_ACCOUNT_CREDENTIALS || taskId == C.tasks.VALIDATE_PHONE) {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Both branches cast getActivity(), so the host must implement ActivityDialogProvider and,
        // for an OK credentials check, be a LoginCorporateActivity. A non-OK credentials status
        // falls back to the parent's handling.
        if (taskId == C.tasks.CHECK_ACCOUNT_CREDENTIALS) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            CorporateLoginResponse loginResponse = (CorporateLoginResponse) result.value;
            if (loginResponse.status == ResponseStatus.OK) {
                logger.i("On check account credentials result: login corporate");
                UiHelper.hideKeyboard(phoneNumberEditText.getPhoneEditText());
                ((LoginCorporateActivity) getActivity()).loginCorporate(createAuthFieldValues(),
                        phoneNumberEditText.getPhoneNumber(), emailEditText.getText().toString());
            } else {
                super.onTaskSucceeded(result, taskId);
            }
        } else if (taskId == C.tasks.VALIDATE_PHONE) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            BaseResponse response = (BaseResponse) result.value;
            // A phone the server accepts reruns the local checks before starting the credentials
            // check. FIELDS_VALIDATION_FAILED marks the phone field. Any other status shows the
            // server's error message.
            if (response.status == ResponseStatus.OK) {
                logger.i("On validate phone result: check account credentials");
                if (validateInformation()) {
                    onInformationValid();
                }
            } else if (response.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
                logger.i("On validate phone result: validation failed");
                UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
                phoneNumberEditText.setError(true);
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    /**
     * Starts the server-side credentials check; its result arrives as CHECK_ACCOUNT_CREDENTIALS in
     * onTaskSucceeded.
     */
    protected void onInformationValid() {
        loginModel.checkAccountCredentials(createAuthFieldValues());
    }

    @Override
    public void addCorporateFieldFragment(LoginField field, Contact caller) {
        // Carries the email and phone typed so far into the next field step along with the caller.
        addCorporateFieldFragment(field, caller, emailEditText.getText().toString(),
                phoneNumberEditText.getPhoneNumber());
    }

    @Override
    public void handleCheckAccountCredentialsResponse(CorporateLoginResponse response) {
        // FILL_REQUIRED_DETAILS shows the server message here only when one was sent; a blank
        // message, like every other status, goes to the parent.
        if (response.status == ResponseStatus.FILL_REQUIRED_DETAILS &&
                StringUtils.isNotBlank(response.errorMessage)) {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
        } else {
            super.handleCheckAccountCredentialsResponse(response);
        }
    }

    /**
     * Exact, case-sensitive match on getNameValue. This mirrors the options modal, which returns
     * getNameValue for a picked contact. The modal's selectOption, however, also returns raw typed
     * text, which can legitimately match nothing.
     */
    private int getContactIndexByName(final String userName) {
        return ArrayUtils.indexInArray(corporateLoginField.loginFieldValue.contacts, userName,
                (contact, s) -> contact.getNameValue().equals(s));
    }
}
