/*
 * Connects SelectAddressStopListHeaderFragment to the Jeta meta framework. It binds the fragment's
 * one layout field from a view tree and does no per-instance injection. In a ClientAppScope it
 * installs a static provider that builds fragments through that scope's producer, and
 * MetaProducerImpl is the producer that creates each new fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SelectAddressStopListHeaderFragment_Metacode implements Metacode<SelectAddressStopListHeaderFragment>, FindViewMetacode<SelectAddressStopListHeaderFragment>, InjectMetacode<SelectAddressStopListHeaderFragment> {

	@Override
	public Class<SelectAddressStopListHeaderFragment> getMasterClass() {
		return SelectAddressStopListHeaderFragment.class;
	}

	@Override
	public void applyFindViews(final SelectAddressStopListHeaderFragment master, final Activity activity) {
		// The Activity variant passes the window's decor view to the View variant, so the search
		// covers the whole activity hierarchy rather than a single fragment view.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(final SelectAddressStopListHeaderFragment master, final View view) {
		// If the id is not in the given tree, findViewById returns null and baseLayout is set to
		// null, because casting null never fails.
		master.baseLayout = (LinearLayout)view.findViewById(R.id.selectAddressStopListHeaderFragment_baseLayout);
	}

	@Override
	public void inject(final MetaScope<?> scope, final SelectAddressStopListHeaderFragment master) {
		// empty
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
		// The provider is replaced only for scopes assignable to ClientAppScope; for any other
		// scope the static provider field keeps its previous value.
		if (scope.isAssignable(ClientAppScope.class)) {
			// This cast assumes such a scope is a ClientAppScope_Metacode.MetaScopeImpl; any other
			// MetaScope class would throw ClassCastException here.
			final ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl<?>)scope;
			SelectAddressStopListHeaderFragment.provider = new Provider<SelectAddressStopListHeaderFragment>() {
				@Override public SelectAddressStopListHeaderFragment get() {
					// The producer is fetched from the scope on every get() call rather than being
					// captured once when the provider is installed.
					return scopeImpl.com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_ClientAppScope_MetaProducer().getInstance();
				}
			};
	    }
	}

	@SuppressWarnings("unchecked")
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer {

		@SuppressWarnings("unused")
		public ClientAppScope __scope__; // see ClientAppScope

		public MetaProducerImpl(ClientAppScope __scope__) {
			this.__scope__ = __scope__;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}

		@Override
		public Class<? extends SelectAddressStopListHeaderFragment> getEntityClass() {
			return SelectAddressStopListHeaderFragment.class;
		}

		@Override
		public SelectAddressStopListHeaderFragment getInstance() {
			// Every call constructs a fresh fragment with no caching, so two calls never return
			// the same object.
			return new SelectAddressStopListHeaderFragment();
		}
	}
}
