/*
 * Holds the passenger and bag counts in three fields seeded from the job, changes them through the
 * buttons and seek bars, and runs updateViews after each change. updateViews recomputes both bag
 * limits from the service's capacity settings, clamps the counts to them and redraws every view.
 * The job is left untouched until confirm, which copies the counts, trims the passenger list and
 * sets the activity result before going back. Without capacity settings, the bag limits fall back
 * to the passenger maximum and the bar shows passengers against that maximum.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * Sets how many passengers, small bags and big bags the ride takes. Passengers and bags share the
 * vehicle's capacity units, as the service's capacity settings count them, so each choice narrows
 * what is left for the others; the bar shows the share of the capacity in use. Confirming writes
 * the numbers into the job and returns it under JOB_CONTEXT.
 */
public class ServiceCapacityModalFragment extends BaseModalFragment {

    /**
     * Upper bound on passengers when the service gives no positive passengerCount; also a floor
     * for the bag limits when bags are not counted in units.
     */
    private static final int DEFAULT_MAX_PASSENGERS = 4;

    @Log
    protected Logger logger;

    @FindView
    protected ToolbarView toolbarView;
    @FindView
    protected ImageView passengerPickerImageView;
    @FindView
    protected ProgressBar passengerPickerProgressBar;
    @FindView
    protected TextView passengersCountTextView;
    @FindView
    protected FloatingActionButton decreasePassengerCountButton;
    @FindView
    protected FloatingActionButton increasePassengerCountButton;
    @FindView
    protected TextView smallBagsCountTextView;
    @FindView
    protected SeekBar smallBagsSeekBar;
    @FindView
    protected TextView bigBagsCountTextView;
    @FindView
    protected SeekBar bigBagsSeekBar;
    @FindView
    protected CustomerTypeButton confirmButton;

    /**
     * Seeds the counts and is edited in place on confirm; the same object goes back in the result
     * intent.
     */
    @Retain
    protected JobContext job;

    /**
     * Working counts for the screen; they reach the job only when confirm is pressed.
     */
    private int passengers;
    private int smallBags;
    private int bigBags;

