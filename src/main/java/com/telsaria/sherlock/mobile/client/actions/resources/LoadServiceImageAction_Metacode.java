/*
 * Injection support for LoadServiceImageAction. In the app scope it sets the action's database
 * manager, and it sets the action's context from the scope's Application producer.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadServiceImageAction_Metacode implements Metacode<LoadServiceImageAction>,
		InjectMetacode<LoadServiceImageAction> {

	@Override
	public Class<LoadServiceImageAction> getMasterClass() { return LoadServiceImageAction.class; }

	@Override
	public void inject(final MetaScope<?> scope, final LoadServiceImageAction master) {
		// Outside the app scope neither field is assigned.
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;

			master.dbManager = metaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
			master.context = metaScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}
}
