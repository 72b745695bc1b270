/*
 * Supplies BookingFeedbackModalFragment with its logger, its view references and its saved-state
 * handling. applyLogger sets a logger named after the fragment. applyFindViews resolves seven view
 * fields by id, either inside a given view or inside an activity's decor view. applySaveRetains
 * and applyRestoreRetains write and read bookingDetails under one bundle key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BookingFeedbackModalFragment_Metacode
        implements Metacode<BookingFeedbackModalFragment>,
        LogMetacode<BookingFeedbackModalFragment>,
        FindViewMetacode<BookingFeedbackModalFragment>,
        RetainMetacode<BookingFeedbackModalFragment> {

    public BookingFeedbackModalFragment_Metacode() {
    }

    public Class<BookingFeedbackModalFragment> getMasterClass() {
        return BookingFeedbackModalFragment.class;
    }

    public void applyLogger(BookingFeedbackModalFragment self, NamedLoggerProvider<?> provider) {
        // The logger name is a fixed string, so renaming the class leaves it unchanged.
        self.logger = (Logger) provider.get("BookingFeedbackModalFragment");
    }

    public void applyFindViews(BookingFeedbackModalFragment self, Activity activity) {
        // Searching the decor view covers the whole window, so the first matching id anywhere in
        // it is used.
        applyFindViews(self, activity.getWindow().getDecorView());
    }

    /**
     * Each cast needs the layout's view at that id to be of the cast type; a missing id leaves the
     * field null.
     */
    public void applyFindViews(BookingFeedbackModalFragment self, View view) {
        self.dropoffTypeImageView = (ImageView) view.findViewById(R.id.bookingFeedbackModalFragment_dropoffTypeImageView);
        self.feedBackHintTextView = (CustomFontTextView) view.findViewById(R.id.bookingFeedbackModalFragment_feedBackHintTextView);
        self.pickupTextView = (TextView) view.findViewById(R.id.bookingFeedbackModalFragment_pickupTextView);
        self.dropoffTextView = (TextView) view.findViewById(R.id.bookingFeedbackModalFragment_dropoffTextView);
        self.jobDateTextView = (TextView) view.findViewById(R.id.bookingFeedbackModalFragment_jobDateTextView);
        self.feedbackEditText = (CustomFontEditText) view.findViewById(R.id.bookingFeedbackModalFragment_feedbackEditText);
        self.dropoffTypeTextView = (TextView) view.findViewById(R.id.bookingFeedbackModalFragment_dropoffTypeTextView);
    }

    public void applySaveRetains(BookingFeedbackModalFragment self, Bundle outState) {
        // The key must match the one read in applyRestoreRetains exactly; BookingDetails is stored
        // as Serializable.
        outState.putSerializable("BookingFeedbackModalFragment_bookingDetails", self.bookingDetails);
    }

    public void applyRestoreRetains(BookingFeedbackModalFragment self, Bundle savedInstanceState) {
        // Expects a non-null bundle; if the key was never written, the field becomes null.
        self.bookingDetails = (BookingDetails) savedInstanceState.getSerializable("BookingFeedbackModalFragment_bookingDetails");
    }
}
