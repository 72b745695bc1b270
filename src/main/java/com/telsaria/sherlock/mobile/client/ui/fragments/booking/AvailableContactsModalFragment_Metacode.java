/*
 * Wires AvailableContactsModalFragment's logger and two views, and saves and restores its contact,
 * profile settings and customer type through a Bundle. Views are found under a root view or under
 * an activity's decor view. The three state fields travel as Serializable values under keys
 * prefixed with the class name, and restore reads back the same keys that save writes.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AvailableContactsModalFragment_Metacode implements Metacode<AvailableContactsModalFragment>, LogMetacode<AvailableContactsModalFragment>, FindViewMetacode<AvailableContactsModalFragment>, RetainMetacode<AvailableContactsModalFragment> {
	@Override
	public Class<AvailableContactsModalFragment> getMasterClass() {
		return AvailableContactsModalFragment.class;
	}

	@Override
	public void applyLogger(AvailableContactsModalFragment master, NamedLoggerProvider<?> provider) {
		// The logger is requested under the fragment's simple class name, which names its log
		// output.
		master.logger = (Logger)provider.get("AvailableContactsModalFragment");
	}

	@Override
	public void applyFindViews(AvailableContactsModalFragment master, Activity source) {
		// Resolves views against the activity window's full hierarchy by delegating to the View
		// overload.
		applyFindViews(master, source.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(AvailableContactsModalFragment master, View source) {
		// Both views are looked up by fixed ids, so the fragment's layout must define them;
		// otherwise findViewById returns null and onViewCreated fails when it first uses them.
		master.searchToolbarView = (SearchToolbarView) source.findViewById(R.id.search_toolbar);
		master.importContactButton = (CustomerTypeButton) source.findViewById(R.id.availableContactsModalFragment_importContactButton);
	}

	@Override
	public void applySaveRetains(AvailableContactsModalFragment master, Bundle bundle) {
		// The keys must match those in applyRestoreRetains exactly; renaming one on only one side
		// loses that value on restore.
		bundle.putSerializable("AvailableContactsModalFragment_contact", master.contact);
		bundle.putSerializable("AvailableContactsModalFragment_profileSettings", master.profileSettings);
		bundle.putSerializable("AvailableContactsModalFragment_customerType", master.customerType);
	}

	@Override
	public void applyRestoreRetains(AvailableContactsModalFragment master, Bundle bundle) {
		// A key absent from the bundle reads as null, so the field ends up null rather than
		// keeping its old value.
		master.contact = (Contact)bundle.getSerializable("AvailableContactsModalFragment_contact");
		master.profileSettings = (ProfileSettings)bundle.getSerializable("AvailableContactsModalFragment_profileSettings");
		master.customerType = (CustomerType)bundle.getSerializable("AvailableContactsModalFragment_customerType");
	}
}
