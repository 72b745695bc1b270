/*
 * Binds the check image and name text views of a customer-type list item holder by resource id.
 * The Activity overload searches the window's decor view and passes it to the View overload.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SelectCustomerTypeAdapter_ViewHolder_Metacode implements Metacode<SelectCustomerTypeAdapter.ViewHolder>,
        FindViewMetacode<SelectCustomerTypeAdapter.ViewHolder> {
    @Override
    public Class<SelectCustomerTypeAdapter.ViewHolder> getMasterClass() {
        return SelectCustomerTypeAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(SelectCustomerTypeAdapter.ViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectCustomerTypeAdapter.ViewHolder master, View view) {
        // Each field is null if its id is not found under the given view.
        master.checkImageView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.customerTypeItem_checkImageView);
        master.nameTextView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.customerTypeItem_nameTextView);
    }
}
