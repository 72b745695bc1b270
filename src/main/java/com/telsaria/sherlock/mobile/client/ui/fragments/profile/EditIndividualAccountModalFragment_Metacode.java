/*
 * Prepares an EditIndividualAccountModalFragment. It assigns its logger, binds the name and email
 * input views with their layouts, and injects the plain and encrypted preference sources from a
 * ChinaAppScope. The methods are independent of each other and only assign fields on the fragment
 * passed in, so they can run in any order, once the views exist.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Stateless. Every method works only on the master instance passed to it.
 */
public class EditIndividualAccountModalFragment_Metacode
		implements Metacode<EditIndividualAccountModalFragment>, LogMetacode<EditIndividualAccountModalFragment>,
				FindViewMetacode<EditIndividualAccountModalFragment>, InjectMetacode<EditIndividualAccountModalFragment> {
	@Override
	public Class<EditIndividualAccountModalFragment> getMasterClass() {
		return EditIndividualAccountModalFragment.class;
	}

	@Override
	public void applyLogger(EditIndividualAccountModalFragment master, NamedLoggerProvider<?> provider) {
		// The provider result is cast to Logger, so a provider returning another type fails here.
		master.logger = (Logger) provider.get("EditIndividualAccountModalFragment");
	}

	@Override
	public void applyFindViews(EditIndividualAccountModalFragment master, Activity activity) {
		// Delegates to the View overload using the activity window's decor view. The lookup
		// therefore covers the entire window.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(EditIndividualAccountModalFragment master, View view) {
		// Binds two TextInputLayout containers and the two EditTexts. A missing id gives a null
		// field, and a view of another class gives a ClassCastException.
		master.emailLayout = (TextInputLayout) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.editIndividualAccountModalFragment_emailLayout);
		master.nameEditText = (EditText) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.editIndividualAccountModalFragment_nameEditText);
		master.emailEditText = (EditText) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.editIndividualAccountModalFragment_emailEditText);
		master.nameLayout = (TextInputLayout) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.editIndividualAccountModalFragment_nameLayout);
	}

	/**
	 * No static injection is needed, so this is empty.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	@Override
	public void inject(final MetaScope<?> scope, final EditIndividualAccountModalFragment master) {
		// Only a scope assignable to ChinaAppScope supplies values. With any other scope both
		// preference fields keep whatever they held before.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			// The cast to MetaScopeImpl depends on the check above. The instances come from that
			// scope's producers.
			master.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.encryptedPrefsProvider = metaScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
		}
	}
}
