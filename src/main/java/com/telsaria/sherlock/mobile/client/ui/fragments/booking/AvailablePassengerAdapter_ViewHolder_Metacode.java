/*
 * Fills AvailablePassengerAdapter.ViewHolder's radio button and three text views by looking up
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

public class AvailablePassengerAdapter_ViewHolder_Metacode implements Metacode<AvailablePassengerAdapter.ViewHolder>, FindViewMetacode<AvailablePassengerAdapter.ViewHolder> {
	@Override
	public Class<AvailablePassengerAdapter.ViewHolder> getMasterClass() {
		return AvailablePassengerAdapter.ViewHolder.class;
	}

	@Override
	public void applyFindViews(AvailablePassengerAdapter.ViewHolder master, Activity source) {
		// Uses the activity window's decor view as the lookup root.
		applyFindViews(master, source.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(AvailablePassengerAdapter.ViewHolder master, View source) {
		// Uses the same availableContactItem ids as the contact row holder, so any layout bound to
		// this holder must define those four ids.
		master.phoneTextView = (CustomFontTextView) source.findViewById(R.id.availableContactItem_phoneTextView);
		master.radioButton = (CustomFontRadioButton) source.findViewById(R.id.availableContactItem_radioButton);
		master.emailTextView = (CustomFontTextView) source.findViewById(R.id.availableContactItem_emailTextView);
		master.nameTextView = (CustomFontTextView) source.findViewById(R.id.availableContactItem_nameTextView);
	}
}