    public static ServiceCapacityModalFragment newInstance(CustomerType customerType, JobContext job) {
        ServiceCapacityModalFragment fragment = new ServiceCapacityModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_service_capacity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.setTitleText(R.string.serviceCapacityFragment_title);
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        // A job without counts starts at 1 passenger and at the service's default bags, or 0 when
        // the service or its default is missing.
        passengers = job.numberOfPassengers != null ? job.numberOfPassengers : 1;
        smallBags = job.smallBagsNumber != null ? job.smallBagsNumber
                : (job.service != null && job.service.defaultSmallBags != null ? job.service.defaultSmallBags : 0);
        bigBags = job.bigBagsNumber != null ? job.bigBagsNumber
                : (job.service != null && job.service.defaultBigBags != null ? job.service.defaultBigBags : 0);

        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        passengerPickerImageView.setColorFilter(primaryColor);
        increasePassengerCountButton.setColorFilter(primaryColor);

        decreasePassengerCountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Decrease passengers count button click (count = %d)", passengers);
                // The count never drops below 1; a click at 1 does nothing, and the button is only
                // dimmed.
                if (passengers > 1) {
                    passengers--;
                    updateViews();
                }
            }
        });
        increasePassengerCountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Increase passengers count button click (count = %d)", passengers);
                // The button stays clickable at the limit, so the limit is checked here as well.
                if (passengers < getMaxPassengers()) {
                    passengers++;
                    updateViews();
                }
            }
        });
        smallBagsSeekBar.setOnSeekBarChangeListener(new BagsSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateViews calls setProgress on this bar, which fires the listener again with
                // fromUser false; ignoring that call keeps updateViews from re-entering itself.
                if (fromUser) {
                    smallBags = progress;
                    updateViews();
                }
            }
        });
        bigBagsSeekBar.setOnSeekBarChangeListener(new BagsSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    bigBags = progress;
                    updateViews();
                }
            }
        });

        confirmButton.setCustomerType(customerType);
        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Confirm button click: back with result - OK");
                job.numberOfPassengers = passengers;
                job.smallBagsNumber = smallBags;
                job.bigBagsNumber = bigBags;
                // Extra passenger entries beyond the new count are dropped from the end, e.g. 3
                // entries and a count of 2 keep the first two; a shorter list is left as it is.
                if (job.passengers.size() > passengers) {
                    job.passengers = new ArrayList<>(job.passengers.subList(0, passengers));
                }
                Intent intent = new Intent();
                intent.putExtra("JOB_CONTEXT", job);
                // The result is set before going back so that it is already in place when the
                // activity closes.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });

        updateViews();
    }

    /**
     * Null when the job has no service or the service has no settings; every caller treats null as
     * "capacity not counted".
     */
    private CapacityRequirementsSettings getCapacitySettings() {
        return job.service != null ? job.service.capacityRequirementsSettings : null;
    }

    private int getMaxPassengers() {
        return job.service != null && job.service.passengerCount != null && job.service.passengerCount > 0
                ? job.service.passengerCount : DEFAULT_MAX_PASSENGERS;
    }

    /**
     * A missing unit value counts as 0, so that item takes no capacity.
     */
    private double getUnits(Double units) {
        return units != null ? units : 0;
    }

    /**
     * The capacity units in use by the current choice, or 0 when the service does not count them.
     */
    private double getUsedUnits(int passengers, int smallBags, int bigBags) {
        CapacityRequirementsSettings settings = getCapacitySettings();
        if (settings == null) {
            return 0;
        }
        // Example with 1 unit per passenger, 0.5 per small bag and 1 per big bag: 2 passengers, 1
        // small and 1 big bag use 2 + 0.5 + 1 = 3.5 units.
        return passengers * getUnits(settings.passengerCapacityUnits)
                + smallBags * getUnits(settings.smallBagCapacityUnits)
                + bigBags * getUnits(settings.bigBagCapacityUnits);
    }

    private int getCapacityUnits() {
        CapacityRequirementsSettings settings = getCapacitySettings();
        // The total capacity is read from bagsCapacityUnits; 0 means no limit is known.
        return settings != null && settings.bagsCapacityUnits != null ? settings.bagsCapacityUnits : 0;
    }

    /**
     * How many bags of the given size still fit next to the rest of the choice.
     */
    private int getMaxBags(Double bagUnits, int usedByOthers, int fallback) {
        // Example: capacity 8, others using 3 and 2 units per bag gives floor(5 / 2) = 2 bags;
        // when others already use more than the capacity, the result is 0, not negative.
        int capacity = getCapacityUnits();
        double units = getUnits(bagUnits);
        if (capacity <= 0 || units <= 0) {
            // With no known capacity or a bag that takes no units, the count cannot be limited by
            // capacity, so the caller's fallback is used.
            return fallback;
        }
        return Math.max(0, (int) Math.floor((capacity - usedByOthers) / units));
    }

    private void updateViews() {
        CapacityRequirementsSettings settings = getCapacitySettings();
        int capacity = getCapacityUnits();

        // Each bag limit subtracts what the passengers and the other bag size use, rounded up to
        // whole units. The fallback is at least the current count, so a count is never cut when no
        // capacity is known.
        int smallBagsMax = getMaxBags(settings != null ? settings.smallBagCapacityUnits : null,
                (int) Math.ceil(getUsedUnits(passengers, 0, bigBags)), Math.max(smallBags, getMaxPassengers()));
        // Both limits are computed from the counts before either is clamped.
        int bigBagsMax = getMaxBags(settings != null ? settings.bigBagCapacityUnits : null,
                (int) Math.ceil(getUsedUnits(passengers, smallBags, 0)), Math.max(bigBags, getMaxPassengers()));
        // Clamping here is what shrinks the bag counts when passengers are added, since the
        // passenger buttons do not check capacity.
        smallBags = Math.min(smallBags, smallBagsMax);
        bigBags = Math.min(bigBags, bigBagsMax);

        passengersCountTextView.setText(String.valueOf(passengers));
        smallBagsCountTextView.setText(String.valueOf(smallBags));
        bigBagsCountTextView.setText(String.valueOf(bigBags));
        // The max is set before the progress, because a SeekBar clamps progress to its current
        // max.
        smallBagsSeekBar.setMax(smallBagsMax);
        smallBagsSeekBar.setProgress(smallBags);
        bigBagsSeekBar.setMax(bigBagsMax);
        bigBagsSeekBar.setProgress(bigBags);

        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        int disabledColor = ContextCompat.getColor(getContext(), R.color.secondary_text);
        // Buttons are dimmed at the limits checked in their click handlers: 1 and
        // getMaxPassengers().
        decreasePassengerCountButton.setColorFilter(passengers > 1 ? primaryColor : disabledColor);
        increasePassengerCountButton.setColorFilter(passengers < getMaxPassengers() ? primaryColor : disabledColor);

        passengerPickerProgressBar.setMax(100);
        // With a capacity, the bar shows the used share, capped at 100, e.g. 3.5 of 8 units gives
        // round(43.75) = 44. Without one, it shows passengers against the maximum by integer
        // division, e.g. 2 of 4 gives 50.
        passengerPickerProgressBar.setProgress(capacity > 0
                ? (int) Math.min(100, Math.round(getUsedUnits(passengers, smallBags, bigBags) * 100 / capacity))
                : passengers * 100 / getMaxPassengers());
    }

    /**
     * Empty touch callbacks, so each bar's listener only needs to supply onProgressChanged.
     */
    private abstract static class BagsSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no fragment is left on the back stack, closing this modal also finishes its host
        // activity; the null checks cover a fragment already detached from its manager or
        // activity.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
