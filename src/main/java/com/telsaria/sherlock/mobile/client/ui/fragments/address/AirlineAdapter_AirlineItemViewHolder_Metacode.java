/*
 * Fills the name, code and icon view fields of an AirlineAdapter row holder by id lookup. It uses
 * either a supplied view or an activity's window decor view as the search root, and the activity
 * overload only forwards to the view overload.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class AirlineAdapter_AirlineItemViewHolder_Metacode implements Metacode<AirlineAdapter.AirlineItemViewHolder>, FindViewMetacode<AirlineAdapter.AirlineItemViewHolder> {

    @Override
    public Class<AirlineAdapter.AirlineItemViewHolder> getMasterClass() {
        return AirlineAdapter.AirlineItemViewHolder.class;
    }

    @Override
    public void applyFindViews(final AirlineAdapter.AirlineItemViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final AirlineAdapter.AirlineItemViewHolder master, View view) {
        // Any id missing from the searched view tree leaves its field null, because findViewById
        // returns null in that case.
        master.nameTextView = (TextView) view.findViewById(R.id.airlineItem_nameTextView);
        master.codeTextView = (TextView) view.findViewById(R.id.airlineItem_codeTextView);
        master.iconImageView = (ImageView) view.findViewById(R.id.airlineItem_iconImageView);
    }
}
