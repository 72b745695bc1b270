/*
 * Generated view binding for FavoriteBookingsListAdapter's ItemViewHolder. It finds the row's
 * views under a root view, or under the activity window's decor view, and stores them in the
 * holder. Two of the five lookups are plain Views and need no cast. The others are cast to
 * TextView or ServiceImageView.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteBookingsListAdapter_ItemViewHolder_Metacode implements Metacode<FavoriteBookingsListAdapter.ItemViewHolder>,
        FindViewMetacode<FavoriteBookingsListAdapter.ItemViewHolder> {

    @Override
    public Class<FavoriteBookingsListAdapter.ItemViewHolder> getMasterClass() {
        return FavoriteBookingsListAdapter.ItemViewHolder.class;
    }

    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.ItemViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.ItemViewHolder master, View activity) {
        // serviceBackgroundView and accountIndicatorView are assigned without a cast, so any View
        // type at these ids is accepted.
        master.serviceBackgroundView = activity.findViewById(R.id.itemViewHolder_serviceBackgroundView);
        master.favoriteService = ((TextView)(activity.findViewById(R.id.itemViewHolder_favoriteService)));
        master.accountIndicatorView = activity.findViewById(R.id.itemViewHolder_accountIndicatorView);
        master.favoriteName = ((TextView)(activity.findViewById(R.id.itemViewHolder_favoriteName)));
        // The cast fails with ClassCastException unless the view at this id is a ServiceImageView.
        master.serviceImageView = ((ServiceImageView)(activity.findViewById(R.id.itemViewHolder_serviceImageView)));
    }
}
