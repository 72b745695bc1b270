/*
 * Gives a LoadTrainStationHierarchyAction its shared preferences and database manager through
 * Jeta's Metacode interfaces. inject reads both from the producers of a ChinaAppScope, and
 * injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadTrainStationHierarchyAction_Metacode implements Metacode<LoadTrainStationHierarchyAction>, InjectMetacode<LoadTrainStationHierarchyAction> {

	public Class<LoadTrainStationHierarchyAction> getMasterClass() {
		return LoadTrainStationHierarchyAction.class;
	}

	public void inject(final MetaScope<?> scope, final LoadTrainStationHierarchyAction master) {
		// Only a scope assignable to ChinaAppScope is cast and read; for any other scope, both
		// fields stay as they were.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.dbManager = metaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(MetaScope<?> scope) {
	}

}
