/*
 * Connects TrainStationsFragment to the Jeta meta framework. It gives each fragment a logger named
 * after the class. In a ClientAppScope it injects two activity classes and installs a static
 * provider that builds fragments through the scope's producer. MetaProducerImpl creates each new
 * fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class TrainStationsFragment_Metacode implements Metacode<TrainStationsFragment>, LogMetacode<TrainStationsFragment>, InjectMetacode<TrainStationsFragment> {

	@Override
	public Class<TrainStationsFragment> getMasterClass() {
		return TrainStationsFragment.class;
	}

	@Override
	public void applyLogger(final TrainStationsFragment master, final NamedLoggerProvider<?> loggerProvider) {
		// The logger name is the fixed string "TrainStationsFragment", and the cast requires the
		// provider to return a Logger.
		master.logger = (Logger)loggerProvider.get("TrainStationsFragment");
	}

	@Override
	public void inject(final MetaScope<?> scope, final TrainStationsFragment master) {
		// For a scope not assignable to ClientAppScope, neither class field is touched, so both
		// keep their earlier values.
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl<?>)scope;
			// Only Class objects are injected, taken from each producer's getEntityClass; no
			// activity is created here.
			master.baseActionActivityClass = scopeImpl.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
			master.trainStationDetailsActivityClass = scopeImpl.com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
	    }
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl<?>)scope;
			// The provider is replaced only for ClientAppScope scopes, and its producer is
			// resolved again on each get() call.
			TrainStationsFragment.provider = new Provider<TrainStationsFragment>() {
				@Override public TrainStationsFragment get() {
					return scopeImpl.com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_ClientAppScope_MetaProducer().getInstance();
				}
			};
	    }
	}

	@SuppressWarnings("unchecked")
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer {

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
		public Class<? extends TrainStationsFragment> getEntityClass() {
			return TrainStationsFragment.class;
		}

		@Override
		public TrainStationsFragment getInstance() {
			// Every call builds a new fragment, and the scope stored by the constructor is not
			// used.
			return new TrainStationsFragment();
		}
	}
}
