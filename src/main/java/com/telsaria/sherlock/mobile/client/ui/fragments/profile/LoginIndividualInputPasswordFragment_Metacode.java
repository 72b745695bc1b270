/*
 * Prepares a LoginIndividualInputPasswordFragment. It assigns its logger, binds the password field
 * and the forgot-password text, saves and restores its phoneNumber through a Bundle, and injects
 * the recovery screen's class from a ClientAppScope. Saving and restoring must use the same key
 * for the number to survive a state round trip.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Adds RetainMetacode to the usual logger, view and inject contracts, so this fragment is the one
 * of the shown metacodes that carries state through a Bundle.
 */
public class LoginIndividualInputPasswordFragment_Metacode
		implements Metacode<LoginIndividualInputPasswordFragment>, LogMetacode<LoginIndividualInputPasswordFragment>,
				FindViewMetacode<LoginIndividualInputPasswordFragment>, RetainMetacode<LoginIndividualInputPasswordFragment>,
				InjectMetacode<LoginIndividualInputPasswordFragment> {
	@Override
	public Class<LoginIndividualInputPasswordFragment> getMasterClass() {
		return LoginIndividualInputPasswordFragment.class;
	}

	@Override
	public void applyLogger(LoginIndividualInputPasswordFragment master, NamedLoggerProvider<?> provider) {
		// The cast requires the provider to return a Logger for the name
		// "LoginIndividualInputPasswordFragment".
		master.logger = (Logger) provider.get("LoginIndividualInputPasswordFragment");
	}

	@Override
	public void applyFindViews(LoginIndividualInputPasswordFragment master, Activity activity) {
		// Looks views up from the activity's decor view, so the whole window is searched.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(LoginIndividualInputPasswordFragment master, View view) {
		// Both casts assume matching view classes in the layout. An absent id leaves the field
		// null.
		master.passwordEditText = (CustomFontEditText) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.loginIndividualInputPasswordFragment_passwordEditText);
		master.forgotPasswordTextView = (TextView) view.findViewById(com.telsaria.sherlock.mobile.client.R.id.loginIndividualInputPasswordFragment_forgotPasswordTextView);
	}

	/**
	 * Writes phoneNumber, including a null value, under a fixed key. applyRestoreRetains reads
	 * that same key back.
	 */
	@Override
	public void applySaveRetains(LoginIndividualInputPasswordFragment master, Bundle bundle) {
		bundle.putString("LoginIndividualInputPasswordFragment_phoneNumber", master.phoneNumber);
	}

	@Override
	public void applyRestoreRetains(LoginIndividualInputPasswordFragment master, Bundle bundle) {
		// If the key is missing, Bundle.getString returns null, so phoneNumber becomes null rather
		// than keeping its old value.
		master.phoneNumber = bundle.getString("LoginIndividualInputPasswordFragment_phoneNumber");
	}

	/**
	 * There is nothing static to inject.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	@Override
	public void inject(final MetaScope<?> scope, final LoginIndividualInputPasswordFragment master) {
		// Only a ClientAppScope fills the field. Any other scope leaves
		// recoveryPasswordActivityClass unchanged.
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl metaScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
			// Stores a class object, not an instance, taken from the scope producer's
			// getEntityClass.
			master.recoveryPasswordActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}
}
