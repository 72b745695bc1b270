/*
 * Fills the two view fields of an AddressItemViewHolder by looking up ids in the row layout. The
 * search root is either a given view or an activity's window decor view.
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
public class AddressAdapter_AddressItemViewHolder_Metacode implements Metacode<AddressAdapter.AddressItemViewHolder>, FindViewMetacode<AddressAdapter.AddressItemViewHolder> {

    @Override
    public Class<AddressAdapter.AddressItemViewHolder> getMasterClass() {
        return AddressAdapter.AddressItemViewHolder.class;
    }

    @Override
    public void applyFindViews(final AddressAdapter.AddressItemViewHolder master, Activity activity) {
        // Delegates to the view overload and searches the whole window's decor view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final AddressAdapter.AddressItemViewHolder master, View view) {
        // findViewById returns null for an id that is absent from the tree, which leaves that
        // field null.
        master.addressTypeImageView = (ImageView) view.findViewById(R.id.addressItem_addressTypeImageView);
        master.nameTextView = (TextView) view.findViewById(R.id.addressItem_nameTextView);
    }
}
