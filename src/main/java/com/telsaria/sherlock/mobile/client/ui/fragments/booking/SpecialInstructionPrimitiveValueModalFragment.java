/*
 * Sets the title and keyboard type from the instruction's parameter type, prefills the current
 * value and opens the keyboard. On submit, the trimmed text is checked against the type and then
 * written into the shared instruction, or cleared when empty. Both buttons hide the keyboard
 * before leaving.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.InstructionParameterType;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Types the value of a text or number special instruction. The value is written into the shared
 * instruction, which the options screen shows once this one is closed. A number instruction
 * accepts only a number of its kind.
 */
public class SpecialInstructionPrimitiveValueModalFragment extends BaseSubmitModalFragment {

    @Log
    protected Logger logger;

    /**
     * The view IDs come from the driver-notes layout this screen reuses.
     */
    @FindView(R.id.addDriverNotesModalFragment_titleTextView)
    protected TextView titleTextView;
    @FindView(R.id.addDriverNotesModalFragment_editText)
    protected CustomFontEditText editText;

    @Retain
    protected SpecialInstruction instruction;

    public static SpecialInstructionPrimitiveValueModalFragment newInstance(CustomerType customerType, SpecialInstruction instruction) {
        SpecialInstructionPrimitiveValueModalFragment fragment = new SpecialInstructionPrimitiveValueModalFragment();
        fragment.customerType = customerType;
        fragment.instruction = instruction;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_add_driver_notes;
    }

    @Override
    protected CharSequence getTitleText() {
        return instruction.name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        InstructionParameterType parameterType = instruction.field.getParameterType();
        // INTEGER allows signed whole numbers, FLOAT adds a decimal point, and every other type
        // gets a multi-line text keyboard with sentence capitals.
        if (parameterType == InstructionParameterType.INTEGER) {
            titleTextView.setText(R.string.specialInstructionValueFragment_numberTitle);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (parameterType == InstructionParameterType.FLOAT) {
            titleTextView.setText(R.string.specialInstructionValueFragment_numberTitle);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            titleTextView.setText(R.string.specialInstructionValueFragment_textTitle);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        editText.setCustomerType(customerType);
        if (StringUtils.isNotEmpty(instruction.value)) {
            editText.setText(instruction.value);
            // The cursor is put at the end of the prefilled text.
            editText.setSelection(instruction.value.length());
        }
        UiHelper.showKeyboard(editText);
    }

    @Override
    protected void onPositiveButtonClick() {
        // Leading and trailing spaces are dropped before both the check and the save.
        String value = editText.getText().toString().trim();
        // Only non-empty text is checked; the field stays open, marked as an error, until the
        // value parses.
        if (StringUtils.isNotEmpty(value) && !isValueValid(value)) {
            logger.d("Save instruction value: invalid number");
            editText.setError(true);
            UiHelper.startErrorEditTextAnimation(editText, editText);
            return;
        }
        logger.d("Save instruction value: back");
        // Empty input clears the value to null instead of storing an empty string.
        instruction.value = StringUtils.isNotEmpty(value) ? value : null;
        // The keyboard is hidden before going back so it does not stay over the previous screen.
        UiHelper.hideKeyboard(editText);
        getActivity().onBackPressed();
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }

    /**
     * INTEGER must parse as a long, so "-12" passes and "1.5" fails. FLOAT must parse as a double,
     * so "1.5" and "-3" pass. Any other type always passes.
     */
    private boolean isValueValid(String value) {
        try {
            if (instruction.field.getParameterType() == InstructionParameterType.INTEGER) {
                Long.parseLong(value);
            } else if (instruction.field.getParameterType() == InstructionParameterType.FLOAT) {
                Double.parseDouble(value);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
