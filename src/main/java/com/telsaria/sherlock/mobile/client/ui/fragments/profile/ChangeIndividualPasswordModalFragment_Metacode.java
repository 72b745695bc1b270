/*
 * Prepares a ChangeIndividualPasswordModalFragment through the Jeta metacode interfaces. It gives
 * the fragment a named logger, binds four of its view fields by resource id, and fills its two
 * preference fields from an application scope. Each method writes straight into the fragment's
 * fields. View binding therefore needs the layout to exist already, and injection has an effect
 * only for a ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Serves the single master class reported by getMasterClass and keeps no state of its own, so one
 * instance can handle any number of fragments.
 */
public class ChangeIndividualPasswordModalFragment_Metacode
		implements Metacode<ChangeIndividualPasswordModalFragment>, LogMetacode<ChangeIndividualPasswordModalFragment>,
				FindViewMetacode<ChangeIndividualPasswordModalFragment>, InjectMetacode<ChangeIndividualPasswordModalFragment> {
	@Override
	public Class<ChangeIndividualPasswordModalFragment> getMasterClass() {
		return ChangeIndividualPasswordModalFragment.class;
	}

	@Override
	public void applyLogger(ChangeIndividualPasswordModalFragment master, NamedLoggerProvider<?> provider) {
		// The string is the logger's name. The cast means the provider must return a Logger for
		// that name, or a ClassCastException is thrown here.
		master.logger = (Logger) provider.get("ChangeIndividualPasswordModalFragment");
	}

	@Override
	public void applyFindViews(ChangeIndividualPasswordModalFragment master, Activity activity) {
		// Searches the whole window's decor view, so ids are looked up across the entire activity
		// window rather than only the fragment's own layout.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(ChangeIndividualPasswordModalFragment master, View view) {
		// Each cast assumes the layout declares that id with a compatible view class. An id that
		// is not found leaves the field null instead of failing here.
		master.resendAfterTextView = (TextView) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.changeIndividualPasswordModalFragment_resendAfterTextView);
		master.currentPasswordEditText = (CustomFontEditText) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.changeIndividualPasswordModalFragment_currentPasswordEditText);
		master.forgotPasswordTextView = (TextView) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.changeIndividualPasswordModalFragment_forgotPasswordTextView);
		master.forgotPasswordProgressBar = (ProgressWheel) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.changeIndividualPasswordModalFragment_forgotPasswordProgressBar);
	}

	/**
	 * There are no static fields to inject, so this method does nothing.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	@Override
	public void inject(final MetaScope<?> scope, final ChangeIndividualPasswordModalFragment master) {
		// Injection happens only when the scope reports that it is assignable to ChinaAppScope.
		// Any other scope leaves prefs and encryptedPrefsProvider unchanged.
		if (scope.isAssignable(ChinaAppScope.class)) {
			// The cast relies on every scope that passes the check being a
			// ChinaAppScope_Metacode.MetaScopeImpl.
			final ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			// Both values come from the scope's producers through getInstance. Whether they are
			// shared or newly created depends on those producers.
			master.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.encryptedPrefsProvider = metaScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
		}
	}
}
