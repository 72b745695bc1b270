/*
 * Wires a CustomerServiceContactsActivity to its logger, its contact-row views and its shared
 * preferences, and lets ClientAppScope produce the activity. The logger comes from a provider
 * keyed by a fixed name. applyFindViews binds the phone, email and website layouts, text views and
 * icons plus the toolbar, and the Activity overload searches the window's decor view. inject sets
 * prefs only when the scope can be assigned to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.customer_service;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class CustomerServiceContactsActivity_Metacode implements Metacode<CustomerServiceContactsActivity>, LogMetacode<CustomerServiceContactsActivity>, FindViewMetacode<CustomerServiceContactsActivity>, InjectMetacode<CustomerServiceContactsActivity> {

	@Override
	public Class<CustomerServiceContactsActivity> getMasterClass() {
		return CustomerServiceContactsActivity.class;
	}

	@Override
	public void applyLogger(CustomerServiceContactsActivity master, NamedLoggerProvider<?> provider) {
		// The fixed key "CustomerServiceContactsActivity" names the logger; a provider that
		// returns some other logger type makes this cast throw ClassCastException.
		master.logger = (com.telsaria.china.log.Logger) provider.get("CustomerServiceContactsActivity");
	}

	@Override
	public void applyFindViews(CustomerServiceContactsActivity master, Activity activity) {
		// Delegating with the decor view searches the full window hierarchy, toolbar included.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(CustomerServiceContactsActivity master, View view) {
		// A missing id leaves its field null rather than failing, while a view of the wrong class
		// makes the cast throw.
		master.phoneLayout = (LinearLayout) view.findViewById(R.id.customerServiceContactsActivity_phoneLayout);
		master.emailTextView = (TextView) view.findViewById(R.id.customerServiceContactsActivity_emailTextView);
		master.phoneTextView = (TextView) view.findViewById(R.id.customerServiceContactsActivity_phoneTextView);
		master.emailLayout = (LinearLayout) view.findViewById(R.id.customerServiceContactsActivity_emailLayout);
		// The toolbar is found by the shared R.id.toolbar id, so it binds the first view with that
		// id in the hierarchy.
		master.toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
		master.emailImageView = (ImageView) view.findViewById(R.id.customerServiceContactsActivity_emailImageView);
		master.phoneImageView = (ImageView) view.findViewById(R.id.customerServiceContactsActivity_phoneImageView);
		master.websiteLayout = (LinearLayout) view.findViewById(R.id.customerServiceContactsActivity_websiteLayout);
		master.websiteImageView = (ImageView) view.findViewById(R.id.customerServiceContactsActivity_websiteImageView);
		master.websiteTextView = (TextView) view.findViewById(R.id.customerServiceContactsActivity_websiteTextView);
	}

	@Override
	public void inject(final MetaScope<?> scope, final CustomerServiceContactsActivity master) {
		// This is the only dependency. A scope that is only a ClientAppScope leaves prefs
		// untouched, and the cast assumes the assignable scope is
		// ChinaAppScope_Metacode.MetaScopeImpl.
		if (scope.isAssignable(ChinaAppScope.class))
			master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
	}

	/**
	 * There are no static members to fill, so this does nothing.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	/**
	 * Producer that ClientAppScope uses for this activity; CustomerServiceActivity's inject reads
	 * its getEntityClass.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			__scope__ = scope;
		}

		@Override
		public Class<? extends CustomerServiceContactsActivity> getEntityClass() {
			return CustomerServiceContactsActivity.class;
		}

		@Override
		public CustomerServiceContactsActivity getInstance() {
			// Builds a new activity with the no-argument constructor on every call, with nothing
			// cached.
			return new CustomerServiceContactsActivity();
		}

		@Override
		public boolean isImplemented() {
			// Always true, marking this producer as implemented.
			return true;
		}
	}
}
