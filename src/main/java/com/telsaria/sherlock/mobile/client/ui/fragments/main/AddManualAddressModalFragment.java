/*
 * Runs a submit dialog with one text field. The field opens filled with the address's existing
 * caption, the text is checked on submit, and the dialog then goes back with an OK result. The
 * data bundle is retained, so the result still carries it after the fragment is recreated.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Asks for the text under which a pin-dropped address, or the pickup of a manual route, is
 * shown. The given data comes back unchanged under "data", together with the typed text under
 * "TEXT".
 */
public class AddManualAddressModalFragment extends BaseSubmitModalFragment {

    public static AddManualAddressModalFragment newInstance(CustomerType customerType, Bundle data) {
        AddManualAddressModalFragment fragment = new AddManualAddressModalFragment();
        fragment.customerType = customerType;
        fragment.data = data;
        return fragment;
    }

    @Log
    protected Logger logger;

    @FindView
    protected CustomFontEditText editText;

    @Retain
    protected Bundle data;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_add_manual_address;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.addManualAddressModalFragment_title);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.addManualAddressModalFragment_addButton);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText.setCustomerType(customerType);

        // The field is filled only on first creation, so text typed before a restore is not
        // overwritten.
        if (savedInstanceState == null && data != null) {
            // ADDRESS wins when both keys exist; otherwise PICKUP_ADDRESS is read, which may be
            // absent and then gives null.
            Address address = (Address) data.getSerializable(data.containsKey("ADDRESS") ? "ADDRESS" : "PICKUP_ADDRESS");
            if (address != null && StringUtils.isNotEmpty(address.caption)) {
                editText.setText(address.caption);
                // Places the cursor after the last character, ready for appending.
                editText.setSelection(address.caption.length());
            }
        }
        UiHelper.showKeyboard(editText);
    }

    @Override
    protected void onPositiveButtonClick() {
        // Surrounding spaces are dropped, so "  Home " is sent as "Home".
        String text = editText.getText().toString().trim();
        // A blank entry, such as only spaces, shakes the field and keeps the dialog open.
        if (StringUtils.isBlank(text)) {
            UiHelper.startErrorEditTextAnimation(editText, editText);
            return;
        }
        logger.d("Add manual address: back with result - OK");
        UiHelper.hideKeyboard(editText);

        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("TEXT", text);
        // The result is set before going back, so it is already in place when the screen closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    protected void onNegativeButtonClick() {
        // The keyboard is hidden before the base class handles the cancel.
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }
}
