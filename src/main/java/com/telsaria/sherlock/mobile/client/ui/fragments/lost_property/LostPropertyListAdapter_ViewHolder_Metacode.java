/*
 * Fills the nine view fields of LostPropertyListAdapter.ViewHolder from a row layout by id, so the
 * adapter's bind code can use them directly. The Activity overload sends the lookup to the
 * window's decor view, and the View overload does the per-field lookup. Each field is assigned
 * independently, so their order does not matter.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.lost_property;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * getMasterClass ties this class to the nested ViewHolder type it serves.
 */
public class LostPropertyListAdapter_ViewHolder_Metacode implements Metacode<LostPropertyListAdapter.ViewHolder>, FindViewMetacode<LostPropertyListAdapter.ViewHolder> {
    @Override
    public Class<LostPropertyListAdapter.ViewHolder> getMasterClass() {
        return LostPropertyListAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(LostPropertyListAdapter.ViewHolder master, Activity activity) {
        // Searching from the decor view finds ids anywhere in the activity's window, not only
        // within one row.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Usually called with the inflated row view, so each lookup finds that row's own children.
     */
    @Override
    public void applyFindViews(LostPropertyListAdapter.ViewHolder master, View container) {
        // divider is kept as a plain View because the adapter only changes its visibility. Any id
        // missing from the layout leaves its field null, which would fail later when bind code
        // uses it.
        master.divider = container.findViewById(R.id.viewHolder_divider);
        master.statusTextView = (TextView)container.findViewById(R.id.viewHolder_statusTextView);
        master.dropoffTextView = (TextView)container.findViewById(R.id.viewHolder_dropoffTextView);
        master.dateTextView = (TextView)container.findViewById(R.id.viewHolder_dateTextView);
        master.orderNumTextView = (TextView)container.findViewById(R.id.viewHolder_orderNumTextView);
        master.dropoffTypeTextView = (TextView)container.findViewById(R.id.viewHolder_dropoffTypeTextView);
        master.pickupTextView = (TextView)container.findViewById(R.id.viewHolder_pickupTextView);
        master.dropoffTypeImageView = (ImageView)container.findViewById(R.id.viewHolder_dropoffTypeImageView);
        master.timeTextView = (TextView)container.findViewById(R.id.viewHolder_timeTextView);
    }
}
