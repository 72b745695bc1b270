/*
 * Supplies CreateFavoriteBookingModalFragment with a logger, three view references and saved-state
 * handling for bookingDetails. applyFindViews looks up the text input layout, the icon and the
 * edit text by id, either in a given view or in an activity's whole decor view. The save and
 * restore pair write and read bookingDetails under one key prefixed with the class name.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class CreateFavoriteBookingModalFragment_Metacode
        implements Metacode<CreateFavoriteBookingModalFragment>,
        LogMetacode<CreateFavoriteBookingModalFragment>,
        FindViewMetacode<CreateFavoriteBookingModalFragment>,
        RetainMetacode<CreateFavoriteBookingModalFragment> {

    public CreateFavoriteBookingModalFragment_Metacode() {
    }

    public Class<CreateFavoriteBookingModalFragment> getMasterClass() {
        return CreateFavoriteBookingModalFragment.class;
    }

    public void applyLogger(CreateFavoriteBookingModalFragment self, NamedLoggerProvider<?> provider) {
        // The logger name is a fixed string matching the fragment's simple class name.
        self.logger = (Logger) provider.get("CreateFavoriteBookingModalFragment");
    }

    public void applyFindViews(CreateFavoriteBookingModalFragment self, Activity activity) {
        // Searching the decor view covers the whole window, so the first matching id anywhere in
        // it is used.
        applyFindViews(self, activity.getWindow().getDecorView());
    }

    public void applyFindViews(CreateFavoriteBookingModalFragment self, View view) {
        // TextInputLayout comes from Material components; each cast needs the view at that id to
        // be of the cast type, and a missing id leaves the field null.
        self.editLayout = (TextInputLayout) view.findViewById(R.id.createFavoriteBookingModalFragment_editLayout);
        self.iconImageView = (ImageView) view.findViewById(R.id.createFavoriteBookingModalFragment_iconImageView);
        self.favoriteEditText = (CustomFontEditText) view.findViewById(R.id.createFavoriteBookingModalFragment_favoriteEditText);
    }

    public void applySaveRetains(CreateFavoriteBookingModalFragment self, Bundle outState) {
        // The key must match the one read in applyRestoreRetains exactly.
        outState.putSerializable("CreateFavoriteBookingModalFragment_bookingDetails", self.bookingDetails);
    }

    public void applyRestoreRetains(CreateFavoriteBookingModalFragment self, Bundle savedInstanceState) {
        // Expects a non-null bundle; a missing key restores null.
        self.bookingDetails = (BookingDetails) savedInstanceState.getSerializable("CreateFavoriteBookingModalFragment_bookingDetails");
    }
}
