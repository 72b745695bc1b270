/*
 * Inflates the driver info layout, keeps its views and forwards clicks on the call button to the
 * listener set by setOnCallDriverButtonClickListener. updateInfo then fills the views from a
 * BookingDetails and may be called again for each update. It changes visibility as well as
 * content, so it also decides which rows show. The logger is set by MetaHelper.createLoggers in
 * init and is used only by the click handler.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;

import org.brooth.jeta.log.Log;

import java.io.File;

/**
 * The driver of a booking: photo and name (unless the user chose not to see them), the car and
 * its registration, and a button to call the driver.
 */
public class DriverInfoLayout extends LinearLayout {

    public interface OnCallDriverButtonClickListener {
        void onCallDriverButtonClick();
    }

    /**
     * Photo side in dp. Half of it, 28, is the rounding radius, so the photo is cut to a circle.
     */
    private static final int PHOTO_SIZE_DP = 56;

    @Log
    protected Logger logger;

    protected ImageView driverImageView;
    protected TextView driverNameTextView;
    protected TextView vehicleNameTextView;
    protected TextView regNumberTextView;
    protected ServiceImageView serviceImageView;
    protected ImageView callDriverButton;

    private OnCallDriverButtonClickListener onCallDriverButtonClickListener;

    public DriverInfoLayout(Context context) {
        super(context);
        init();
    }

    public DriverInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DriverInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Fills the logger before any click can use it; skipped in the layout editor preview.
            MetaHelper.createLoggers(this);
        }
        inflate(getContext(), R.layout.view__driver_info_layout, this);
        driverImageView = (ImageView) findViewById(R.id.driverInfoLayout_driverImageView);
        driverNameTextView = (TextView) findViewById(R.id.driverInfoLayout_driverNameTextView);
        vehicleNameTextView = (TextView) findViewById(R.id.driverInfoLayout_vehicleNameTextView);
        regNumberTextView = (TextView) findViewById(R.id.driverInfoLayout_regNumberTextView);
        serviceImageView = (ServiceImageView) findViewById(R.id.driverInfoLayout_serviceImageView);
        callDriverButton = (ImageView) findViewById(R.id.driverInfoLayout_callDriverButton);

        // With no listener set, a click is only logged.
        callDriverButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Call driver button click");
                if (onCallDriverButtonClickListener != null) {
                    onCallDriverButtonClickListener.onCallDriverButtonClick();
                }
            }
        });
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops forwarding.
     */
    public void setOnCallDriverButtonClickListener(OnCallDriverButtonClickListener listener) {
        this.onCallDriverButtonClickListener = listener;
    }

    /**
     * Shows the booking's driver and car; the car's picture is the service item's, or else the
     * booking's service's.
     */
    public void updateInfo(BookingDetails bookingDetails, ServiceItem serviceItem, boolean showDriverDetails) {
        Driver driver = bookingDetails.driver;
        // Without a driver nothing is changed, so the views keep whatever the previous call
        // showed.
        if (driver == null) {
            return;
        }

        if (showDriverDetails) {
            driverImageView.setVisibility(View.VISIBLE);
            driverNameTextView.setVisibility(View.VISIBLE);
            driverNameTextView.setText(driver.name);
            // The photo is read from a file in the app's cache directory named by photoId, scaled
            // to 56 dp square, centre-cropped and rounded. The default driver picture stands in
            // while it loads.
            if (driver.photoId != null) {
                Picasso.get()
                        .load(new File(getContext().getCacheDir(), driver.photoId.toString()))
                        .resize(AppUtils.dpToPx(PHOTO_SIZE_DP), AppUtils.dpToPx(PHOTO_SIZE_DP))
                        .centerCrop()
                        .placeholder(R.drawable.ic_driver_default)
                        .transform(new RoundedTransformation(AppUtils.dpToPx(PHOTO_SIZE_DP / 2)))
                        .into(driverImageView);
            } else {
                driverImageView.setImageResource(R.drawable.ic_driver_default);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden photo and name take no room.
            driverImageView.setVisibility(View.GONE);
            driverNameTextView.setVisibility(View.GONE);
        }

        vehicleNameTextView.setText(driver.getVehicleName());
        // A blank registration hides the row instead of showing empty text.
        if (StringUtils.isNotBlank(driver.carRegNumber)) {
            regNumberTextView.setText(driver.carRegNumber);
            regNumberTextView.setVisibility(View.VISIBLE);
        } else {
            regNumberTextView.setVisibility(View.GONE);
        }

        // A non-null serviceItem takes precedence over the booking's own service.
        serviceImageView.setServiceImageResource(serviceItem != null ? serviceItem.service : bookingDetails.service);

        // Tinted on every call, so it follows the booking's customer type.
        callDriverButton.setColorFilter(UiHelper.getCustomerTypePrimaryColor(bookingDetails.customerType));
        // The button appears only when the driver has a non-blank phone number.
        callDriverButton.setVisibility(StringUtils.isNotBlank(driver.phone) ? View.VISIBLE : View.GONE);
    }
}
