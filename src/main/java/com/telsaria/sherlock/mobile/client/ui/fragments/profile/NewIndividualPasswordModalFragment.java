/*
 * Lets the user set a new password in a modal, with the inherited customerType set to RETAIL. Two
 * fields are validated locally and, when they agree, the new value is sent through a ProfileModel,
 * and this fragment receives that model's task callbacks as its observer. Submission starts from
 * either the positive button or the keyboard's Done action on the confirm field, and both run the
 * same validation. A successful change returns RESULT_OK to the host activity and goes back, while
 * a rejected one shows the server message through the host.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

public class NewIndividualPasswordModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    /**
     * Created with the fragment and, because the instance is retained, reused across configuration
     * changes; it is released only when the activity is finishing.
     */
    protected ProfileModel profileModel = new ProfileModel();

    @Log("NewIndividualPasswordModalFragment")
    protected Logger logger;

    @FindView(R.id.newIndividualPasswordModalFragment_confirmPasswordLayout)
    protected TextInputLayout confirmPasswordLayout;

    @FindView(R.id.newIndividualPasswordModalFragment_newPasswordLayout)
    protected TextInputLayout newPasswordLayout;

    @FindView(R.id.newIndividualPasswordModalFragment_newPasswordEditText)
    protected EditText newPasswordEditText;

    @FindView(R.id.newIndividualPasswordModalFragment_confirmPasswordEditText)
    protected EditText confirmPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it profileModel and its observer registration, alive
        // across configuration changes, so registration here and unregistration in onDestroy stay
        // paired.
        setRetainInstance(true);
        customerType = CustomerType.RETAIL;
        // Registers before any submit can happen, so the task callbacks below reach this fragment.
        profileModel.registerObserver(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.changeIndividualPasswordFragment_title);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_individual_new_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newPasswordEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears a stale validation error as soon as the user edits the field.
                newPasswordLayout.setError(null);
            }
        });
        confirmPasswordEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordLayout.setError(null);
            }
        });
        // Done on the confirm field submits like the positive button; returning true consumes that
        // action, while false leaves other actions to default handling.
        confirmPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitNewProfilePassword();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so focus and the keyboard are requested after the view is attached and laid out,
        // rather than during onResume itself.
        newPasswordEditText.post(new Runnable() {
            @Override
            public void run() {
                newPasswordEditText.requestFocus();
                UiHelper.showKeyboard(newPasswordEditText);
            }
        });
    }

    /**
     * Buttons
     */

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Confirm new individual password");
        submitNewProfilePassword();
    }

    @Override
    protected void onNegativeButtonClick() {
        // Hides the keyboard before the base class handles the cancel.
        UiHelper.hideKeyboard(newPasswordEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onDestroy() {
        profileModel.unregisterObserver(this);
        // The model is released only when the activity is finishing; otherwise only the observer
        // link is dropped.
        if (getActivity().isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();

        // Closes the host activity whenever this fragment is destroyed.
        getActivity().finish();
    }

    private void submitNewProfilePassword() {
        if (validateInformation()) {
            // Sends the new field's text, which after validation equals the confirm text.
            profileModel.changeProfilePassword(newPasswordEditText.getText().toString());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows: blank new
     * password, then blank confirm password, then mismatch. Comparison uses exact equals with no
     * trimming or case folding; for example "abc" and "abc " pass both blank checks, fail equals,
     * and set the not-match error on the confirm layout without the error animation.
     */
    private boolean validateInformation() {
        String newPassword = newPasswordEditText.getText().toString();
        if (StringUtils.isBlank(newPassword)) {
            UiHelper.startErrorEditTextAnimation(newPasswordLayout, newPasswordEditText);
            newPasswordLayout.setError(getString(R.string.changeIndividualPasswordFragment_passwordError));
            return false;
        }

        String confirmPassword = confirmPasswordEditText.getText().toString();
        if (StringUtils.isBlank(confirmPassword)) {
            UiHelper.startErrorEditTextAnimation(confirmPasswordLayout, confirmPasswordEditText);
            confirmPasswordLayout.setError(getString(R.string.changeIndividualPasswordFragment_passwordError));
            return false;
        }

        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordLayout.setError(getString(R.string.changeIndividualPasswordFragment_passwordNotMatch));
            return false;
        }
        return true;
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Shows progress for any task the model starts.
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // 20: change profile password task
        if (taskId == C.tasks.CHANGE_PROFILE_PASSWORD) {
            // Progress stops only for this task id; results of other tasks are ignored here.
            stopProgress();
            UiHelper.hideKeyboard(newPasswordEditText);
            BaseResponse response = (BaseResponse) result.value;
            // OK sets RESULT_OK before going back so the caller sees success; any other status
            // keeps the modal open and shows the server's errorMessage, which requires the host
            // activity to implement ActivityDialogProvider.
            if (response.status == ResponseStatus.OK) {
                logger.i("On change profile password result: back");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Failures of any task stop progress and are passed to the inherited connection-problem
        // handling.
        stopProgress();
        onCheckWsConnectionProblem(result);
    }
}
