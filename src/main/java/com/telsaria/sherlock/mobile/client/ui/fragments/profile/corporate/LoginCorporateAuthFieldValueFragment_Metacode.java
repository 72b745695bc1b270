/*
 * Wires the fragment into the Jeta framework. It assigns a named logger, finds the edit text by
 * id, saves and restores corporateLoginField in a bundle, and injects the options activity class
 * from the client app scope. These are the fields the fragment reads without setting them itself.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoginCorporateAuthFieldValueFragment_Metacode
	implements Metacode<LoginCorporateAuthFieldValueFragment>, LogMetacode<LoginCorporateAuthFieldValueFragment>,
		FindViewMetacode<LoginCorporateAuthFieldValueFragment>,
		RetainMetacode<LoginCorporateAuthFieldValueFragment>,
		InjectMetacode<LoginCorporateAuthFieldValueFragment> {

	@Override
	public Class<LoginCorporateAuthFieldValueFragment> getMasterClass() {
		return LoginCorporateAuthFieldValueFragment.class;
	}

	@Override
	public void applyLogger(LoginCorporateAuthFieldValueFragment master, NamedLoggerProvider<?> loggerProvider) {
		// The logger is requested under the fragment's simple class name.
		master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("LoginCorporateAuthFieldValueFragment");
	}

	@Override
	public void applyFindViews(LoginCorporateAuthFieldValueFragment master, android.app.Activity activity) {
		// The activity variant searches the whole window decor view for the same id.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(LoginCorporateAuthFieldValueFragment master, android.view.View view) {
		// If the id is absent from the inflated layout, the field is left null and onViewCreated
		// would fail on it.
		master.authFieldEditText = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.loginCorporateAuthFieldValueFragment_authFieldEditText);
	}

	@Override
	public void applySaveRetains(LoginCorporateAuthFieldValueFragment master, android.os.Bundle outState) {
		// Save and restore use the same fixed key. Restoring from a bundle without that key yields
		// null.
		outState.putSerializable("LoginCorporateAuthFieldValueFragment_corporateLoginField", master.corporateLoginField);
	}

	@Override
	public void applyRestoreRetains(LoginCorporateAuthFieldValueFragment master, android.os.Bundle savedState) {
		master.corporateLoginField = (com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAuthFieldValueFragment.CorporateLoginField) savedState.getSerializable("LoginCorporateAuthFieldValueFragment_corporateLoginField");
	}

	@Override
	public void inject(final org.brooth.jeta.inject.MetaScope<?> scope, final LoginCorporateAuthFieldValueFragment object) {
		// Injection happens only in a scope assignable to ClientAppScope. In any other scope
		// baseActionActivityClass stays unset.
		if (scope.isAssignable(com.telsaria.sherlock.mobile.client.meta.ClientAppScope.class)) {
			object.baseActionActivityClass = ((com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}

	@Override
	public void injectStatic(final org.brooth.jeta.inject.MetaScope<?> scope) {
	}
}
