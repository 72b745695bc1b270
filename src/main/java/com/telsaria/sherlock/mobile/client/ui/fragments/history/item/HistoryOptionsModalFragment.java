/*
 * Shows a read-only modal built from the BookingDetails given to newInstance. onViewCreated sets
 * up the toolbar, tints the icons by customer type, then fills four sections: notes, special
 * instructions, caller and passengers. Each section hides its own container when the booking has
 * nothing for it. The caller's title comes from the booking settings for the customer type.
 * Destroying the modal also finishes the host activity when no back-stack entries remain.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * The options a past booking was made with, to read only: the notes for the driver, the special
 * instructions chosen, the caller, and the passengers with their count.
 */
public class HistoryOptionsModalFragment extends BaseModalFragment {

    /**
     * Records toolbar close taps.
     */
    @Log
    protected Logger logger;
    /**
     * Runs GetBookingSettingsAction when the caller section is filled.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    @FindView
    protected ToolbarView toolbarView;
    @FindView
    protected LinearLayout driverNoteLayout;
    @FindView
    protected ImageView notesImageView;
    @FindView
    protected TextView notesTextView;
    @FindView
    protected LinearLayout instructionListLayout;
    @FindView
    protected LinearLayout callerLayout;
    @FindView
    protected ImageView callerImageView;
    @FindView
    protected TextView callerTitleTextView;
    @FindView
    protected TextView callerNameTextView;
    @FindView
    protected TextView callerPhoneTextView;
    @FindView
    protected TextView callerEmailTextView;
    @FindView
    protected LinearLayout passengersLayout;
    @FindView
    protected ImageView passengersImageView;
    @FindView
    protected LinearLayout passengerListLayout;
    @FindView
    protected LinearLayout passengerCountLayout;
    @FindView
    protected TextView passengerCountTextView;
    @FindView
    protected FloatingActionButton decreasePassengerCountButton;
    @FindView
    protected FloatingActionButton increasePassengerCountButton;

    /**
     * Set only in newInstance, not through arguments, and kept across recreation by the retain
     * annotation. Every update method dereferences it without a null check, so it must be present
     * by onViewCreated.
     */
    @Retain
    protected BookingDetails bookingDetails;

