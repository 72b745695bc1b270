/*
 * Wires a FlightDetailsActivity: it assigns the activity's logger from a named provider and binds
 * three airline view fields by resource id. The Activity overload of applyFindViews passes the
 * window's decor view to the View overload, which does the lookups. MetaProducerImpl returns new
 * FlightDetailsActivity objects for the client app scope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class FlightDetailsActivity_Metacode implements Metacode<FlightDetailsActivity>, LogMetacode<FlightDetailsActivity>, FindViewMetacode<FlightDetailsActivity> {

	@Override
	public Class<FlightDetailsActivity> getMasterClass() {
		return FlightDetailsActivity.class;
	}

// applyLogger 
	@Override
	public void applyLogger(FlightDetailsActivity master, NamedLoggerProvider<?> provider) {
		// The result is cast to the app's Logger type, so a provider that returns another type
		// throws a ClassCastException.
		master.logger = (com.telsaria.china.log.Logger)provider.get("FlightDetailsActivity");
	}

// applyFindViews
	@Override
	public void applyFindViews(FlightDetailsActivity master, Activity activity) {
		// The decor view is the window's root, so the lookups below can reach any view in the
		// window.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(FlightDetailsActivity master, View view) {
		// Any field whose id is not found in the view tree is set to null.
		master.airlineImageView = view.findViewById(R.id.flightDetailsActivity_airlineImageView);
		master.airlineLayout = view.findViewById(R.id.flightDetailsActivity_airlineLayout);
		master.airlineTextView = view.findViewById(R.id.flightDetailsActivity_airlineTextView);
	}

// MetaProducerImpl
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public FlightDetailsActivity getInstance() {
			// Returns a new instance on every call, with no caching.
			return new FlightDetailsActivity();
		}

		@Override
		public Class<? extends FlightDetailsActivity> getEntityClass() {
			return FlightDetailsActivity.class;
		}
		
		public boolean isImplemented() {
			return true;
		}
		
	}
}
