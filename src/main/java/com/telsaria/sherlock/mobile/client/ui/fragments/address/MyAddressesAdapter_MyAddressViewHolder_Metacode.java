/*
 * Fills a MyAddressViewHolder's view fields by looking each one up by id, either in a given row
 * view or in an activity's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class MyAddressesAdapter_MyAddressViewHolder_Metacode
    implements Metacode<MyAddressesAdapter.MyAddressViewHolder>,
               FindViewMetacode<MyAddressesAdapter.MyAddressViewHolder> {

    @Override
    public Class<MyAddressesAdapter.MyAddressViewHolder> getMasterClass() {
        // Names the holder class this binder serves.
        return MyAddressesAdapter.MyAddressViewHolder.class;
    }

    @Override
    public void applyFindViews(MyAddressesAdapter.MyAddressViewHolder master, Activity source) {
        // The activity overload searches the whole window by delegating to its decor view.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MyAddressesAdapter.MyAddressViewHolder master, View source) {
        // Each assignment is independent, so order is irrelevant; findViewById returns null for an
        // id that is missing from the view, and a view of another type fails the cast with
        // ClassCastException.
        master.removeProgressWheel = (ProgressWheel) source.findViewById(R.id.itemViewHolder_removeProgressWheel);
        master.title = (CustomFontTextView) source.findViewById(R.id.myAddressItem_title);
        master.removeImageView = (AppCompatImageView) source.findViewById(R.id.itemViewHolder_removeImageView);
        master.image = (AppCompatImageView) source.findViewById(R.id.myAddressItem_image);
        master.desc = (TextView) source.findViewById(R.id.myAddressItem_desc);
        master.removeButton = (RelativeLayout) source.findViewById(R.id.myAddressItem_removeButton);
        master.noteLayout = (RelativeLayout) source.findViewById(R.id.myAddressItem_noteLayout);
        master.removeCompleteImageView = (AppCompatImageView) source.findViewById(R.id.itemViewHolder_removeCompleteImageView);
        master.noteTitle = (TextView) source.findViewById(R.id.myAddressItem_noteTitle);
    }

}
