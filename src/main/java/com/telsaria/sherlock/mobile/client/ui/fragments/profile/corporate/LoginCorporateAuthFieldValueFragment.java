/*
 * Shows one corporate login field (account, PIN, caller or any other key) in a single edit text,
 * or in a picker when the field has options. It sends that value, together with the values
 * gathered on earlier screens, to the login model as a credentials check. The model reports back
 * through the observer callbacks. On success the code either logs in through the host activity or
 * pushes the next screen. The next screen receives a new CorporateLoginField holding the previous
 * values plus this one, so collected values build up along the fragment back stack. The companion
 * metacode assigns the logger, the edit text, the options activity class and the restored field
 * state.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginCorporateAuthFieldValueFragment extends ChinaFragment implements ActiveModel.Observer {
    protected Logger logger;
    /**
     * Activity class used to host the options picker; injected from the app scope by the metacode.
     */
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Found by the metacode's view lookup, and it must be set before onViewCreated reads it.
     */
    protected CustomFontEditText authFieldEditText;
    protected LoginModel loginModel;
    /**
     * Carries this screen's field and the values gathered so far; it is kept across recreation by
     * the metacode's serializable retain.
     */
    protected CorporateLoginField corporateLoginField;

    /**
     * The model is built per instance in the constructor, so it already exists when onCreate
     * registers this fragment as its observer.
     */
    public LoginCorporateAuthFieldValueFragment() {
        initModels();
    }

    /**
     * The field is assigned directly rather than through fragment arguments, so a recreated
     * instance depends on the retained copy in saved state.
     */
    public static LoginCorporateAuthFieldValueFragment newInstance(CorporateLoginField corporateLoginField) {
        LoginCorporateAuthFieldValueFragment fragment = new LoginCorporateAuthFieldValueFragment();
        fragment.corporateLoginField = corporateLoginField;
        return fragment;
    }

    public void initModels() {
        this.loginModel = new LoginModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel.registerObserver(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment__login_corporate_auth_field_value, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hint comes from the server label. Each known key gets its own icon, and PIN also
        // masks the text.
        authFieldEditText.setHint(corporateLoginField.loginFieldValue.label);
        authFieldEditText.setOnEditorActionListener(editorActionListener);
        if (corporateLoginField.loginFieldValue.key == LoginFieldType.ACCOUNT) {
            authFieldEditText.setCompoundDrawableResource(R.drawable.ic_corporate_account_number, 0, 0, 0);
        } else if (corporateLoginField.loginFieldValue.key == LoginFieldType.PIN) {
            authFieldEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            authFieldEditText.setCompoundDrawableResource(R.drawable.ic_corporate_account_pin, 0, 0, 0);
        } else if (corporateLoginField.loginFieldValue.key == LoginFieldType.CALLER) {
            authFieldEditText.setCompoundDrawableResource(R.drawable.ic_corporate_account_caller, 0, 0, 0);
        } else {
            // Keys without an icon get 6dp side padding and 16dp bottom padding instead.
            authFieldEditText.setPadding(AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6), AppUtils.dpToPx(16));
        }
        // The picker is used when there are options and either more than one exists or free entry
        // is allowed. For example, two options always use the picker, and one option uses it only
        // when mustBeInList is false.
        if (ArrayUtils.isNotEmpty(corporateLoginField.loginFieldValue.options)
                && (corporateLoginField.loginFieldValue.options.size() > 1 || !corporateLoginField.loginFieldValue.mustBeInList)) {
            // Turning focus off stops taps from raising the keyboard, and keeping the view enabled
            // still lets the click listener fire.
            authFieldEditText.setFocusable(false);
            authFieldEditText.setEnabled(true);
            authFieldEditText.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Auth field click: show login options dialog");
                    // The typed text is stored into the field before launch because the whole
                    // field is sent as the LOGIN_FIELD extra.
                    corporateLoginField.loginFieldValue.currentValue = String.valueOf(authFieldEditText.getText());
                    showLoginOptionsDialog();
                }
            });
        }

        // The cast assumes the host is LoginCorporateActivity. The header and image change by key,
        // and keys other than CALLER and ACCOUNT get a sub-header built from their label.
        LoginCorporateActivity activity = (LoginCorporateActivity) getActivity();
        if (activity != null) {
            if (corporateLoginField.loginFieldValue.key == LoginFieldType.CALLER) {
                activity.setSubHeaderText(getString(R.string.loginCorporateActivity_loginDetails));
                activity.setAuthTypeImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_corporate_account_auth_type_caller));
            } else if (corporateLoginField.loginFieldValue.key == LoginFieldType.ACCOUNT) {
                activity.setHeaderText(getString(R.string.loginCorporateActivity_corporateAccount));
                activity.setSubHeaderText(getString(R.string.loginCorporateActivity_accountNumberTitle));
            } else {
                if (corporateLoginField.loginFieldValue.key == LoginFieldType.PIN) {
                    activity.setAuthTypeImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_corporate_account_auth_type_pin));
                }
                activity.setSubHeaderText(getString(R.string.loginCorporateActivity_enterTitle, corporateLoginField.loginFieldValue.label));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setKeyboardVisibilityAtStart();
    }

    /**
     * With no options the view takes focus and shows the keyboard, and with any options the
     * keyboard is hidden. Both are posted so they run after the view is attached and laid out.
     */
    protected void setKeyboardVisibilityAtStart() {
        if (ArrayUtils.isEmpty(corporateLoginField.loginFieldValue.options)) {
            authFieldEditText.post(new Runnable() {
                @Override
                public void run() {
                    authFieldEditText.requestFocus();
                    UiHelper.showKeyboard(authFieldEditText);
                }
            });
        } else {
            authFieldEditText.post(new Runnable() {
                @Override
                public void run() {
                    UiHelper.hideKeyboard(authFieldEditText);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        loginModel.unregisterObserver(this);
        // The model is released only when the host activity is finishing; on other destroys only
        // the observer link is dropped.
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        // Only an OK result for the options request fills the edit text from the LOGIN_OPTION
        // extra, and every other result goes to the superclass.
        if (requestCode == C.requests.LOGIN_OPTIONS && resultCode == Activity.RESULT_OK) {
            String loginValue = (String) data.getSerializableExtra("LOGIN_OPTION");
            authFieldEditText.setText(loginValue);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showLoginOptionsDialog() {
        logger.i("showLoginOptionsDialog");
        // The fragment tag tells the generic host activity which content to show.
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "LOGIN_CORPORATE_OPTIONS_FRAGMENT");
        intent.putExtra("LOGIN_FIELD", corporateLoginField.loginFieldValue);
        startActivityForResult(intent, C.requests.LOGIN_OPTIONS);
    }

    // **************** Validation **************

    public void checkAccountCredentials() {
        // A blank value stops the request here, and the outcome arrives later in onTaskSucceeded
        // or onTaskFailed.
        if (validateInformation()) {
            loginModel.checkAccountCredentials(createAuthFieldValues());
        }
    }

    public boolean validateInformation() {
        // Text made only of whitespace counts as blank.
        if (StringUtils.isBlank(authFieldEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(authFieldEditText, authFieldEditText);
            authFieldEditText.setError(true, true);
            return false;
        }

        return true;
    }

    // ******** Observable ********

    @Override
    public void onTaskStarted(int taskId) {
        ((ActivityDialogProvider)getActivity()).showProgressDialog();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // 27: check account credentials task
        if (taskId == C.tasks.CHECK_ACCOUNT_CREDENTIALS) {
            ((ActivityDialogProvider)getActivity()).dismissProgressDialog();
            // On OK, a CALLER value among the earlier values means the chain is complete, so login
            // runs with the phone and email carried in this screen's state. Without one, a caller
            // screen is pushed, prefilled from response.caller.
            CorporateLoginResponse response = (CorporateLoginResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                if (checkCallerAuthFieldValueExist()) {
                    logger.i("On check account credentials result: login corporate");
                    UiHelper.hideKeyboard(authFieldEditText);
                    ((LoginCorporateActivity) getActivity()).loginCorporate(createAuthFieldValues(),
                            corporateLoginField.phoneNumber, corporateLoginField.email);
                } else {
                    logger.i("On check account credentials result: add corporate field fragment");
                    addCorporateFieldFragment(response.caller);
                }
            } else if (response.status == ResponseStatus.FILL_REQUIRED_DETAILS) {
                // The response-level mustBeInList is copied onto the first CALLER field so a later
                // caller or options screen applies it. Statuses other than OK and
                // FILL_REQUIRED_DETAILS only show the error message.
                if (ArrayUtils.isNotEmpty(response.loginFields)) {
                    for (LoginField loginField : response.loginFields) {
                        if (loginField.key == LoginFieldType.CALLER) {
                            loginField.mustBeInList = response.mustBeInList;
                            break;
                        }
                    }
                }
                handleCheckAccountCredentialsResponse(response);
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, int taskId) {
        // On failure the keyboard is hidden before the progress dialog closes, and handling of the
        // connection problem is left to the host.
        UiHelper.hideKeyboard(authFieldEditText);
        ((ActivityDialogProvider)getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider)getActivity()).onCheckWsConnectionProblem(result);
    }

    // ******** Observable end ********

    // *************** Edit text ****************
    protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action starts the check and consumes the event. Other actions return
            // false so the default editor handling runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkAccountCredentials();
                return true;
            }
            return false;
        }
    };

    // ***************** Get info from user ****************
    public ArrayList<AuthFieldValue> createAuthFieldValues() {
        // The earlier values are copied into a new list, so the list stored in corporateLoginField
        // is not changed. For example, after the account and PIN screens the result holds
        // [ACCOUNT, PIN].
        ArrayList<AuthFieldValue> authFieldValues = new ArrayList<>(corporateLoginField.authFieldValues);
        // add info from edit text
        AuthFieldValue authFieldValue = new AuthFieldValue();
        authFieldValue.key = corporateLoginField.loginFieldValue.key;
        authFieldValue.value = authFieldEditText.getText().toString();
        authFieldValues.add(authFieldValue);

        return authFieldValues;
    }

    // ********************** Logic *****************

    private boolean checkCallerAuthFieldValueExist() {
        // Only values from earlier screens are checked, not this screen's own key.
        for (AuthFieldValue value: corporateLoginField.authFieldValues) {
            if(value.key == LoginFieldType.CALLER) {
                return true;
            }
        }

        return false;
    }

    protected void handleCheckAccountCredentialsResponse(CorporateLoginResponse response) {
        // Valid fields are skipped, and the break means only the first invalid field is acted on.
        // If that field is this screen's key, the edit text shows an error. Otherwise a screen for
        // that field is pushed. If every field is valid, nothing happens.
        for (LoginField field : response.loginFields) {
            if (field.valid) {
                continue;
            }
            if (field.key == corporateLoginField.loginFieldValue.key) {
                UiHelper.startErrorEditTextAnimation(authFieldEditText, authFieldEditText);
                authFieldEditText.setError(true, true);

                if (response.status == ResponseStatus.BOOKINGS_NOT_ALLOWED
                        && StringUtils.isNotBlank(response.errorMessage)) {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }

            } else {
                addCorporateFieldFragment(field, response.caller);
            }
            break;
        }
    }

    /**
     * Builds a CALLER field prefilled with the caller's name when a caller is given, labelled with
     * the name hint.
     */
    protected void addCorporateFieldFragment(Contact caller) {
        LoginField loginField = new LoginField();
        loginField.key = LoginFieldType.CALLER;
        if (caller != null) {
            loginField.currentValue = caller.name;
        }
        loginField.label = getString(R.string.loginCorporateActivity_nameHint);
        addCorporateFieldFragment(loginField, caller);
    }


    /**
     * Null is passed for both email and phone number, so screens pushed through this overload
     * carry neither.
     */
    protected void addCorporateFieldFragment(LoginField loginField, Contact caller) {
        addCorporateFieldFragment(loginField, caller, null, null);
    }

    protected void addCorporateFieldFragment(LoginField loginField, Contact caller, String email, String phoneNumber) {
        // The next screen's state combines the new field with every value gathered so far,
        // including this screen's current text.
        CorporateLoginField corporateLoginField = new CorporateLoginField();
        corporateLoginField.loginFieldValue = loginField;
        corporateLoginField.authFieldValues = createAuthFieldValues();
        corporateLoginField.phoneNumber = phoneNumber;
        corporateLoginField.email = email;
        corporateLoginField.caller = caller;

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // New screens slide in right-to-left, and popping back slides left-to-right.
        transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);

        // CALLER goes to the dedicated caller fragment, and every other key reuses this class.
        if (loginField.key == LoginFieldType.CALLER) {
            logger.i("Show login corporate caller screen");
            transaction.replace(R.id.login_corporate_fragment, LoginCorporateCallerFragment.newInstance(corporateLoginField));
        } else {
            logger.i("Show login corporate auth field value screen");
            transaction.replace(R.id.login_corporate_fragment, LoginCorporateAuthFieldValueFragment.newInstance(corporateLoginField));
        }

        // Adding to the back stack lets Back return to the previous field. commitAllowingStateLoss
        // lets the commit run even after state was saved, at the cost of possibly losing it on
        // restore.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Written into the saved-state bundle by the metacode, so each object it holds must also be
     * serializable for that write to succeed.
     */
    public static class CorporateLoginField implements Serializable {
        public ArrayList<AuthFieldValue> authFieldValues;
        public LoginField loginFieldValue;
        public String phoneNumber;
        public String email;
        public Contact caller;
    }
}
