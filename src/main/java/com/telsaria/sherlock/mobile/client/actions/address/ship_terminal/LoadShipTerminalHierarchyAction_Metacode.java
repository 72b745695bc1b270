/*
 * Assigns a LoadShipTerminalHierarchyAction its database manager and shared preferences through
 * Jeta's Metacode interfaces. getMasterClass names the target type, and inject copies both
 * instances from the producers of a ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.actions.address.ship_terminal;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadShipTerminalHierarchyAction_Metacode implements Metacode<LoadShipTerminalHierarchyAction>, InjectMetacode<LoadShipTerminalHierarchyAction> {

	public Class<LoadShipTerminalHierarchyAction> getMasterClass() {
		return LoadShipTerminalHierarchyAction.class;
	}

	public void inject(final MetaScope<?> scope, final LoadShipTerminalHierarchyAction master) {
		// The cast below depends on this check; for any other scope, both fields keep whatever
		// values they already held.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.dbManager = metaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
			master.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(MetaScope<?> scope) {
	}

}
