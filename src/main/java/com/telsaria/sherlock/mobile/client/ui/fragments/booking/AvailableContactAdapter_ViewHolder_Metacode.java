/*
 * Fills AvailableContactAdapter.ViewHolder's radio button and three text views by looking up fixed
 * view ids under a given root view, or under an activity's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AvailableContactAdapter_ViewHolder_Metacode implements Metacode<AvailableContactAdapter.ViewHolder>, FindViewMetacode<AvailableContactAdapter.ViewHolder> {
	@Override
	public Class<AvailableContactAdapter.ViewHolder> getMasterClass() {
		return AvailableContactAdapter.ViewHolder.class;
	}

	@Override
	public void applyFindViews(AvailableContactAdapter.ViewHolder master, Activity source) {
		// Delegates to the View overload, so lookups run against the whole window hierarchy of the
		// activity.
		applyFindViews(master, source.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(AvailableContactAdapter.ViewHolder master, View source) {
		// findViewById returns null for an id missing from the inflated layout, so the row layout
		// must define all four ids before binding uses these fields.
		master.radioButton = (CustomFontRadioButton) source.findViewById(R.id.availableContactItem_radioButton);
		master.phoneTextView = (CustomFontTextView) source.findViewById(R.id.availableContactItem_phoneTextView);
		master.nameTextView = (CustomFontTextView) source.findViewById(R.id.availableContactItem_nameTextView);
		master.emailTextView = (CustomFontTextView) source.findViewById(R.id.availableContactItem_emailTextView);
	}
}
