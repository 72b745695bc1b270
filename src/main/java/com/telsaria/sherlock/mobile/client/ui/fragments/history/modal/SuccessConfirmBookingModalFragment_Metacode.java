/*
 * Supplies SuccessConfirmBookingModalFragment with a logger, nine view references and saved-state
 * handling for four fields. applyFindViews resolves the title, header, message, return and repeat
 * texts, the title icon, the positive CustomerTypeButton, and the booking action layout with its
 * divider. It searches either a given view or an activity's decor view. applySaveRetains and
 * applyRestoreRetains carry operationType, specialRoute, number and customerType through a bundle,
 * each under a key prefixed with the fragment's class name.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SuccessConfirmBookingModalFragment_Metacode
        implements Metacode<SuccessConfirmBookingModalFragment>,
        LogMetacode<SuccessConfirmBookingModalFragment>,
        FindViewMetacode<SuccessConfirmBookingModalFragment>,
        RetainMetacode<SuccessConfirmBookingModalFragment> {

    public SuccessConfirmBookingModalFragment_Metacode() {
    }

    public Class<SuccessConfirmBookingModalFragment> getMasterClass() {
        return SuccessConfirmBookingModalFragment.class;
    }

    public void applyLogger(SuccessConfirmBookingModalFragment self, NamedLoggerProvider<?> provider) {
        // The logger name is a fixed string matching the fragment's simple class name.
        self.logger = (Logger) provider.get("SuccessConfirmBookingModalFragment");
    }

    public void applyFindViews(SuccessConfirmBookingModalFragment self, Activity activity) {
        // Searching the decor view covers the whole window, so the first matching id anywhere in
        // it is used.
        applyFindViews(self, activity.getWindow().getDecorView());
    }

    /**
     * Each cast needs the view at that id to be of the cast type; a missing id leaves the field
     * null.
     */
    public void applyFindViews(SuccessConfirmBookingModalFragment self, View view) {
        self.titleTextView = (TextView) view.findViewById(R.id.successConfirmBookingModalFragment_titleTextView);
        self.headerTextView = (TextView) view.findViewById(R.id.successConfirmBookingModalFragment_headerTextView);
        self.returnTextView = (TextView) view.findViewById(R.id.successConfirmBookingModalFragment_returnTextView);
        self.repeatTextView = (TextView) view.findViewById(R.id.successConfirmBookingModalFragment_repeatTextView);
        self.titleIconImageView = (ImageView) view.findViewById(R.id.successConfirmBookingModalFragment_titleIconImageView);
        self.positiveButton = (CustomerTypeButton) view.findViewById(R.id.successConfirmBookingModalFragment_positiveButton);
        // The divider is kept as a plain View, so no cast is needed.
        self.bookingActionButtonsDividerView = view.findViewById(R.id.successConfirmBookingModalFragment_bookingActionButtonsDividerView);
        self.messageTextView = (TextView) view.findViewById(R.id.successConfirmBookingModalFragment_messageTextView);
        self.bookingActionLayout = (LinearLayout) view.findViewById(R.id.successConfirmBookingModalFragment_bookingActionLayout);
    }

    public void applySaveRetains(SuccessConfirmBookingModalFragment self, Bundle outState) {
        // Both enums go through putSerializable and are cast back to their enum types on restore;
        // Java enum serialization restores the same constant.
        outState.putSerializable("SuccessConfirmBookingModalFragment_operationType", self.operationType);
        // specialRoute is a primitive boolean, stored with putBoolean rather than as an object.
        outState.putBoolean("SuccessConfirmBookingModalFragment_specialRoute", self.specialRoute);
        outState.putString("SuccessConfirmBookingModalFragment_number", self.number);
        outState.putSerializable("SuccessConfirmBookingModalFragment_customerType", self.customerType);
    }

    /**
     * Keys must match applySaveRetains exactly; a mismatched key restores a default instead of
     * failing.
     */
    public void applyRestoreRetains(SuccessConfirmBookingModalFragment self, Bundle savedInstanceState) {
        self.operationType = (BookingOperationType) savedInstanceState.getSerializable("SuccessConfirmBookingModalFragment_operationType");
        // getBoolean returns false for an absent key, and getString and getSerializable return
        // null. A bundle without these keys therefore resets the fields rather than throwing.
        self.specialRoute = savedInstanceState.getBoolean("SuccessConfirmBookingModalFragment_specialRoute");
        self.number = savedInstanceState.getString("SuccessConfirmBookingModalFragment_number");
        self.customerType = (CustomerType) savedInstanceState.getSerializable("SuccessConfirmBookingModalFragment_customerType");
    }
}
