/*
 * Generated view binding for the ViewHolder nested in FavoriteBookingsEmptyListAnimator's adapter.
 * It resolves three ImageViews and one PulsatorLayout by id under a root view and assigns them to
 * the holder's fields. An Activity can be passed instead of a view, in which case its window decor
 * view is searched. The holder cannot use these fields until applyFindViews has run.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_ViewHolder_Metacode implements Metacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder>,
        FindViewMetacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder> {

    @Override
    public Class<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder> getMasterClass() {
        return FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder master, Activity activity) {
        // Searching from the decor view covers every view in the activity's window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder master, View activity) {
        master.favouriteStarImageView = ((ImageView)(activity.findViewById(R.id.itemViewHolder_favouriteStarImageView)));
        // The favoriteButton field is typed as the pulsator library's PulsatorLayout, so the view
        // with this id must be that layout or a subclass. Otherwise the cast throws.
        master.favoriteButton = ((PulsatorLayout)(activity.findViewById(R.id.itemViewHolder_favoriteButton)));
        master.favoriteImageView = ((ImageView)(activity.findViewById(R.id.itemViewHolder_favoriteImageView)));
        master.favouriteTriangleImageView = ((ImageView)(activity.findViewById(R.id.itemViewHolder_favouriteTriangleImageView)));
    }
}
