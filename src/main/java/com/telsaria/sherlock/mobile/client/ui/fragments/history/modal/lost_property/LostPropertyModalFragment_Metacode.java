/*
 * Connects a LostPropertyModalFragment instance to its logger, its eleven screen views and three
 * retained values. The view lookups run against either a given view or an activity's decor view,
 * and each writes directly into a fragment field. applySaveRetains writes the booking details, the
 * property list and the in-progress mode into the state bundle. applyRestoreRetains reads them
 * back under identical keys, so the two methods must change together.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LostPropertyModalFragment_Metacode
        implements Metacode<LostPropertyModalFragment>,
                   LogMetacode<LostPropertyModalFragment>,
                   FindViewMetacode<LostPropertyModalFragment>,
                   RetainMetacode<LostPropertyModalFragment> {
    @Override
    public Class<LostPropertyModalFragment> getMasterClass() {
        return LostPropertyModalFragment.class;
    }

    @Override
    public void applyLogger(LostPropertyModalFragment master, NamedLoggerProvider<?> provider) {
        // The logger tag is this fixed string, independent of the class object.
        master.logger = (Logger) provider.get("LostPropertyModalFragment");
    }

    @Override
    public void applyFindViews(LostPropertyModalFragment master, Activity activity) {
        // Searches the full decor view, so the lookups succeed only once the fragment's layout is
        // attached to the activity window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LostPropertyModalFragment master, View view) {
        // Each cast throws ClassCastException if the layout's widget at that id is a different
        // type. An id not found leaves the field null.
        master.finishedButton = (TextView) view.findViewById(R.id.lostPropertyModalFragment_finishedButton);
        master.dropoffTypeTextView = (TextView) view.findViewById(R.id.lostPropertyModalFragment_dropoffTypeTextView);
        master.addButtonImageView = (ImageView) view.findViewById(R.id.lostPropertyModalFragment_addButtonImageView);
        master.inProgressButton = (TextView) view.findViewById(R.id.lostPropertyModalFragment_inProgressButton);
        master.listProgressBar = (ProgressWheel) view.findViewById(R.id.lostPropertyModalFragment_listProgressBar);
        master.dropoffTextView = (TextView) view.findViewById(R.id.lostPropertyModalFragment_dropoffTextView);
        master.backButtonImageView = (ImageView) view.findViewById(R.id.lostPropertyModalFragment_backButtonImageView);
        master.jobDateTextView = (TextView) view.findViewById(R.id.lostPropertyModalFragment_jobDateTextView);
        // switcherBox is stored as a plain View, so any widget type at this id is accepted.
        master.switcherBox = view.findViewById(R.id.lostPropertyModalFragment_switcherBox);
        master.pickupTextView = (TextView) view.findViewById(R.id.lostPropertyModalFragment_pickupTextView);
        master.dropoffTypeImageView = (ImageView) view.findViewById(R.id.lostPropertyModalFragment_dropoffTypeImageView);
    }

    @Override
    public void applySaveRetains(LostPropertyModalFragment master, Bundle state) {
        // BookingDetails must be Serializable for putSerializable to take it, and the same holds
        // for every element of properties when the bundle is written.
        state.putSerializable("LostPropertyModalFragment_bookingDetails", master.bookingDetails);
        state.putSerializable("LostPropertyModalFragment_properties", master.properties);
        // The mode is stored as a primitive, so it cannot be null after restore.
        state.putBoolean("LostPropertyModalFragment_inProgressMode", master.inProgressMode);
    }

    @Override
    public void applyRestoreRetains(LostPropertyModalFragment master, Bundle state) {
        master.bookingDetails = (BookingDetails) state.getSerializable("LostPropertyModalFragment_bookingDetails");
        // A raw ArrayList cast, so the element type is not checked here. A wrong element type
        // would only fail later, where an element is used.
        master.properties = (ArrayList) state.getSerializable("LostPropertyModalFragment_properties");
        // getBoolean returns false if the key is missing, so a bundle without it restores the
        // fragment outside in-progress mode.
        master.inProgressMode = state.getBoolean("LostPropertyModalFragment_inProgressMode");
    }
}
