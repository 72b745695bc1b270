/*
 * Fills a list with one radio button per allowed value, checking the one equal to the
 * instruction's current value. A click writes that value into the shared instruction, marks it
 * selected and closes the screen; the close button leaves the instruction unchanged.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Picks the value of a choice special instruction from its values, the current one checked. The
 * picked value is written into the shared instruction and the options screen comes back.
 */
public class SpecialInstructionEnumValueModalFragment extends BaseModalFragment {

    @Log
    protected Logger logger;

    @FindView
    protected ToolbarView toolbarView;
    @FindView
    protected LinearLayout enumRadioGroup;

    /**
     * Edited in place when a value is picked; no activity result is set.
     */
    @Retain
    protected SpecialInstruction instruction;

    public static SpecialInstructionEnumValueModalFragment newInstance(CustomerType customerType, SpecialInstruction instruction) {
        SpecialInstructionEnumValueModalFragment fragment = new SpecialInstructionEnumValueModalFragment();
        fragment.customerType = customerType;
        fragment.instruction = instruction;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_special_instruction_enum_value, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.setTitleText(instruction.name);
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        // Clears any children the layout brings, so only the generated buttons remain.
        enumRadioGroup.removeAllViews();
        // With no values, the list stays empty and the screen can only be closed.
        if (instruction.field.values != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (final String value : instruction.field.values) {
                // Inflated with the list as parent, so it takes the list's layout params, but not
                // attached; addView below attaches it.
                CustomFontRadioButton radioButton = (CustomFontRadioButton) inflater.inflate(
                        R.layout.layout__item_special_instruction_enum_value, enumRadioGroup, false);
                radioButton.setText(value);
                radioButton.setCustomerType(customerType);
                // A null current value checks no button; repeated equal values would all be
                // checked.
                radioButton.setChecked(value.equals(instruction.value));
                // A click handler rather than a check listener: the list is a plain LinearLayout
                // with no mutual exclusion, and the screen closes at once anyway.
                radioButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        logger.d("Instruction value selected: back");
                        // The loop variable is final so each handler keeps its own value.
                        instruction.value = value;
                        instruction.selected = true;
                        getActivity().onBackPressed();
                    }
                });
                enumRadioGroup.addView(radioButton);
            }
        }
    }
}
