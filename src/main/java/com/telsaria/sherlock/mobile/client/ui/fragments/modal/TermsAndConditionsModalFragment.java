/*
 * Builds the sign-up agreement screen from one InitialSettingsDto, which newInstance stores in a
 * @Retain field and the continue button hands back as the same object. onViewCreated turns the
 * markup from AppUtils.createPrivacyPolicyLink into the message and makes its links tappable, then
 * ties the continue button's enabled state to the agree switch. A continue click finishes the
 * activity with RESULT_OK and the settings under the extra "INITIAL_SETTINGS".
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

/**
 * Shows the terms and the privacy policy, linked, before signing up; the continue button works
 * once the user agrees to them, and hands the settings back with RESULT_OK.
 */
public class TermsAndConditionsModalFragment extends ChinaFragment {

    @FindView
    protected CustomFontTextView messageTextView;
    @FindView
    protected SwitchCompat agreeSwitcher;
    @FindView
    protected BottomButton positiveButton;

    @Retain
    protected InitialSettingsDto initialSettings;

    public static TermsAndConditionsModalFragment newInstance(InitialSettingsDto initialSettings) {
        TermsAndConditionsModalFragment fragment = new TermsAndConditionsModalFragment();
        fragment.initialSettings = initialSettings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_terms_and_conditions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Html.fromHtml turns the returned markup into styled text with link spans, built from the
        // three localized strings.
        messageTextView.setText(Html.fromHtml(AppUtils.createPrivacyPolicyLink(initialSettings,
                getString(R.string.termsAndConditionsModalFragment_message),
                getString(R.string.termsAndConditionsModalFragment_privacyPolicy),
                getString(R.string.termsAndConditionsModalFragment_termsAndConditions))));
        // Without LinkMovementMethod, the link spans would show but taps on them would do nothing.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Fixed to RETAIL, since this screen holds no customerType.
        positiveButton.setCustomerType(CustomerType.RETAIL);
        // Starts from the switch's current state; the listener below keeps the button in step
        // afterwards.
        positiveButton.setEnabled(agreeSwitcher.isChecked());
        agreeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                positiveButton.setEnabled(isChecked);
            }
        });
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Checked again on click, so without agreement a click finishes nothing.
                if (agreeSwitcher.isChecked()) {
                    Intent intent = new Intent();
                    intent.putExtra("INITIAL_SETTINGS", initialSettings);
                    // The result and its extra are set before finish, which is required for them
                    // to reach the activity's caller.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }
}
