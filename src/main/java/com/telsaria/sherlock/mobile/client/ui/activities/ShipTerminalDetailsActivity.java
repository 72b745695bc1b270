/*
 * Supplies the ship-specific hooks of the shared arrival details screen. initViews sets the ship
 * layout before the base binds views. updateViews and setArrivalNumber move the ship name between
 * the edit text and retainContext.arrivalDetails, and the boolean hooks tell the base which rows
 * to show and require. Every meeting point hook returns false and loadMeetingPoint does nothing,
 * so this screen requests no meeting points. The default pickup delay comes from the retained
 * delay settings.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

import java.util.UUID;

/**
 * Arrival details of a pickup at a berth of a cruise terminal: the arrival time or arrived now,
 * the name of the ship, where it comes from and the pickup delay after the arrival. The berth has
 * already been chosen, so there are no meeting points to offer.
 */
@Producer(scope = ClientAppScope.class)
public class ShipTerminalDetailsActivity extends BaseArrivalDetailsActivity {

    @FindView
    protected ConstraintLayout shipNameLayout;
    @FindView
    protected ImageView shipNameImageView;
    @FindView
    protected CustomFontEditText shipNameEditText;

    @Override
    protected void initViews() {
        // The layout is set before super.initViews so the base and the view binding find this
        // layout's views.
        setContentView(R.layout.activity__ship_terminal_details);
        super.initViews();
    }

    @Override
    protected void updateViews() {
        // The base views are updated first. Then the ship name row takes the customer type's
        // colour and shows the stored ship name.
        super.updateViews();
        shipNameImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        shipNameEditText.setCustomerType(customerType);
        shipNameEditText.setText(retainContext.arrivalDetails.shipName);
    }

    @Override
    protected void setArrivalNumber() {
        // This runs after the base has stored its own fields. The ship name is kept only for a
        // prebook and only when it is not blank after trimming; an arrived-now pickup or blank
        // text stores null. For example, "  " becomes null and " Aurora " becomes "Aurora".
        super.setArrivalNumber();
        String shipName = shipNameEditText.getText().toString().trim();
        retainContext.arrivalDetails.shipName = isPrebook() && StringUtils.isNotBlank(shipName) ? shipName : null;
    }

    @Override
    protected void loadMeetingPoint(UUID addressId) {
        // A berth is itself the meeting place, so there is nothing to load.
    }

    @Override
    protected void showDateTimePicker() {
        showDateTimePicker(R.string.shipTerminalDetailsActivity_dateTitle, R.string.shipTerminalDetailsActivity_arrivedButton);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.shipTerminalDetailsActivity_title);
    }

    /**
     * Meeting points are never shown here, which matches loadMeetingPoint loading none.
     */
    @Override
    protected boolean isMeetingPointForAsapShowed() {
        return false;
    }

    @Override
    protected boolean isMeetingPointForPrebookShowed() {
        return false;
    }

    /**
     * Meeting points are never required either, so the base's check cannot block on an empty list.
     */
    @Override
    protected boolean isMeetingPointForAsapRequired() {
        return false;
    }

    @Override
    protected boolean isMeetingPointForPrebookRequired() {
        return false;
    }

    /**
     * The origin of the ship is shown for a prebook, but it may be left empty.
     */
    @Override
    protected boolean isArrivalFromForPrebookShowed() {
        return true;
    }

    @Override
    protected boolean isArrivalFromForPrebookRequired() {
        return false;
    }

    /**
     * The base's number row stays hidden and optional; this class handles the ship name with its
     * own views.
     */
    @Override
    protected boolean isNumberInfoForPrebookShowed() {
        return false;
    }

    @Override
    protected boolean isNumberInfoForPrebookRequired() {
        return false;
    }

    @Override
    protected String getArrivedText() {
        return getString(R.string.shipTerminalDetailsActivity_arrived);
    }

    @Override
    protected int getDefaultPickupDelay() {
        // Returns 0 when the delay settings or their ship delay are missing; otherwise the Integer
        // is unboxed, so a ship delay of 15 gives 15.
        return retainContext.arrivalPickupDelaySettings != null && retainContext.arrivalPickupDelaySettings.shipPickupDelay != null
                ? retainContext.arrivalPickupDelaySettings.shipPickupDelay : 0;
    }
}
