/*
 * Supplies GetDirectionDataAction with its collaborators and a shared instance. inject copies the
 * time provider, route utilities and action executor from a ChinaAppScope's producers.
 * MetaProducerImpl creates one instance on first request and hands out the same one afterwards.
 */
package com.telsaria.sherlock.mobile.client.actions.map;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetDirectionDataAction_Metacode implements Metacode<GetDirectionDataAction>, InjectMetacode<GetDirectionDataAction> {

	@Override
	public Class<GetDirectionDataAction> getMasterClass() {
		return GetDirectionDataAction.class;
	}

	@Override
	public void inject(final MetaScope<?> scope, final GetDirectionDataAction master) {
		// Any other scope type leaves the three fields unset.
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> msi = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.timeProvider = msi.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
			master.routeUtils = msi.com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer().getInstance();
			master.actionExecutor = msi.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	/**
	 * There are no static fields to fill.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

	public static class MetaProducerImpl
		implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer {

		public MetaProducerImpl(ClientAppScope __scope__) {
			this.__scope__ = __scope__;
		}

		@Override
		public Class<? extends GetDirectionDataAction> getEntityClass() {
			return GetDirectionDataAction.class;
		}

		@Override
		public GetDirectionDataAction getInstance() {
			// Double-checked locking: the unlocked check avoids taking the lock once the instance
			// exists, and the second check inside the lock stops two threads that both saw null
			// from creating two instances.
			if (instance == null) {
				synchronized (this) {
					if (instance == null) {
						instance = new GetDirectionDataAction();
					}
				}
			}
			return instance;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}

        public ClientAppScope __scope__;

        /**
         * Volatile, so a thread that skips the lock still sees a fully constructed instance.
         */
        private volatile GetDirectionDataAction instance;
	}
}
