/*
 * Attaches a logger, three view references and three saved values to a
 * MeetingPointListModalFragment by writing straight into the fragment's fields. A caller passes
 * the fragment to applyLogger, to applyFindViews, and to applySaveRetains or applyRestoreRetains,
 * depending on the lifecycle step. Saving and restoring both use Bundle keys that start with the
 * fragment's name. The two methods must stay in step: a key changed in one but not the other makes
 * the restored field come back null.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MeetingPointListModalFragment_Metacode
                             implements Metacode<MeetingPointListModalFragment>,
                                         LogMetacode<MeetingPointListModalFragment>,
                                         FindViewMetacode<MeetingPointListModalFragment>, RetainMetacode<MeetingPointListModalFragment> {

    @Override
    public Class<MeetingPointListModalFragment> getMasterClass() {
        return MeetingPointListModalFragment.class;
    }

    @Override
    public void applyLogger(MeetingPointListModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is looked up by this fixed string, not by the class, so renaming the fragment
        // leaves its log tag unchanged.
        master.logger = (Logger)loggerProvider.get("MeetingPointListModalFragment");
    }

    @Override
    public void applyFindViews(MeetingPointListModalFragment master, Activity activity) {
        // The Activity overload searches the whole window's decor view, so it matches views with
        // these ids anywhere in the activity, not just inside the fragment.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MeetingPointListModalFragment master, View view) {
        // findViewById returns null for an id that is absent from the searched tree; the field
        // then stays null until some later use fails.
        master.searchToolbarView = (SearchToolbarView)view.findViewById(R.id.search_toolbar);
        master.noMeetingPointLayout = (LinearLayout)view.findViewById(R.id.meetingPointListModalFragment_noMeetingPointLayout);
        master.noMeetingPointTextView = (TextView)view.findViewById(R.id.meetingPointListModalFragment_noMeetingPointTextView);
    }

    @Override
    public void applySaveRetains(MeetingPointListModalFragment master, Bundle state) {
        // The three keys written here are the ones read back in applyRestoreRetains; each value
        // must be Serializable to go into the Bundle.
        state.putSerializable("MeetingPointListModalFragment_meetingPoints", master.meetingPoints);
        state.putSerializable("MeetingPointListModalFragment_parentAddress", master.parentAddress);
        state.putSerializable("MeetingPointListModalFragment_selectedCustomerType", master.selectedCustomerType);
    }

    @Override
    public void applyRestoreRetains(MeetingPointListModalFragment master, Bundle state) {
        // The raw ArrayList cast does not check element types at restore time, and a key missing
        // from the Bundle yields a null list.
        master.meetingPoints = (ArrayList)state.getSerializable("MeetingPointListModalFragment_meetingPoints");
        master.parentAddress = (Address)state.getSerializable("MeetingPointListModalFragment_parentAddress");
        master.selectedCustomerType = (CustomerType)state.getSerializable("MeetingPointListModalFragment_selectedCustomerType");
    }

}
