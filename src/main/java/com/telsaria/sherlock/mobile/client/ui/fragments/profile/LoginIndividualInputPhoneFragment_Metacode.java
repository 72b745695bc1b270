/*
 * Prepares a LoginIndividualInputPhoneFragment. It names its logger, binds its single phone input
 * view, and injects from two scopes that are checked independently. A ChinaAppScope supplies both
 * preference sources, and a ClientAppScope supplies the registration screen's class, which
 * startRegistrationActivity later uses to build its Intent.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Holds no state. Each method only assigns fields on the fragment passed in.
 */
public class LoginIndividualInputPhoneFragment_Metacode
		implements Metacode<LoginIndividualInputPhoneFragment>, LogMetacode<LoginIndividualInputPhoneFragment>,
				FindViewMetacode<LoginIndividualInputPhoneFragment>, InjectMetacode<LoginIndividualInputPhoneFragment> {
	@Override
	public Class<LoginIndividualInputPhoneFragment> getMasterClass() {
		return LoginIndividualInputPhoneFragment.class;
	}

	@Override
	public void applyLogger(LoginIndividualInputPhoneFragment master, NamedLoggerProvider<?> provider) {
		// The provider must return a Logger for this name, or the cast throws.
		master.logger = (Logger) provider.get("LoginIndividualInputPhoneFragment");
	}

	@Override
	public void applyFindViews(LoginIndividualInputPhoneFragment master, Activity activity) {
		// Searches the whole window through the decor view.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(LoginIndividualInputPhoneFragment master, View view) {
		// The fragment's only bound view. If the id is absent the field stays null, and every
		// method of the fragment would then fail on it.
		master.phoneNumberEditText = (PhoneNumberEditText) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.loginIndividualInputPhoneFragment_phoneNumberEditText);
	}

	/**
	 * There are no static members to inject.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	@Override
	public void inject(final MetaScope<?> scope, final LoginIndividualInputPhoneFragment master) {
		// The two checks are separate. A scope assignable to both types fills all three fields,
		// and one matching a single type fills only that type's fields.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.encryptedPrefsProvider = metaScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
			master.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl metaScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
			// Stores a class object, not an instance. A scope that is not a ClientAppScope leaves
			// the field unchanged.
			master.registerIndividualActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}
}
