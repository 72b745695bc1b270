/*
 * Binds each view field of LostPropertyAdapter.ViewHolder by looking up its id in the row view.
 * onBindItemViewHolder then uses those fields without null checks, so every id must exist in the
 * inflated row layout.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class LostPropertyAdapter_ViewHolder_Metacode
        implements Metacode<LostPropertyAdapter.ViewHolder>,
                   FindViewMetacode<LostPropertyAdapter.ViewHolder> {
    @Override
    public Class<LostPropertyAdapter.ViewHolder> getMasterClass() {
        return LostPropertyAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(LostPropertyAdapter.ViewHolder master, Activity activity) {
        // Searches the activity's whole window, not just one row, so it suits only a holder whose
        // views are all in that window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LostPropertyAdapter.ViewHolder master, View view) {
        master.dateTextView = (TextView) view.findViewById(R.id.viewHolder_dateTextView);
        // divider, statusIndicatorView and removeButton are kept as plain View, so no cast can
        // fail for them. The TextView casts throw ClassCastException if the layout uses another
        // widget type.
        master.divider = view.findViewById(R.id.viewHolder_divider);
        master.statusIndicatorView = view.findViewById(R.id.viewHolder_statusIndicatorView);
        master.removeButton = view.findViewById(R.id.viewHolder_removeButton);
        master.timeTextView = (TextView) view.findViewById(R.id.viewHolder_timeTextView);
        master.propertyNameTextView = (TextView) view.findViewById(R.id.viewHolder_propertyNameTextView);
        master.statusTextView = (TextView) view.findViewById(R.id.viewHolder_statusTextView);
    }
}
