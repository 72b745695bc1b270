/*
 * Wires a CustomerServiceActivity to its logger, its views and its dependencies, and lets
 * ClientAppScope hand out the activity through a producer. applyLogger fills the logger field from
 * a provider keyed by a fixed name. applyFindViews resolves every widget field by resource id, and
 * the Activity overload searches the window's decor view. inject fills fields only from scopes
 * that can be assigned to the matching scope class. The view lookups read the current hierarchy,
 * so views not yet inflated come back as null.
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
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class CustomerServiceActivity_Metacode implements Metacode<CustomerServiceActivity>, LogMetacode<CustomerServiceActivity>, FindViewMetacode<CustomerServiceActivity>, InjectMetacode<CustomerServiceActivity> {

	/**
	 * Reports the activity type these methods act on; the class literal is the same for every
	 * instance of this metacode.
	 */
	@Override
	public Class<CustomerServiceActivity> getMasterClass() {
		return CustomerServiceActivity.class;
	}

	/**
	 * The provider key is the fixed string "CustomerServiceActivity", so renaming the class does
	 * not change the logger name.
	 */
	@Override
	public void applyLogger(CustomerServiceActivity master, NamedLoggerProvider<?> provider) {
		// The cast assumes the provider hands back a com.telsaria.china.log.Logger for this name;
		// any other logger type fails here with a ClassCastException.
		master.logger = (com.telsaria.china.log.Logger) provider.get("CustomerServiceActivity");
	}

	@Override
	public void applyFindViews(CustomerServiceActivity master, Activity activity) {
		// Passing the decor view makes the lookups search the whole window, so views outside the
		// content area, such as a toolbar, can be found.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(CustomerServiceActivity master, View view) {
		// Each result is cast to the field's widget type: a view with this id but a different
		// class throws ClassCastException, while a missing id gives null and the cast still
		// passes.
		master.contactsImageView = (ImageView) view.findViewById(R.id.customerServiceActivity_contactsImageView);
		master.lostPropertyLayout = (LinearLayout) view.findViewById(R.id.customerServiceActivity_lostPropertyLayout);
		master.termsAndConditionsImageView = (ImageView) view.findViewById(R.id.customerServiceActivity_termsAndConditionsImageView);
		master.contactsLayout = (LinearLayout) view.findViewById(R.id.customerServiceActivity_contactsLayout);
		master.lostPropertyImageView = (ImageView) view.findViewById(R.id.customerServiceActivity_lostPropertyImageView);
		master.cityProfileHeaderView = (CityProfileHeaderView2) view.findViewById(R.id.customerServiceActivity_cityProfileHeaderView);
		master.appVersionTextView = (TextView) view.findViewById(R.id.customerServiceActivity_appVersionTextView);
		master.termsAndConditionsLayout = (LinearLayout) view.findViewById(R.id.customerServiceActivity_termsAndConditionsLayout);
		master.privacyPolicyImageView = (ImageView) view.findViewById(R.id.customerServiceActivity_privacyPolicyImageView);
		master.privacyPolicyLayout = (LinearLayout) view.findViewById(R.id.customerServiceActivity_privacyPolicyLayout);
		master.licenseLayout = (LinearLayout) view.findViewById(R.id.customerServiceActivity_licenseLayout);
		master.licenseImageView = (ImageView) view.findViewById(R.id.customerServiceActivity_licenseImageView);
		// The toolbar uses the shared R.id.toolbar id rather than a screen-prefixed one, so it
		// binds the first view with that id that the search finds.
		master.toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
	}

	@Override
	public void inject(final MetaScope<?> scope, final CustomerServiceActivity master) {
		// Each block runs only when the scope can be assigned to its scope class; otherwise its
		// fields keep their previous values. The cast to MetaScopeImpl assumes that an assignable
		// scope is that concrete type.
		if (scope.isAssignable(ChinaAppScope.class))
			master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		if (scope.isAssignable(ClientAppScope.class)) {
			// These fields receive Class objects from getEntityClass, not activity instances.
			master.customerServiceContactsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_ClientAppScope_MetaProducer().getEntityClass();
			master.customerServiceLicensesActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}

	/**
	 * There are no static members to fill, so this does nothing.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	/**
	 * Producer for this activity within ClientAppScope: it reports the class, builds new instances
	 * and declares itself implemented.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			// The scope is kept in a public field, but no member shown here reads it.
			__scope__ = scope;
		}

		@Override
		public Class<? extends CustomerServiceActivity> getEntityClass() {
			return CustomerServiceActivity.class;
		}

		@Override
		public CustomerServiceActivity getInstance() {
			// Each call builds a fresh activity with the no-argument constructor; nothing is
			// cached or shared between calls.
			return new CustomerServiceActivity();
		}

		@Override
		public boolean isImplemented() {
			// Always true, marking this producer as backed by a real implementation.
			return true;
		}
	}
}
