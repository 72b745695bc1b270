/*
 * A submit modal built on BaseSubmitModalFragment. The getters supply the layout, title, icon and
 * save text. onViewCreated pre-fills the two fields from the encrypted profile preferences.
 * onPositiveButtonClick validates the trimmed name and then the email, stopping at the first
 * failure with an error animation and a message on its TextInputLayout. On success it sets the
 * result and closes through onBackPressed.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Edits the retail customer's name and email, starting from the stored profile. Saving returns
 * both under INDIVIDUAL_NAME and INDIVIDUAL_EMAIL with RESULT_OK; the account screen sends them
 * to the server.
 */
public class EditIndividualAccountModalFragment extends BaseSubmitModalFragment {

    public static EditIndividualAccountModalFragment newInstance(CustomerType customerType) {
        EditIndividualAccountModalFragment fragment = new EditIndividualAccountModalFragment();
        // customerType belongs to the base class and is set directly on the new instance instead
        // of through arguments.
        fragment.customerType = customerType;
        return fragment;
    }

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @FindView
    protected TextInputLayout nameLayout;
    @FindView
    protected EditText nameEditText;
    @FindView
    protected TextInputLayout emailLayout;
    @FindView
    protected EditText emailEditText;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_edit_individual_account;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.editIndividualAccountModalFragment_title);
    }

    @Override
    protected int getTitleIconImageResId() {
        return R.drawable.ic_profile_individual;
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.editIndividualAccountModalFragment_saveButton);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pre-fills only on first creation. After a recreation the EditTexts restore what the user
        // had typed, and reloading the stored values would overwrite it.
        if (savedInstanceState == null) {
            SharedPreferences profile = encryptedPrefsProvider.getPrefs();
            // Missing keys fall back to empty strings, so a profile that was never stored opens
            // with blank fields.
            nameEditText.setText(profile.getString("INDIVIDUAL_PROFILE_NAME", ""));
            emailEditText.setText(profile.getString("INDIVIDUAL_PROFILE_EMAIL", ""));
            // Puts the cursor after the loaded name. For example, with "Ann" it sits at index 3.
            nameEditText.setSelection(nameEditText.getText().length());
        }
        // Focus and the keyboard are requested on every view creation, including after a
        // recreation.
        nameEditText.requestFocus();
        UiHelper.showKeyboard(nameEditText);
    }

    @Override
    protected void onPositiveButtonClick() {
        // Clears the errors of an earlier attempt so only the current failure is shown.
        nameLayout.setError(null);
        emailLayout.setError(null);

        String name = nameEditText.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces counts as blank and is
        // rejected.
        if (StringUtils.isBlank(name)) {
            UiHelper.startErrorEditTextAnimation(nameLayout, nameEditText);
            nameLayout.setError(getString(R.string.editIndividualAccountModalFragment_nameError));
            return;
        }
        String email = emailEditText.getText().toString().trim();
        // The email is optional: empty input passes and is returned as an empty string. Only
        // non-blank text must match Patterns.EMAIL_ADDRESS; for example, text with no '@' fails.
        if (StringUtils.isNotBlank(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            UiHelper.startErrorEditTextAnimation(emailLayout, emailEditText);
            emailLayout.setError(getString(R.string.editIndividualAccountModalFragment_emailError));
            return;
        }

        logger.d("Save individual account: back with result - OK");
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        UiHelper.hideKeyboard(nameEditText);
        Intent data = new Intent();
        data.putExtra("INDIVIDUAL_NAME", name);
        data.putExtra("INDIVIDUAL_EMAIL", email);
        getActivity().setResult(Activity.RESULT_OK, data);
        // The result is set first and then the activity's back handling closes the screen, rather
        // than a direct finish.
        getActivity().onBackPressed();
    }

    @Override
    protected void onNegativeButtonClick() {
        // Hides the keyboard before the base class handles the cancel.
        UiHelper.hideKeyboard(nameEditText);
        super.onNegativeButtonClick();
    }
}
