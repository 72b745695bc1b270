/*
 * Binds the icon, name and phone views of one ContactAdapter.ViewHolder row by resource ID.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ContactAdapter_ViewHolder_Metacode
    implements Metacode<ContactAdapter.ViewHolder>, FindViewMetacode<ContactAdapter.ViewHolder>
{
    @Override
    public Class<ContactAdapter.ViewHolder> getMasterClass() {
        return ContactAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(ContactAdapter.ViewHolder master, Activity source) {
        // Resolves against the activity's whole window by delegating to the View overload with its
        // decor view.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ContactAdapter.ViewHolder master, View source) {
        // An ID absent from source leaves that field null.
        master.iconImageView = (ImageView)source.findViewById(R.id.contactItem_iconImageView);
        master.nameTextView = (TextView)source.findViewById(R.id.contactItem_nameTextView);
        master.phoneTextView = (TextView)source.findViewById(R.id.contactItem_phoneTextView);
    }

}
