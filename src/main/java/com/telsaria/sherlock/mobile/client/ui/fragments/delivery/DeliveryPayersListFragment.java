/*
 * Bottom sheet of possible payers over the delivery screen. onViewCreated sets up a hidden sheet
 * with its overlay gone and builds one row per stop that has a contact. The host opens and closes
 * the sheet through showBottomSheet and hideBottomSheet. A row tap goes to selectPayer, which
 * hands the change to DeliveryActivity and then animates the check boxes from the stops' payment
 * flags as they stand afterwards.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CircleCheckBox;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet over the delivery screen listing the contacts of the stops that may pay for the
 * delivery, the current payer checked; picking another makes it the payer on the delivery screen
 * and closes the sheet.
 */
@Producer(scope = ClientAppScope.class)
public class DeliveryPayersListFragment extends ChinaFragment {

    protected static Provider<DeliveryPayersListFragment> provider;

    static {
        MetaHelper.injectStatic(DeliveryPayersListFragment.class);
    }

    /**
     * The list is copied, so later changes to the caller's list do not shift the indexes used
     * here; the ArrayList copy still holds the same Stop objects.
     */
    public static DeliveryPayersListFragment newInstance(CustomerType customerType, List<Stop> stops) {
        DeliveryPayersListFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.stops = new ArrayList<>(stops);
        return fragment;
    }

    @Log
    protected Logger logger;

    @FindView
    protected CoordinatorLayout bottomSheetLayout;
    @FindView
    protected LinearLayout payerBottomSheet;
    @FindView
    protected LinearLayout payersListContainer;

    @Retain
    protected CustomerType customerType;
    @Retain
    protected ArrayList<Stop> stops;

    /**
     * Null until onViewCreated; the show and hide methods check it so they do nothing before the
     * view exists, and isSlidingUp returns false.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__delivery_payers_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sheet skips the collapsed state, so it is either fully expanded or hidden; it is
        // made hideable first because BottomSheetBehavior only accepts the hidden state on a
        // hideable sheet.
        bottomSheetBehavior = BottomSheetBehavior.from(payerBottomSheet);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetLayout.setVisibility(View.GONE);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The dimmed overlay stays only while the sheet is out, so the screen under it
                // gets its touches back once the sheet is hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Tapping the dimmed area outside the sheet hides it; the overlay itself goes away in the
        // state callback once the hidden state is reached, not here.
        bottomSheetLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Outside of payers list click");
                hideBottomSheet();
            }
        });

        // Rows are built once the views are bound, since createPayerItems needs
        // payersListContainer.
        createPayerItems();
    }

    /**
     * True for every state except hidden, including dragging and settling, so a sheet still
     * sliding in or out counts as up.
     */
    public boolean isSlidingUp() {
        return bottomSheetBehavior != null && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN;
    }

    /**
     * The overlay is made visible before expanding so it covers the screen during the slide-in;
     * only the hidden-state callback makes it GONE again.
     */
    public void showBottomSheet() {
        if (bottomSheetBehavior != null) {
            logger.d("showBottomSheet");
            bottomSheetLayout.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void hideBottomSheet() {
        if (bottomSheetBehavior != null) {
            logger.d("hideBottomSheet");
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void createPayerItems() {
        // Cleared first so that building again does not duplicate rows.
        payersListContainer.removeAllViews();
        for (int i = 0; i < stops.size(); i++) {
            final Stop stop = stops.get(i);
            // Only a stop with a contact has somebody who could pay.
            if (stop.contact == null) {
                continue;
            }
            // Rows keep their index into stops, not their row position: with stop A without a
            // contact followed by B and C, the rows are B tagged 1 and C tagged 2.
            final int stopIndex = i;
            View item = View.inflate(getActivity(), R.layout.layout__item_delivery_payer, null);
            CircleCheckBox checkBox = (CircleCheckBox) item.findViewById(R.id.deliveryPayerItem_checkBox);
            TextView nameTextView = (TextView) item.findViewById(R.id.deliveryPayerItem_nameTextView);
            TextView addressTextView = (TextView) item.findViewById(R.id.deliveryPayerItem_addressTextView);

            checkBox.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            // The initial check state is read straight from each stop's payment flag.
            checkBox.setChecked(BooleanUtils.isTrue(stop.paymentAddress));
            nameTextView.setText(stop.contact.getNameValue());
            addressTextView.setText(stop.address != null ? stop.address.getCaption() : null);
            item.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Payer selected (stop = %d)", stopIndex);
                    selectPayer(stopIndex);
                }
            });
            // The tag lets updateCheckBoxes map each row back to its stop without rebuilding the
            // list.
            item.setTag(stopIndex);
            payersListContainer.addView(item);
        }
    }

    /**
     * Picking the current payer changes nothing and just hides the sheet; otherwise the activity
     * is called first, because updateCheckBoxes reads the flags after that call.
     */
    private void selectPayer(int stopIndex) {
        int prevIndex = getPayerIndex();
        if (prevIndex != stopIndex) {
            // The delivery screen shares these stops and moves the payment flag itself; a stop
            // list without a payer hands over the new one as both indexes.
            ((DeliveryActivity) getActivity()).onPayerSelected(prevIndex < 0 ? stopIndex : prevIndex, stopIndex);
            updateCheckBoxes();
        }
        hideBottomSheet();
    }

    /**
     * Index of the first stop flagged as payer, or -1 when no stop is flagged.
     */
    private int getPayerIndex() {
        for (int i = 0; i < stops.size(); i++) {
            if (BooleanUtils.isTrue(stops.get(i).paymentAddress)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rows whose check box already matches the flag are left alone. When the flag moves from one
     * stop to another, one row unchecks and one checks, each with its animation.
     */
    private void updateCheckBoxes() {
        for (int i = 0; i < payersListContainer.getChildCount(); i++) {
            View item = payersListContainer.getChildAt(i);
            int stopIndex = (Integer) item.getTag();
            CircleCheckBox checkBox = (CircleCheckBox) item.findViewById(R.id.deliveryPayerItem_checkBox);
            boolean payer = BooleanUtils.isTrue(stops.get(stopIndex).paymentAddress);
            if (payer != checkBox.isChecked()) {
                if (payer) {
                    checkBox.startCheckAnimation();
                } else {
                    checkBox.startUncheckAnimation();
                }
            }
        }
    }
}
