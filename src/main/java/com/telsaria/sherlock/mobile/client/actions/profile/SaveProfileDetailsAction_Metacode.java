/*
 * Fills SaveProfileDetailsAction's injected fields. When the scope is a ChinaAppScope, prefs gets
 * the shared preferences and encryptedPrefsProvider gets the encrypted preferences provider, each
 * from that scope's producer; any other scope leaves both unset.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SaveProfileDetailsAction_Metacode implements Metacode<SaveProfileDetailsAction>, InjectMetacode<SaveProfileDetailsAction> {
	@Override
	public Class<SaveProfileDetailsAction> getMasterClass() {
		return SaveProfileDetailsAction.class;
	}

	@Override
	public void inject(final MetaScope<?> scope, final SaveProfileDetailsAction master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> msi = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.prefs = msi.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.encryptedPrefsProvider = msi.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	/**
	 * The class has no static fields to inject.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

}
