/*
 * Fills the four view fields of SelectAddressAdapter.HeaderViewHolder with the views found by
 * their resource ids, for the jeta Metacode and FindViewMetacode interfaces.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SelectAddressAdapter_HeaderViewHolder_Metacode
    implements Metacode<SelectAddressAdapter.HeaderViewHolder>, FindViewMetacode<SelectAddressAdapter.HeaderViewHolder> {

  public Class<SelectAddressAdapter.HeaderViewHolder> getMasterClass() {
    return SelectAddressAdapter.HeaderViewHolder.class;
  }

  public void applyFindViews(SelectAddressAdapter.HeaderViewHolder master, Activity activity) {
    // Looks the views up in the activity's whole decor view, so the first match anywhere in the
    // window is used.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  public void applyFindViews(SelectAddressAdapter.HeaderViewHolder master, View view) {
    // A missing id leaves its field null; a view of a different class fails the cast.
    master.specialActionsLayout = (LinearLayout) view.findViewById(R.id.selectAddressFragment_specialActionsLayout);
    master.mainSpecialActionsLayout = (LinearLayout) view.findViewById(R.id.selectAddressFragment_mainSpecialActionsLayout);
    master.showMoreOptionsTextView = (TextView) view.findViewById(R.id.selectAddressFragment_showMoreOptionsTextView);
    master.recentAddressesTextView = (TextView) view.findViewById(R.id.selectAddressFragment_recentAddressesTextView);
  }
}
