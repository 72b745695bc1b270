/*
 * Fills SwipeItemViewHolder's swipeLayout by looking up R.id.swipeItemViewHolder_swipeLayout in a
 * view. The Activity form searches the window's decor view through the View form. Row layouts for
 * BaseSwipeAdapter must give their swipe layout this id; otherwise the field is set to null and
 * the adapter skips the swipe handling for that row.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.app.Activity;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the SwipeItemViewHolder's swipe layout by resource id.
 */
public class BaseSwipeAdapter_SwipeItemViewHolder_Metacode implements
        Metacode<BaseSwipeAdapter.SwipeItemViewHolder>,
        FindViewMetacode<BaseSwipeAdapter.SwipeItemViewHolder> {

    public Class<BaseSwipeAdapter.SwipeItemViewHolder> getMasterClass() {
        return BaseSwipeAdapter.SwipeItemViewHolder.class;
    }

    public void applyFindViews(BaseSwipeAdapter.SwipeItemViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(BaseSwipeAdapter.SwipeItemViewHolder master, View view) {
        // findViewById searches the view and all its descendants, so the id may sit on the row
        // root or deeper inside it.
        master.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeItemViewHolder_swipeLayout);
    }
}