    /**
     * customerType is inherited from BaseModalFragment. A null customerType fails every RETAIL
     * comparison and gets the corporate colours.
     */
    public static HistoryOptionsModalFragment newInstance(CustomerType customerType, BookingDetails bookingDetails) {
        HistoryOptionsModalFragment fragment = new HistoryOptionsModalFragment();
        fragment.customerType = customerType;
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_history_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.setTitleText(R.string.historyOptionsModalFragment_title);
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                // Closing behaves like the back key, so the host activity decides what happens
                // next.
                getActivity().onBackPressed();
            }
        });
        // Any customer type other than RETAIL, including null, uses the corporate colour.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        // Resolved to a colour int because setColorFilter takes a colour value, not a resource id.
        int iconsColor = ContextCompat.getColor(requireContext(), customerType == CustomerType.RETAIL
                ? R.color.individual_icons_color : R.color.corporate_icons_color);
        notesImageView.setColorFilter(iconsColor);
        callerImageView.setColorFilter(iconsColor);
        passengersImageView.setColorFilter(iconsColor);

        // Each method sets its own section's visibility, so none depends on another having run.
        updateNotesView();
        updateInstructionViews();
        updateCallerView();
        updatePassengerViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the modal is destroyed with an empty back stack and an activity still attached, the
        // activity finishes too.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    private void updateNotesView() {
        if (StringUtils.isBlank(bookingDetails.notes)) {
            driverNoteLayout.setVisibility(View.GONE);
        } else {
            driverNoteLayout.setVisibility(View.VISIBLE);
            notesTextView.setText(bookingDetails.notes);
        }
    }

    private void updateInstructionViews() {
        // Cleared first so a repeated call does not add duplicate rows.
        instructionListLayout.removeAllViews();
        if (ArrayUtils.isEmpty(bookingDetails.instructions)) {
            instructionListLayout.setVisibility(View.GONE);
            return;
        }
        instructionListLayout.setVisibility(View.VISIBLE);
        for (SpecialInstruction instruction : bookingDetails.instructions) {
            // With a null root, the row's own layout attributes are dropped, and addView gives it
            // the list's default parameters.
            View item = View.inflate(getActivity(), R.layout.layout__item_history_option_instruction, null);
            TextView nameTextView = (TextView) item.findViewById(R.id.historyOptionInstructionItem_nameTextView);
            TextView valueTextView = (TextView) item.findViewById(R.id.historyOptionInstructionItem_valueTextView);
            nameTextView.setText(instruction.name);
            // An instruction with a name but a blank value shows just the name line.
            if (StringUtils.isNotBlank(instruction.value)) {
                valueTextView.setVisibility(View.VISIBLE);
                valueTextView.setText(instruction.value);
            } else {
                valueTextView.setVisibility(View.GONE);
            }
            instructionListLayout.addView(item);
        }
    }

    private void updateCallerView() {
        Contact contact = bookingDetails.contact;
        if (contact == null) {
            callerLayout.setVisibility(View.GONE);
            return;
        }
        callerLayout.setVisibility(View.VISIBLE);

        // If the settings, their contact settings or the tag are missing or empty, the title keeps
        // whatever text the layout gives it.
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        if (bookingSettings != null && bookingSettings.contactSettings != null
                && StringUtils.isNotEmpty(bookingSettings.contactSettings.tag)) {
            callerTitleTextView.setText(bookingSettings.contactSettings.tag);
        }

        // The name is always set; phone and email are each hidden when empty.
        callerNameTextView.setText(contact.getNameValue());
        if (StringUtils.isNotEmpty(contact.phone)) {
            callerPhoneTextView.setVisibility(View.VISIBLE);
            callerPhoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(contact.phone)));
        } else {
            callerPhoneTextView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(contact.email)) {
            callerEmailTextView.setVisibility(View.VISIBLE);
            callerEmailTextView.setText(contact.email);
        } else {
            callerEmailTextView.setVisibility(View.GONE);
        }
    }

    private void updatePassengerViews() {
        // A delivery carries no passengers.
        if (bookingDetails.service != null && BooleanUtils.isTrue(bookingDetails.service.delivery)) {
            passengersLayout.setVisibility(View.GONE);
            return;
        }
        passengersLayout.setVisibility(View.VISIBLE);

        // The count is shown as booked; the buttons that change it in a new booking stay hidden.
        decreasePassengerCountButton.setVisibility(View.GONE);
        increasePassengerCountButton.setVisibility(View.GONE);
        // A null or zero count hides the count row; a count of 2 shows "2".
        if (bookingDetails.numberOfPassengers != null && bookingDetails.numberOfPassengers > 0) {
            passengerCountLayout.setVisibility(View.VISIBLE);
            passengerCountTextView.setText(String.valueOf(bookingDetails.numberOfPassengers));
        } else {
            passengerCountLayout.setVisibility(View.GONE);
        }

        // Null entries are skipped, so a list holding only nulls leaves the section visible with
        // no rows.
        passengerListLayout.removeAllViews();
        if (ArrayUtils.isNotEmpty(bookingDetails.passengers)) {
            for (Contact passenger : bookingDetails.passengers) {
                if (passenger == null) {
                    continue;
                }
                View item = View.inflate(getActivity(), R.layout.layout__item_history_option_passenger, null);
                TextView nameTextView = (TextView) item.findViewById(R.id.historyOptionPassengerItem_nameTextView);
                TextView phoneTextView = (TextView) item.findViewById(R.id.historyOptionPassengerItem_phoneTextView);
                nameTextView.setText(passenger.getNameValue());
                if (StringUtils.isNotEmpty(passenger.phone)) {
                    phoneTextView.setVisibility(View.VISIBLE);
                    phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(passenger.phone)));
                } else {
                    phoneTextView.setVisibility(View.GONE);
                }
                passengerListLayout.addView(item);
            }
        }
    }
}
