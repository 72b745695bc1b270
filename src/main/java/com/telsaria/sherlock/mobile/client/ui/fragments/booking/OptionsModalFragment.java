/*
 * Shows a modal for a booking's extra options (driver notes, wait-and-return, special
 * instructions, caller contact and passengers) and writes the choices onto the shared JobContext.
 * newInstance sets up the fragment, onCreate loads booking settings for its customer type, and
 * onViewCreated builds the rows. onResume redraws the instruction rows from the in-memory
 * SpecialInstruction objects and restores the scroll offset. Each editor opens as a replacing
 * fragment on the back stack, so this view is rebuilt whenever the user comes back. Done saves the
 * filtered instructions, trims the passenger list and returns an OK result to the activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.Iterables;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.AddSpecialInstructionListAction;
import com.telsaria.sherlock.mobile.client.actions.context.SetWaitAndReturnAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.dto.enums.ContactType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.InstructionParameterType;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.brooth.jeta.Provider;

public class OptionsModalFragment extends BaseModalFragment {

    /**
     * Filled by the static block through MetaHelper.injectStatic; newInstance takes every instance
     * from it, so it must be set before newInstance is called.
     */
    protected static Provider<OptionsModalFragment> provider;

    static {
        MetaHelper.injectStatic(OptionsModalFragment.class);
    }

    /**
     * Pattern (day/month/four-digit year, 24-hour time) that showSpecialInstructionValueFragment
     * uses to parse a date shown in an instruction row back into a Date.
     */
    protected static final String INSTRUCTION_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm";

    /**
     * The arguments are kept as plain fields, not in a Bundle, so they live only as long as this
     * fragment object. The instructions list is kept as userSelectedInstructions and changed in
     * place when Done is pressed.
     */
    public static OptionsModalFragment newInstance(CustomerType customerType,
                                                   JobContext job,
                                                   ArrayList<SpecialInstructionFieldDto> specialInstructionFields,
                                                   ArrayList<SpecialInstruction> instructions) {
        OptionsModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.specialInstructionFields = specialInstructionFields;
        fragment.userSelectedInstructions = instructions;
        return fragment;
    }

    /**
     * The logger, actionExecutor and timeProvider are used without null checks and are not
     * assigned in this class, so they must be set before onCreate runs.
     */
    protected Logger logger;

    protected ActionExecutor actionExecutor;

    protected TimeProvider timeProvider;

    public JobContext job;
    protected ArrayList<SpecialInstructionFieldDto> specialInstructionFields = new ArrayList<>();
    /**
     * Working copies built once from specialInstructionFields. They stay on this instance across
     * back-stack trips, so edits made in value fragments survive while this view is rebuilt.
     */
    protected ArrayList<SpecialInstruction> specialInstructions = new ArrayList<>();
    /**
     * Holds only instructions whose selected state or value differs from their field's preference
     * default; see updateUserSelectedInstructions.
     */
    protected ArrayList<SpecialInstruction> userSelectedInstructions = new ArrayList<>();

    /**
     * Null until onCreate. It supplies contact settings to the caller row and passenger settings
     * to the change-passengers screen.
     */
    private BookingSettings bookingSettings;

    /**
     * View references used from onViewCreated on, after the super call; none are assigned in this
     * class.
     */
    protected ToolbarView toolbarView;
    protected ImageView notesImageView;
    protected TextView notesTextView;
    protected LinearLayout addDriverNoteLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout instructionListLayout;
    protected NestedScrollView scrollView;
    protected LinearLayout callerLayout;
    protected ImageView callerImageView;
    protected TextView callerTitleTextView;
    protected TextView callerNameTextView;
    protected TextView callerPhoneTextView;
    protected TextView callerEmailTextView;
    protected ImageView passengersImageView;
    protected RecyclerView passengerRecyclerView;
    protected TextView passengerCountTextView;
    protected FloatingActionButton decreasePassengerCountButton;
    protected FloatingActionButton increasePassengerCountButton;
    protected LinearLayout passengersLayout;
    protected TextView changePassengersButton;
    protected CustomerTypeButton doneButton;

    private SwitchCompat waitAndReturnSwitchView;
    /**
     * Lets addWaitAndReturnView find an existing wait-and-return switch in contentLayout, so it
     * never adds a second row.
     */
    private static final String WAIT_AND_RETURN_SWITCH_VIEW_TAG = "WAIT_AND_RETURN_SWITCH_VIEW_TAG";

    /**
     * Set in onPause and applied in onResume, so the list keeps its position after a child editor
     * is closed.
     */
    public int scrollViewPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here, not in onViewCreated, so the settings are loaded once per fragment instance,
        // not every time the view is rebuilt.
        bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        // Retail jobs use the individual colour set and every other customer type uses the
        // corporate one; the same two-way choice recurs throughout this class.
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        notesImageView.setColorFilter(getIconsColor());

        if (StringUtils.isBlank(job.notes)) {
            notesTextView.setVisibility(View.GONE);
        } else {
            notesTextView.setVisibility(View.VISIBLE);
            notesTextView.setText(job.notes);
        }

        addDriverNoteLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Add driver note click");
                showAddDriverNotes();
            }
        });

        if (job.service != null) {
            // The row is shown when the service allows wait-and-return and the route is neither
            // as-directed nor to an unknown destination. It is also shown when the job already has
            // wait-and-return on, so an existing choice stays visible and can be turned off.
            if ((job.service.routeSettings != null && job.service.routeSettings.waitAndReturnAvailable && !job.routeInfo.asDirected && !job.routeInfo.destinationUnknown)
                    || job.routeInfo.waitAndReturn) {
                addWaitAndReturnView();
            }
            // The empty check makes the instruction objects get built only on the first view
            // creation. Later rebuilds reuse them, and onResume redraws their rows.
            if (ArrayUtils.isEmpty(specialInstructions) && ArrayUtils.isNotEmpty(specialInstructionFields)) {
                createSpecialInstructions(specialInstructionFields);
                createSpecialInstructionViews();
            }
        }
        // Delivery services hide the passengers section. No adapter is set then, so
        // updatePassengerCount never runs for them.
        if (job.service != null && BooleanUtils.isTrue(job.service.delivery)) {
            passengersLayout.setVisibility(View.GONE);
        } else {
            passengerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            passengerRecyclerView.setNestedScrollingEnabled(false);
            passengerRecyclerView.setAdapter(new PassengerAdapter());
            updatePassengerList();
        }
        updateCallerView();

        changePassengersButton.setTextColor(ContextCompat.getColor(MetaHelper.app(), customerType == CustomerType.RETAIL ?
                R.color.individual_change_passengers_button_text_color : R.color.corporate_change_passengers_button_text_color));
        changePassengersButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Change passengers button click: show available passengers dialog");

                // Cuts the list down to the chosen count before the passenger picker opens. For
                // example, 3 listed passengers with a count of 2 keep only the first two.
                if (job.numberOfPassengers < job.passengers.size()) {
                    job.passengers = new ArrayList<>(job.passengers.subList(0, job.numberOfPassengers));
                }

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                        R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
                transaction.replace(R.id.baseActionActivity_fragmentContainer, AvailablePassengersModalFragment.newInstance(customerType, job,
                        bookingSettings.passengerSettings));
                // Adding to the back stack returns the user here, and onViewCreated and onResume
                // then run again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        doneButton.setCustomerType(customerType);
        doneButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Done button click: save instructions and passengers; back with result - OK");
                saveInstructionsAndPassengers();
            }
        });
    }

    private void addWaitAndReturnView() {
        // Looks for the tagged switch first, so repeated calls add only one wait-and-return row.
        waitAndReturnSwitchView = contentLayout.findViewWithTag(WAIT_AND_RETURN_SWITCH_VIEW_TAG);
        if (waitAndReturnSwitchView == null) {
            View view = View.inflate(getActivity(), R.layout.layout__item_special_instruction, null);
            FrameLayout switchViewLayout = view.findViewById(R.id.specialInstructionItem_switchViewLayout);
            TextView nameTextView = view.findViewById(R.id.specialInstructionItem_nameTextView);
            nameTextView.setText(R.string.optionsFragment_waitAndReturn);
            waitAndReturnSwitchView = (SwitchCompat) View.inflate(getContext(), customerType == CustomerType.RETAIL ?
                    R.layout.view__switch_individual : R.layout.view__switch_corporate, null);
            waitAndReturnSwitchView.setTag(WAIT_AND_RETURN_SWITCH_VIEW_TAG);
            waitAndReturnSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                logger.d("OnCheckedChangeListener " + isChecked);
                // The job is changed and the label recoloured only while the fragment is resumed.
                // So a setChecked call made at any other time changes only the switch and does not
                // run SetWaitAndReturnAction.
                if (isResumed()) {
                    actionExecutor.execute(new SetWaitAndReturnAction(job, isChecked));
                    nameTextView.setTextColor(ContextCompat.getColor(getContext(), isChecked ? R.color.booking_options_instruction_name_selected_text_color :
                            R.color.booking_options_instruction_name_text_color));
                }
            });
            view.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Wait and return switcher click");
                    // Tapping anywhere on the row flips the switch, and that goes through the
                    // checked-change listener above.
                    waitAndReturnSwitchView.setChecked(!waitAndReturnSwitchView.isChecked());
                }
            });
            switchViewLayout.addView(waitAndReturnSwitchView);
            // Inserted at index 1, so the row sits second in contentLayout, not after the
            // instruction list.
            contentLayout.addView(view, 1);
        }
    }

    /**
     * Fills the caller row from job.contact. The title is replaced by the contact-settings tag
     * only when one is set; otherwise the layout's own title stays. Phone and email lines are
     * hidden when empty.
     */
    private void updateCallerView() {
        callerImageView.setColorFilter(getIconsColor());

        if (bookingSettings != null && bookingSettings.contactSettings != null
                && StringUtils.isNotEmpty(bookingSettings.contactSettings.tag)) {
            callerTitleTextView.setText(bookingSettings.contactSettings.tag);
        }

        // With no contact, the name, phone and email views keep whatever the layout gives them.
        if (job.contact != null) {
            callerNameTextView.setText(job.contact.getNameValue());

            if (StringUtils.isNotEmpty(job.contact.phone)) {
                callerPhoneTextView.setVisibility(View.VISIBLE);
                callerPhoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(job.contact.phone)));
            } else {
                callerPhoneTextView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(job.contact.email)) {
                callerEmailTextView.setVisibility(View.VISIBLE);
                callerEmailTextView.setText(job.contact.email);
            } else {
                callerEmailTextView.setVisibility(View.GONE);
            }
        }

        callerLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Caller layout click: show add passenger dialog");

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                        R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
                // Opens the contact editor for the job's current contact, with ContactType.CONTACT
                // to mark which role is being edited.
                transaction.replace(R.id.baseActionActivity_fragmentContainer, AddPassengerModalFragment.newInstance(
                        customerType, job, job.contact, bookingSettings.contactSettings, ContactType.CONTACT));
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Wires the plus and minus buttons, which change job.numberOfPassengers directly, then draws
     * the first count and list.
     */
    private void updatePassengerList() {
        passengersImageView.setColorFilter(getIconsColor());
        decreasePassengerCountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Decrease passengers count button click (count = %d)", job.numberOfPassengers);
                // The count never goes below 1. At 1 the minus button is made unclickable, and
                // increasing above 1 makes it clickable again.
                if (job.numberOfPassengers != 1) {
                    --job.numberOfPassengers;
                }
                if (job.numberOfPassengers == 1) {
                    decreasePassengerCountButton.setClickable(false);
                }
                updatePassengerCount();
            }
        });
        // Covers a job that opens with exactly one passenger, before any button is pressed.
        if (job.numberOfPassengers == 1) {
            decreasePassengerCountButton.setClickable(false);
        }

        increasePassengerCountButton.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        increasePassengerCountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Increase passengers count button click (count = %d)", job.numberOfPassengers);
                ++job.numberOfPassengers;
                if (job.numberOfPassengers > 1) {
                    decreasePassengerCountButton.setClickable(true);
                }
                updatePassengerCount();
            }
        });
        updatePassengerCount();
    }

    /**
     * Redraws the count label, greys the minus button at 1, and shows at most numberOfPassengers
     * entries from job.passengers.
     */
    private void updatePassengerCount() {
        passengerCountTextView.setText(String.valueOf(job.numberOfPassengers));

        if (job.numberOfPassengers == 1) {
            decreasePassengerCountButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.secondary_text));
        } else {
            decreasePassengerCountButton.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        }

        if (ArrayUtils.isEmpty(job.passengers)) {
            passengerRecyclerView.setVisibility(View.GONE);
        } else {
            passengerRecyclerView.setVisibility(View.VISIBLE);
            // Uses the smaller of the list size and the count. For example, 4 stored passengers
            // with a count of 2 show the first two, and 1 stored passenger with a count of 3 shows
            // that one.
            int passengersCount = job.passengers.size() < job.numberOfPassengers ? job.passengers.size() : job.numberOfPassengers;
            ((PassengerAdapter) passengerRecyclerView.getAdapter()).setData(
                    new ArrayList<>(job.passengers.subList(0, passengersCount)));
        }
    }

    /**
     * Brings the switch back in line with job.routeInfo.waitAndReturn and redraws the instruction
     * rows, so rows show the current state of the instruction objects passed to the value editors.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waitAndReturnSwitchView != null) {
            waitAndReturnSwitchView.setChecked(job.routeInfo.waitAndReturn);
        }
        if (ArrayUtils.isNotEmpty(specialInstructions)) {
            createSpecialInstructionViews();
        }
        // Applied last, after the instruction rows are rebuilt, so the content has its new height
        // when the offset is set.
        scrollView.setScrollY(scrollViewPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        scrollViewPosition = scrollView.getScrollY();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window resizes for the soft keyboard, so fields near the bottom of the scroll view
        // stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes its host activity, so the modal never outlives
        // it.
        getActivity().finish();
    }

    /**
     * Builds one SpecialInstruction per field. Each starts from the field's preference: it is
     * selected with the preference value when the field is a preference, and unselected with a
     * null value when it is not. A saved job instruction with the same typeId then overrides both,
     * and the first match wins. Results are appended to specialInstructions, so repeated calls
     * would add duplicates.
     */
    public void createSpecialInstructions(List<SpecialInstructionFieldDto> instructionFields) {
        for (SpecialInstructionFieldDto field : instructionFields) {
            SpecialInstruction instruction = new SpecialInstruction(field);
            instruction.value = field.isPreference() ? field.getPreferenceValue() : null;
            instruction.selected = field.isPreference();

            if (ArrayUtils.isNotEmpty(job.instructions)) {
                for (SpecialInstruction si : job.instructions) {
                    if (si.typeId.equals(instruction.typeId)) {
                        instruction.value = si.value;
                        instruction.selected = si.selected;
                        break;
                    }
                }
            }
            specialInstructions.add(instruction);
        }
    }

    private void showAddDriverNotes() {
        logger.i("showAddDriverNotes");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
        transaction.replace(R.id.baseActionActivity_fragmentContainer,
                AddDriverNotesModalFragment.newInstance(customerType, job));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Rebuilds every instruction row from specialInstructions and may set each instruction's
     * selected flag as it goes. It runs on first view creation and on every resume.
     */
    private void createSpecialInstructionViews() {
        if (specialInstructions == null) {
            throw new IllegalStateException("there is no instructions for service: " + job.service);
        }

        // Clearing first is what stops rows from being duplicated, because this runs from both
        // onViewCreated and onResume.
        instructionListLayout.removeAllViews();

        for (int i = 0; i < specialInstructions.size(); i++) {
            SpecialInstruction instruction = specialInstructions.get(i);
            View view = View.inflate(getActivity(), R.layout.layout__item_special_instruction, null);
            FrameLayout switchViewLayout = view.findViewById(R.id.specialInstructionItem_switchViewLayout);
            ImageView iconImageView = view.findViewById(R.id.specialInstructionItem_iconImageView);
            TextView nameTextView = view.findViewById(R.id.specialInstructionItem_nameTextView);
            TextView valueTextView = view.findViewById(R.id.specialInstructionItem_valueTextView);
            ImageView arrowImageView = view.findViewById(R.id.specialInstructionItem_arrowImageView);

            // Only the first row shows the section icon, so the list reads as one group under that
            // icon.
            if (i == 0) {
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.drawable.ic_option_special_instruction_full);
                iconImageView.setColorFilter(getIconsColor());
            }

            nameTextView.setText(instruction.name);

            OnOneClickAdapter clickListener = new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Special instruction item click");
                    showSpecialInstructionValueFragment(instruction, valueTextView);
                }
            };

            String value = instruction.value;
            // This branch runs only when the parameter is both mandatory and exists. Such rows
            // have no switch; they open the value editor on tap and count as selected exactly when
            // their value is non-blank.
            if (instruction.field.isParameterMandatory() && (!instruction.field.isParameterMandatory() || instruction.field.isParameterExists())) {
                switchViewLayout.setVisibility(View.INVISIBLE);
                arrowImageView.setVisibility(View.VISIBLE);

                view.setOnClickListener(clickListener);

                if (StringUtils.isNotBlank(value)) {
                    valueTextView.setVisibility(View.VISIBLE);
                    valueTextView.setText(value);
                    instruction.selected = true;
                } else {
                    instruction.selected = false;
                }

                nameTextView.setTextColor(ContextCompat.getColor(getContext(), StringUtils.isNotBlank(value) ? R.color.booking_options_instruction_name_selected_text_color :
                        R.color.booking_options_instruction_name_text_color));
            } else {
                // All other instructions get a switch row. The value line shows either the stored
                // value or a prompt chosen by parameter type.
                switchViewLayout.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.INVISIBLE);

                // A blank value with a known type is replaced by a prompt drawn uppercase at 11sp
                // in the customer-type colour. Otherwise the text is drawn plain at 13sp in the
                // secondary colour.
                if (StringUtils.isBlank(value) && instruction.field.getParameterType() != null) {
                    switch (instruction.field.getParameterType()) {
                        case STRING:
                        case ENUM:
                            value = getString(R.string.optionsFragment_addNote);
                            break;
                        case INTEGER:
                        case FLOAT:
                            value = getString(R.string.optionsFragment_addValue);
                            break;
                        case DATE:
                            value = getString(R.string.optionsFragment_addDate);
                            break;
                    }
                    valueTextView.setTextColor(getSpecialInstructionValueTextColor());
                    valueTextView.setAllCaps(true);
                    valueTextView.setTextSize(11F);
                } else {
                    valueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
                    valueTextView.setAllCaps(false);
                    valueTextView.setTextSize(13F);
                }

                valueTextView.setText(value);

                SwitchCompat sw = (SwitchCompat) View.inflate(getContext(), customerType == CustomerType.RETAIL ?
                        R.layout.view__switch_individual : R.layout.view__switch_corporate, null);
                sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The switch is the source of the selected flag for these rows. Unchecking
                        // also removes the tap handler, so a value can be edited only while the
                        // instruction is on and has a parameter.
                        instruction.selected = isChecked;

                        if (instruction.field.isParameterExists()) {
                            valueTextView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        }
                        if (!isChecked) {
                            view.setOnClickListener(null);
                        } else if (instruction.field.isParameterExists()) {
                            view.setOnClickListener(clickListener);
                        }

                        nameTextView.setTextColor(ContextCompat.getColor(getContext(), isChecked ? R.color.booking_options_instruction_name_selected_text_color :
                                R.color.booking_options_instruction_name_text_color));
                    }
                });
                // Set after the listener is attached, so a change of state on this call also
                // updates the value visibility, tap handler and label colour.
                sw.setChecked(instruction.selected);
                switchViewLayout.addView(sw);
            }

            instructionListLayout.addView(view);
        }
    }

    /**
     * Colour for the prompt text in switch rows; protected so a subclass can change it.
     */
    protected int getSpecialInstructionValueTextColor() {
        return UiHelper.getCustomerTypePrimaryColor(customerType);
    }

    /**
     * Records which instructions changed before filtering, so userSelectedInstructions is based on
     * every row. Mandatory-parameter instructions with a blank value are then left out of what is
     * saved onto the job.
     */
    private void saveInstructionsAndPassengers() {
        logger.i("saveInstructionsAndPassengers: back with result - OK");
        updateUserSelectedInstructions(specialInstructions);
        ArrayList<SpecialInstruction> filteredInstructions = new ArrayList<>();

        for (SpecialInstruction si : specialInstructions) {
            if (si.field.isParameterExists() && si.field.isParameterMandatory() && StringUtils.isBlank(si.value))
                continue;

            filteredInstructions.add(si);
        }
        actionExecutor.execute(new AddSpecialInstructionListAction(job, filteredInstructions));

        // Makes job.passengers hold no more entries than the chosen count before the job is
        // returned.
        if (job.numberOfPassengers < job.passengers.size()) {
            job.passengers = new ArrayList<>(job.passengers.subList(0, job.numberOfPassengers));
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtra("JOB_CONTEXT", job);
        returnIntent.putExtra("USER_SELECTED_INSTRUCTIONS", userSelectedInstructions);
        // The result carries the job and the changed instructions. Calling onBackPressed after it
        // closes the modal.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().onBackPressed();
    }

    /**
     * updates user instructions with reviewed instructions
     *
     * @param instructions instructions which are changed by a user
     */
    private void updateUserSelectedInstructions(ArrayList<SpecialInstruction> instructions) {
        // Example: a field whose preference is unselected with a null value, which the user
        // switches on. With no old entry, the instruction differs from its default and is added.
        // If the user later switches it back off, the old entry differs and is removed. It is not
        // re-added, because it now matches the default again.
        for (SpecialInstruction si : instructions) {
            SpecialInstruction oldInstruction = Iterables.find(userSelectedInstructions, specialInstruction -> specialInstruction.typeId.equals(si.typeId), null);
            SpecialInstructionFieldDto originalInstruction = Iterables.find(specialInstructionFields, input -> si.typeId.equals(input.getId()), null);
            if (oldInstruction != null) {
                if (si.selected != oldInstruction.selected || !Objects.equals(si.value, oldInstruction.value)) {
                    userSelectedInstructions.remove(oldInstruction);
                    // An instruction that has changed is put back only if it still differs from
                    // the field's preference default. So returning to the default removes it from
                    // the list.
                    if (!Objects.equals(si.value, originalInstruction.getPreferenceValue()) || si.selected != originalInstruction.isPreference()) {
                        userSelectedInstructions.add(si);
                    }
                }
            } else if (!Objects.equals(si.value, originalInstruction.getPreferenceValue()) || si.selected != originalInstruction.isPreference()) {
                userSelectedInstructions.add(si);
            }
        }
    }

    /**
     * Chooses the editor by parameter type: a date picker, an enum picker, or a primitive editor
     * for every other type. Each gets the same instruction object and is placed on the back stack.
     */
    private void showSpecialInstructionValueFragment(SpecialInstruction instruction, TextView valueTextView) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);

        if (instruction.field.getParameterType() == InstructionParameterType.DATE) {
            Date startDate = timeProvider.getDate();
            // The picker starts at the date currently shown in the row. Any text that fails the
            // dd/MM/yyyy HH:mm pattern, such as a prompt, leaves it at the time provider's current
            // date.
            if (StringUtils.isNotBlank(valueTextView.getText().toString())) {
                try {
                    Date date = new SimpleDateFormat(INSTRUCTION_DATE_TIME_FORMAT, Locale.getDefault()).parse(valueTextView.getText().toString());
                    startDate = new Date(date.getTime());
                } catch (ParseException ignored) {
                }
            }
            logger.i("Show special instruction date dialog");
            transaction.replace(R.id.baseActionActivity_fragmentContainer, SpecialInstructionDateValueModalFragment.newInstance(customerType, instruction, startDate));
        } else if (instruction.field.getParameterType() == InstructionParameterType.ENUM) {
            logger.i("Show special instruction enum dialog");
            transaction.replace(R.id.baseActionActivity_fragmentContainer, SpecialInstructionEnumValueModalFragment.newInstance(customerType, instruction));
        } else {
            logger.i("Show special instruction primitive dialog");
            transaction.replace(R.id.baseActionActivity_fragmentContainer, SpecialInstructionPrimitiveValueModalFragment.newInstance(customerType, instruction));
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Icon tint for the notes, caller, passenger and first instruction rows, chosen by customer
     * type.
     */
    private int getIconsColor() {
        return ContextCompat.getColor(MetaHelper.app(), customerType == CustomerType.RETAIL ? R.color.individual_icons_color : R.color.corporate_icons_color);
    }

}
