/*
 * Wires a GetLocationPermissionsActivity with a named logger, three view fields, one retained flag
 * and a SharedPreferences dependency. The isPermissionsAsked flag is written to and read from a
 * Bundle under one shared key, so it survives a state save and restore. inject fills prefs only
 * when the scope is assignable to ChinaAppScope; for any other scope the field keeps its prior
 * value. MetaProducerImpl returns new activity objects for the client app scope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class GetLocationPermissionsActivity_Metacode implements Metacode<GetLocationPermissionsActivity>, LogMetacode<GetLocationPermissionsActivity>, FindViewMetacode<GetLocationPermissionsActivity>, RetainMetacode<GetLocationPermissionsActivity>, InjectMetacode<GetLocationPermissionsActivity> {

	@Override
	public Class<GetLocationPermissionsActivity> getMasterClass() {
		return GetLocationPermissionsActivity.class;
	}

// applyLogger 
	@Override
	public void applyLogger(GetLocationPermissionsActivity master, NamedLoggerProvider<?> provider) {
		// The logger is cast to the app's Logger type, so a provider of another type throws a
		// ClassCastException here.
		master.logger = (com.telsaria.china.log.Logger)provider.get("GetLocationPermissionsActivity");
	}

// applyFindViews
	@Override
	public void applyFindViews(GetLocationPermissionsActivity master, Activity activity) {
		// Searching from the decor view lets the View overload find views anywhere in the window.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(GetLocationPermissionsActivity master, View view) {
		// A view whose id is absent from the tree leaves its field null.
		master.placeholderImageView = view.findViewById(R.id.getLocationPermissionsActivity_placeholderImageView);
		master.accountTypeTextView = view.findViewById(R.id.getLocationPermissionsActivity_accountTypeTextView);
		master.requestButton = view.findViewById(R.id.getLocationPermissionsActivity_requestButton);
	}

// applySaveRetains
	@Override
	public void applySaveRetains(GetLocationPermissionsActivity master, Bundle outState) {
		// The flag is stored as a Serializable Boolean. This key must match the one used in
		// applyRestoreRetains.
		outState.putSerializable("GetLocationPermissionsActivity_isPermissionsAsked", master.isPermissionsAsked);
	}

// applyRestoreRetains
	@Override
	public void applyRestoreRetains(GetLocationPermissionsActivity master, Bundle savedState) {
		// A Bundle without this key makes getSerializable return null, and that null is then
		// assigned to the field.
		master.isPermissionsAsked = (java.lang.Boolean)savedState.getSerializable("GetLocationPermissionsActivity_isPermissionsAsked");
	}

// inject(...)
	@Override
	public void inject(final MetaScope<?> scope, final GetLocationPermissionsActivity master) {
		// The cast below relies on this check: only a scope that is assignable to ChinaAppScope is
		// treated as a ChinaAppScope_Metacode.MetaScopeImpl.
		if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			// The scope's SharedPreferences producer supplies the instance, and that producer
			// decides whether the object is shared or new.
			master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	/**
	 * The body is empty, so static injection does nothing for this class.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

// MetaProducerImpl
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public GetLocationPermissionsActivity getInstance() {
			// Returns a new object on every call.
			return new GetLocationPermissionsActivity();
		}

		@Override
		public Class<? extends GetLocationPermissionsActivity> getEntityClass() {
			return GetLocationPermissionsActivity.class;
		}
		
		public boolean isImplemented() {
			return true;
		}
		
	}
}
