/*
 * Edits one reference's value in a text field and writes it back on save. It works on the same
 * Reference and list objects as the screens that opened it, so a saved value reaches them without
 * a result. When addNewValue is set, the value is also stored as a new option under the key for
 * the current master value, and the field starts empty. Input that is empty after trimming is
 * rejected with an error animation.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * Types a reference's value. The value is written into the shared reference, the references
 * depending on it are cleared, and a value added from the option list is remembered as a new
 * option. Saving returns to the references screen.
 */
public class ReferenceValueModalFragment extends BaseSubmitModalFragment {

    @Log
    protected Logger logger;

    @FindView(R.id.addDriverNotesModalFragment_editText)
    protected CustomFontEditText editText;
    @FindView(R.id.addDriverNotesModalFragment_titleTextView)
    protected TextView titleTextView;

    @Retain
    protected Reference reference;
    @Retain
    protected ArrayList<Reference> references;
    /**
     * True when opened from the option list's add button. It picks the title, leaves the field
     * empty, and decides how many back stack entries saving pops.
     */
    @Retain
    protected boolean addNewValue;

    public static ReferenceValueModalFragment newInstance(CustomerType customerType, Reference reference,
                                                          ArrayList<Reference> references, boolean addNewValue) {
        ReferenceValueModalFragment fragment = new ReferenceValueModalFragment();
        fragment.customerType = customerType;
        fragment.reference = reference;
        fragment.references = references;
        fragment.addNewValue = addNewValue;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_add_driver_notes;
    }

    @Override
    protected CharSequence getTitleText() {
        return reference.name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTextView.setText(addNewValue ? R.string.referenceValueFragment_newValueTitle : R.string.referenceValueFragment_valueTitle);
        editText.setCustomerType(customerType);
        editText.setHint(R.string.referenceValueFragment_hint);
        // An existing value is prefilled only when editing, with the cursor placed after its last
        // character.
        if (!addNewValue && StringUtils.isNotEmpty(reference.value)) {
            editText.setText(reference.value);
            editText.setSelection(reference.value.length());
        }
        UiHelper.showKeyboard(editText);
    }

    @Override
    protected void onPositiveButtonClick() {
        // Surrounding spaces are trimmed first, so input of only spaces counts as empty and the
        // dialog stays open.
        String value = editText.getText().toString().trim();
        if (StringUtils.isEmpty(value)) {
            logger.d("Save reference value: value is empty");
            editText.setError(true);
            UiHelper.startErrorEditTextAnimation(editText, editText);
            return;
        }
        logger.d("Save reference value: back to references");
        if (addNewValue) {
            // The master value is looked up again at save time from the current list.
            ReferenceOptionModalFragment.addOption(getContext(), reference,
                    ReferenceOptionModalFragment.getMasterValue(reference, references), value);
        }
        // Saving the value already set skips JobHelper.removeSubReferenceValue, so the other
        // references keep their values.
        if (!value.equals(reference.value)) {
            reference.value = value;
            JobHelper.removeSubReferenceValue(reference, references);
        }
        UiHelper.hideKeyboard(editText);
        FragmentManager fragmentManager = getFragmentManager();
        // One pop closes this dialog. When it came from the option list, a second pop also closes
        // that list, landing on the references screen.
        fragmentManager.popBackStack();
        if (addNewValue) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onNegativeButtonClick() {
        // The keyboard is hidden before the base class handles the cancel.
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }
}
