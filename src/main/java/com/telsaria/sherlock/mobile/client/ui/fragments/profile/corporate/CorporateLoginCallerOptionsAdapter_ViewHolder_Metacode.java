/*
 * Fills the icon, phone, name and email views of CorporateLoginCallerOptionsAdapter.ViewHolder by
 * id lookup, in a given view or, through the Activity overload, in the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CorporateLoginCallerOptionsAdapter_ViewHolder_Metacode
        implements Metacode<CorporateLoginCallerOptionsAdapter.ViewHolder>,
        FindViewMetacode<CorporateLoginCallerOptionsAdapter.ViewHolder> {

    @Override
    public Class<CorporateLoginCallerOptionsAdapter.ViewHolder> getMasterClass() {
        return CorporateLoginCallerOptionsAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(CorporateLoginCallerOptionsAdapter.ViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(CorporateLoginCallerOptionsAdapter.ViewHolder master, View view) {
        // The icon id is the same optionItem_iconImageView that CorporateLoginOptionsAdapter's
        // option holder uses; because each lookup is scoped to the view passed in, each item view
        // resolves its own icon.
        master.iconImageView = (ImageView) view.findViewById(R.id.optionItem_iconImageView);
        master.callerPhoneTextView = (TextView) view.findViewById(R.id.optionItem_callerPhoneTextView);
        master.callerNameTextView = (TextView) view.findViewById(R.id.optionItem_callerNameTextView);
        master.callerEmailTextView = (TextView) view.findViewById(R.id.optionItem_callerEmailTextView);
    }
}
