/*
 * Binds each view field of a HistoryListAdapter.ViewHolder by looking up its id under a root view.
 * The Activity overload uses the window's decor view as the root and hands off to the View
 * overload, so both overloads fill the same twenty fields in the same way. The framework uses
 * getMasterClass to match this binder to the ViewHolder type.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class HistoryListAdapter_ViewHolder_Metacode
        implements Metacode<HistoryListAdapter.ViewHolder>, FindViewMetacode<HistoryListAdapter.ViewHolder> {

    @Override
    public Class<HistoryListAdapter.ViewHolder> getMasterClass() {
        return HistoryListAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(HistoryListAdapter.ViewHolder master, Activity activity) {
        // The decor view is the top of the whole window, so the lookup searches every view the
        // activity shows. It is not limited to a single list item.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryListAdapter.ViewHolder master, View root) {
        // Each cast assumes the layout declares the view with a matching type, and a mismatch
        // throws ClassCastException. An id that is not found under the root makes findViewById
        // return null, which leaves that field null.
        master.statusTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_statusTextView);
        master.dropoffTypeTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_dropoffTypeTextView);
        master.driverImageView = (android.widget.ImageView)root.findViewById(R.id.viewHolder_driverImageView);
        master.pickupTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_pickupTextView);
        master.dropoffTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_dropoffTextView);
        // There is no cast here, so moreActionsButton may be any View type. Its listener code does
        // not depend on a specific widget class.
        master.moreActionsButton = root.findViewById(R.id.viewHolder_moreActionsButton);
        master.driverImageBox = (android.widget.LinearLayout)root.findViewById(R.id.viewHolder_driverImageBox);
        // The rating bar comes from the third-party ScaleRatingBar library, so the layout must use
        // that class for this id.
        master.rateBar = (com.willy.ratingbar.ScaleRatingBar)root.findViewById(R.id.viewHolder_rateBar);
        master.actionButtonLayout = (android.widget.LinearLayout)root.findViewById(R.id.viewHolder_actionButtonLayout);
        master.waitAndReturnLayout = (android.widget.LinearLayout)root.findViewById(R.id.viewHolder_waitAndReturnLayout);
        master.dropoffTypeImageView = (android.widget.ImageView)root.findViewById(R.id.viewHolder_dropoffTypeImageView);
        master.mapImageView = (android.widget.ImageView)root.findViewById(R.id.viewHolder_mapImageView);
        master.timeTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_timeTextView);
        master.accountImageView = (android.widget.ImageView)root.findViewById(R.id.viewHolder_accountImageView);
        master.favouriteStarImageView = (android.widget.ImageView)root.findViewById(R.id.viewHolder_favouriteStarImageView);
        master.dateTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_dateTextView);
        // placeholderView and accountIndicatorView are cast to plain View, so any widget type is
        // accepted for these ids.
        master.placeholderView = (android.view.View)root.findViewById(R.id.viewHolder_placeholderView);
        master.accountIndicatorView = (android.view.View)root.findViewById(R.id.viewHolder_accountIndicatorView);
        master.favouriteTriangleImageView = (android.widget.ImageView)root.findViewById(R.id.viewHolder_favouriteTriangleImageView);
        master.waitAndReturnTextView = (android.widget.TextView)root.findViewById(R.id.viewHolder_waitAndReturnTextView);
    }

}
