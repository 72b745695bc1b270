/*
 * Wires a DeliveryActivity instance with three things: a named logger, thirteen view fields looked
 * up by resource id, and one serializable field that is saved to and restored from a Bundle. The
 * Activity overload of applyFindViews hands the window's decor view to the View overload, so every
 * lookup searches the whole window. Save and restore share one Bundle key, so a value written by
 * applySaveRetains is read back by applyRestoreRetains. MetaProducerImpl supplies new
 * DeliveryActivity objects for the client app scope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class DeliveryActivity_Metacode implements Metacode<DeliveryActivity>, LogMetacode<DeliveryActivity>, FindViewMetacode<DeliveryActivity>, RetainMetacode<DeliveryActivity> {

	@Override
	public Class<DeliveryActivity> getMasterClass() {
		return DeliveryActivity.class;
	}

// applyLogger 
	@Override
	public void applyLogger(DeliveryActivity master, NamedLoggerProvider<?> provider) {
		// The logger is requested under the name "DeliveryActivity" and cast to the app's Logger
		// type, so a provider that yields another type fails here with a ClassCastException.
		master.logger = (com.telsaria.china.log.Logger)provider.get("DeliveryActivity");
	}

// applyFindViews
	@Override
	public void applyFindViews(DeliveryActivity master, Activity activity) {
		// Starting from the decor view covers the whole window, not only the content layout.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(DeliveryActivity master, View view) {
		// findViewById returns null for an id that is absent from the hierarchy, so a field whose
		// view was not inflated is set to null rather than failing here.
		master.confirmDeliveryButton = view.findViewById(R.id.deliveryActivity_confirmDeliveryButton);
		master.contentScrollView = view.findViewById(R.id.deliveryActivity_contentScrollView);
		master.payerLayout = view.findViewById(R.id.deliveryActivity_payerLayout);
		master.payerNameMainTextView = view.findViewById(R.id.deliveryActivity_payerNameMainTextView);
		master.payerLayoutShadow = view.findViewById(R.id.deliveryActivity_payerLayoutShadow);
		master.toolbarView = view.findViewById(R.id.deliveryActivity_toolbarView);
		master.payerNameSupportTextView = view.findViewById(R.id.deliveryActivity_payerNameSupportTextView);
		master.payerIconImageView = view.findViewById(R.id.deliveryActivity_payerIconImageView);
		master.cityImageView = view.findViewById(R.id.deliveryActivity_cityImageView);
		master.serviceImageView = view.findViewById(R.id.deliveryActivity_serviceImageView);
		master.payerArrowsImageView = view.findViewById(R.id.deliveryActivity_payerArrowsImageView);
		master.deliveryItemsContainer = view.findViewById(R.id.deliveryActivity_deliveryItemsContainer);
		master.payerNameLayout = view.findViewById(R.id.deliveryActivity_payerNameLayout);
	}

// applySaveRetains
	@Override
	public void applySaveRetains(DeliveryActivity master, Bundle outState) {
		// putSerializable only accepts a Serializable, so RetainContext must implement it. The key
		// must match the one read in applyRestoreRetains.
		outState.putSerializable("DeliveryActivity_retainContext", master.retainContext);
	}

// applyRestoreRetains
	@Override
	public void applyRestoreRetains(DeliveryActivity master, Bundle savedState) {
		// If the Bundle lacks this key, getSerializable returns null and retainContext is
		// overwritten with null.
		master.retainContext = (com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity.RetainContext)savedState.getSerializable("DeliveryActivity_retainContext");
	}

// MetaProducerImpl
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public DeliveryActivity getInstance() {
			// Each call builds a fresh activity object, and nothing is cached between calls.
			return new DeliveryActivity();
		}

		@Override
		public Class<? extends DeliveryActivity> getEntityClass() {
			return DeliveryActivity.class;
		}
		
		public boolean isImplemented() {
			return true;
		}
		
	}
}
