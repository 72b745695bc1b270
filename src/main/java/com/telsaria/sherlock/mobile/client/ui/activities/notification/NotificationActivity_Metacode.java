/*
 * Wires a NotificationActivity to its logger, an ActionExecutor and the Class objects of three
 * other activities. It binds no views, since it does not implement FindViewMetacode. inject draws
 * from two scopes independently: the executor instance comes from a ChinaAppScope, and the
 * activity classes come from a ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.notification;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class NotificationActivity_Metacode implements Metacode<NotificationActivity>, LogMetacode<NotificationActivity>, InjectMetacode<NotificationActivity> {

	@Override
	public Class<NotificationActivity> getMasterClass() {
		return NotificationActivity.class;
	}

	@Override
	public void applyLogger(NotificationActivity master, NamedLoggerProvider<?> provider) {
		// The fixed key "NotificationActivity" names the logger, and the cast expects a
		// com.telsaria.china.log.Logger.
		master.logger = (com.telsaria.china.log.Logger) provider.get("NotificationActivity");
	}

	@Override
	public void inject(final MetaScope<?> scope, final NotificationActivity master) {
		// The executor is an instance from the producer, unlike the three fields below, which get
		// Class objects.
		if (scope.isAssignable(ChinaAppScope.class))
			master.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		// If the scope cannot be assigned to ClientAppScope, all three class fields keep their
		// earlier values.
		if (scope.isAssignable(ClientAppScope.class)) {
			master.profileDiscountListActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_ClientAppScope_MetaProducer().getEntityClass();
			master.mainActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
			master.historyItemActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}

	/**
	 * There are no static members to fill, so this does nothing.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}
}
