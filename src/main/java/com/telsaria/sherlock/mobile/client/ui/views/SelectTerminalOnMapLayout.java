/*
 * Shows a bottom panel where the user picks one terminal address from a NumberPicker.
 * setAddressData fills the list and the picker captions, chooses the starting terminal and reports
 * it to the listener. Scrolling the picker reports changeTerminal, and the continue button reports
 * confirmTerminal. Picker value i always stands for terminals.get(i), and show and hide slide the
 * panel vertically by its own height.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Iterables;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

public class SelectTerminalOnMapLayout extends LinearLayout {

    private CustomFontTextView parentAddressTextView;
    private NumberPicker terminalPicker;

    private LinearLayout continueButton;

    private CustomerTypeTextView continueTextView;
    /**
     * Indices match picker values; the content is replaced on every setAddressData call.
     */
    private ArrayList<Address> terminals = new ArrayList<>();

    private OnSelectTerminalAddressListener onSelectTerminalAddressListener;

    public SelectTerminalOnMapLayout(Context context) {
        super(context, null);

        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view__select_terminal_on_map_layout, this);
        setOrientation(VERTICAL);

        setBackgroundResource(R.drawable.shape__select_terminal_on_map_layout_bg);
        setElevation(AppUtils.dpToPx(48));
        // Being clickable, the panel consumes touches instead of letting them reach the views
        // behind it.
        setClickable(true);

        parentAddressTextView = (CustomFontTextView) findViewById(R.id.selectTerminalOnMapLayout_parentAddressTextView);
        terminalPicker = (NumberPicker) findViewById(R.id.selectTerminalOnMapLayout_terminalPicker);

        continueButton = (LinearLayout) findViewById(R.id.selectTerminalOnMapLayout_continueButton);
        continueTextView = (CustomerTypeTextView) findViewById(R.id.selectTerminalOnMapLayout_continueTextView);

        UiHelper.setPickerDividerHeight(terminalPicker, AppUtils.dpToPx(1));
        terminalPicker.setMinValue(0);
        terminalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last terminal.
        terminalPicker.setWrapSelectorWheel(false);
        // Fires when the user scrolls; NumberPicker.setValue does not call this listener, so
        // setAddressData notifies the listener itself.
        terminalPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onSelectTerminalAddressListener != null) {
                onSelectTerminalAddressListener.changeTerminal(terminals.get(newVal));
            }
        });

        continueButton.setOnClickListener(v -> {
            if (onSelectTerminalAddressListener != null) {
                onSelectTerminalAddressListener.confirmTerminal(terminals.get(terminalPicker.getValue()));
            }
        });
    }

    public void show(Runnable onAnimationEnd) {
        // Starts one full height below its resting place and slides up in 250 ms; before layout
        // getHeight is 0, so no slide is visible. The callback runs when the animation ends.
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationEnd.run();
            }
        }).start();
    }

    public void hide(Runnable onAnimationEnd) {
        // Slides down by its own height in 200 ms; the view stays in the layout and is only moved.
        animate().translationY(getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationEnd.run();
            }
        }).start();
    }

    public void setOnSelectTerminalAddressListener(OnSelectTerminalAddressListener onSelectTerminalAddressListener) {
        this.onSelectTerminalAddressListener = onSelectTerminalAddressListener;
    }

    /**
     * data must not be empty, because the max value would then be -1 and Collections.min throws on
     * an empty list. A non-null currentTerminalId must match one address, or Iterables.find
     * throws.
     */
    public void setAddressData(@Nullable Address parent, List<? extends Address> data,
                               LatLng cameraPosition, UUID currentTerminalId) {
        terminals.clear();
        terminals.addAll(data);

        terminalPicker.setMaxValue(data.size() - 1);

        if (parent != null) {
            parentAddressTextView.setText(parent.getCaption());
            // Set normalized values without base address
            terminalPicker.setDisplayedValues(Iterables.toArray(Iterables.transform(data, (input) ->
                            Address.getTerminalNormalizedCaption(parent, input)), String.class)
            );
        } else {
            // Without a parent the caption row is hidden and each terminal's own normalized
            // caption is shown.
            parentAddressTextView.setVisibility(GONE);
            terminalPicker.setDisplayedValues(Iterables.toArray(Iterables.transform(data, Address::getTerminalNormalizedCaption), String.class));
        }

        final Address address;

        if (currentTerminalId == null) {
            // Picks the terminal nearest the camera position; on equal distances the earlier entry
            // wins, because Collections.min replaces its candidate only when another is strictly
            // smaller.
            address = Collections.min(data, (o1, o2) -> Double.compare(
                    GeoUtils.calculateDistance(new LatLng(o1.latitude, o1.longitude), cameraPosition),
                    GeoUtils.calculateDistance(new LatLng(o2.latitude, o2.longitude), cameraPosition)
            ));
        } else {
            // Matches by addressId and skips null entries.
            address = Iterables.find(data, input -> input != null && input.addressId.equals(currentTerminalId));
        }

        // indexOf finds the first equal element, which is the chosen address's position in the
        // picker.
        terminalPicker.setValue(data.indexOf(address));

        // Reported explicitly because setValue triggers no change callback.
        if (onSelectTerminalAddressListener != null) {
            onSelectTerminalAddressListener.changeTerminal(address);
        }
    }

    public void setCustomerType(CustomerType customerType) {
        // RETAIL gets the individual selector and primary text colour; every other type gets the
        // corporate ones.
        continueButton.setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.selector__customer_type_button_individual
                : R.drawable.selector__customer_type_button_corporate);
        continueTextView.setTextColor(ContextCompat.getColor(getContext(), customerType == CustomerType.RETAIL ?
                R.color.individual_primary_text_color : R.color.corporate_primary_text_color));
    }

    public Address getCurrentSelectedAddress() {
        return terminals.get(terminalPicker.getValue());
    }

    public interface OnSelectTerminalAddressListener {
        void changeTerminal(Address address);
        void confirmTerminal(Address address);
    }
}
