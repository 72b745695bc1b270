/*
 * Screen for editing the stops of a delivery job and choosing which stop pays. It takes a
 * JobContext and a CustomerType from the launching intent and keeps them in a Serializable
 * RetainContext, which every method reads and edits in place. onCreate first normalises the stops:
 * the first stop becomes a pickup, the last a drop, and exactly one stop ends up as payer if none
 * was. Tapping a stop opens an edit screen for a result, and the returned stop replaces the old
 * one in the list. Closing the screen sends the same JobContext back in the result, with RESULT_OK
 * only after every required stop has a contact.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryPayersListFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.telsaria.sherlock.mobile.client.ui.views.delivery.DeliveryItemView;

import java.io.Serializable;
import java.util.List;

public class DeliveryActivity extends ChinaFragmentActivity {
    /**
     * Request code checked in onActivityResult so that only results from the stop-edit screen are
     * handled here.
     */
    private static final int REQUEST_CODE_DELIVERY_STOP_FRAGMENT = 82;

    /**
     * Holds all of the screen's working state: the job, the customer type and the index of the
     * stop being edited. Keeping editingStopIndex here, rather than in a local, lets a result that
     * arrives after the activity is recreated still be written to the right stop.
     */
    protected RetainContext retainContext;

    protected Logger logger;
    protected ToolbarView toolbarView;
    protected ServiceImageView serviceImageView;
    protected LinearLayout deliveryItemsContainer;
    protected CityImageView cityImageView;
    protected ConstraintLayout confirmDeliveryButton;
    protected NestedScrollView contentScrollView;
    protected ConstraintLayout payerLayout;
    protected View payerLayoutShadow;
    protected FrameLayout payerNameLayout;
    protected AppCompatImageView payerIconImageView;
    protected AppCompatImageView payerArrowsImageView;
    protected CustomFontTextView payerNameMainTextView;
    protected CustomFontTextView payerNameSupportTextView;

    private DeliveryPayersListFragment payersListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity__delivery);

        // The context is built from the intent extras; after a recreation super.onCreate puts the
        // saved one back over it, so edits made before it are kept.
        retainContext = new RetainContext();
        retainContext.customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");
        retainContext.jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");

        // Runs before super.onCreate and works on the object read from the intent. It needs at
        // least one stop: an empty list makes stops.get(0) throw IndexOutOfBoundsException.
        initDeliveryData();

        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(this);
    }

    private void initDeliveryData() {
        JobContext jobContext = retainContext.jobContext;
        List<Stop> stops = jobContext.stops;

        // Null flags are treated as false here, so they don't cause an unboxing error.
        boolean isPayerSelected = Iterables.any(stops, stop -> stop.paymentAddress != null && stop.paymentAddress);

        Stop firstStop = stops.get(0);
        // If no stop is the payer, the first stop becomes the payer. If another stop is already
        // the payer, a null flag on the first stop becomes false. Example: flags [null, true,
        // false] become [false, true, false]; flags [null, false] become [true, false].
        if (firstStop.paymentAddress == null || !isPayerSelected) {
            firstStop.paymentAddress = !isPayerSelected;
        }
        if (firstStop.operationType != StopOperationType.PICKUP) {
            firstStop.operationType = StopOperationType.PICKUP;
        }
        if (firstStop.contact == null) {
            firstStop.contact = jobContext.contact;
        }

        Stop lastStop = stops.get(stops.size() - 1);
        if (lastStop.operationType != StopOperationType.DROP) {
            lastStop.operationType = StopOperationType.DROP;
        }
        // Starts at 1 because the first stop was handled above. After this loop no stop has a null
        // paymentAddress, which the unboxing lambda in initPayerViews depends on.
        for (int i = 1; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            if (stop.paymentAddress == null) {
                stop.paymentAddress = false;
            }
            if (stop.operationType == null) {
                stop.operationType = StopOperationType.DROP;
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                finishDeliveryActivity(Activity.RESULT_CANCELED);
            }
        });
        toolbarView.setLeftButtonColor(R.color.delivery_activity_back_button_color);

        JobContext jobContext = retainContext.jobContext;
        serviceImageView.setServiceImageResource(jobContext.service);

        // The stops are read from retainContext again, so views are built from the same list that
        // setStop later changes.
        List<Stop> stops = retainContext.jobContext.stops;

        createStopItems(stops);

        // Fades the toolbar title out over 120 dp of scroll. With a length of 360 px and scrollY
        // 180, alpha is 1 - 180/360 = 0.5.
        int animationLength = AppUtils.dpToPx(120);
        contentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        toolbarView.setTitleAlpha(1 - scrollY / (float) animationLength));

        cityImageView.setCustomerType(retainContext.customerType);

        confirmDeliveryButton.setBackgroundResource(retainContext.customerType == CustomerType.RETAIL ?
                R.drawable.selector__confirm_booking_button_individual : R.drawable.selector__confirm_booking_button_corporate);
        confirmDeliveryButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                confirmDelivery();
            }
        });

        // The payer row and its bottom sheet are set up only when the job is paid in the car.
        // Otherwise those views keep their layout visibility.
        if (retainContext.jobContext.paymentTypePojo.payInCar) {
            initPayerViews();
        }
    }

    private void initPayerViews() {
        payerLayout.setVisibility(View.VISIBLE);
        payerLayoutShadow.setVisibility(View.VISIBLE);
        // Picks the first stop whose flag is true. After initDeliveryData there is normally
        // exactly one such stop.
        Optional<Stop> stopWithPayment = Iterables.tryFind(retainContext.jobContext.stops,
                stop -> stop.paymentAddress);
        if (stopWithPayment.isPresent()) {
            payerNameMainTextView.setText(stopWithPayment.get().contact.getNameValue());
        }

        // The fragment is created at the end of this method, so the null check covers a click that
        // comes before that point.
        payerNameLayout.setOnClickListener(v -> {
            if (payersListFragment != null) {
                if (payersListFragment.isSlidingUp()) {
                    payersListFragment.hideBottomSheet();
                } else {
                    payersListFragment.showBottomSheet();
                }
            }
        });

        if (retainContext.customerType == CustomerType.RETAIL) {
            payerIconImageView.setImageResource(R.drawable.ic_delivery_payer_individual);
            payerArrowsImageView.setImageResource(R.drawable.ic_delivery_payer_arrows_individual);
        } else {
            payerIconImageView.setImageResource(R.drawable.ic_delivery_payer_corporate);
            payerArrowsImageView.setImageResource(R.drawable.ic_delivery_payer_arrows_corporate);
        }

        updatePayersFragment();
    }

    private void createStopItems(List<Stop> stops) {
        final OnOneClickAdapter stopClickListener = new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Before opening the editor, focus is cleared from the first item's note field,
                // which is found by tag 0. The clicked view's tag is read as an Integer and used
                // as the stop index.
                DeliveryItemView firstStopItemView = deliveryItemsContainer.findViewWithTag(0);
                firstStopItemView.clearNoteFocus();

                retainContext.editingStopIndex = (int) v.getTag();
                // The list captured here is the same one that setStop changes with List.set, so it
                // always gives the current stop for an index.
                Stop stop = stops.get(retainContext.editingStopIndex);

                openEditDeliveryStopDetailsFragment(retainContext.editingStopIndex, stop);
            }
        };

        DeliveryItemView firstItem = createDeliveryItem(stops.get(0), 0, retainContext.customerType, false);
        firstItem.setOnClickListener(stopClickListener);
        // Only the first stop gets an editable note listener, and it writes the text straight into
        // stop 0.
        firstItem.setNoteChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                stops.get(0).notes = s.toString();
            }
        });
        deliveryItemsContainer.addView(firstItem);

        int size = stops.size();
        for (int i = 1; i < size; i++) {
            // When the destination is unknown, the last item gets no click listener, so it can't
            // be edited.
            boolean lastStopIsDestinationUnknown = isDestinationUnknownStop(i);
            DeliveryItemView stopItemView = createDeliveryItem(stops.get(i), i, retainContext.customerType, lastStopIsDestinationUnknown);
            if (!lastStopIsDestinationUnknown) {
                stopItemView.setOnClickListener(stopClickListener);
            }
            deliveryItemsContainer.addView(stopItemView);
        }
    }

    protected DeliveryItemView createDeliveryItem(Stop stop, int stopIndex,
                                                  CustomerType customerType, boolean lastIsDestinationUnknown) {
        return new DeliveryItemView(this, stop, stopIndex,
                customerType, lastIsDestinationUnknown);
    }

    private void updatePayersFragment() {
        // A new fragment is built from the current stops each time and replaces the old one in the
        // container. commitAllowingStateLoss means the commit does not throw if it runs after the
        // activity's state was saved.
        payersListFragment = DeliveryPayersListFragment.
                newInstance(retainContext.customerType,
                        retainContext.jobContext.stops);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.deliveryActivity_bottomSheetContainer, payersListFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order matters: the stop is stored first, then its item is redrawn, then the payer list
        // is rebuilt so it sees the new stop, and only then is the payer name updated.
        if (requestCode == REQUEST_CODE_DELIVERY_STOP_FRAGMENT && resultCode == Activity.RESULT_OK) {
            Stop deliveryStop = (Stop) data.getSerializableExtra("DELIVERY_STOP");
            retainContext.setStop(retainContext.editingStopIndex, deliveryStop);
            updateStopItem(retainContext.editingStopIndex, deliveryStop);
            updatePayersFragment();

            if (deliveryStop.paymentAddress) {
                payerNameMainTextView.setText(deliveryStop.contact.getNameValue());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateStopItem(int stopIndex, Stop deliveryStop) {
        // Finds the item by its tag, which is the stop index.
        DeliveryItemView stopItemView = deliveryItemsContainer.findViewWithTag(stopIndex);
        stopItemView.recreateView(deliveryStop, stopIndex,
                retainContext.customerType, isDestinationUnknownStop(stopIndex));
    }

    private boolean isDestinationUnknownStop(int stopIndex) {
        // True only for the last stop, and only when the route's destination is unknown.
        return retainContext.destinationUnknown() &&
                stopIndex == retainContext.jobContext.stops.size() - 1;
    }

    private void openEditDeliveryStopDetailsFragment(final int stopIndex, Stop stop) {
        // The edit screen receives the stop to edit, the customer type and a variant chosen from
        // the stop's position.
        Intent intent = new Intent(this, BaseActionActivity.class);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "DELIVERY_STOP_CONTACT_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("DELIVERY_STOP", stop);

        // 0 - first stop, 1 - last stop, 2 - intermediate stop
        int variant;
        // Index 0 is checked first, so the only stop in a one-stop job gets variant 0 even though
        // it is also the last stop.
        if (stopIndex == 0) {
            variant = 0;
        } else if (stopIndex == retainContext.jobContext.stops.size() - 1) {
            variant = 1;
        } else {
            variant = 2;
        }
        intent.putExtra("DELIVERY_STOP_VARIANT", variant);

        startActivityForResult(intent, REQUEST_CODE_DELIVERY_STOP_FRAGMENT);
    }

    /**
     * Clears the flag on the old payer, then sets it on the new one. If both indexes are the same,
     * the stop stays the payer, because it is set to true after being cleared.
     */
    public void onPayerSelected(int prevIndex, int currIndex) {
        List<Stop> stops = retainContext.jobContext.stops;
        stops.get(prevIndex).paymentAddress = false;

        Stop stop = stops.get(currIndex);
        stop.paymentAddress = true;

        changeSelectedPayerName(stop.contact);
    }

    private void changeSelectedPayerName(Contact contact) {
        // The two name views swap roles on each change. The support view moves to translation 0
        // and becomes visible, while the main view slides down 30 dp and fades out.
        int _30dp = AppUtils.dpToPx(30);

        payerNameSupportTextView.setText(contact.getNameValue());
        payerNameSupportTextView.animate()
                .translationY(0)
                .alpha(1)
                .setListener(null)
                .start();
        payerNameMainTextView.animate()
                .translationY(_30dp)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The old main view is moved to -30 dp, above its place. After the swap it
                        // becomes the support view, so the next change animates in from above.
                        payerNameMainTextView.setTranslationY(-_30dp);
                        CustomFontTextView temp = payerNameMainTextView;
                        payerNameMainTextView = payerNameSupportTextView;
                        payerNameSupportTextView = temp;
                    }
                })
                .start();
    }

    private void confirmDelivery() {
        List<Stop> stops = retainContext.jobContext.stops;

        // When the destination is unknown, the last stop is left out of the contact check.
        // Example: with 3 stops only stops 0 and 1 must have a contact.
        boolean allStopsHaveContact = Iterables.all(retainContext.destinationUnknown() ?
                stops.subList(0, stops.size() - 1) : stops, stop -> stop.contact != null);

        if (allStopsHaveContact) {
            prepareData();
            finishDeliveryActivity(Activity.RESULT_OK);
        } else {
            AppUtils.showMessageFragment(this,
                    getString(R.string.deliveryActivity_error_fillContactInformation), retainContext.customerType);
        }
    }

    private void prepareData() {
        // When the job is not paid in the car, every payment flag is cleared before the job is
        // returned.
        if (!retainContext.jobContext.paymentTypePojo.payInCar) {
            for (Stop stop : retainContext.jobContext.stops) {
                stop.paymentAddress = false;
            }
        }
    }

    /**
     * The JobContext goes back on both cancel and confirm, including any edits made. The caller
     * tells the two apart by the result code.
     */
    private void finishDeliveryActivity(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("JOB_CONTEXT", retainContext.jobContext);
        setResult(resultCode, intent);

        finish();
        // Called after finish() so that the closing animation set by the helper replaces the
        // default one.
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar back button and cancels with the current job attached.
        finishDeliveryActivity(Activity.RESULT_CANCELED);
    }

    /**
     * Serializable so the whole state, including the job and its stops, can be written to a
     * Bundle.
     */
    protected static class RetainContext implements Serializable {
        protected int editingStopIndex;
        protected CustomerType customerType;
        protected JobContext jobContext;

        public void setStop(int indexOfStop, Stop stop) {
            // Replaces the item in the existing list rather than swapping in a new list, so views
            // and listeners that captured the list see the change.
            jobContext.stops.set(indexOfStop, stop);
        }

        public boolean destinationUnknown() {
            // Reads the destination flag from the job's route info each time, so it follows any
            // change made to that object.
            return jobContext.routeInfo.destinationUnknown;
        }
    }
}
